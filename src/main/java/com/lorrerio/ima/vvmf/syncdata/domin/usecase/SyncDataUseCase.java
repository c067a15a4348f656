/*
 * Fetches sync data from the repository for a request description and the data version currently
 * held, and hands back the result as JSON. RequestValues is filled through setters, and both of
 * its values go to getSyncData as given. A returned JSONObject lands in the response's jsonObject,
 * and a failure's DomainResponse lands in mDomainResponse, so each response sets one of the two.
 */
package com.lorrerio.ima.vvmf.syncdata.domin.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.syncdatareprository.SyncDataRepository;
import com.lorrerio.ima.vvmf.syncdata.domin.model.SyncDataRequest;

import org.json.JSONObject;

/**
 * UseCase SyncDataUseCase
 * ResponseValue class
 * RequestVales class
 * * A. Methods
 * 1. Prepare data for Sync Data
 * 2. Send JsonObject as Response Value to be Sync
 */
public class SyncDataUseCase extends UseCase<SyncDataUseCase.RequestValues, SyncDataUseCase.ResponseValue> {
    private final SyncDataRepository syncDataRepository;

    public SyncDataUseCase(SyncDataRepository syncDataRepository) {
        this.syncDataRepository = syncDataRepository;
    }

    @Override
    protected void executeUseCase(final SyncDataUseCase.RequestValues requestValues) {
        // Neither value is checked here: a RequestValues whose setters were never called passes
        // two nulls to the repository.
        syncDataRepository.getSyncData(requestValues.getSyncDataRequest(), requestValues.getCurrentDataVersion(), new DataSourceCallBack<JSONObject, DomainResponse>() {
            @Override
            public void onSuccess(JSONObject data) {
                ResponseValue responseValue = new ResponseValue();
                responseValue.setJsonObject(data);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(DomainResponse error) {
                ResponseValue responseValue = new ResponseValue();
                // The private setter is reachable here because the anonymous callback sits inside
                // the same top-level class.
                responseValue.setResponseDomainModel(error);
                getUseCaseCallback().onError(responseValue);
            }
        });
    }

    /**
     * Request Values Object
     */

    public final static class RequestValues implements UseCase.RequestValues {
        /**
         * Both fields start null and there is no constructor argument, so callers fill them
         * through the setters before the use case runs.
         */
        private SyncDataRequest mSyncDataRequest;
        private String currentDataVersion;

        public SyncDataRequest getSyncDataRequest() {
            return mSyncDataRequest;
        }

        public void setSyncDataRequest(SyncDataRequest syncDataRequest) {
            this.mSyncDataRequest = syncDataRequest;
        }

        public String getCurrentDataVersion() {
            return currentDataVersion;
        }

        public void setCurrentDataVersion(String currentDataVersion) {
            this.currentDataVersion = currentDataVersion;
        }
    }

    /**
     * Response Values Object
     */

    public class ResponseValue implements UseCase.ResponseValue {
        /**
         * ResponseValue is an inner, non-static class, so each instance needs an enclosing
         * SyncDataUseCase; the callbacks above create them with the running use case as that
         * instance. This field stays null on success.
         */
        private DomainResponse mDomainResponse;
        private JSONObject jsonObject;

        public JSONObject getJsonObject() {
            return jsonObject;
        }

        public void setJsonObject(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        public DomainResponse getResponseDomainModel() {
            return mDomainResponse;
        }

        private void setResponseDomainModel(DomainResponse domainResponse) {
            mDomainResponse = domainResponse;
        }
    }
}
