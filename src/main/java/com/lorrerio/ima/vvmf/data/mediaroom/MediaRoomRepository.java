/*
 * Serves media room data by forwarding each request to the local data source and relaying its
 * success or error result unchanged to the caller's callback. The first getInstance call builds a
 * single shared instance from both sources. destroyInstance clears it, so the next call builds a
 * fresh one and different sources can be supplied.
 */
package com.lorrerio.ima.vvmf.data.mediaroom;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.MediaRoomVideo;
import com.lorrerio.ima.vvmf.data.model.View;

import java.util.List;

public class MediaRoomRepository implements MediaRoomDataSource {


    private static MediaRoomRepository sINSTANCE;

    private final MediaRoomDataSource mMediaRoomLocalDataSource;


    /**
     * Guava's checkNotNull throws NullPointerException with the given message if either source is
     * null, so construction fails rather than producing a repository with a missing source.
     */
    private MediaRoomRepository( MediaRoomDataSource MediaRoomRemoteDataSource, MediaRoomDataSource MediaRoomLocalDataSource) {
        MediaRoomDataSource mMediaRoomRemoteDataSource = Preconditions.checkNotNull(MediaRoomRemoteDataSource, " Remote User Data Source cannot be null");
        mMediaRoomLocalDataSource = Preconditions.checkNotNull(MediaRoomLocalDataSource, " Local User Data Source cannot be null");
    }

    /**
     * Arguments are used only when no instance exists yet; once one is created, later calls return
     * it and ignore the sources passed in.
     */
    public static MediaRoomRepository getInstance( MediaRoomDataSource MediaRoomRemoteDataSource, MediaRoomDataSource MediaRoomLocalDataSource) {
        if (sINSTANCE == null) {
            sINSTANCE = new MediaRoomRepository(MediaRoomRemoteDataSource, MediaRoomLocalDataSource);
        }
        return sINSTANCE;
    }


    /**
     * Used to force {@link #getInstance(MediaRoomDataSource, MediaRoomDataSource)} to create a new instance
     * next time its called.
     */
    static void destroyInstance() {
        sINSTANCE = null;
    }



    @Override
    public void getMediaRoomVideos(final DataSourceCallBack<List<MediaRoomVideo>, String> dataSourceCallBack) {

        // The wrapper callback passes data and errors straight through, so whether the result
        // arrives synchronously depends entirely on the local source.
        mMediaRoomLocalDataSource.getMediaRoomVideos(new DataSourceCallBack<List<MediaRoomVideo>, String>() {
            @Override
            public void onSuccess(List<MediaRoomVideo> data) {
                dataSourceCallBack.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                dataSourceCallBack.onError(error);
            }
        });
    }

    @Override
    public void getMediaRoomDescriptionState(final DataSourceCallBack<View, String> dataSourceCallBack) {

        mMediaRoomLocalDataSource.getMediaRoomDescriptionState(new DataSourceCallBack<View, String>() {
            @Override
            public void onSuccess(View data) {
                dataSourceCallBack.onSuccess(data);
            }

            @Override
            public void onError(String error) {
                dataSourceCallBack.onError(error);
            }
        });
    }


}
