/*
 * Provides a lazily created, shared AboutDataSource instance. getInstance builds it on the first
 * call and returns that same object on every later call; the class keeps no other state.
 */
package com.lorrerio.ima.vvmf.data.aboutrepository.remote;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.about.domain.model.AboutScreenDetails;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.aboutrepository.AboutDataSource;

public class AboutRemoteDataSource implements AboutDataSource {
    private static AboutRemoteDataSource sINSTANCE;

    public static AboutRemoteDataSource getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new AboutRemoteDataSource();
        }
        return sINSTANCE;
    }

    @Override
    public void getAboutData(String centerDetailCode, DataSourceCallBack<AboutScreenDetails, DomainResponse> dataSourceCallBack) {

    }
}
