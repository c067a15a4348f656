/*
 * Puts a local and a remote SyncDataSource behind one SyncDataSource and sends each call to
 * exactly one of them. Each result or error is handed back to the caller's callback unchanged.
 * Sync data, database writes, app version reads and writes, image saving and video map preparation
 * go to the local source. Video downloads, image downloads and video map downloads go to the
 * remote source. downloadImage is the only call that uses both: it takes the bitmap from the
 * remote source and saves it through the local source before reporting success. One shared
 * instance is built on the first getInstance call and lives until destroyInstance clears it.
 */
package com.lorrerio.ima.vvmf.data.syncdatareprository;

import android.graphics.Bitmap;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.syncdata.domin.model.SyncDataRequest;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.DownloadVideoUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.GetAppCurrentVersionUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.SetAppCurrentVersionUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.UpdateDbUseCase;

import java.util.HashMap;

import org.json.JSONObject;

public class SyncDataRepository implements SyncDataSource {

    /**
     * Shared instance, set by the first getInstance call and cleared only by destroyInstance.
     */
    private static SyncDataRepository sINSTANCE = null;
    private final SyncDataSource msyncDataLocalDataSource;
    private final SyncDataSource mSyncDataRemoteDataSource;

    private SyncDataRepository(SyncDataSource syncDataLocalDataSource,
            SyncDataSource syncDataRemoteDataSource) {
        mSyncDataRemoteDataSource = syncDataRemoteDataSource;
        msyncDataLocalDataSource = syncDataLocalDataSource;
    }

    /**
     * The two sources are used only while no instance exists. Later calls return the existing
     * instance and ignore their arguments, so swapping sources needs destroyInstance first.
     */
    public static SyncDataRepository getInstance(SyncDataSource syncDataLocalDataSource,
            SyncDataSource syncDataRemoteDataSource) {
        if (sINSTANCE == null) {
            sINSTANCE = new SyncDataRepository(syncDataLocalDataSource, syncDataRemoteDataSource);
        }
        return sINSTANCE;
    }

    /**
     * Package-private reset, so the next getInstance call builds a new instance with the sources
     * it is given.
     */
    static void destroyInstance() {
        sINSTANCE = null;
    }

    @Override
    public void getSyncData(SyncDataRequest syncDataRequest, String version,
            final DataSourceCallBack<JSONObject, DomainResponse> syncDataCallback) {

        // Sync data is read from the local source only; the remote source is never consulted here,
        // even though it can fetch the same request.
        msyncDataLocalDataSource
                .getSyncData(syncDataRequest, version, new DataSourceCallBack<JSONObject, DomainResponse>() {
                    @Override public void onSuccess(JSONObject jsonObject) {
                        syncDataCallback.onSuccess(jsonObject);
                    }
                    @Override public void onError(DomainResponse domainResponse) {
                        syncDataCallback.onError(domainResponse);

                    }
                });
    }

    @Override
    public void setSyncData(JSONObject responseObject,
            final DataSourceCallBack<UpdateDbUseCase.RequestValues, UpdateDbUseCase.ResponseValue> dataSourceCallBack) {
        // The database write is done by the local source; its RequestValues on success or
        // ResponseValue on error are passed straight through.
        msyncDataLocalDataSource.setSyncData(responseObject, new DataSourceCallBack<UpdateDbUseCase.RequestValues, UpdateDbUseCase.ResponseValue>() {
            @Override
            public void onSuccess(UpdateDbUseCase.RequestValues requestValues) {
                dataSourceCallBack.onSuccess(requestValues);
            }

            @Override
            public void onError(UpdateDbUseCase.ResponseValue responseValue) {
                dataSourceCallBack.onError(responseValue);
            }
        });
    }

    @Override
    public void downloadVideo(JSONObject responseObject,
            final DataSourceCallBack<DownloadVideoUseCase.RequestValues, DownloadVideoUseCase.ResponseValue> dataSourceCallBack) {
        // The remote source queues the downloads and calls back once they are queued, not once the
        // files have arrived.
        mSyncDataRemoteDataSource.downloadVideo(responseObject, new DataSourceCallBack<DownloadVideoUseCase.RequestValues, DownloadVideoUseCase.ResponseValue>() {
            @Override
            public void onSuccess(DownloadVideoUseCase.RequestValues requestValues) {
                dataSourceCallBack.onSuccess(requestValues);
            }

            @Override
            public void onError(DownloadVideoUseCase.ResponseValue responseValue) {
                dataSourceCallBack.onError(responseValue);
            }
        });
    }

    @Override
    public void getCurrentVersion(final DataSourceCallBack<String, GetAppCurrentVersionUseCase.ResponseValue> dataSourceCallBack) {
        // Only the local source is asked; the remote implementation of this method is empty.
        msyncDataLocalDataSource.getCurrentVersion(new DataSourceCallBack<String, GetAppCurrentVersionUseCase.ResponseValue>() {
            @Override
            public void onSuccess(String s) {
                dataSourceCallBack.onSuccess(s);
            }

            @Override
            public void onError(GetAppCurrentVersionUseCase.ResponseValue responseValue) {
                dataSourceCallBack.onError(responseValue);
            }
        });
    }

    @Override
    public void setCurrentVersion(String version, final DataSourceCallBack<SetAppCurrentVersionUseCase.RequestValues, SetAppCurrentVersionUseCase.ResponseValue> dataSourceCallBack) {
        // Only the local source stores the version; the remote implementation is empty and never
        // calls back.
        msyncDataLocalDataSource.setCurrentVersion(version, new DataSourceCallBack<SetAppCurrentVersionUseCase.RequestValues, SetAppCurrentVersionUseCase.ResponseValue>() {
            @Override
            public void onSuccess(SetAppCurrentVersionUseCase.RequestValues requestValues) {
                dataSourceCallBack.onSuccess(requestValues);
            }

            @Override
            public void onError(SetAppCurrentVersionUseCase.ResponseValue responseValue) {
                dataSourceCallBack.onError(responseValue);
            }
        });
    }

    @Override
    public void downloadImage(final String name, final String imageName, final DataSourceCallBack<Bitmap, String> downloadImageCallback) {
        // The remote source fetches the image by name, and imageName is the name the local copy is
        // saved under.
        mSyncDataRemoteDataSource.downloadImage(name, imageName, new DataSourceCallBack<Bitmap, String>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The local save runs before the caller hears of success, on whichever thread the
                // remote source delivers onSuccess. If the save throws, the caller's onSuccess is
                // never reached.
                saveImageToInternal(imageName, bitmap);
                downloadImageCallback.onSuccess(bitmap);
            }

            @Override
            public void onError(String s) {
                downloadImageCallback.onError(s);
            }
        });

    }

    @Override
    public void saveImageToInternal(String imageName, Bitmap bitmap) {
        // Goes to the local source only, because the remote implementation of this method does
        // nothing.
        msyncDataLocalDataSource.saveImageToInternal(imageName, bitmap);
    }

    @Override
    public void prepareVideoHashMap(final DataSourceCallBack<HashMap<String, String>, DomainResponse> videoHashMapCallback) {
        // Builds the file-name-to-URL map from local state. That map is what downloadVideoHashMap
        // later takes.
        msyncDataLocalDataSource.prepareVideoHashMap(new DataSourceCallBack<HashMap<String, String>, DomainResponse>() {
            @Override
            public void onSuccess(HashMap<String, String> videoHashMap) {
                videoHashMapCallback.onSuccess(videoHashMap);
            }

            @Override
            public void onError(DomainResponse s) {
                videoHashMapCallback.onError(s);

            }
        });
    }

    @Override
    public void downloadVideoHashMap(HashMap<String, String> videoHashMap,
            final DataSourceCallBack<String, DomainResponse> videoHashMapCallback) {

        // The remote source reports success once the missing files are queued, not when they have
        // finished downloading.
        mSyncDataRemoteDataSource.downloadVideoHashMap(videoHashMap, new DataSourceCallBack<String, DomainResponse>() {
            @Override
            public void onSuccess(String s) {
                videoHashMapCallback.onSuccess(s);
            }

            @Override
            public void onError(DomainResponse e) {
                videoHashMapCallback.onError(e);

            }
        });
    }
}
