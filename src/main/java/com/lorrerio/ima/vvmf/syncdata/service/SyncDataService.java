/*
 * Runs a data sync for each non-null intent as a chain of asynchronous use cases, each started
 * from the previous one's callback. getAppCurrentVersion reads the stored data version, and
 * getData sends the sync request with it. checkForUpdate then compares the stored version with the
 * server's current_version. When the server version is newer, it starts the video download and the
 * database update. A successful update saves the new version and broadcasts DATABASE_UPDATED with
 * "update". The currentVersion field carries the server version from checkForUpdate into the
 * update callback. A response without status "ok" or without current_version ends the chain with
 * no broadcast.
 */
package com.lorrerio.ima.vvmf.syncdata.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;
import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.UseCaseHandler;
import com.lorrerio.ima.vvmf.data.sharedpref.SharedPrefManager;
import com.lorrerio.ima.vvmf.syncdata.SyncDataContract;
import com.lorrerio.ima.vvmf.syncdata.domin.model.SyncDataRequest;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.DownloadVideoUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.GetAppCurrentVersionUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.SetAppCurrentVersionUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.SyncDataUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.UpdateDbUseCase;
import com.lorrerio.ima.vvmf.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncDataService extends IntentService implements SyncDataContract {

    private static final String TAG = "SyncDataService";
    private final UseCaseHandler mUseCaseHandler = Injection.provideUseCaseHandler();
    // Built in onCreate, once the base context is attached.
    private SyncDataUseCase mSyncDataUseCase;
    private UpdateDbUseCase mUpdateDbUseCase;
    private GetAppCurrentVersionUseCase mGetAppCurrentVersionUseCase;
    private SetAppCurrentVersionUseCase mSetAppCurrentVersionUseCase;
    private DownloadVideoUseCase mDownloadVideoUseCase;
    /**
     * Rebuilt by initRequestParam for each intent and sent by getData.
     */
    private SyncDataRequest syncDataRequest;
    /**
     * Written in checkForUpdate and read later in setData's success callback.
     */
    private String currentVersion;


    /**
     * Must run before getData, which sends this object as it stands. It fixes app type "1",
     * version_from "1" and language "en", and takes the style from the screen size saved in shared
     * preferences.
     */
    private void initRequestParam() {
        syncDataRequest = new SyncDataRequest();
        syncDataRequest.setApp_type("1");
        syncDataRequest.setVersion_from("1");
        syncDataRequest.setLanguage("en");
        syncDataRequest.setStyle(SharedPrefManager.getInstance().getDeviceScreenSize());
    }


    public SyncDataService() {
        super("SyncDataService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSyncDataUseCase = Injection.provideSyncDataUseCase(getBaseContext());
        mUpdateDbUseCase = Injection.provideUpdateDbUseCaseUseCase(getBaseContext());
        mGetAppCurrentVersionUseCase = Injection.provideGetAppCurrentVersionUseCase(getBaseContext());
        mSetAppCurrentVersionUseCase = Injection.provideSetAppCurrentVersionUseCase(getBaseContext());
        mDownloadVideoUseCase = Injection.provideSetDownloadVideoUseCase(getBaseContext());
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        // A null intent starts nothing and sends no broadcast.
        if (intent != null) {
            initRequestParam();
            // Only the first step starts here; each later step is started from the callback before
            // it.
            getAppCurrentVersion();
        }
    }

    @Override
    public void checkForUpdate(JSONObject jsonObject, String storedVersion) {
        // A result without current_version ends the chain silently.
        if (jsonObject.has("current_version")) {
            try {
                currentVersion = jsonObject.get("current_version").toString();
                // Versions are compared part by part as whole numbers, so "1.10" is newer than
                // "1.9". Text that is not a number throws NumberFormatException, which is not
                // caught here.
                if (Ordering.<Integer>natural().lexicographical().compare(
                        Iterables.transform(Splitter.on('.').split(currentVersion), Integer::valueOf),
                        Iterables.transform(Splitter.on('.').split(storedVersion), Integer::valueOf)) > 0) {
                    // The server version is newer here. For example, stored "2.3" against server
                    // "2.3.1" compares [2,3] with [2,3,1], and the shorter prefix sorts lower. The
                    // download and the update are started independently, and the download's
                    // outcome never affects the update or the broadcast.
                    startDownloadVideo(jsonObject);
                    setData(jsonObject);
                } else {
                    // Reached when the versions are equal or the server's is older.
                    sendBroadCastToActivity();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }


    @Override
    public void getData(String currentDataVersion) {
        SyncDataUseCase.RequestValues requestValues = new SyncDataUseCase.RequestValues();
        requestValues.setCurrentDataVersion(currentDataVersion);
        requestValues.setSyncDataRequest(syncDataRequest);
        mUseCaseHandler.execute(mSyncDataUseCase, requestValues,
                new UseCase.UseCaseCallback<SyncDataUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(SyncDataUseCase.ResponseValue response) {

                        try {
                            JSONObject jsonObject = response.getJsonObject();
                            String status = jsonObject.getString("status");
                            // The status is matched ignoring case, so "OK" also passes. Any other
                            // status ends the chain with no broadcast.
                            if (status.equalsIgnoreCase("ok")) {
                                jsonObject = jsonObject.getJSONObject("result");
                                checkForUpdate(jsonObject, currentDataVersion);
                            }

                        } catch (JSONException e) {
                            // A missing status or result key lands here, and no broadcast is sent.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(SyncDataUseCase.ResponseValue response) {
                        sendBroadCastToActivity();

                    }
                });
    }


    @Override
    public void setData(JSONObject jsonObject) {
        UpdateDbUseCase.RequestValues requestValues = new UpdateDbUseCase.RequestValues(jsonObject);
        mUseCaseHandler.execute(mUpdateDbUseCase, requestValues,
                new UseCase.UseCaseCallback<UpdateDbUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(UpdateDbUseCase.ResponseValue response) {
                        try {
                            // This only starts the save; its outcome is ignored, so "update" is
                            // broadcast even if saving the version fails later.
                            setCurrentVersion(currentVersion);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Shares the action and the "some_msg" key with sendBroadCastToActivity;
                        // receivers tell the outcomes apart by the value.
                        Intent intent = new Intent("DATABASE_UPDATED").putExtra("some_msg", "update");
                        getApplicationContext().sendBroadcast(intent);

                    }

                    @Override
                    public void onError(UpdateDbUseCase.ResponseValue response) {
                        // A failed update keeps the stored version and sends "no_update".
                        Logger.d("Update db error response", "from presenter :: " + response.getResponseDomainModel().getStatusCode());
                        sendBroadCastToActivity();
                    }
                });
    }


    @Override
    public void getAppCurrentVersion() {
        GetAppCurrentVersionUseCase.RequestValues requestValues = new GetAppCurrentVersionUseCase.RequestValues();
        mUseCaseHandler.execute(mGetAppCurrentVersionUseCase, requestValues,
                new UseCase.UseCaseCallback<GetAppCurrentVersionUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(GetAppCurrentVersionUseCase.ResponseValue response) {
                        // The stored version read here becomes the version the sync request is
                        // checked against.
                        getData(response.getCurrentVersion());

                    }

                    // If the stored version cannot be read, the chain stops and "no_update" is
                    // broadcast.
                    @Override
                    public void onError(GetAppCurrentVersionUseCase.ResponseValue response) {
                        sendBroadCastToActivity();
                    }
                });
    }


    @Override
    public void startDownloadVideo(JSONObject jsonObject) {
        DownloadVideoUseCase.RequestValues requestValues = new DownloadVideoUseCase.RequestValues(jsonObject);
        mUseCaseHandler.execute(mDownloadVideoUseCase, requestValues,
                new UseCase.UseCaseCallback<DownloadVideoUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(DownloadVideoUseCase.ResponseValue response) {

                    }

                    @Override
                    public void onError(DownloadVideoUseCase.ResponseValue response) {

                    }
                });
    }

    @Override
    public void setCurrentVersion(String currentVersion) {
        SetAppCurrentVersionUseCase.RequestValues requestValues = new SetAppCurrentVersionUseCase.RequestValues(currentVersion);
        mUseCaseHandler.execute(mSetAppCurrentVersionUseCase, requestValues,
                new UseCase.UseCaseCallback<SetAppCurrentVersionUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(SetAppCurrentVersionUseCase.ResponseValue response) {

                    }

                    @Override
                    public void onError(SetAppCurrentVersionUseCase.ResponseValue response) {

                    }
                });
    }


    /**
     * "no_update" is sent when the server version is not newer and when reading the stored
     * version, the sync request or the database update fails.
     */
    private void sendBroadCastToActivity() {
        Intent intent = new Intent("DATABASE_UPDATED").putExtra("some_msg", "no_update");
        getApplicationContext().sendBroadcast(intent);
    }


}
