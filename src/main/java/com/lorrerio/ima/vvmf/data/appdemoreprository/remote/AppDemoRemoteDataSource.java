/*
 * Provides a shared AppDemoDataSource instance through getInstance, which creates it on the first
 * call and returns that same object on every later call. The class holds no fields besides that
 * instance.
 */
package com.lorrerio.ima.vvmf.data.appdemoreprository.remote;

import com.lorrerio.ima.vvmf.appdemo.domin.useCase.AppDemoUseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.appdemoreprository.AppDemoDataSource;
import com.lorrerio.ima.vvmf.data.model.AppDemoVideo;

public class AppDemoRemoteDataSource implements AppDemoDataSource{
    private static AppDemoRemoteDataSource sINSTANCE;

    public static AppDemoRemoteDataSource getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new AppDemoRemoteDataSource();
        }
        return sINSTANCE;
    }

    @Override
    public void getAppDemoVideo(DataSourceCallBack<AppDemoVideo, AppDemoUseCase.ResponseValue> dataSourceCallBack) {

    }
}
