package com.lorrerio.ima.vvmf;

import android.os.Looper;

import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.model.DaoSession;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Shared test steps: a fresh database for this test's application, and running a use case through
 * the app's UseCaseHandler until its callback has run on the main thread.
 */
public final class TestSupport {

    public static DaoSession freshDatabase() throws Exception {
        Field instance = DAOSessionManager.class.getDeclaredField("sINSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        return DAOSessionManager.getInstance().getDaoSession();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
    }

    public static final class Outcome<R> {
        public R value;
        public boolean error;
        public boolean onMainThread;
        volatile boolean done;
    }

    public static <Q extends UseCase.RequestValues, R extends UseCase.ResponseValue> Outcome<R> run(
            UseCase<Q, R> useCase, Q values) throws Exception {
        final Outcome<R> outcome = new Outcome<>();
        UseCaseHandler.getInstance().execute(useCase, values, new UseCase.UseCaseCallback<R>() {
            @Override
            public void onSuccess(R response) {
                finish(response, false);
            }

            @Override
            public void onError(R response) {
                finish(response, true);
            }

            private void finish(R response, boolean error) {
                outcome.value = response;
                outcome.error = error;
                outcome.onMainThread = Looper.myLooper() == Looper.getMainLooper();
                outcome.done = true;
            }
        });
        waitFor(() -> outcome.done);
        return outcome;
    }
}
