/*
 * Remote implementation of the hotspot data source, handed out as a lazily created singleton
 * through getInstance; its getHotspotList override has an empty body.
 */
package com.lorrerio.ima.vvmf.data.hotspotrepository.remote;

import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.hotspotrepository.HotspotDataSource;
import com.lorrerio.ima.vvmf.data.model.HotspotContent;

import java.util.List;

/**
 * Concrete implementation of Remote data source to load user data.
 */

public class HotspotRemoteDataSource implements HotspotDataSource {

    private static HotspotRemoteDataSource sINSTANCE;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HotspotRemoteDataSource getInstance() {

        if (sINSTANCE == null) {
            sINSTANCE = new HotspotRemoteDataSource();
        }

        return sINSTANCE;
    }


    @Override
    public void getHotspotList(DataSourceCallBack<List<HotspotContent>, String> hotspotListCallBack) {

    }
}
