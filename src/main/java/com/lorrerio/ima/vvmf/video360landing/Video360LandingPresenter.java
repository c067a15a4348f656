/*
 * Coordinates the 360 landing screen: start() requests the screen's text and image through the
 * landing use case and, when a hotspot id has been set, the hotspot's video details through the
 * video use case. Both requests run through the shared UseCaseHandler. Each callback forwards its
 * result to the view only while the view reports itself active, so replies that arrive after the
 * view is gone are dropped. The constructor registers this presenter with the view, and
 * setHotspotId must be called before start() for the video request to happen.
 */
package com.lorrerio.ima.vvmf.video360landing;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.UseCaseHandler;
import com.lorrerio.ima.vvmf.util.Logger;
import com.lorrerio.ima.vvmf.video360landing.domin.usecase.GetThreeSixtyVideoUseCase;
import com.lorrerio.ima.vvmf.video360landing.domin.usecase.Video360LandingUseCase;

public class Video360LandingPresenter implements Video360landingContract.Presenter {
    private final Video360landingContract.View mView;
    private final UseCaseHandler mUseCaseHandler;
    private final Video360LandingUseCase video360LandingUseCase;
    private final GetThreeSixtyVideoUseCase mThreeSixtyVideoUseCase;

    /**
     * Null until setHotspotId runs; start() uses it to decide whether to fetch the video, and
     * get360Video passes it as the request key.
     */
    private String mHotspotId;

    public Video360LandingPresenter(UseCaseHandler mUseCaseHandler,
                                    Video360landingContract.View mView,
                                    Video360LandingUseCase video360LandingUseCase,
                                    GetThreeSixtyVideoUseCase videoUseCase) {

        this.mUseCaseHandler = mUseCaseHandler;
        this.mView = mView;
        this.video360LandingUseCase = video360LandingUseCase;
        this.mThreeSixtyVideoUseCase = videoUseCase;

        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        getContent();

        // With a null id only the screen content is requested.
        if(mHotspotId != null){
            get360Video();
        }

    }

    public void setHotspotId(String mHotspotId) {
        this.mHotspotId = mHotspotId;
    }

    @Override
    public void getContent() {
        // The fixed code is handed to the data source's getData as the key of this screen's
        // content.
        Video360LandingUseCase.RequestValues requestValues = new Video360LandingUseCase.RequestValues(
                "THREE_SIXTY_LANDING_SCREEN_CONTENT");
        mUseCaseHandler.execute(video360LandingUseCase,requestValues,new UseCase.UseCaseCallback<Video360LandingUseCase.ResponseValue>(){

            @Override
            public void onSuccess(Video360LandingUseCase.ResponseValue response) {
                Logger.d("Method called","Method called presenter"+response);
                Preconditions.checkNotNull(mView, "View cannot be null.");
                if (mView.isActive())
                    mView.showContent(response.getData());
            }

            @Override
            public void onError(Video360LandingUseCase.ResponseValue response) {
                // The DomainResponse carried by the error response is not read; any failure shows
                // the same generic error.
                Logger.d("Method called","Method called presenter");
                Preconditions.checkNotNull(mView, "View cannot be null.");
                if (mView.isActive())
                    mView.showError();

            }
        });
    }


    /*
     * Fetches the 360 video of the current hotspot. */

    @Override
    public void get360Video() {
        GetThreeSixtyVideoUseCase.RequestValues requestValues = new GetThreeSixtyVideoUseCase.RequestValues(mHotspotId);
        mUseCaseHandler.execute(mThreeSixtyVideoUseCase,requestValues, new UseCase.UseCaseCallback<GetThreeSixtyVideoUseCase.ResponseValue>() {
            @Override
            public void onSuccess(GetThreeSixtyVideoUseCase.ResponseValue response) {
                if(mView.isActive()){
                    mView.set360VideoContent(response.getmHotspotThreeSixtyVideo());
                }
            }

            @Override
            public void onError(GetThreeSixtyVideoUseCase.ResponseValue response) {
                Preconditions.checkNotNull(mView, "View cannot be null.");
                if (mView.isActive())
                    mView.showError();

            }
        });
    }
}
