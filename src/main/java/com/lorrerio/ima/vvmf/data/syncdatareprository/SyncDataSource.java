/*
 * Sets out the operations that the repository and both data sources share. Each operation reports
 * through a DataSourceCallBack, with the success type given first and the error type second. An
 * implementation may leave an operation empty, and then it never calls back. The remote source
 * does this for several methods.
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

public interface SyncDataSource {
    /**
     * version is passed through as the version query parameter of the sync request.
     */
    void getSyncData(SyncDataRequest syncDataRequest, String version,
            DataSourceCallBack<JSONObject, DomainResponse> syncDataCallback);

    void setSyncData(JSONObject responseObject,
            DataSourceCallBack<UpdateDbUseCase.RequestValues, UpdateDbUseCase.ResponseValue> dbUseCaseRequestValuesResponseValueDataSourceCallBack);

    void downloadVideo(final JSONObject responseObject,
            DataSourceCallBack<DownloadVideoUseCase.RequestValues, DownloadVideoUseCase.ResponseValue> dataSourceCallBack);

    void getCurrentVersion(DataSourceCallBack<String, GetAppCurrentVersionUseCase.ResponseValue> dataSourceCallBack);

    void setCurrentVersion(String version, DataSourceCallBack<SetAppCurrentVersionUseCase.RequestValues, SetAppCurrentVersionUseCase.ResponseValue> dataSourceCallBack);

    /**
     * In the remote source, name is the last path segment of the asset URL, and imageName is the
     * file name used when saving locally.
     */
    void downloadImage(String name, String imageName, DataSourceCallBack<Bitmap, String> downloadImageCallback);

    void saveImageToInternal(String imageName, Bitmap bmp);

    void prepareVideoHashMap(DataSourceCallBack<HashMap<String, String>, DomainResponse> videoHashMapCallback);

    /**
     * Keys are file names and values are the URLs to download them from.
     */
    void downloadVideoHashMap(HashMap<String, String> videoHashMap, DataSourceCallBack<String, DomainResponse> videoHashMapCallback);
}
