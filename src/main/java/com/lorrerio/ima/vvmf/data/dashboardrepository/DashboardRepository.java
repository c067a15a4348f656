/*
 * Serves dashboard content through one shared repository that forwards both requests to the local
 * source it was built with. getInstance builds the repository on its first call from the concrete
 * dashboard source classes and returns it on later calls. destroyInstance clears it, so the next
 * call builds a new one.
 */
package com.lorrerio.ima.vvmf.data.dashboardrepository;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.dashboardrepository.local.DashboardLocalDataSource;
import com.lorrerio.ima.vvmf.data.dashboardrepository.remote.DashboardRemoteDataSource;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;

import java.util.List;

public class DashboardRepository implements DashboardDataSource {
    private static DashboardRepository sINSTANCE;
    private final DashboardDataSource mDashboardLocalDataSource;

    /**
     * Both sources are checked with Guava's checkNotNull, which throws NullPointerException
     * carrying the given message.
     */
    private DashboardRepository(DashboardDataSource remoteDashDataSource, DashboardDataSource localDashDataSource) {
        DashboardDataSource remoteDataSource
                = Preconditions.checkNotNull(remoteDashDataSource, " Remote User Data Source cannot be null");
        mDashboardLocalDataSource
                = Preconditions.checkNotNull(localDashDataSource, " Local User Data Source cannot be null");
    }

    /**
     * Unlike the constructor, this accepts only the concrete remote and local classes. Arguments
     * passed after the first call are ignored.
     */
    public static DashboardRepository getInstance(DashboardRemoteDataSource remoteDashboardDataSource, DashboardLocalDataSource localDashboardDataSource) {
        if (sINSTANCE == null) {
            sINSTANCE = new DashboardRepository(remoteDashboardDataSource, localDashboardDataSource);
        }
        return sINSTANCE;
    }

    static void destroyInstance() {
        sINSTANCE = null;
    }

    @Override
    public void getDashboardTopSectionContent(DataSourceCallBack<AppContent, DomainResponse> dataSourceCallBack) {
        mDashboardLocalDataSource.getDashboardTopSectionContent(new DataSourceCallBack<AppContent, DomainResponse>() {
            @Override
            public void onSuccess(AppContent dashboard) {
                dataSourceCallBack.onSuccess(dashboard);
            }

            @Override
            public void onError(DomainResponse error) {
                dataSourceCallBack.onError(error);
            }
        });
    }

    @Override
    public void getDashboardNavigation(DataSourceCallBack<List<DashBoardNavigation>, DomainResponse> dataSourceCallBack) {
        mDashboardLocalDataSource.getDashboardNavigation(new DataSourceCallBack<List<DashBoardNavigation>, DomainResponse>() {
            @Override
            public void onSuccess(List<DashBoardNavigation> dashBoardNavigations) {
                dataSourceCallBack.onSuccess(dashBoardNavigations);
            }

            @Override
            public void onError(DomainResponse error) {
                dataSourceCallBack.onError(error);
            }
        });
    }
}
