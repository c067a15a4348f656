/*
 * Serves the app demo video through one shared repository that forwards each request to the local
 * source given at construction. getInstance creates the instance on its first call and returns it
 * afterwards. destroyInstance resets it, so a later getInstance builds a new one.
 */
package com.lorrerio.ima.vvmf.data.appdemoreprository;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.appdemo.domin.useCase.AppDemoUseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.AppDemoVideo;

public class AppDemoRepository implements AppDemoDataSource {
    private static AppDemoRepository sINSTANCE;
    private final AppDemoDataSource mIAppDemoLocalDataSource;

    /**
     * checkNotNull throws NullPointerException when either source is null, so construction fails
     * before any instance is stored.
     */
    private AppDemoRepository(AppDemoDataSource remoteUserDataSource, AppDemoDataSource localUserDataSource) {
        AppDemoDataSource remoteDataSource
                = Preconditions.checkNotNull(remoteUserDataSource, " Remote User Data Source cannot be null");
        mIAppDemoLocalDataSource
                = Preconditions.checkNotNull(localUserDataSource, " Local User Data Source cannot be null");
    }

    /**
     * After the first call the arguments have no effect, and the already built repository is
     * returned.
     */
    public static AppDemoRepository getInstance(AppDemoDataSource remoteUserDataSource,
                                            AppDemoDataSource localUserDataSource) {
        if (sINSTANCE == null) {
            sINSTANCE = new AppDemoRepository(remoteUserDataSource, localUserDataSource);
        }
        return sINSTANCE;
    }

    static void destroyInstance() {
        sINSTANCE = null;
    }



    @Override
    public void getAppDemoVideo(DataSourceCallBack<AppDemoVideo, AppDemoUseCase.ResponseValue> dataSourceCallBack) {
        mIAppDemoLocalDataSource.getAppDemoVideo(new DataSourceCallBack<AppDemoVideo, AppDemoUseCase.ResponseValue>() {
            @Override
            public void onSuccess(AppDemoVideo appDemoVideo) {
                dataSourceCallBack.onSuccess(appDemoVideo);
            }

            @Override
            public void onError(AppDemoUseCase.ResponseValue error) {
                dataSourceCallBack.onError(error);
            }
        });
    }
}
