/*
 * Contract for the dashboard's data: the top section content as one AppContent and the navigation
 * entries as a list. Each is delivered through a callback that reports failures as a
 * DomainResponse.
 */
package com.lorrerio.ima.vvmf.data.dashboardrepository;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;

import java.util.List;

public interface DashboardDataSource {
    void getDashboardTopSectionContent(DataSourceCallBack<AppContent, DomainResponse> dataSourceCallBack);
    void getDashboardNavigation(DataSourceCallBack<List<DashBoardNavigation>, DomainResponse> dataSourceCallBack);
}
