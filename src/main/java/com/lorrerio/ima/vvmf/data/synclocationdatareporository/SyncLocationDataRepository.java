/*
 * Keeps one shared repository that syncs location data through two data sources supplied on its
 * first creation. getLocationData asks the local source for a location JSON object, then hands
 * that object back to the same local source to be stored. The caller receives the object only
 * after the store succeeds, and a failure at either step goes to the caller's onError.
 * getCurrentVersion passes on the local source's answer unchanged.
 */
package com.lorrerio.ima.vvmf.data.synclocationdatareporository;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.synclocationdata.domin.usecase.GetSiteModelCurrentVersionUseCase;

import org.json.JSONObject;

public class SyncLocationDataRepository implements SyncLocationDataSource {
    /**
     * Single shared instance, created by the first getInstance call and cleared by
     * destroyInstance.
     */
    private static SyncLocationDataRepository sINSTANCE;
    private final SyncLocationDataSource mSyncLoctionDataRemoteDataSource;
    private final SyncLocationDataSource msyncLoctionDataLocalDataSource;
    private String newVersion;

    private SyncLocationDataRepository(
            SyncLocationDataSource mSyncLoctionDataRemoteDataSource,
            SyncLocationDataSource msyncLoctionDataLocalDataSource) {
        this.mSyncLoctionDataRemoteDataSource = mSyncLoctionDataRemoteDataSource;
        this.msyncLoctionDataLocalDataSource = msyncLoctionDataLocalDataSource;
    }

    /**
     * The sources are used only when no instance exists yet; after that every call returns the
     * same repository and ignores the sources it is given.
     */
    public static SyncLocationDataRepository getInstance(
            SyncLocationDataSource siteRemoteDataSource,
            SyncLocationDataSource siteLocalDataSource) {
        if (sINSTANCE == null) {
            sINSTANCE = new SyncLocationDataRepository(siteRemoteDataSource, siteLocalDataSource);
        }
        return sINSTANCE;
    }

    /**
     * Package-private reset, so that the next getInstance builds a new repository with new
     * sources.
     */
    static void destroyInstance() {
        sINSTANCE = null;
    }

    //gets the local location data, stores it and returns it
    @Override
    public void getLocationData(String appType, String previousVersion,
                                final DataSourceCallBack<JSONObject, DomainResponse> syncDataCallback) {
        // The anonymous callbacks nest, so the store step starts only after the load has
        // succeeded.
        msyncLoctionDataLocalDataSource.getLocationData(appType, previousVersion, new DataSourceCallBack<JSONObject, DomainResponse>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                //CALL TO SET DATA
                msyncLoctionDataLocalDataSource.setSetLocationData(jsonObject, new DataSourceCallBack<String, DomainResponse>() {
                    @Override
                    public void onSuccess(String s) {
                        // The caller gets the loaded JSON object, not the String the store step
                        // reported.
                        syncDataCallback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(DomainResponse data) {
                        syncDataCallback.onError(data);
                    }
                });

            }

            @Override
            public void onError(DomainResponse data) {
                syncDataCallback.onError(data);
            }
        });

    }

    @Override
    public void setSetLocationData(JSONObject jsonObject, DataSourceCallBack<String, DomainResponse> back) {
    }

    @Override
    public void getCurrentVersion(DataSourceCallBack<String, GetSiteModelCurrentVersionUseCase.ResponseValue> dataSourceCallBack) {
        // The callback is re-wrapped only to forward both outcomes; the version string and the
        // error value reach the caller as the local source produced them.
        msyncLoctionDataLocalDataSource.getCurrentVersion(new DataSourceCallBack<String, GetSiteModelCurrentVersionUseCase.ResponseValue>() {
            @Override
            public void onSuccess(String s) {
                dataSourceCallBack.onSuccess(s);
            }

            @Override
            public void onError(GetSiteModelCurrentVersionUseCase.ResponseValue responseValue) {
                dataSourceCallBack.onError(responseValue);
            }
        });
    }
}
