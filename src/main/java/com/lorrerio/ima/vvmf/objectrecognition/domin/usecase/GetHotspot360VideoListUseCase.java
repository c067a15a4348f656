/*
 * Adapts the repository's 360-video list request to the use-case framework. executeUseCase asks
 * the data source for the list and, in its callback, wraps either the returned videos or the
 * DomainResponse error in a new ResponseValue and passes it to the use case's own callback. Each
 * result sets only one of the two ResponseValue fields, so a success carries a null DomainResponse
 * and an error a null video list.
 */
package com.lorrerio.ima.vvmf.objectrecognition.domin.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideo;
import com.lorrerio.ima.vvmf.data.objectrecognitionrepository.ObjectRecognitionDataSource;

import java.util.List;

/**
 * GetHotspotList Use case class
 */

public class GetHotspot360VideoListUseCase extends UseCase<GetHotspot360VideoListUseCase.RequestValues, GetHotspot360VideoListUseCase.ResponseValue> {

    private final ObjectRecognitionDataSource mObjectRecognitionRepository;

    public GetHotspot360VideoListUseCase(ObjectRecognitionDataSource objectRecognitionRepository) {

        mObjectRecognitionRepository = objectRecognitionRepository;

    }

    @Override
    protected void executeUseCase(final GetHotspot360VideoListUseCase.RequestValues values) {

        mObjectRecognitionRepository.getHotspot360VideoList(new DataSourceCallBack<List<HotspotThreeSixtyVideo>, DomainResponse>() {
            @Override
            public void onSuccess(List<HotspotThreeSixtyVideo> hotspotThreeSixtyVideos) {
                ResponseValue responseValue = new ResponseValue();
                responseValue.setVideoList(hotspotThreeSixtyVideos);
                // The use-case callback is looked up when the data source answers, not when the
                // request starts.
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(DomainResponse domainResponse) {
                ResponseValue responseValue = new ResponseValue();
                responseValue.setmDomainResponse(domainResponse);
                getUseCaseCallback().onError(responseValue);
            }
        });

    }


    /**
     * Carries no parameters, since the data source call takes none.
     */
    public static final class RequestValues implements UseCase.RequestValues {

    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing use case, which is where
     * executeUseCase creates it.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        private List<HotspotThreeSixtyVideo> videoList;

        private DomainResponse mDomainResponse;

        public List<HotspotThreeSixtyVideo> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<HotspotThreeSixtyVideo> videoList) {
            this.videoList = videoList;
        }

        public DomainResponse getmDomainResponse() {
            return mDomainResponse;
        }

        public void setmDomainResponse(DomainResponse mDomainResponse) {
            this.mDomainResponse = mDomainResponse;
        }
    }

}
