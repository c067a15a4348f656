/*
 * Loads an AppContent record for a content code from the Video360DataSource and reports it through
 * the UseCase callback. executeUseCase hands the request's code to getData. A successful reply is
 * wrapped as the response data and a failure as its DomainResponse, and each is then passed to
 * onSuccess or onError. The presenter calls this with the landing screen's fixed code and shows
 * the data on success.
 */
package com.lorrerio.ima.vvmf.video360landing.domin.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.video360repository.Video360DataSource;

public class Video360LandingUseCase extends UseCase<Video360LandingUseCase.RequestValues,
        Video360LandingUseCase.ResponseValue> {

    private final Video360DataSource video360Repository;

    public Video360LandingUseCase(Video360DataSource video360Repository) {
        this.video360Repository = video360Repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        video360Repository.getData(requestValues.mContentCode,
                new DataSourceCallBack<AppContent, DomainResponse>() {
                    @Override
                    public void onSuccess(AppContent response) {
                        ResponseValue responseValue = new ResponseValue();
                        responseValue.setData(response);
                        getUseCaseCallback().onSuccess(responseValue);
                    }

                    @Override
                    public void onError(DomainResponse errorResponse) {
                        ResponseValue responseValue = new ResponseValue();
                        responseValue.setResponseDomainModel(errorResponse);
                        getUseCaseCallback().onError(responseValue);
                    }
                });
    }

    public static final class RequestValues implements UseCase.RequestValues {
        /**
         * Passed unchanged to getData; the class adds no check, so a null code reaches the data
         * source as it is.
         */
        private final String mContentCode;
        public RequestValues(String mContentCode) {
            this.mContentCode = mContentCode;
        }
    }

    public class ResponseValue implements UseCase.ResponseValue {

        private DomainResponse mDomainResponse;
        /**
         * Set only on success; after an error getData() returns null and getmDomainResponse()
         * holds the cause.
         */
        private AppContent data;

        public AppContent getData() {
            return data;
        }

        public void setData(AppContent data) {
            this.data = data;
        }


        public DomainResponse getmDomainResponse() {
            return mDomainResponse;
        }

        private void setResponseDomainModel(DomainResponse responseDomainModel) {
            mDomainResponse = responseDomainModel;
        }
    }
}
