/*
 * Declares the two sides of the object recognition screen: the view receives the calls the
 * presenter makes, and the presenter loads hotspot data and answers which hotspots have a 360
 * video.
 */
package com.lorrerio.ima.vvmf.objectrecognition;

import com.lorrerio.ima.vvmf.BasePresenter;
import com.lorrerio.ima.vvmf.BaseView;

/**
 * Object Recognition VIew contract.
 */

public interface ObjectRecognitionContract {

    interface View extends BaseView<Presenter> {
        void initLocationAR();

        void startBlinkingAnimation();

        void showHotspotData();

        void showErrorMsg();

        void instantiateCraft();
    }

    interface Presenter extends BasePresenter {

        void loadInitialHotSpotModel();


        void getHotspotListHaving360Video();

        /**
         * Answers from hotspot ids held by the presenter, not from a fresh request.
         */
        boolean isHotspotHave360Video(String hotspot_id);
    }
}
