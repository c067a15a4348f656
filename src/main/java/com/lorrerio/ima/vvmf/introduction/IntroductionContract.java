/*
 * Declares the contract between the introduction screen's presenter and view. The presenter can
 * start the IRSDK setup, and the view receives the background details, the load and error notices,
 * and the demo and skip calls.
 */
package com.lorrerio.ima.vvmf.introduction;

import com.lorrerio.ima.vvmf.BasePresenter;
import com.lorrerio.ima.vvmf.BaseView;
import com.lorrerio.ima.vvmf.introduction.domin.model.IntroductionScreenDetails;

public interface IntroductionContract {
    interface Presenter extends BasePresenter {

        void initIRSDK();
    }

    interface View extends BaseView<Presenter> {

        void initBackground(IntroductionScreenDetails introScreenDetails);

        void showAppDemo();

        void collectionLoaded();

        void showInitializationError();

        void skipIntro();

    }

}
