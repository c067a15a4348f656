package com.lorrerio.ima.vvmf;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import stubs.StandInServer;

/**
 * Starts the app: the manifest's LAUNCHER activity in Robolectric, with the stand-in server up.
 * It plays the host's part (the visitor grants the permissions and skips the intro, the services
 * the app starts are run, the activities it starts are opened), prints each screen it reaches
 * with its visible texts and writes a PNG of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    /**
     * The properties are set before the run, so they are in place before the test starts the app.
     */
    public static void main(String[] args) throws Exception {
        StandInServer.start();
        System.setProperty("vvmf.api.url", "http://localhost:" + StandInServer.PORT + "/rest/mobileapp/");
        System.setProperty("vvmf.photo.url", "http://localhost:" + StandInServer.PORT + "/files/photos/");
        Result result = new JUnitCore().run(RunApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // System.exit ends the JVM even if threads are still running; the exit status is 0 only
        // when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // The permissions are granted up front, so the visitor's part in any permission prompt is
        // already done.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // The intent for the manifest's launcher activity; if there is none it is null and no
        // screen is opened.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Screen numbers start at 1 and go into the picture file names.
        for (int screen = 1; next != null; screen++) {
            // setup() runs create, start, postCreate and resume; visible() attaches the window so
            // the views get laid out and can be drawn later.
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().visible().get();
            // Cleared so the wait below ends only on a start made by this activity.
            next = null;
            for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
                // Run on every pass, because the activity can start services at any point while it
                // loads.
                runStartedServices();
                ShadowLooper.idleMainLooper();
                // The pause lets background threads move on between idles of the main looper.
                Thread.sleep(50);
                // The visitor's part on the intro: once its texts are in, tap its skip.
                TextView skip = activity.findViewById(R.id.text_skip_intro);
                // An empty text means the intro's content has not arrived yet, so the tap waits
                // for it.
                if (skip != null && skip.getText().length() > 0) {
                    skip.performClick();
                }
                // getNextStartedActivity consumes the intent. An intent without a component, such
                // as an implicit one, is skipped and the wait goes on.
                Intent started = shadowOf(activity).getNextStartedActivity();
                if (started != null && started.getComponent() != null) {
                    next = started;
                }
            }
            show(screen, activity);
        }
    }

    /**
     * Drains the queue of started services. Implicit intents are dropped. An IntentService has its
     * work run on a separate thread, as the platform would do. Any other service gets
     * onStartCommand directly, with flags 0 and start id 1.
     */
    private void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Service service = Robolectric.buildService(type, intent).create().get();
            if (service instanceof IntentService) {
                final Intent work = intent;
                // onHandleIntent is protected on IntentService. The reflective call still
                // dispatches to the subclass's override.
                final Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                Thread worker = new Thread(() -> {
                    try {
                        // Exceptions arrive wrapped in InvocationTargetException. They are
                        // printed, not rethrown, so a failing service does not end the walk.
                        handle.invoke(service, work);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                worker.start();
                // Idling the main looper while the worker runs lets anything it posts to the main
                // thread run. Without this, a worker waiting on such a post would never finish.
                while (worker.isAlive()) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(10);
                }
            } else {
                service.onStartCommand(intent, 0, 1);
            }
        }
    }

    private void show(int screen, Activity activity) throws Exception {
        // Runs pending layout and posted work, so the picture shows the settled screen.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + screen + ": " + activity.getClass().getSimpleName());
        printTexts(root);
        // createBitmap throws for a zero width or height, so this relies on visible() having laid
        // out the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screen number keeps an activity that is reached twice from overwriting its picture,
        // for example 3-DashboardActivity.png.
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getPath());
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE is skipped together
     * with all its children, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
