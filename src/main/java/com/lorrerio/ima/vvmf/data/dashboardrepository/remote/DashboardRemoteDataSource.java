/*
 * Remote counterpart of the dashboard data source, reached through a lazily created shared
 * instance. Both query methods return without touching their callback, so a caller gets neither
 * onSuccess nor onError from this class.
 */
package com.lorrerio.ima.vvmf.data.dashboardrepository.remote;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.dashboardrepository.DashboardDataSource;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;

import java.util.List;

public class DashboardRemoteDataSource implements DashboardDataSource {

    private static DashboardRemoteDataSource INSTANCE;

    /**
     * Creates the shared instance on the first call and reuses it afterwards.
     */
    public static DashboardRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DashboardRemoteDataSource();
        }
        return INSTANCE;
    }

    public DashboardRemoteDataSource() {

    }
    @Override
    public void getDashboardTopSectionContent(DataSourceCallBack<AppContent, DomainResponse> callBack) {

    }

    @Override
    public void getDashboardNavigation(DataSourceCallBack<List<DashBoardNavigation>, DomainResponse> callBack) {

    }
}
