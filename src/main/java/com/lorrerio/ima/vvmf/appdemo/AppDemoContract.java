/*
 * Sets out the demo video screen's contract: the presenter's getVideo produces a video path, and
 * the view shows it through showVideo.
 */
package com.lorrerio.ima.vvmf.appdemo;

import com.lorrerio.ima.vvmf.BasePresenter;
import com.lorrerio.ima.vvmf.BaseView;

public interface AppDemoContract {

   interface View extends BaseView<Presenter> {
      void showVideo(String videoPath);

   }

   interface Presenter extends BasePresenter {
      void getVideo();
   }
}
