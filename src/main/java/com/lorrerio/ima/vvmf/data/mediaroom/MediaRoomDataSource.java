/*
 * Declares the media room data contract: callers pass a callback that receives either the list of
 * videos or the description View, or a String error message.
 */
package com.lorrerio.ima.vvmf.data.mediaroom;

import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.MediaRoomVideo;
import com.lorrerio.ima.vvmf.data.model.View;

import java.util.List;

public interface MediaRoomDataSource {

    void getMediaRoomVideos(DataSourceCallBack<List<MediaRoomVideo>, String> dataSourceCallBack);

    void getMediaRoomDescriptionState(DataSourceCallBack<View, String> dataSourceCallBack);


}
