/*
 * Saves a version string through the sync repository. The repository's success value is ignored,
 * and the caller gets a new, empty ResponseValue that only signals the store completed. Both this
 * class and GetAppCurrentVersionUseCase take the concrete SyncDataRepository rather than the
 * SyncDataSource interface.
 */
package com.lorrerio.ima.vvmf.syncdata.domin.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.syncdatareprository.SyncDataRepository;

/**
 * UseCase SetAppCurrentVersionUseCase
 * ResponseValue class
 * RequestVales class
 * * A. Methods
 * 1. Store the current version through the repository
 * 2. if Success return an empty ResponseValue
 */

public class SetAppCurrentVersionUseCase extends UseCase<SetAppCurrentVersionUseCase.RequestValues, SetAppCurrentVersionUseCase.ResponseValue> {
    // Dependency Injection
     private final SyncDataRepository syncDataRepository;

    public SetAppCurrentVersionUseCase(SyncDataRepository syncDataRepository) {
        this.syncDataRepository = syncDataRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // The version goes to the repository unchanged; no null or format check is made here.
        syncDataRepository.setCurrentVersion(requestValues.mCurrentVersion, new DataSourceCallBack<RequestValues, ResponseValue>() {
            @Override
            public void onSuccess(RequestValues data) {
                ResponseValue responseValue = new ResponseValue();
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(ResponseValue error) {

            }
        });
    }

    /**
     * Request Values Object
     */

    public static final class RequestValues implements UseCase.RequestValues {
        /**
         * Public and final, fixed at construction and read directly by executeUseCase.
         */
        public final String mCurrentVersion;

        public RequestValues(String currentVersion) {
            this.mCurrentVersion = currentVersion;
        }
    }

    /**
     * Response Values Object
     */

    public static class ResponseValue implements UseCase.ResponseValue {
        /**
         * Never set by this class, so its responses carry a null DomainResponse.
         */
        private DomainResponse mDomainResponse;

        public DomainResponse getResponseDomainModel() {
            return mDomainResponse;
        }

        private void setResponseDomainModel(DomainResponse domainResponse) {
            mDomainResponse = domainResponse;
        }
    }
}
