/*
 * Contract for two asynchronous loads, each reporting through a callback that receives either a
 * success value or a DomainResponse error.
 */
package com.lorrerio.ima.vvmf.data.objectrecognitionrepository;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideo;

import java.util.List;

public interface ObjectRecognitionDataSource {

    void loadHotpotData(DataSourceCallBack<String, DomainResponse> dataSourceCallBack);

    void getHotspot360VideoList(DataSourceCallBack<List<HotspotThreeSixtyVideo>, DomainResponse> dataSourceCallBack);
}
