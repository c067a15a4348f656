/*
 * Runs use case work on a background thread pool and posts success and error callbacks to the
 * Android main thread through a Handler.
 */
package com.lorrerio.ima.vvmf;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs use cases on a thread pool and posts their results and errors to the main thread.
 */
public class UseCaseThreadPoolScheduler implements UseCaseScheduler {

    /**
     * Bound to the main Looper, so every Runnable posted here runs on the main thread, whatever
     * thread reported the result.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * A cached pool starts new threads as needed and reuses idle ones, so concurrent use cases
     * don't queue behind each other.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyResponse(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The response and callback are captured when posting and delivered later, on the
                // main thread.
                useCaseCallback.onSuccess(response);
            }
        });
    }

    @Override
    public <V extends UseCase.ResponseValue> void onError(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                useCaseCallback.onError(response);
            }
        });
    }
}
