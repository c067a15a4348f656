/*
 * Pairs the dashboard view with its presenter: the presenter's two get methods request data, and
 * the results are meant to reach the view through its two show methods.
 */
package com.lorrerio.ima.vvmf.dashboard;

import com.lorrerio.ima.vvmf.BasePresenter;
import com.lorrerio.ima.vvmf.BaseView;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;

import java.util.List;

/**
 * Specifies the contract between the view and the presenter.
 */
public interface DashboardContract {
    interface View extends BaseView<Presenter> {
        void showDashboardTopSectionContent(AppContent appContent);
        void showDashboardNavigation(List<DashBoardNavigation> dashboardNavigationList);
    }

    interface Presenter extends BasePresenter {

        void getDashboardTopSectionContent();

        void getDashboardNavigation();
    }

    interface NavigateClickListener{
        /**
         * clsString is a class-name string that the listener resolves into an activity to start.
         */
        void navigate(String clsString);
    }
}
