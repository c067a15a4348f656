package com.lorrerio.ima.vvmf.data.hotspotrepository;

import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.HotspotContent;

import java.util.List;

/**
 * Main entry point for Hotspot data Underlying data sources must implement this interface
 */
public interface HotspotDataSource {

    /**
     * glad to manage its success and error case
     */
    void getHotspotList(DataSourceCallBack<List<HotspotContent>, String> hotspotListCallBack);
}
