package com.lorrerio.ima.vvmf;

/**
 *  Executes Runnables. A Scheduler can, for example, execute a Runnable asynchronously
 *  in a background thread.
 */
public interface UseCaseScheduler {
    /**
     * Results and errors both reach the callback as a ResponseValue, through notifyResponse or
     * onError.
     */
    void execute(Runnable runnable);

    <V extends UseCase.ResponseValue> void notifyResponse(V response, UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void onError(V response, UseCase.UseCaseCallback<V> useCaseCallback);
}
