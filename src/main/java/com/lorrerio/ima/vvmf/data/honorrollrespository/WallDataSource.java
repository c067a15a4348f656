/*
 * Contract for running a wall search: given the search criteria, an implementation reports the
 * matching records or an error through the callback.
 */
package com.lorrerio.ima.vvmf.data.honorrollrespository;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.WallDataModel;
import com.lorrerio.ima.vvmf.honorroll.domain.model.WallSearchRequestModel;

import java.util.List;

public interface WallDataSource {

    void getWallSearchData(WallSearchRequestModel searchRequestModel , DataSourceCallBack<List<WallDataModel>, DomainResponse> dataSourceCallBack);

}
