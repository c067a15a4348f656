/*
 * Loads the hotspot content list from the local greenDAO database and reports it through the
 * callback. Each call first deletes content rows whose hotspot_id has no matching Hotspot row,
 * then chooses a language: the device language if any row uses it, otherwise "en". Matching rows
 * are returned sorted by their Order property, and an empty result is reported as an error.
 */
package com.lorrerio.ima.vvmf.data.hotspotrepository.local;

import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.hotspotrepository.HotspotDataSource;
import com.lorrerio.ima.vvmf.data.model.HotspotContent;
import com.lorrerio.ima.vvmf.data.model.HotspotContentDao;

import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Concrete implementation of Local data source in offline mode to load user data.
 */
public class HotspotLocalDataSource implements HotspotDataSource {


    /**
     * Shared instance returned by getInstance; created on its first call.
     */
    private static HotspotLocalDataSource sINSTANCE;

    public static HotspotLocalDataSource getInstance() {

        if (sINSTANCE == null) {
            sINSTANCE = new HotspotLocalDataSource();
        }

        return sINSTANCE;
    }

    @Override
    public void getHotspotList(DataSourceCallBack<List<HotspotContent>, String> hotspotListCallDataSourceCallBack) {

        // The orphan delete below runs on every call, before the language lookup, so deleted rows
        // never reach the result.
        HotspotContentDao hotspotContentDao = DAOSessionManager.getInstance().getDaoSession().getHotspotContentDao();
        String languageCode = Locale.getDefault().getLanguage();

        // Remove contents whose hotspot no longer exists
        hotspotContentDao.queryBuilder()
                .where(new WhereCondition.StringCondition("Hotspot_Content.hotspot_id not in (select hotspot_id from Hotspot)"))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        try {

            // Falls back to English only when no row has the device language, e.g. a device set to
            // "fr" with no French rows gets the "en" rows; if the count query throws, the device
            // language is kept.
            if (hotspotContentDao.queryBuilder().where(HotspotContentDao.Properties.Language_code.eq(languageCode)).count() == 0) {
                languageCode = "en";
            }

        } catch (Exception e) {
            // keep the device language
        }

        List<HotspotContent> contents = hotspotContentDao.queryBuilder().where(HotspotContentDao.Properties.Language_code.eq(languageCode)).orderAsc(HotspotContentDao.Properties.Order).list();

        // A null or empty list goes to onError, so onSuccess never receives an empty list.
        if (contents != null && contents.size() > 0) {
            hotspotListCallDataSourceCallBack.onSuccess(contents);

        } else {
            hotspotListCallDataSourceCallBack.onError("hotspot Error occurs");
        }

    }


}
