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

/**
 * Collects the videos whose files are not yet on disk and passes them all to a single download use
 * case.
 */
public class VideoDownloadService extends IntentService {
    /**
     * An instance field that is never cleared, so within one service instance, entries from
     * earlier intents remain and are passed on again.
     */
    private final HashMap<String, String> videoHashMap = new HashMap<>();
    private final UseCaseHandler mUseCaseHandler = Injection.provideUseCaseHandler();
    private final PrepareMapForVideoUseCase mPrepareMapForVideoUseCase = Injection.provideDownloadAllVideoUseCase(getBaseContext());
    private final DownloadVideoFromMapUseCase mDownloadVideoFromMapUseCase = Injection.provideDownloadVideoFromMapUseCase(getBaseContext());

    public VideoDownloadService() {
        super("VideoDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            PrepareVideoList();
        }

    }

    private void PrepareVideoList() {
        PrepareMapForVideoUseCase.RequestValues requestValues = new PrepareMapForVideoUseCase.RequestValues();
        mUseCaseHandler.execute(mPrepareMapForVideoUseCase, requestValues,
                new UseCase.UseCaseCallback<PrepareMapForVideoUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(PrepareMapForVideoUseCase.ResponseValue response) {
                        // Keys are checked as file paths; only paths with no existing file are
                        // queued, together with their value from the response.
                        for (String videoPath : response.getData().keySet()) {
                            if (VideoHelper.isFileExists(videoPath)) {

                            } else {
                                videoHashMap.put(videoPath, response.getData().get(videoPath));
                            }
                        }
                        // Called even when every file already exists and the map is empty.
                        StartDownloadVideo(videoHashMap);
                    }

                    @Override
                    public void onError(PrepareMapForVideoUseCase.ResponseValue response) {
                        Toast.makeText(VideoDownloadService.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The download outcome is not handled.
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
