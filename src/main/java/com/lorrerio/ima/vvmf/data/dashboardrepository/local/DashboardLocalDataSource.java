/*
 * Reads dashboard content from the local database for the device language, falling back to English
 * rows when the device language has none. Each method first runs a count query to choose the
 * language code, then runs the real query with it. It calls the callback before returning:
 * onSuccess with the data found, or onError with an empty DomainResponse when even the English
 * query finds nothing.
 */
package com.lorrerio.ima.vvmf.data.dashboardrepository.local;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.dashboardrepository.DashboardDataSource;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.AppContentDao;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigationDao;

import java.util.List;
import java.util.Locale;

public class DashboardLocalDataSource implements DashboardDataSource {

    private static DashboardLocalDataSource INSTANCE;

    /**
     * Lazily creates the shared instance on the first call; the constructor is public, so other
     * instances can still be made directly.
     */
    public static DashboardLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DashboardLocalDataSource();
        }
        return INSTANCE;
    }
    public DashboardLocalDataSource() {

    }
    @Override
    public void getDashboardTopSectionContent(DataSourceCallBack<AppContent, DomainResponse> callBack) {

        List<AppContent> dashboardTopSectionContent;

        // Language code of the default locale, e.g. "fr" on a French device; it is also the suffix
        // of the content code looked up below.
        String languageCode = Locale.getDefault().getLanguage();

        AppContentDao appContentDao = DAOSessionManager.getInstance().getDaoSession().getAppContentDao();

        //Use the current device language content, falling back to English when none exists
        if(appContentDao.queryBuilder().where(AppContentDao.Properties.Code.eq("DASHBORD_TOP_SECTION_CONTENT_"+languageCode),
                AppContentDao.Properties.Language_code.eq(languageCode)).count()==0)
            dashboardTopSectionContent = appContentDao.queryBuilder().where(AppContentDao.Properties.Code.eq("DASHBORD_TOP_SECTION_CONTENT_en"),
                    AppContentDao.Properties.Language_code.eq("en")).limit(1).list();
        else
            dashboardTopSectionContent = appContentDao.queryBuilder().where(AppContentDao.Properties.Code.eq("DASHBORD_TOP_SECTION_CONTENT_"+languageCode),
                    AppContentDao.Properties.Language_code.eq(languageCode)).limit(1).list();

        // limit(1) keeps at most one row, so an empty list here means neither the device language
        // nor English had a row with the matching code.
        if (dashboardTopSectionContent.size() > 0) {
            callBack.onSuccess(dashboardTopSectionContent.get(0));
        } else {
            callBack.onError(new DomainResponse());
        }

    }

    @Override
    public void getDashboardNavigation(DataSourceCallBack<List<DashBoardNavigation>, DomainResponse> callBack) {

        String languageCode = Locale.getDefault().getLanguage();

        List<DashBoardNavigation> dashboardNavigationList;

        DashBoardNavigationDao dashBoardNavigationDao = DAOSessionManager.getInstance().getDaoSession().getDashBoardNavigationDao();

        //Use the current device language content, falling back to English when none exists
        if (dashBoardNavigationDao.queryBuilder().where(DashBoardNavigationDao.Properties.Language_code.eq(languageCode)).count() == 0)
            dashboardNavigationList = dashBoardNavigationDao.queryBuilder().where(DashBoardNavigationDao.Properties.Language_code.eq("en")).orderAsc(DashBoardNavigationDao.Properties.Order).list();
        else
            dashboardNavigationList = dashBoardNavigationDao.queryBuilder().where(DashBoardNavigationDao.Properties.Language_code.eq(languageCode)).orderAsc(DashBoardNavigationDao.Properties.Order).list();


        // Unlike the top section, every row of the chosen language is returned, sorted by
        // ascending Order; e.g. with no rows for "de" and three English rows, all three English
        // rows reach onSuccess in Order sequence.
        if (dashboardNavigationList.size() > 0) {
            callBack.onSuccess(dashboardNavigationList);
        } else {
            callBack.onError(new DomainResponse());
        }
    }
}
