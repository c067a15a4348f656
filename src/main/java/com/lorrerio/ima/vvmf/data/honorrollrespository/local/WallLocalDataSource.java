/*
 * Local wall search source, reached through a lazily created shared instance. Its search method
 * returns without calling the callback, so nothing is reported from here.
 */
package com.lorrerio.ima.vvmf.data.honorrollrespository.local;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.honorrollrespository.WallDataSource;
import com.lorrerio.ima.vvmf.data.model.WallDataModel;
import com.lorrerio.ima.vvmf.honorroll.domain.model.WallSearchRequestModel;

import java.util.List;

public class WallLocalDataSource implements WallDataSource {

    private static WallLocalDataSource INSTANCE;

    /**
     * Creates the shared instance on the first call and reuses it afterwards.
     */
    public static WallLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WallLocalDataSource();
        }
        return INSTANCE;
    }
    @Override
    public void getWallSearchData(WallSearchRequestModel searchRequestModel, DataSourceCallBack<List<WallDataModel>, DomainResponse> dataSourceCallBack) {

    }
}
