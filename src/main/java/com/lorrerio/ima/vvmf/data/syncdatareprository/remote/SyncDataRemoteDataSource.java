/*
 * Handles the network side of syncing. It fetches the sync JSON through Retrofit and RxJava,
 * queues video files with Android's DownloadManager into the app's external files subdirectory
 * "VVMF", and loads images with Glide. downloadVideo walks the sync JSON, clears the shared
 * download-complete flag and records each queued id in pendingDownloads. The onComplete receiver
 * then sets the flag true again once that set is empty. downloadVideoHashMap queues only the files
 * that are missing, and it neither tracks them nor touches the flag. Several interface methods
 * here are empty and never call back.
 */
package com.lorrerio.ima.vvmf.data.syncdatareprository.remote;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.MemorialApplication;
import com.lorrerio.ima.vvmf.data.ApiClient;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.RetrofitException;
import com.lorrerio.ima.vvmf.data.ServerResponseEntity;
import com.lorrerio.ima.vvmf.data.ServerResponseToDomainMapper;
import com.lorrerio.ima.vvmf.data.sharedpref.SharedPrefManager;
import com.lorrerio.ima.vvmf.data.syncdatareprository.SyncDataSource;
import com.lorrerio.ima.vvmf.syncdata.domin.model.SyncDataRequest;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.DownloadVideoUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.GetAppCurrentVersionUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.SetAppCurrentVersionUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.UpdateDbUseCase;
import com.lorrerio.ima.vvmf.util.Logger;
import com.lorrerio.ima.vvmf.util.helper.Utils;
import com.lorrerio.ima.vvmf.util.helper.VideoHelper;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SyncDataRemoteDataSource implements SyncDataSource {

    private static final String TAG = "SyncDataRemoteDataSourc";

    SyncDataRequest syncDataRequest = new SyncDataRequest();

    private static SyncDataRemoteDataSource sINSTANCE = null;

    /**
     * Built lazily with no arguments. Because pendingDownloads and onComplete are instance fields,
     * only downloads made through this one instance share the same tracking.
     */
    public static SyncDataRemoteDataSource getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new SyncDataRemoteDataSource();
        }
        return sINSTANCE;
    }

    @Override
    public void getSyncData(SyncDataRequest syncDataRequest, String version,
            final DataSourceCallBack<JSONObject, DomainResponse> syncCallback) {
        // The request is made on a new thread and the callbacks run on the Android main thread.
        SyncDataAPI syncDataAPI = ApiClient.getSyncForSandBox().create(SyncDataAPI.class);
        syncDataAPI.callSyncData(syncDataRequest.getLanguage(), syncDataRequest.getApp_type(), syncDataRequest.getStyle(), version)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("onError  " + e);
                        // The cast requires every error reaching this observer to be a
                        // RetrofitException. Its server response is mapped to the domain error
                        // that is handed to the caller.
                        ServerResponseEntity serverResponse = ((RetrofitException) e).getServerResponse();
                        syncCallback.onError(ServerResponseToDomainMapper.transformToDomain(serverResponse));
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            // The whole body is read as a string and parsed as one JSON object. A
                            // null body or invalid JSON ends in an empty DomainResponse error
                            // instead.
                            syncCallback.onSuccess(new JSONObject(responseBodyResponse.body().string()));
                        } catch (Exception e) {
                            syncCallback.onError(new DomainResponse());
                        }
                    }
                });
    }

    /**
     * Empty here: nothing is written and the callback is never called.
     */
    @Override
    public void setSyncData(JSONObject responseObject, DataSourceCallBack<UpdateDbUseCase.RequestValues, UpdateDbUseCase.ResponseValue> dbUseCaseRequestValuesResponseValueDataSourceCallBack) {

    }

    /**
     * Walks four sections and queues one download per non-blank URL, without waiting for any of
     * them to finish, then reports success. A JSON error, such as a missing language_code or
     * title, ends the walk silently: downloads queued so far stay queued and no callback is made.
     */
    @Override
    public void downloadVideo(final JSONObject responseObject,
            DataSourceCallBack<DownloadVideoUseCase.RequestValues, DownloadVideoUseCase.ResponseValue> dataSourceCallBack) {

        try {

            // The site object holds a hotspots array, and an empty site object is skipped. A
            // non-empty site without hotspots throws, which ends the walk.
            if(responseObject.has("site")) {
                if (responseObject.getJSONObject("site").length() > 0) {
                    JSONArray jsonArray = responseObject.getJSONObject("site").getJSONArray("hotspots");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.has("video")) {
                            // Whitespace-only values such as " " count as blank and are skipped.
                            // Non-blank values are used untrimmed.
                            if(!jsonObject.getString("video").trim().equalsIgnoreCase("")) {
                                String videoUrl = jsonObject.getString("video");
                                // The saved name is the language code, an underscore, then
                                // whatever Utils.fileNameFormatter returns for the URL. For
                                // example, code "en" gives "en_" followed by that result.
                                downloadVideo(jsonObject.getString("video")
                                        , jsonObject.getString("language_code")+"_"+ Utils.fileNameFormatter(videoUrl));
                            }
                        }
                    }
                }
            }
            if(responseObject.has("app_demo_video")) {
                if (responseObject.getJSONArray("app_demo_video").length() > 0) {
                    JSONArray jsonArray = responseObject.getJSONArray("app_demo_video");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.has("video_url")) {
                            if(!jsonObject.getString("video_url").trim().equalsIgnoreCase("")) {
                                String videoUrl = jsonObject.getString("video_url");
                                // The title is lowercased, spaces become underscores, and then
                                // "%20" becomes "_". For example, title "My%20Intro Clip" becomes
                                // "my_intro_clip" followed by "." and the extension
                                // Utils.fileExtension gives for the URL. A missing title throws
                                // and ends the walk.
                                downloadVideo(jsonObject.getString("video_url"), jsonObject.getString("title").toLowerCase().replace(" ", "_").replace("%20", "_") + "." + Utils.fileExtension(videoUrl));
                            }
                        }
                    }
                }
            }

            if(responseObject.has("media_room")){

                if (responseObject.getJSONArray("media_room").length() > 0) {
                    JSONArray mediaRoomJsonArray = responseObject.getJSONArray("media_room");
                    for (int i = 0; i < mediaRoomJsonArray.length(); i++) {
                        JSONObject jsonObject = mediaRoomJsonArray.getJSONObject(i);
                        if (jsonObject.has("media_url")) {
                            if(!jsonObject.getString("media_url").trim().equalsIgnoreCase("")) {
                                String videoUrl = jsonObject.getString("media_url");
                                // Named the same way as site hotspots, so a media URL and a
                                // hotspot URL with the same language and formatted name map to the
                                // same file.
                                downloadVideo(jsonObject.getString("media_url"), jsonObject.getString("language_code")+"_"+ Utils.fileNameFormatter(videoUrl));
                            }
                        }
                    }
                }

            }

            if(responseObject.has("hotspot_three_sixty_video")){

                if (responseObject.getJSONArray("hotspot_three_sixty_video").length() > 0) {
                    JSONArray threeSixtyVideoJsonArray = responseObject.getJSONArray("hotspot_three_sixty_video");
                    for (int i = 0; i < threeSixtyVideoJsonArray.length(); i++) {
                        JSONObject jsonObject = threeSixtyVideoJsonArray.getJSONObject(i);
                        if (jsonObject.has("video_360_url")) {
                            if(!jsonObject.getString("video_360_url").trim().equalsIgnoreCase("")) {
                                String videoUrl = jsonObject.getString("video_360_url");
                                // The "ts_" prefix keeps a 360 file apart from a hotspot file with
                                // the same language code and formatted URL name. For example,
                                // "ts_en_" followed by the formatted name.
                                String videoName = "ts_"+jsonObject.getString("language_code")+"_"+ Utils.fileNameFormatter(videoUrl);
                                downloadVideo(jsonObject.getString("video_360_url"),videoName);
                            }
                        }
                    }
                }

            }
            // The only success callback: every download of the four sections has been queued.
            dataSourceCallBack.onSuccess(new DownloadVideoUseCase.RequestValues(responseObject));

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void downloadVideo(String videoUrl, String fileName) {

        // The flag is cleared before each enqueue, so anything reading it sees the downloads as
        // unfinished until onComplete finds pendingDownloads empty.
        SharedPrefManager.getInstance().setIsDownloadCompleteFlag(false);

        // Makes sure the video directory exists; whether mkdirs succeeds is not checked.
        File outerFile = new File(VideoHelper.VVMF_VIDEO_PATH);

        if (!outerFile.exists()) {
            outerFile.mkdirs();
        }
        // Any earlier copy with this name is deleted, so every sync fetches the file again.
        // downloadVideoFromHashMap does not do this.
        if(VideoHelper.isFileExists(fileName)){
            VideoHelper.deleteFile(fileName);
        }
        DownloadManager downloadManager =  (DownloadManager)MemorialApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(videoUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // Either Wi-Fi or mobile data may be used, and the file goes into the "VVMF" subdirectory
        // of the app-specific external files directory.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE)
                .setDestinationInExternalFilesDir(MemorialApplication.getAppContext(),"VVMF",fileName);
        request.setVisibleInDownloadsUi(false);
        // Hiding the notification needs the DOWNLOAD_WITHOUT_NOTIFICATION permission. Without it,
        // enqueue throws, and the caller's catch stops the walk.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setTitle(fileName);
        // enqueue returns the id that ACTION_DOWNLOAD_COMPLETE later carries in EXTRA_DOWNLOAD_ID,
        // and that id is what onComplete removes.
        pendingDownloads.add(downloadManager.enqueue(request));

        // The same receiver is registered for every download. It sets the flag true once the
        // last of the pending downloads has finished.
        MemorialApplication.getAppContext().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    // The ids of the downloads queued by downloadVideo that have not finished yet.
    private final Set<Long> pendingDownloads = Collections.synchronizedSet(new HashSet<Long>());

    // Marks the pending downloads as finished once the download manager reports the last of them.
    private final BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // The long extra is boxed to Long, so it matches the stored ids. An unknown id, or the
            // default -1, removes nothing. For example, with {5, 6, 7} pending, finishing 5 and
            // then 6 leaves the flag false, and finishing 7 sets it true.
            pendingDownloads.remove(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            // Every broadcast rewrites the flag, including those for downloads that were never
            // added to the set.
            SharedPrefManager.getInstance().setIsDownloadCompleteFlag(pendingDownloads.isEmpty());
        }
    };

    /**
     * Empty: the version is kept by the local source, and this never calls back.
     */
    @Override
    public void getCurrentVersion(DataSourceCallBack<String, GetAppCurrentVersionUseCase.ResponseValue> dataSourceCallBack) {

    }

    /**
     * Empty and never calls back; the repository sends version writes to the local source.
     */
    @Override
    public void setCurrentVersion(String version, DataSourceCallBack<SetAppCurrentVersionUseCase.RequestValues, SetAppCurrentVersionUseCase.ResponseValue> dataSourceCallBack) {

    }

    @Override
    public void downloadImage(String name, String imageName, final DataSourceCallBack<Bitmap, String> downloadImageCallback) {

        // The URL is a fixed asset base, then the device screen size saved in shared preferences,
        // then name.
        String url = "http://assets.example/ima_assets/"+SharedPrefManager.getInstance().getDeviceScreenSize()+"/"+name;
        Bitmap bitmap = null;
        try {
            // get() blocks the calling thread until Glide finishes or fails, so this method has to
            // run off the main thread. Success and failure are both reported before it returns.
            bitmap = Glide.with(MemorialApplication.getAppContext())
                    .asBitmap()
                    .load(url)
                    .into(-1, -1)
                    .get();
            downloadImageCallback.onSuccess(bitmap);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Both checked failures become onError with the exception's message. A runtime
            // exception is not caught and reaches the caller.
            downloadImageCallback.onError(e.getLocalizedMessage());
        } catch (ExecutionException e) {
            e.printStackTrace();
            downloadImageCallback.onError(e.getLocalizedMessage());
        }

    }

    /**
     * Empty: saving is done by the local source, and this call has no effect.
     */
    @Override
    public void saveImageToInternal(String name, Bitmap bmp) {

    }

    /**
     * Empty and never calls back, so the map must come from the local source.
     */
    @Override
    public void prepareVideoHashMap(DataSourceCallBack<HashMap<String, String>, DomainResponse> videoHashMapCallback) {

    }

    @Override
    public void downloadVideoHashMap(HashMap<String, String> videoHashMap, DataSourceCallBack<String, DomainResponse> videoHashMapCallback) {

        try{

            // Keys are file names and values are URLs. A null map throws here and is reported as a
            // DomainResponse that carries the exception.
            for (String key : videoHashMap.keySet()) {

                // An existing file is kept as it is. Only missing names are queued.
                if(!VideoHelper.isFileExists(key)){
                    downloadVideoFromHashMap(videoHashMap.get(key), key);
                }

            }
            // "done" means every missing file has been queued, not that any download has finished.
            videoHashMapCallback.onSuccess("done");

        }catch (Exception e){
            DomainResponse domainResponse = new DomainResponse();
            domainResponse.setException(e);
            videoHashMapCallback.onError(domainResponse);
        }
    }

    /**
     * Sets up the same request as downloadVideo, but it deletes no old copy, leaves the flag alone
     * and records no id. For these files, onComplete removes nothing.
     */
    private void downloadVideoFromHashMap(String videoUrl, String fileName) {

        File outerFile = new File(VideoHelper.VVMF_VIDEO_PATH);

        if (!outerFile.exists()) {
            outerFile.mkdirs();
        }
        DownloadManager downloadManager =  (DownloadManager)MemorialApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(videoUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE)
                .setDestinationInExternalFilesDir(MemorialApplication.getAppContext(),"VVMF",fileName);
        request.setVisibleInDownloadsUi(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setTitle(fileName);
        downloadManager.enqueue(request);
    }
}
