/*
 * Contract for loading the app demo video through a callback that receives an AppDemoVideo on
 * success or an AppDemoUseCase.ResponseValue on failure.
 */
package com.lorrerio.ima.vvmf.data.appdemoreprository;

import com.lorrerio.ima.vvmf.appdemo.domin.useCase.AppDemoUseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.AppDemoVideo;

public interface AppDemoDataSource {
    void getAppDemoVideo(DataSourceCallBack<AppDemoVideo, AppDemoUseCase.ResponseValue> dataSourceCallBack);
}
