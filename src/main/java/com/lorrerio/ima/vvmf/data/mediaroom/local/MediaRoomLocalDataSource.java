/*
 * Reads media room content from the local database through the shared DAO session: every stored
 * video, plus the description View row for the device language, with English as fallback. Each
 * method reports its result through the supplied callback before it returns.
 */
package com.lorrerio.ima.vvmf.data.mediaroom.local;

import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.mediaroom.MediaRoomDataSource;
import com.lorrerio.ima.vvmf.data.model.DaoSession;
import com.lorrerio.ima.vvmf.data.model.MediaRoomVideo;
import com.lorrerio.ima.vvmf.data.model.View;
import com.lorrerio.ima.vvmf.data.model.ViewDao;

import java.util.List;
import java.util.Locale;

public class MediaRoomLocalDataSource implements MediaRoomDataSource {

    private static MediaRoomLocalDataSource sINSTANCE;
    /**
     * Captured once when the singleton is constructed, so a later change of the default locale
     * does not change the language suffix used by the description lookup.
     */
    private final String currentLanguageCode = Locale.getDefault().getLanguage();

    public static MediaRoomLocalDataSource getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new MediaRoomLocalDataSource();
        }
        return sINSTANCE;
    }

    @Override
    public void getMediaRoomVideos(DataSourceCallBack<List<MediaRoomVideo>, String> dataSourceCallBack) {
        DaoSession daoSession = DAOSessionManager.getInstance().getDaoSession();
        List<MediaRoomVideo> videos;
        // Lists every video row with no filter; a null or empty list is reported through onError,
        // so onSuccess never receives an empty list.
        videos = daoSession.getMediaRoomVideoDao().queryBuilder()
                .list();
        if (videos != null && videos.size() > 0) {
            dataSourceCallBack.onSuccess(videos);
        } else {
            dataSourceCallBack.onError("No video found or Something wrong");
        }
    }


    @Override
    public void getMediaRoomDescriptionState(final DataSourceCallBack<View, String> dataSourceCallBack) {
        DaoSession daoSession = DAOSessionManager.getInstance().getDaoSession();
        View view = null;
        ViewDao viewDao = daoSession.getViewDao();
        // if there no the value translated for some reason , so pick it from the default lang (en)
        if (viewDao.queryBuilder()
                .where(ViewDao.Properties.View_code.eq("media_room_description_"
                        + currentLanguageCode)).count() == 0) {
            // Reached when no row exists for the current language: with language "fr" the count on
            // "media_room_description_fr" was zero, so this query asks for
            // "media_room_description_en" instead.
            view = viewDao.queryBuilder()
                    .where(ViewDao.Properties.View_code.eq("media_room_description_"
                            + "en")).limit(1).unique();
        } else {
            view = viewDao.queryBuilder()
                    .where(ViewDao.Properties.View_code.eq("media_room_description_"
                            + currentLanguageCode)).limit(1).unique();
        }
        // Null means neither the localized row nor the English row exists, and that case is
        // reported as an error.
        if (view != null) {
            dataSourceCallBack.onSuccess(view);
        } else {
            dataSourceCallBack.onError("Something wrong");
        }
    }


}
