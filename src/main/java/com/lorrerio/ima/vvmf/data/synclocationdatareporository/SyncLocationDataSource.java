/*
 * Contract shared by the repository and its local and remote sources. Every operation reports
 * asynchronously through a DataSourceCallBack, whose first type argument is the success value and
 * whose second is the error value, instead of returning a result.
 */
package com.lorrerio.ima.vvmf.data.synclocationdatareporository;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.synclocationdata.domin.usecase.GetSiteModelCurrentVersionUseCase;

import org.json.JSONObject;

public interface SyncLocationDataSource {
    void getLocationData(String appType, String previousVersion,
                         DataSourceCallBack<JSONObject, DomainResponse> syncDataCallback);

    /**
     * Stores a location JSON object, and on success reports a String.
     */
    void setSetLocationData(JSONObject jsonObject, DataSourceCallBack<String, DomainResponse> siteDataCallback);

    void getCurrentVersion(DataSourceCallBack<String, GetSiteModelCurrentVersionUseCase.ResponseValue> dataSourceCallBack);
}
