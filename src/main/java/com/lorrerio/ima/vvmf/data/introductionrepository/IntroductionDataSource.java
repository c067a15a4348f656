/*
 * Declares the two asynchronous operations an introduction data source offers: loading the
 * introduction screen texts for a key, and initializing image recognition. Both answer through a
 * callback whose error type is DomainResponse.
 */
package com.lorrerio.ima.vvmf.data.introductionrepository;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.introduction.domin.model.IntroductionScreenDetails;
import com.lorrerio.ima.vvmf.introduction.domin.usecase.InitIRSDKUseCase;

public interface IntroductionDataSource {

    /**
     * glad to manage its success and error case
     */
    void getIntroductionScreenData(String key, DataSourceCallBack<IntroductionScreenDetails, DomainResponse> introductionLocalCallBack);

    /**
     * On success the callback receives an InitIRSDKUseCase.RequestValues object instead of screen
     * data.
     */
    void initIRSDK(DataSourceCallBack<InitIRSDKUseCase.RequestValues,DomainResponse> introductionLocalCallBack);

}
