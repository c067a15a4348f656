/*
 * Downloads videos that are not yet on disk, once for each non-null intent. PrepareVideoList runs
 * a use case that returns a map keyed by video path. It keeps only the entries whose path
 * VideoHelper does not find and passes that filtered map to StartDownloadVideo, which hands it to
 * the download use case. The download's outcome is ignored, while a failed preparation shows a
 * short toast. videoHashMap carries the filtered map from the first step to the second.
 */
package com.lorrerio.ima.vvmf.syncdata.service;

import android.app.IntentService;
import android.content.Intent;
import android.widget.Toast;

import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.UseCaseHandler;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.DownloadVideoFromMapUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.PrepareMapForVideoUseCase;
import com.lorrerio.ima.vvmf.util.helper.VideoHelper;

import java.util.HashMap;

public class VideoDownloadService extends IntentService {
    /**
     * A new map for each prepared list, so entries from earlier intents are not passed on again.
     */
    private HashMap<String, String> videoHashMap = new HashMap<>();
    private final UseCaseHandler mUseCaseHandler = Injection.provideUseCaseHandler();
    // Built in onCreate, once the base context is attached.
    private PrepareMapForVideoUseCase mPrepareMapForVideoUseCase;
    private DownloadVideoFromMapUseCase mDownloadVideoFromMapUseCase;

    public VideoDownloadService() {
        super("VideoDownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPrepareMapForVideoUseCase = Injection.provideDownloadAllVideoUseCase(getBaseContext());
        mDownloadVideoFromMapUseCase = Injection.provideDownloadVideoFromMapUseCase(getBaseContext());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Only the preparation step starts here; the download is started from its success
            // callback.
            PrepareVideoList();
        }

    }

    private void PrepareVideoList() {
        PrepareMapForVideoUseCase.RequestValues requestValues = new PrepareMapForVideoUseCase.RequestValues();
        mUseCaseHandler.execute(mPrepareMapForVideoUseCase, requestValues,
                new UseCase.UseCaseCallback<PrepareMapForVideoUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(PrepareMapForVideoUseCase.ResponseValue response) {
                        videoHashMap = new HashMap<>();
                        // An entry is kept only if no file exists at its key path. For example,
                        // two entries with one already on disk leave a one-entry map, and each
                        // value is carried over with its key.
                        for (String videoPath : response.getData().keySet()) {
                            if (VideoHelper.isFileExists(videoPath)) {

                            } else {
                                videoHashMap.put(videoPath, response.getData().get(videoPath));
                            }
                        }
                        // Called even when every video already exists, in which case the download
                        // use case gets an empty map.
                        StartDownloadVideo(videoHashMap);
                    }

                    @Override
                    public void onError(PrepareMapForVideoUseCase.ResponseValue response) {
                        // Failure only shows a toast; nothing is downloaded and no retry is made.
                        Toast.makeText(VideoDownloadService.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The map passed in is the same instance held in videoHashMap, and both callbacks are empty.
     */
    private void StartDownloadVideo(HashMap<String, String> data) {
        DownloadVideoFromMapUseCase.RequestValues requestValues = new DownloadVideoFromMapUseCase.RequestValues(data);
        mUseCaseHandler.execute(mDownloadVideoFromMapUseCase, requestValues,
                new UseCase.UseCaseCallback<DownloadVideoFromMapUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(DownloadVideoFromMapUseCase.ResponseValue response) {

                    }

                    @Override
                    public void onError(DownloadVideoFromMapUseCase.ResponseValue response) {

                    }
                });

    }

}
