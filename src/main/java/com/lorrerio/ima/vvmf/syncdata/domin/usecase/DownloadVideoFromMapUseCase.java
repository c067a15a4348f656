/*
 * Hands a map of videos to the sync data source for download and relays the result. On success,
 * the source's string is placed in the response's message; on failure, the source's DomainResponse
 * is placed there instead, so each response sets only one of the two fields. The map type matches
 * what PrepareMapForVideoUseCase returns, so that result can be passed straight in.
 */
package com.lorrerio.ima.vvmf.syncdata.domin.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.syncdatareprository.SyncDataSource;

import java.util.HashMap;

public class DownloadVideoFromMapUseCase extends UseCase<DownloadVideoFromMapUseCase.RequestValues, DownloadVideoFromMapUseCase.ResponseValue> {
    /**
     * Typed as the SyncDataSource interface, so any implementation of it can be injected.
     */
    private final SyncDataSource syncDataRepository;

    public DownloadVideoFromMapUseCase(SyncDataSource syncDataRepository) {
        this.syncDataRepository = syncDataRepository;
    }

    @Override
    protected void executeUseCase(final DownloadVideoFromMapUseCase.RequestValues requestValues) {
        // The map is read directly from the request's private field, which this class can reach
        // because RequestValues is nested in it.
        syncDataRepository.downloadVideoHashMap(requestValues.mVideoToDownload, new DataSourceCallBack<String, DomainResponse>() {
            @Override
            public void onSuccess(String data) {
                ResponseValue responseValue = new ResponseValue();
                responseValue.setMessage(data);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(DomainResponse error) {
                ResponseValue responseValue = new ResponseValue();
                responseValue.setmDomainResponse(error);
                getUseCaseCallback().onError(responseValue);
            }
        });
    }

    public final static class RequestValues implements UseCase.RequestValues {
        /**
         * Not final and not copied: the caller's own map object is what reaches the data source.
         */
        private HashMap<String,String> mVideoToDownload;

        public RequestValues(HashMap<String,String> videoToDownload) {

            this.mVideoToDownload = videoToDownload;
        }

    }

    /**
     * Response Values Object
     */

    public static class ResponseValue implements UseCase.ResponseValue {
        private DomainResponse mDomainResponse;
        private String message;

        public DomainResponse getmDomainResponse() {
            return mDomainResponse;
        }

        public void setmDomainResponse(DomainResponse mDomainResponse) {
            this.mDomainResponse = mDomainResponse;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
