/*
 * Reads the stored app version from the sync repository and hands it to the caller. A version
 * string from the repository is wrapped in a new ResponseValue. A failure already arrives as a
 * ResponseValue, carrying whatever DomainResponse the repository put in it.
 */
package com.lorrerio.ima.vvmf.syncdata.domin.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.syncdatareprository.SyncDataRepository;

/**
 * UseCase GetAppCurrentVersionUseCase
 * ResponseValue class
 * RequestVales empty class
 * A. Methods
 * 1. Get the current version from the repository
 * 2. if Success return ResponseValues with the version got from DataSource
 */

public class GetAppCurrentVersionUseCase extends UseCase<GetAppCurrentVersionUseCase.RequestValues, GetAppCurrentVersionUseCase.ResponseValue> {

    // Dependency Injection
    private final SyncDataRepository syncDataRepository;

    /**
     * The repository is not checked for null, so a null one fails only when the use case runs.
     */
    public GetAppCurrentVersionUseCase(SyncDataRepository syncDataRepository) {
        this.syncDataRepository = syncDataRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        syncDataRepository.getCurrentVersion(new DataSourceCallBack<String, ResponseValue>() {
            @Override
            public void onSuccess(String data) {
                ResponseValue responseValue = new ResponseValue();
                // The string is stored as given; a null version from the repository yields a
                // response whose getCurrentVersion returns null.
                responseValue.setCurrentVersion(data);
                getUseCaseCallback().onSuccess(responseValue);
            }

            // Errors reach the use-case callback unchanged.
            @Override
            public void onError(ResponseValue error) {
                getUseCaseCallback().onError(error);
            }
        });
    }

    /**
     * Request Values Object
     */

    public static final class RequestValues implements UseCase.RequestValues {

        /**
         * Carries no data; it exists to fill the request type parameter of UseCase.
         */
        public RequestValues() {
          }
    }

    /**
     * Response Values Object
     */

    public static class ResponseValue implements UseCase.ResponseValue {
        /**
         * Left null on success; set only when whoever builds an error response calls
         * setmDomainResponse.
         */
        private DomainResponse mDomainResponse;
        private String currentVersion;

        public String getCurrentVersion() {
            return currentVersion;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        public DomainResponse getmDomainResponse() {
            return mDomainResponse;
        }

        public void setmDomainResponse(DomainResponse mDomainResponse) {
            this.mDomainResponse = mDomainResponse;
        }
    }
}
