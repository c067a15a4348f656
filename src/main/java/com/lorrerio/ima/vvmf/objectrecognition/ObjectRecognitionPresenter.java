/*
 * Drives the object recognition view from two use cases run through a shared handler. start()
 * issues both requests: the hotspot data load, whose outcome only decides between setting up
 * location AR and showing an error, and the 360-video list load, whose hotspot ids are cached in a
 * list. isHotspotHave360Video then answers from that cache, so it returns false for every id until
 * a list load has succeeded. The view is updated only while it reports itself active.
 */
package com.lorrerio.ima.vvmf.objectrecognition;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.UseCaseHandler;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideo;
import com.lorrerio.ima.vvmf.objectrecognition.domin.usecase.GetHotspot360VideoListUseCase;
import com.lorrerio.ima.vvmf.objectrecognition.domin.usecase.ObjectRecognitionUseCase;
import com.lorrerio.ima.vvmf.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to user actions  View and retrieves the data raw and accordingly
 * updates the UI.
 */

public class ObjectRecognitionPresenter implements ObjectRecognitionContract.Presenter {

    private final UseCaseHandler mUseCaseHandler;

    private final ObjectRecognitionContract.View mView;

    private final ObjectRecognitionUseCase mObjectRecognitionUseCase;

    private final GetHotspot360VideoListUseCase mGetHotspot360VideoListUseCase;

    /**
     * Hotspot ids that have a 360 video; the whole list is replaced on each successful load and
     * left as it was when a load fails.
     */
    private final List<String> threeSixtyVideoHotspotList = new ArrayList<>();

    public ObjectRecognitionPresenter(UseCaseHandler mUseCaseHandler, ObjectRecognitionContract.View mView, ObjectRecognitionUseCase mObjectRecognitionUseCase, GetHotspot360VideoListUseCase mGetHotspot360VideoListUseCase) {
        this.mUseCaseHandler = mUseCaseHandler;
        this.mView = mView;
        this.mObjectRecognitionUseCase = mObjectRecognitionUseCase;
        this.mGetHotspot360VideoListUseCase = mGetHotspot360VideoListUseCase;
        // The presenter hands itself to the view here, so the view holds a reference back to it
        // once construction ends.
        mView.setPresenter(this);

    }

    @Override
    public void start() {
        // Both requests are only issued here, and their results come back through separate
        // callbacks, so neither waits for the other.
        loadInitialHotSpotModel();
        getHotspotListHaving360Video();

    }


    /**
     * Loads the initial hotspot data and sets up location AR on success.
     */
    @Override
    public void loadInitialHotSpotModel() {

        ObjectRecognitionUseCase.RequestValues requestValues = new ObjectRecognitionUseCase.RequestValues();

        mUseCaseHandler.execute(mObjectRecognitionUseCase, requestValues,
                new UseCase.UseCaseCallback<ObjectRecognitionUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(ObjectRecognitionUseCase.ResponseValue response) {

                        Logger.d("Method called", "Method called presenter" + response);
                        // The view may not be able to handle UI updates anymore
                        Preconditions.checkNotNull(mView, "View cannot be null.");
                        response.getResponse();

                        // Set up location AR
                        if (mView.isActive()) {
                            mView.initLocationAR();
                        }
                    }

                    @Override
                    public void onError(ObjectRecognitionUseCase.ResponseValue response) {
                        Logger.d("Method called", "Method called presenter");
                        // The view may not be able to handle UI updates anymore
                        Preconditions.checkNotNull(mView, "View cannot be null.");
                        // On failure, only an active view is asked to show its error message.
                        if (mView.isActive()) {
                            mView.showErrorMsg();

                            response.getmDomainResponse();

                        }
                    }
                });
    }


    @Override
    public void getHotspotListHaving360Video() {

        GetHotspot360VideoListUseCase.RequestValues requestValues = new GetHotspot360VideoListUseCase.RequestValues();

        mUseCaseHandler.execute(mGetHotspot360VideoListUseCase, requestValues, new UseCase.UseCaseCallback<GetHotspot360VideoListUseCase.ResponseValue>() {
            @Override
            public void onSuccess(GetHotspot360VideoListUseCase.ResponseValue response) {

                // Clearing first makes each success replace the cache rather than add to it: a
                // load of ids A and B followed by a load of only C leaves just C.
                threeSixtyVideoHotspotList.clear();

                for (HotspotThreeSixtyVideo hotspotThreeSixtyVideo : response.getVideoList()) {
                    threeSixtyVideoHotspotList.add(hotspotThreeSixtyVideo.getHotspot_id());
                }
            }

            @Override
            public void onError(GetHotspot360VideoListUseCase.ResponseValue response) {

            }
        });


    }

    @Override
    public boolean isHotspotHave360Video(String hotspot_id) {
        // A linear search of the cached ids; any id not in the list, including every id before the
        // first successful load, gives false.
        return threeSixtyVideoHotspotList.contains(hotspot_id);
    }


}
