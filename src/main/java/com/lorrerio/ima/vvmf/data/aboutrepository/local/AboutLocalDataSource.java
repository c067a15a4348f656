/*
 * Reads about-screen text from the local app content table, choosing the row for the current
 * language and otherwise the English row. getAboutData builds a lookup key from the requested code
 * and a language. It copies title, image and description from the first match into a new
 * AboutScreenDetails and reports the outcome to the callback before returning.
 */
package com.lorrerio.ima.vvmf.data.aboutrepository.local;

import com.google.gson.InstanceCreator;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.about.domain.model.AboutScreenDetails;
import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.aboutrepository.AboutDataSource;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.AppContentDao;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public class AboutLocalDataSource implements AboutDataSource {
    private static AboutLocalDataSource sINSTANCE;

    public static AboutLocalDataSource getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new AboutLocalDataSource();
        }
        return sINSTANCE;
    }

    @Override
    public void getAboutData(String AboutCode, DataSourceCallBack<AboutScreenDetails, DomainResponse> dataSourceCallBack) {
        final AboutScreenDetails aboutScreenDetails = new AboutScreenDetails();
        // The language is read from the default locale on every call, so a locale change takes
        // effect on the next request.
        final String currentLang = Locale.getDefault().getLanguage();
        final AppContentDao appContentDao = DAOSessionManager.getInstance().getDaoSession().getAppContentDao();

        try {
            List<AppContent> list;
            // Keys have the form code_language. For code ABOUT and language fr, the first query
            // counts rows keyed ABOUT_fr, and a count of 0 switches the lookup to ABOUT_en.
            if (appContentDao.queryBuilder().where(AppContentDao.Properties.Code.eq(AboutCode + "_" + currentLang)).count() == 0) {
                // Default to English
                list = appContentDao.queryBuilder()
                        .where(AppContentDao.Properties.Code.eq(AboutCode + "_" + "en"))
                        .limit(1).list();
            } else {
                // Because of limit(1), only the first matching row is read even if several rows
                // share the key.
                list = appContentDao.queryBuilder()
                        .where(AppContentDao.Properties.Code.eq(AboutCode + "_" + currentLang))
                        .limit(1).list();
            }

            // When neither lookup finds a row, the error callback is called.
            if (list.size() > 0) {
                final AppContent existingAppContent = list.get(0);

                new InstanceCreator<AppContent>() {
                    @Override
                    public AppContent createInstance(Type type) {
                        return existingAppContent;
                    }
                };

                aboutScreenDetails.setTitle(existingAppContent.getTitle());
                // The row's content_image value becomes the NORMAL field of the result.
                aboutScreenDetails.setNORMAL(existingAppContent.getContent_image());
                aboutScreenDetails.setDescription(existingAppContent.getDescription());
                dataSourceCallBack.onSuccess(aboutScreenDetails);
            } else {
                dataSourceCallBack.onError(new DomainResponse());
            }

        } catch (Exception e) {
            // Query failures end here. The callbacks also run inside the try, so an exception
            // thrown from onSuccess is caught too and leads to onError after the success call.
            dataSourceCallBack.onError(new DomainResponse());
        }
    }
}
