/*
 * Pairs the media room view and presenter. The presenter loads the video list and the description,
 * and the view shows them; showVideoList carries an error string beside the list.
 */
package com.lorrerio.ima.vvmf.mediaroom;

import com.lorrerio.ima.vvmf.BasePresenter;
import com.lorrerio.ima.vvmf.BaseView;
import com.lorrerio.ima.vvmf.data.model.MediaRoomVideo;

import java.util.List;

public interface MediaRoomContract {
    interface View extends BaseView<Presenter> {

        void showVideoList(List<MediaRoomVideo> mediaRoomVideos, String error);

        void showDescription(String desc);
    }

    interface Presenter extends BasePresenter {

        void getVideoList();
        void getDescription();
    }
}
