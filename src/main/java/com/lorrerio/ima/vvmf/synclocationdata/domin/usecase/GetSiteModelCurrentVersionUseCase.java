/*
 * Wraps the repository's current-version lookup as a use case. executeUseCase asks the repository
 * for the version string and, on success, packs it into a ResponseValue that goes to the use case
 * callback, while repository errors are forwarded unchanged. No request input is needed, so
 * RequestValues is empty.
 */
package com.lorrerio.ima.vvmf.synclocationdata.domin.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.synclocationdatareporository.SyncLocationDataRepository;

public class GetSiteModelCurrentVersionUseCase extends UseCase<GetSiteModelCurrentVersionUseCase.RequestValues, GetSiteModelCurrentVersionUseCase.ResponseValue> {

    private final SyncLocationDataRepository syncLocationDataRepository;

    public GetSiteModelCurrentVersionUseCase(SyncLocationDataRepository mSyncLocationDataRepository){
        this.syncLocationDataRepository =mSyncLocationDataRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The repository's callback already uses this class's ResponseValue as its error type, so
        // only the success path needs converting.
        syncLocationDataRepository.getCurrentVersion(new DataSourceCallBack<String,ResponseValue>() {
            @Override
            public void onSuccess(String data) {
                // ResponseValue is a non-static inner class, so it can be built here only because
                // this code runs inside a use case instance, which becomes its enclosing object.
                ResponseValue responseValue = new ResponseValue();
                responseValue.setCurrentVersion(data);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(ResponseValue data) {
                // Passed through as given, so the error object's contents depend entirely on the
                // repository.
                getUseCaseCallback().onError(data);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues { }

    /**
     * Non-static, so each instance is tied to an enclosing use case and code outside this class
     * cannot create one without such an instance.
     */
    public class ResponseValue implements UseCase.ResponseValue {
        private String currentVersion;

        public String getCurrentVersion() {
            return currentVersion;
        }

        private DomainResponse mDomainResponse;

        public DomainResponse getmDomainResponse() {
            return mDomainResponse;
        }

        public void setmDomainResponse(DomainResponse mDomainResponse) {
            this.mDomainResponse = mDomainResponse;
        }
      public  void setCurrentVersion(String currentVersion){
            this.currentVersion=currentVersion;
        }
    }
}
