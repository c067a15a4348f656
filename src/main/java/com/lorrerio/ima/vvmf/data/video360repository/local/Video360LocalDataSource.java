/*
 * Looks up 360-video data in the local database. getData finds a content row whose code is the
 * given prefix plus the device language, falling back to English, and getHotspot360Video returns
 * the first video row for a hotspot id. Both report through the callback, with onError and an
 * empty DomainResponse when nothing matches.
 */
package com.lorrerio.ima.vvmf.data.video360repository.local;

import com.google.gson.InstanceCreator;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.AppContentDao;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideo;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideoDao;
import com.lorrerio.ima.vvmf.data.video360repository.Video360DataSource;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public class Video360LocalDataSource implements Video360DataSource {

    private static Video360LocalDataSource sINSTANCE;

    public static Video360LocalDataSource getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new Video360LocalDataSource();
        }
        return sINSTANCE;
    }


    @Override
    public void getData(String code, DataSourceCallBack<AppContent, DomainResponse> callback) {

        // Example: code "ABC" on a Spanish device looks for "ABC_es" first, and for "ABC_en" only
        // if no row has "ABC_es".
        final String languageCode = Locale.getDefault().getLanguage();

        AppContentDao appContentDao = DAOSessionManager.getInstance().getDaoSession().getAppContentDao();

        try {

            // fall back to English when nothing exists for the device language
            List<AppContent> appContentList;

            // A count query chooses the code and a second query with limit(1) loads at most one
            // row for it.
            if (appContentDao.queryBuilder()
                    .where(AppContentDao.Properties.Code.eq(code + "_" + languageCode))
                    .count() == 0)
                appContentList = appContentDao.queryBuilder()
                        .where(AppContentDao.Properties.Code.eq(code + "_en"))
                        .limit(1)
                        .list();
            else
                appContentList = appContentDao.queryBuilder()
                        .where(AppContentDao.Properties.Code.eq(code + "_" + languageCode))
                        .limit(1)
                        .list();

            if (appContentList.size() > 0) {

                final AppContent appContent = appContentList.get(0);

                InstanceCreator<AppContent> appContentInstanceCreator = new InstanceCreator<AppContent>() {
                    @Override
                    public AppContent createInstance(Type type) {
                        return appContent;
                    }
                };

                // The DAO's entity is handed to the caller as is, not copied into a domain model.
                callback.onSuccess(appContent);

            } else {
                callback.onError(new DomainResponse());
            }
        } catch (Exception ex) {
            // This also catches exceptions from the caller's onSuccess, so onError can follow a
            // delivered result.
            callback.onError(new DomainResponse());
        }
    }

    @Override
    public void getHotspot360Video(String hotspotId, DataSourceCallBack<HotspotThreeSixtyVideo, DomainResponse> callback) {

        final String languageCode = Locale.getDefault().getLanguage();

        HotspotThreeSixtyVideoDao hotspotThreeSixtyVideoDao = DAOSessionManager.getInstance().getDaoSession().getHotspotThreeSixtyVideoDao();
        long languageCount = hotspotThreeSixtyVideoDao.queryBuilder()
                .where(HotspotThreeSixtyVideoDao.Properties.Language_code.eq(languageCode))
                .count();

        // This query filters on hotspot id only, not language, and limit(1) keeps the first row
        // returned; it sits outside any try, so a database exception reaches the caller instead of
        // onError.
        List<HotspotThreeSixtyVideo> hotspotThreeSixtyVideos = hotspotThreeSixtyVideoDao.queryBuilder()
                .where(HotspotThreeSixtyVideoDao.Properties.Hotspot_id.eq(hotspotId))
                .limit(1)
                .list();
        if (hotspotThreeSixtyVideos.size() > 0) {
            callback.onSuccess(hotspotThreeSixtyVideos.get(0));
        } else {
            callback.onError(new DomainResponse());
        }
    }
}
