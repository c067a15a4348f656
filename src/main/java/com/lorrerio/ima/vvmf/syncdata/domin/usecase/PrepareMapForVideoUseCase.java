/*
 * Asks the sync data source to build a String-to-String map for videos, taking no input from the
 * request. A successful map is returned in the response's data field, and a failure's
 * DomainResponse in mDomainResponse, so each response sets one of the two. This map is the input
 * type that DownloadVideoFromMapUseCase expects.
 */
package com.lorrerio.ima.vvmf.syncdata.domin.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.syncdatareprository.SyncDataSource;

import java.util.HashMap;

public class PrepareMapForVideoUseCase extends UseCase<PrepareMapForVideoUseCase.RequestValues, PrepareMapForVideoUseCase.ResponseValue> {
    private final SyncDataSource syncDataRepository;

    public PrepareMapForVideoUseCase(SyncDataSource syncDataRepository) {
        this.syncDataRepository = syncDataRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        syncDataRepository.prepareVideoHashMap(new DataSourceCallBack<HashMap<String, String>, DomainResponse>() {
            @Override
            public void onSuccess(HashMap<String, String> data) {
                ResponseValue responseValue = new ResponseValue();
                // The map is stored by reference, not copied.
                responseValue.setData(data);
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

    /**
     * Response Values Object
     */

    public static class ResponseValue implements UseCase.ResponseValue {
        private DomainResponse mDomainResponse;
        /**
         * Package-private, so code in this package can read or set it without the accessors.
         */
        HashMap<String, String> data;

        public HashMap<String, String> getData() {
            return data;
        }

        public void setData(HashMap<String, String> data) {
            this.data = data;
        }

        public DomainResponse getmDomainResponse() {
            return mDomainResponse;
        }

        public void setmDomainResponse(DomainResponse mDomainResponse) {
            this.mDomainResponse = mDomainResponse;
        }
    }

    /**
     * Request Values Object
     */

    public static final class RequestValues implements UseCase.RequestValues {


        /**
         * Empty constructor; the request carries nothing.
         */
        public RequestValues() {

        }

    }
}
