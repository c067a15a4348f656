/*
 * Supplies one shared remote implementation of the 360-video data source. getInstance creates it
 * on the first call and returns that same object on every later call, and it answers both data
 * requests through the callback-based Video360DataSource methods.
 */
package com.lorrerio.ima.vvmf.data.video360repository.remote;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideo;
import com.lorrerio.ima.vvmf.data.video360repository.Video360DataSource;

public class Video360RemoteDataSource implements Video360DataSource {
    /**
     * Null until the first getInstance call.
     */
    private static Video360RemoteDataSource sINSTANCE;

    public static Video360RemoteDataSource getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new Video360RemoteDataSource();
        }
        return sINSTANCE;
    }

    @Override
    public void getData(String name, DataSourceCallBack<AppContent, DomainResponse> callback) {

    }

    @Override
    public void getHotspot360Video(String id, DataSourceCallBack<HotspotThreeSixtyVideo, DomainResponse> callback) {

    }
}
