package com.lorrerio.ima.vvmf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.lorrerio.artificialrecognition.service.BearingService;
import com.lorrerio.artificialrecognition.service.LocationService;
import com.lorrerio.ima.vvmf.dashboard.view.DashboardActivity;
import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.model.DaoSession;
import com.lorrerio.ima.vvmf.data.syncdatareprository.SyncDataRepository;
import com.lorrerio.ima.vvmf.data.syncdatareprository.remote.SyncDataRemoteDataSource;
import com.lorrerio.ima.vvmf.syncdata.service.DownloadService;
import com.lorrerio.ima.vvmf.syncdata.service.SyncDataService;
import com.lorrerio.ima.vvmf.synclocationdata.service.SyncLocationDataService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubs.StandInServer;

/**
 * Shared test steps: a fresh or synced database for this test's application, opening a screen from
 * its dashboard tile, running a use case through the app's UseCaseHandler until its callback has
 * run on the main thread, and the host's part for the AR services: their sensors and fixes.
 */
public final class TestSupport {

    public static DaoSession freshDatabase() throws Exception {
        Field instance = DAOSessionManager.class.getDeclaredField("sINSTANCE");
        instance.setAccessible(true);
        DAOSessionManager previous = (DAOSessionManager) instance.get(null);
        if (previous != null) {
            previous.getDaoSession().getDatabase().close();
        }
        instance.set(null, null);
        // As in a new process, no video downloads of earlier tests are pending.
        ReflectionHelpers.setStaticField(SyncDataRemoteDataSource.class, "sINSTANCE", null);
        ReflectionHelpers.setStaticField(SyncDataRepository.class, "sINSTANCE", null);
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

    /** Fills the database through the app's two syncs and saves the images whose names start with prefix. */
    public static DaoSession syncContent(String prefix) throws Exception {
        DaoSession session = freshDatabase();
        StandInServer.start();
        Robolectric.buildIntentService(SyncLocationDataService.class, new Intent()).create().handleIntent();
        Robolectric.buildIntentService(SyncDataService.class, new Intent()).create().handleIntent();
        waitFor(() -> session.getHotspotDao().count() == 3 && session.getApplicationVersionDao().count() == 1);
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getStringExtra(DownloadService.FILENAME);
            if (name != null && name.startsWith(prefix)) {
                final Intent download = intent;
                DownloadService service = Robolectric.buildIntentService(DownloadService.class, download).create().get();
                Thread worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ClassParameter.from(Intent.class, download)));
                worker.start();
                waitFor(() -> !worker.isAlive());
            }
        }
        return session;
    }

    /** Opens the dashboard, taps the tile with the given title, and returns the intent it starts. */
    public static Intent clickTile(String title) throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().visible().get();
        RecyclerView tiles = dashboard.findViewById(R.id.rv_items);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            tiles.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            View tile = tiles.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) tile.findViewById(R.id.text_dashboard_item)).getText().toString())) {
                tile.performClick();
                return shadowOf(dashboard).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /**
     * The visitor leaves a screen that raised the music volume, sets it to 5 while away and
     * returns: the screen raises it again, and gives the visitor's level back when left again.
     */
    public static void assertVolumeGivenBackWhenLeft(ActivityController<? extends Activity> screen) {
        AudioManager audio = (AudioManager) screen.get().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        screen.pause();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        screen.resume();
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        screen.pause();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * The host's part once a screen has started the AR services: the device has a compass (gravity
     * and magnetic field sensors), and the services the app started run. Returns the location
     * service, to which the host hands its fixes.
     */
    public static LocationService runARServices() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        Robolectric.buildService(BearingService.class, started(BearingService.class)).create();
        // Play services read the app's manifest once per process. Reading it here, while this
        // test's app runs, keeps the late check of an earlier test's location client (run after
        // that app was gone) from fixing a missing version for the rest of the run.
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(RuntimeEnvironment.getApplication());
        return Robolectric.buildService(LocationService.class, started(LocationService.class)).create().get();
    }

    private static Intent started(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    /**
     * The compass readings of a phone held with its top toward the heading (as the app computes
     * it: the azimuth less 90 degrees) and tilted up from flat by tilt degrees, sent one by one
     * until the app's smoothing has settled. Device axes: x right, y top, z out of the screen; the field points
     * north and down.
     */
    public static void face(double heading, double tilt) throws Exception {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor gravity = manager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        Sensor magnetic = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        double pitch = Math.toRadians(tilt);
        float[] up = {0f, (float) (9.81 * Math.sin(pitch)), (float) (9.81 * Math.cos(pitch))};
        float[] field = field(heading, tilt);
        for (int i = 0; i < 40; i++) {
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, up).build(), gravity);
            awaitCompass();
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, field).build(), magnetic);
            awaitCompass();
            ShadowLooper.idleMainLooper();
        }
    }

    /** The magnetic field that face() sends for that heading and tilt. */
    public static float[] field(double heading, double tilt) {
        double azimuth = Math.toRadians(heading + 90);
        double pitch = Math.toRadians(tilt);
        return new float[]{(float) (-20 * Math.sin(azimuth)),
                (float) (20 * Math.cos(azimuth) * Math.cos(pitch) - 40 * Math.sin(pitch)),
                (float) (-20 * Math.cos(azimuth) * Math.sin(pitch) - 40 * Math.cos(pitch))};
    }

    /** Waits for the threads on which BearingService handles each reading, so they report in order. */
    public static void awaitCompass() throws InterruptedException {
        Thread[] threads = new Thread[Thread.activeCount() + 16];
        for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
            if (threads[i].getClass().getName().startsWith(BearingService.class.getName())) {
                threads[i].join();
            }
        }
    }
}
