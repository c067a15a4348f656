/*
 * Passes a JSON object to the sync data source's downloadVideo and relays the outcome. The
 * data-source callback is typed with this class's own RequestValues and ResponseValue. The success
 * value is ignored and an empty ResponseValue is sent, while an error ResponseValue from the
 * source is forwarded unchanged.
 */
package com.lorrerio.ima.vvmf.syncdata.domin.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.syncdatareprository.SyncDataSource;

import org.json.JSONObject;

public class DownloadVideoUseCase extends UseCase<DownloadVideoUseCase.RequestValues, DownloadVideoUseCase.ResponseValue> {
    private final SyncDataSource syncDataRepository;

    public DownloadVideoUseCase(SyncDataSource syncDataRepository) {
        this.syncDataRepository = syncDataRepository;
    }

    @Override
    protected void executeUseCase(final DownloadVideoUseCase.RequestValues requestValues) {
        syncDataRepository.downloadVideo(requestValues.mJsonObject, new DataSourceCallBack<DownloadVideoUseCase.RequestValues, DownloadVideoUseCase.ResponseValue>() {
            @Override
            public void onSuccess(RequestValues data) {
                ResponseValue responseValue = new ResponseValue();
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(ResponseValue error) {
                // The source builds this error response, so any DomainResponse it carries comes
                // from there.
                getUseCaseCallback().onError(error);

            }
        });
    }

    /**
     * Request Values Object
     */

    public final static class RequestValues implements UseCase.RequestValues {
        /**
         * Public and final; set once by the constructor and read directly by executeUseCase.
         */
        public final JSONObject mJsonObject;


        public RequestValues(JSONObject jsonObject) {

            this.mJsonObject = jsonObject;
        }
    }

    /**
     * Response Values Object
     */

    public static class ResponseValue implements UseCase.ResponseValue {
        private DomainResponse mDomainResponse;

        public DomainResponse getResponseDomainModel() {
            return mDomainResponse;
        }

        private void setResponseDomainModel(DomainResponse domainResponse) {
            mDomainResponse = domainResponse;
        }
    }
}
