/*
 * Defines the two sides of the 360 landing screen: the view shows content, errors and video
 * details, and the presenter fetches the content and the video.
 */
package com.lorrerio.ima.vvmf.video360landing;

import com.lorrerio.ima.vvmf.BasePresenter;
import com.lorrerio.ima.vvmf.BaseView;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideo;

public interface Video360landingContract {
    interface  View extends BaseView<Presenter>{
        void showContent(AppContent content);
        void showError();
        void set360VideoContent(HotspotThreeSixtyVideo video);
    }

    interface Presenter extends BasePresenter{
        void getContent();
        void get360Video();
    }
}
