/*
 * Fetches a hotspot's 360 video record from the Video360DataSource and adapts the data source's
 * callback to the UseCase callback. executeUseCase passes the request's hotspot id to
 * getHotspot360Video. On success it wraps the video in a ResponseValue and calls onSuccess; on
 * failure it wraps the DomainResponse and calls onError. Each ResponseValue therefore carries only
 * one of the two, the video on success or the error on failure, with the other field left null.
 */
package com.lorrerio.ima.vvmf.video360landing.domin.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideo;
import com.lorrerio.ima.vvmf.data.video360repository.Video360DataSource;

public class GetThreeSixtyVideoUseCase extends UseCase<GetThreeSixtyVideoUseCase.RequestValues,
        GetThreeSixtyVideoUseCase.ResponseValue> {

    private final Video360DataSource video360Repository;

    public GetThreeSixtyVideoUseCase(Video360DataSource video360Repository) {
        this.video360Repository = video360Repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        video360Repository.getHotspot360Video(requestValues.hotspotId, new DataSourceCallBack<HotspotThreeSixtyVideo, DomainResponse>() {
            @Override
            public void onSuccess(HotspotThreeSixtyVideo response) {
                ResponseValue responseValue = new ResponseValue();
                responseValue.setmHotspotThreeSixtyVideo(response);
                // The presenter's onSuccess reads the video back through
                // getmHotspotThreeSixtyVideo.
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

    public static final class RequestValues implements UseCase.RequestValues{
        private final String hotspotId;

        public RequestValues(String hotspotId) {
            this.hotspotId = hotspotId;
        }
    }

    /**
     * Not static, so an instance can only be created through an enclosing use case, as the
     * callbacks here do.
     */
    public class ResponseValue implements UseCase.ResponseValue{

        private DomainResponse mDomainResponse;
        private HotspotThreeSixtyVideo mHotspotThreeSixtyVideo;

        public HotspotThreeSixtyVideo getmHotspotThreeSixtyVideo() {
            return mHotspotThreeSixtyVideo;
        }

        public void setmHotspotThreeSixtyVideo(HotspotThreeSixtyVideo mHotspotThreeSixtyVideo) {
            this.mHotspotThreeSixtyVideo = mHotspotThreeSixtyVideo;
        }

        public DomainResponse getmDomainResponse() {
            return mDomainResponse;
        }

        /**
         * Private, yet callable from the callback above because Java gives the outer class access
         * to the private members of its nested classes.
         */
        private void setResponseDomainModel(DomainResponse responseDomainModel) {
            mDomainResponse = responseDomainModel;
        }
    }
}
