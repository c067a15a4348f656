/*
 * Loads the app demo video row from the local database, preferring the current language and
 * falling back to English. getAppDemoVideo first counts rows for the current language, then
 * fetches one row for the chosen code. It passes that entity straight to the callback, or passes a
 * new ResponseValue when no row exists.
 */
package com.lorrerio.ima.vvmf.data.appdemoreprository.local;

import com.google.gson.InstanceCreator;
import com.lorrerio.ima.vvmf.appdemo.domin.useCase.AppDemoUseCase;
import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.appdemoreprository.AppDemoDataSource;
import com.lorrerio.ima.vvmf.data.model.AppDemoVideo;
import com.lorrerio.ima.vvmf.data.model.AppDemoVideoDao;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public class AppDemoLocalDataSource implements AppDemoDataSource {
    private static AppDemoLocalDataSource sINSTANCE;

    public static AppDemoLocalDataSource getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new AppDemoLocalDataSource();
        }
        return sINSTANCE;
    }


    @Override
    public void getAppDemoVideo(DataSourceCallBack<AppDemoVideo, AppDemoUseCase.ResponseValue> dataSourceCallBack) {
        final String currentLang = Locale.getDefault().getLanguage();
        final AppDemoVideoDao appDemoVideoDao = DAOSessionManager.getInstance().getDaoSession().getAppDemoVideoDao();
        // Starts as the default locale's language and is replaced only when that language has no
        // rows.
        String language_code = currentLang;

        // Example: with language de and no de rows, the count is 0, so the fetch below uses en;
        // any count above 0 keeps de.
        if (appDemoVideoDao.queryBuilder().where(AppDemoVideoDao.Properties.Language_code.eq(currentLang)).count() == 0) {
            language_code = "en";
        }

        // Because of limit(1), only the first row for the chosen code is returned.
        List<AppDemoVideo> list = appDemoVideoDao.queryBuilder()
                .where(AppDemoVideoDao.Properties.Language_code.eq(language_code))
                .limit(1).list();

        // onError is called when no row matches. There is no try block, so exceptions from the
        // queries reach the caller directly.
        if (list.size() > 0) {
            final AppDemoVideo existingAppDemoVideo = list.get(0);

            new InstanceCreator<AppDemoVideo>() {
                @Override
                public AppDemoVideo createInstance(Type type) {
                    return existingAppDemoVideo;
                }
            };

            //return object to the observer
            dataSourceCallBack.onSuccess(existingAppDemoVideo);
        } else {
            dataSourceCallBack.onError(new AppDemoUseCase.ResponseValue());
        }
    }



}
