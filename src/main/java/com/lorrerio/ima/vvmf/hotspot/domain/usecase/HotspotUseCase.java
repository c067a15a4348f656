/*
 * Wraps the hotspot data source as a use case. Each execution ignores its empty request, asks the
 * repository for the full hotspot list, and turns the repository callback into a ResponseValue for
 * the use case callback. Success carries the list and error carries the message, each in a fresh
 * ResponseValue with the other field left null.
 */
package com.lorrerio.ima.vvmf.hotspot.domain.usecase;

import androidx.annotation.NonNull;

import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.hotspotrepository.HotspotDataSource;
import com.lorrerio.ima.vvmf.data.model.HotspotContent;

import java.util.List;

public class HotspotUseCase extends UseCase<HotspotUseCase.RequestValues, HotspotUseCase.ResponseValue> {

    private final HotspotDataSource hotspotRepository;

    public HotspotUseCase(final @NonNull HotspotDataSource hotspotRepository) {
        this.hotspotRepository = hotspotRepository;
    }

    @Override
    protected void executeUseCase(HotspotUseCase.RequestValues requestValues) {

        // The request has no fields, so every execution fetches the whole list, and any filtering
        // by id is left to the caller.
        hotspotRepository.getHotspotList(new DataSourceCallBack<List<HotspotContent>, String>() {
            @Override
            public void onSuccess(List<HotspotContent> data) {
                ResponseValue responseValues = new ResponseValue();
                responseValues.setHotspotList(data);
                getUseCaseCallback().onSuccess(responseValues);

            }

            @Override
            public void onError(String message) {
                ResponseValue responseValues = new ResponseValue();
                responseValues.setError(message);
                getUseCaseCallback().onError(responseValues);
            }
        });
    }

    /**
     * Has no fields and only fills the UseCase request type parameter.
     */
    public static class RequestValues implements UseCase.RequestValues {

    }

    /**
     * Not static, so each instance belongs to a HotspotUseCase and is built inside one, as
     * executeUseCase does.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        private String error;
        private List<HotspotContent> hotspotList;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public List<HotspotContent> getHotspotList() {
            return hotspotList;
        }

        public void setHotspotList(List<HotspotContent> hotspotList) {
            this.hotspotList = hotspotList;
        }
    }
}
