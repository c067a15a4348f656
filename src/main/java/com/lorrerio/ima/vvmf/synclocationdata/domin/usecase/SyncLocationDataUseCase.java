/*
 * Fetches location data from the repository as a use case. The caller fills RequestValues with an
 * app type and the data version it already holds; executeUseCase passes both to the repository and
 * turns its callback into a ResponseValue, carrying the JSON object on success or the
 * DomainResponse on failure, which then goes to the use case callback.
 */
package com.lorrerio.ima.vvmf.synclocationdata.domin.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.synclocationdatareporository.SyncLocationDataRepository;

import org.json.JSONObject;

public class SyncLocationDataUseCase  extends UseCase<SyncLocationDataUseCase.RequestValues, SyncLocationDataUseCase.ResponseValue> {


    private final SyncLocationDataRepository syncLocationDataRepository;

    public SyncLocationDataUseCase(SyncLocationDataRepository mSyncLocationDataRepository){
        this.syncLocationDataRepository =mSyncLocationDataRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The getters are read without checks, so if setAppType or setCurrentDataVersion was not
        // called the repository receives null for that value.
        syncLocationDataRepository.getLocationData(requestValues.getAppType(), requestValues.getCurrentDataVersion(), new DataSourceCallBack<JSONObject, DomainResponse>() {
            @Override
            public void onSuccess(JSONObject data) {
                ResponseValue responseValue = new ResponseValue();
                responseValue.setJsonObject(data);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(DomainResponse data) {
                // On failure only the DomainResponse is set, so getJsonObject returns null for an
                // error response.
                ResponseValue responseValue = new ResponseValue();
                responseValue.setResponseDomainModel(data);
                getUseCaseCallback().onError(responseValue);
            }
        });
    }


    public static final class RequestValues implements UseCase.RequestValues {
        private  String appType;
        private String currentDataVersion;

        public String getAppType() {
            return appType;
        }

        /**
         * Takes no argument and always stores "1"; appType stays null until this is called.
         */
        public void setAppType() {
            this.appType = "1";
        }

        public String getCurrentDataVersion() {
            return currentDataVersion;
        }

        public void setCurrentDataVersion(String currentDataVersion) {
            this.currentDataVersion = currentDataVersion;
        }
    }

    public class ResponseValue implements UseCase.ResponseValue {
        private JSONObject jsonObject;

        public JSONObject getJsonObject() {
            return jsonObject;
        }

        public void setJsonObject(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        private DomainResponse mDomainResponse;

        public DomainResponse getResponseDomainModel() {
            return mDomainResponse;
        }

        /**
         * Private, yet reachable from the anonymous callback in executeUseCase because both sit
         * inside the same top-level class.
         */
        private void setResponseDomainModel(DomainResponse domainResponse) {
            mDomainResponse = domainResponse;
        }
    }
}
