/*
 * Supplies the remote side of the media room data contract as one lazily created shared instance,
 * which can be passed to MediaRoomRepository.getInstance as its remote source.
 */
package com.lorrerio.ima.vvmf.data.mediaroom.remote;

import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.mediaroom.MediaRoomDataSource;
import com.lorrerio.ima.vvmf.data.model.MediaRoomVideo;
import com.lorrerio.ima.vvmf.data.model.View;

import java.util.List;

public class MediaRoomRemoteDataSource implements MediaRoomDataSource {

    private static MediaRoomRemoteDataSource sINSTANCE;

    /**
     * Creates the instance on first use and returns the same object on each later call.
     */
    public static MediaRoomRemoteDataSource getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new MediaRoomRemoteDataSource();
        }
        return sINSTANCE;
    }


    @Override
    public void getMediaRoomDescriptionState(DataSourceCallBack<View, String> dataSourceCallBack) {

    }

    @Override
    public void getMediaRoomVideos(DataSourceCallBack<List<MediaRoomVideo>, String> dataSourceCallBack) {
    }
}
