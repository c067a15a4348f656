/*
 * Serves about-screen details through one shared repository that forwards every request to the
 * local source it was built with. getInstance builds the instance on the first call and hands out
 * that same object afterwards. destroyInstance clears it, so the next getInstance builds a fresh
 * one from new sources.
 */
package com.lorrerio.ima.vvmf.data.aboutrepository;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.about.domain.model.AboutScreenDetails;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;

public class AboutRepository implements AboutDataSource {
    private static AboutRepository sINSTANCE;
    private final AboutDataSource mAboutLocalDataSource;

    /**
     * Guava's checkNotNull throws NullPointerException with the given message, so both sources
     * must be non-null.
     */
    private AboutRepository(AboutDataSource remoteUserDataSource, AboutDataSource localUserDataSource) {
        AboutDataSource remoteDataSource
                = Preconditions.checkNotNull(remoteUserDataSource, " Remote User Data Source cannot be null");
        mAboutLocalDataSource
                = Preconditions.checkNotNull(localUserDataSource, " Local User Data Source cannot be null");
    }

    /**
     * Later calls ignore their arguments and return the first instance, even when different
     * sources are passed.
     */
    public static AboutRepository getInstance(AboutDataSource remoteUserDataSource, AboutDataSource localUserDataSource) {
        if (sINSTANCE == null) {
            sINSTANCE = new AboutRepository(remoteUserDataSource, localUserDataSource);
        }
        return sINSTANCE;
    }

    static void destroyInstance() {
        sINSTANCE = null;
    }

    @Override
    public void getAboutData(String AboutCode, DataSourceCallBack<AboutScreenDetails, DomainResponse> dataSourceCallBack) {
        mAboutLocalDataSource.getAboutData(AboutCode, new DataSourceCallBack<AboutScreenDetails, DomainResponse>() {
            @Override
            public void onSuccess(AboutScreenDetails aboutScreenDetails) {
                dataSourceCallBack.onSuccess(aboutScreenDetails);
            }

            @Override
            public void onError(DomainResponse domainResponse) {
                dataSourceCallBack.onError(domainResponse);
            }
        });
    }
}
