/*
 * Gives the introduction repository a remote data source that implements the
 * IntroductionDataSource contract. Callers reach it through one lazily created shared instance
 * from getInstance rather than by constructing it.
 */
package com.lorrerio.ima.vvmf.data.introductionrepository.remote;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.introductionrepository.IntroductionDataSource;
import com.lorrerio.ima.vvmf.introduction.domin.model.IntroductionScreenDetails;
import com.lorrerio.ima.vvmf.introduction.domin.usecase.InitIRSDKUseCase;

public class IntroductionRemoteDataSource implements IntroductionDataSource {

    private static IntroductionRemoteDataSource sINSTANCE;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static IntroductionRemoteDataSource getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new IntroductionRemoteDataSource();
        }
        return sINSTANCE;
    }

    @Override
    public void getIntroductionScreenData(String langCode, DataSourceCallBack<IntroductionScreenDetails, DomainResponse> dataSourceCallBack) {

    }


    @Override
    public void initIRSDK(DataSourceCallBack<InitIRSDKUseCase.RequestValues, DomainResponse> callback) {

    }
}
