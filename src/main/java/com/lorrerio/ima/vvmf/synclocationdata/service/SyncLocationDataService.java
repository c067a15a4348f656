/*
 * Runs a location data sync in the background each time it is started with an intent. onCreate
 * builds the two use cases from the base context, and onHandleIntent starts the chain through
 * getAppCurrentVersion. Only when the version lookup succeeds does its callback call getData with
 * the returned version, which sends a sync request through the same UseCaseHandler. A failed
 * version lookup ends the chain without fetching data.
 */
package com.lorrerio.ima.vvmf.synclocationdata.service;

import android.app.IntentService;
import android.content.Intent;

import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.UseCaseHandler;
import com.lorrerio.ima.vvmf.synclocationdata.SyncLocationDataContract;
import com.lorrerio.ima.vvmf.synclocationdata.domin.usecase.GetSiteModelCurrentVersionUseCase;
import com.lorrerio.ima.vvmf.synclocationdata.domin.usecase.SyncLocationDataUseCase;

public class SyncLocationDataService extends IntentService implements SyncLocationDataContract {
    private static final String TAG = SyncLocationDataService.class.getSimpleName();
    private final UseCaseHandler mUseCaseHandler;
    // Built in onCreate, once the base context is attached.
    private SyncLocationDataUseCase mSyncLocationDataUseCase;
    private GetSiteModelCurrentVersionUseCase mGetSiteModelCurrentVersionUseCase;

    public SyncLocationDataService() {
        super("SyncLocationDataService");
        // The handler needs no context, so it can be obtained in the constructor, unlike the use
        // cases below.
        mUseCaseHandler = Injection.provideUseCaseHandler();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSyncLocationDataUseCase = Injection.provideSyncLocationDataUseCase(getBaseContext());
        mGetSiteModelCurrentVersionUseCase = Injection.provideGetSiteModelCurrentVersionUseCase(getBaseContext());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
            // A null intent starts nothing, so no version lookup or data fetch happens for it.
            if (intent != null) {
                getAppCurrentVersion();
            }
        }

    @Override
    public void getData(String currentVersion) {
        SyncLocationDataUseCase.RequestValues requestValues = new SyncLocationDataUseCase.RequestValues();
        requestValues.setCurrentDataVersion(currentVersion);
        // Fixes the app type to the value set inside RequestValues, as this service offers no
        // other choice.
        requestValues.setAppType();
       mUseCaseHandler.execute(mSyncLocationDataUseCase, requestValues,
                new UseCase.UseCaseCallback<SyncLocationDataUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(SyncLocationDataUseCase.ResponseValue response) {
                    }

                    @Override
                    public void onError(SyncLocationDataUseCase.ResponseValue data) {

                    }
                });
    }

    @Override
    public void getAppCurrentVersion() {
        GetSiteModelCurrentVersionUseCase.RequestValues requestValues = new GetSiteModelCurrentVersionUseCase.RequestValues();
        mUseCaseHandler.execute(mGetSiteModelCurrentVersionUseCase, requestValues,
                new UseCase.UseCaseCallback<GetSiteModelCurrentVersionUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(GetSiteModelCurrentVersionUseCase.ResponseValue response) {
                      // Chains the second step: the version string from the first use case becomes
                      // the currentDataVersion of the sync request.
                      getData(response.getCurrentVersion());
                    }

                    @Override
                    public void onError(GetSiteModelCurrentVersionUseCase.ResponseValue data) {

                    }
                });
    }

}
