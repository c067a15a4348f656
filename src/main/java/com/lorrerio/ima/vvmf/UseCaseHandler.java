/*
 * Sends each use case's work to a scheduler and reports its result back through that same
 * scheduler. execute stores the request values and a wrapped callback on the use case, then hands
 * the scheduler a Runnable that calls UseCase.run, which calls executeUseCase. When the use case
 * reports onSuccess or onError, UiCallbackWrapper sends the call back to this handler, which
 * passes it to the scheduler's notifyResponse or onError. The caller's callback is then invoked
 * from there.
 */
package com.lorrerio.ima.vvmf;

/**
 * Runs use cases through a {@link UseCaseScheduler}: the work off the main thread, the callbacks
 * on it.
 */
public class UseCaseHandler {

    /**
     * Lazily created by getInstance; instances built with the public constructor are separate from
     * this one.
     */
    private static UseCaseHandler INSTANCE;

    private final UseCaseScheduler mUseCaseScheduler;

    public UseCaseHandler(UseCaseScheduler useCaseScheduler) {
        mUseCaseScheduler = useCaseScheduler;
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance, backed by a
     * UseCaseThreadPoolScheduler.
     */
    public static synchronized UseCaseHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UseCaseHandler(new UseCaseThreadPoolScheduler());
        }
        return INSTANCE;
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, UseCase.UseCaseCallback<R> callback) {
        useCase.setRequestValues(values);
        // Both setters run before scheduling, so the use case already holds its values and
        // callback when run executes on the worker thread.
        useCase.setUseCaseCallback(new UiCallbackWrapper<R>(callback, this));

        mUseCaseScheduler.execute(new Runnable() {
            @Override
            public void run() {
                useCase.run();
            }
        });
    }

    private <V extends UseCase.ResponseValue> void notifyResponse(V response, UseCase.UseCaseCallback<V> useCaseCallback) {
        mUseCaseScheduler.notifyResponse(response, useCaseCallback);
    }

    private <V extends UseCase.ResponseValue> void notifyError(V response, UseCase.UseCaseCallback<V> useCaseCallback) {
        mUseCaseScheduler.onError(response, useCaseCallback);
    }

    /**
     * Stands between the use case and the caller's callback so every result passes through the
     * scheduler first.
     */
    private static final class UiCallbackWrapper<V extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<V> {
        private final UseCase.UseCaseCallback<V> mCallback;
        private final UseCaseHandler mUseCaseHandler;

        UiCallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler useCaseHandler) {
            mCallback = callback;
            mUseCaseHandler = useCaseHandler;
        }

        @Override
        public void onSuccess(V response) {
            mUseCaseHandler.notifyResponse(response, mCallback);
        }

        @Override
        public void onError(V response) {
            mUseCaseHandler.notifyError(response, mCallback);
        }
    }
}
