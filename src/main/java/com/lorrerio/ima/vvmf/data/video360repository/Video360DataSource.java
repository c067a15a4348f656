/*
 * Contract for 360-video lookups: getData fetches a content row by code and getHotspot360Video a
 * video by hotspot id, each reporting the model or a DomainResponse error through a callback.
 */
package com.lorrerio.ima.vvmf.data.video360repository;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideo;

public interface Video360DataSource {

    void getData(String code, DataSourceCallBack<AppContent, DomainResponse> dataSourceCallBack);

    void getHotspot360Video(String hotspotId, DataSourceCallBack<HotspotThreeSixtyVideo, DomainResponse> dataSourceCallBack);

}
