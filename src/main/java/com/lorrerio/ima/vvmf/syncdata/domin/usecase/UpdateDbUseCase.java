/*
 * Wraps the sync data repository's database write as a use case. executeUseCase hands the
 * request's JSON object to setSyncData and forwards the outcome to the use case callback. On
 * success it sends a fresh ResponseValue with no domain model set, so getResponseDomainModel
 * returns null. On error the repository's ResponseValue is passed on unchanged.
 */
package com.lorrerio.ima.vvmf.syncdata.domin.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.syncdatareprository.SyncDataRepository;

import org.json.JSONObject;

public class UpdateDbUseCase extends UseCase<UpdateDbUseCase.RequestValues, UpdateDbUseCase.ResponseValue> {

    private final SyncDataRepository syncDataRepository;


    public UpdateDbUseCase(SyncDataRepository syncDataRepository) {
        this.syncDataRepository = syncDataRepository;
    }

    @Override
    protected void executeUseCase(RequestValues mRequestValues) {
        syncDataRepository.setSyncData(mRequestValues.mJsonObject, new DataSourceCallBack<UpdateDbUseCase.RequestValues, UpdateDbUseCase.ResponseValue>() {
            @Override
            public void onSuccess(RequestValues response) {
                ResponseValue responseValue = new ResponseValue();
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(ResponseValue response) {
                getUseCaseCallback().onError(response);
            }
        });

    }


    public static final class RequestValues implements UseCase.RequestValues {

        /**
         * The object is stored as given and read by executeUseCase when the use case runs.
         */
        public final JSONObject mJsonObject;

        public RequestValues(JSONObject jsonObject) {
            mJsonObject = jsonObject;

        }
    }


    public static class ResponseValue implements UseCase.ResponseValue {


        /**
         * Set only by whoever fills a response; the success path here leaves it null.
         */
        private DomainResponse mDomainResponse;

        public DomainResponse getResponseDomainModel() {
            return mDomainResponse;
        }

        public void setResponseDomainModel(DomainResponse domainResponse) {
            mDomainResponse = domainResponse;
        }


    }


}
