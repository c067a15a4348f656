/*
 * Repository singleton that passes both introduction operations on to the local data source and
 * relays each success or error to the caller's callback without changes. The remote source it is
 * built with is only checked for null and is never kept, so every request is served locally.
 * getInstance builds the object once, and destroyInstance clears it so that the next getInstance
 * call builds a new one.
 */
package com.lorrerio.ima.vvmf.data.introductionrepository;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.introduction.domin.model.IntroductionScreenDetails;
import com.lorrerio.ima.vvmf.introduction.domin.usecase.InitIRSDKUseCase;

public class IntroductionScreenRepository implements IntroductionDataSource {

    private static IntroductionScreenRepository sINSTANCE;
     /**
      * Only the local source is stored; every operation below delegates to it.
      */
     private final IntroductionDataSource mIntroductionLocalDataSource;

    /**
     * constructor of class
     *
     * @param remoteDataSource remote data source, only checked for null
     * @param localDataSource  local Data Source
     */
    private IntroductionScreenRepository(IntroductionDataSource remoteDataSource, IntroductionDataSource localDataSource) {
        // Throws NullPointerException if the remote source is null, even though it is never used
        // afterwards.
        Preconditions.checkNotNull(remoteDataSource, " Remote User Data Source cannot be null");
        mIntroductionLocalDataSource = Preconditions.checkNotNull(localDataSource, " Local User Data Source cannot be null");
    }

    /**
     * Only the arguments of the first call are used; later calls return the existing instance and
     * ignore their arguments until destroyInstance runs.
     */
    public static IntroductionScreenRepository getInstance(IntroductionDataSource remoteDataSource, IntroductionDataSource localDataSource) {
        if (sINSTANCE == null) {
            sINSTANCE = new IntroductionScreenRepository(remoteDataSource, localDataSource);
        }
        return sINSTANCE;
    }

    /**
     * Used to force {@link #getInstance(IntroductionDataSource, IntroductionDataSource)} to create a new instance
     */
    static void destroyInstance() {
        // The next getInstance call then builds a new repository from the sources passed to it.
        sINSTANCE = null;
    }


    @Override
    public void getIntroductionScreenData(final String key,final DataSourceCallBack<IntroductionScreenDetails, DomainResponse> introductionLocalCallBack) {
        // The key is passed through unchanged, and the wrapper callback forwards the outcome to
        // the caller's callback.
        mIntroductionLocalDataSource.getIntroductionScreenData(key,new DataSourceCallBack<IntroductionScreenDetails, DomainResponse>() {
            @Override
            public void onSuccess(IntroductionScreenDetails introductionStartScreenData) {
                introductionLocalCallBack.onSuccess(introductionStartScreenData);
            }




            @Override
            public void onError(DomainResponse error) {
                introductionLocalCallBack.onError(error);
            }
        });
    }

    @Override
    public void initIRSDK(final DataSourceCallBack<InitIRSDKUseCase.RequestValues, DomainResponse> introductionLocalCallBack) {

        // Wraps the caller's callback; the local source may answer later from SDK callbacks, and
        // the answer then passes through here.
        mIntroductionLocalDataSource.initIRSDK(new DataSourceCallBack<InitIRSDKUseCase.RequestValues, DomainResponse>() {

            @Override
            public void onSuccess(InitIRSDKUseCase.RequestValues introductionSuccess) {
                introductionLocalCallBack.onSuccess(introductionSuccess);
            }

            @Override
            public void onError(DomainResponse error) {
                introductionLocalCallBack.onError(error);
            }
        });
    }
}
