/*
 * Drives the app's start flow under Robolectric from a fresh database. launch() resolves the
 * launcher activity through the package manager, as the system would, so the test follows the
 * manifest rather than a named class. Tests check three things: the bundled database is copied
 * byte for byte; a denied permission toasts and finishes the splash; and granting all permissions
 * starts three sync services, after which a DATABASE_UPDATED broadcast carrying "update" leads to
 * the introduction screen, whose skip opens the dashboard. startedServices() drains Robolectric's
 * queue of started services, so each call sees only services started since the previous drain.
 */
package com.lorrerio.ima.vvmf.splashscreen.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.TestSupport;
import com.lorrerio.ima.vvmf.dashboard.view.DashboardActivity;
import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.AppContentDao;
import com.lorrerio.ima.vvmf.introduction.views.IntroductionScreenActivity;
import com.lorrerio.ima.vvmf.syncdata.service.SyncDataService;
import com.lorrerio.ima.vvmf.syncdata.service.VideoDownloadService;
import com.lorrerio.ima.vvmf.synclocationdata.service.SyncLocationDataService;

import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Order matters. assertArrayEquals compares by position, and the result arrays below line up
     * index by index, so index 2 is ACCESS_FINE_LOCATION.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
    }

    private ActivityController<? extends Activity> launch() throws Exception {
        // The launcher intent comes from the manifest. asSubclass throws ClassCastException if the
        // named class is not an Activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    private List<String> startedServices() {
        List<String> started = new ArrayList<>();
        Intent intent;
        // getNextStartedService returns null once the queue is empty, which ends the drain.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // An implicit intent has no component, so its action is recorded instead of a class
            // name.
            started.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void aFreshInstallOpensTheBundledDatabaseAsItIs() throws Exception {
        // No activity is launched in this test, so the file at the database path must already
        // match the asset byte for byte after setUp.
        try (InputStream bundled = app.getAssets().open("imadb.sqlite")) {
            assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(app.getDatabasePath("imadb").toPath()));
        }
    }

    @Test
    public void aDeniedPermissionClosesTheApp() throws Exception {
        Activity splash = launch().get();
        assertTrue(splash instanceof SplashScreenActivity);
        // On launch the splash requests exactly these four permissions, in this order.
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);

        // Only fine location is denied, and that single denial is enough to toast and finish.
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("You cannot continue with the app without having permission!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedPermissionsStartTheServicesAndTheUpdateOpensTheIntroWhoseSkipOpensTheDashboard() throws Exception {
        AppContentDao content = DAOSessionManager.getInstance().getDaoSession().getAppContentDao();
        // The intro texts are stored under language-suffixed keys; the keys are used exactly as
        // written, including the capital S in two of them.
        content.insert(new AppContent("intro_screen_en", "en", "Welcome to the Memorial", "", "intro_bg"));
        content.insert(new AppContent("intro_Screen_video_details_en", "en", "Watch video", "Watch a short tour of the app.", "intro_video_thumb"));
        content.insert(new AppContent("intro_Screen_skip_en", "en", "Skip intro", "Skip intro", "intro_skip"));
        ActivityController<? extends Activity> controller = launch();
        Activity splash = controller.get();
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The services are checked only after a pause and resume following the grant, and they are
        // expected in exactly this order.
        controller.pause().resume();
        assertEquals(Arrays.asList(SyncLocationDataService.class.getName(), SyncDataService.class.getName(),
                VideoDownloadService.class.getName()), startedServices());

        // The main looper is drained before and after the broadcast, because broadcast delivery
        // and anything it posts run there.
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(new Intent("DATABASE_UPDATED").putExtra("some_msg", "update"));
        ShadowLooper.idleMainLooper();
        Intent intro = shadowOf(splash).getNextStartedActivity();
        // If the first started activity has no component, it is skipped once and the next one is
        // taken as the intro.
        if (intro.getComponent() == null) {
            intro = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(IntroductionScreenActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The introduction is built from the very intent the splash started, so any extras it
        // carries reach the screen.
        Activity introduction = Robolectric.buildActivity(IntroductionScreenActivity.class, intro).setup().get();
        TextView skip = introduction.findViewById(R.id.text_skip_intro);
        // The texts arrive asynchronously, so the skip label is awaited before the other labels
        // are read.
        TestSupport.waitFor(() -> "Skip intro".equals(skip.getText().toString()));
        assertEquals("Welcome to the Memorial", ((TextView) introduction.findViewById(R.id.text_introduction_title)).getText().toString());
        assertEquals("Watch video", ((TextView) introduction.findViewById(R.id.btn_watch_video)).getText().toString());
        assertFalse(introduction.isFinishing());

        // Skip opens the dashboard and finishes the introduction.
        skip.performClick();
        Intent dashboard = shadowOf(introduction).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertTrue(introduction.isFinishing());
    }

    @Test
    public void anIntroWithoutItsTextsGoesOnToTheDashboard() throws Exception {
        // With no intro rows in the database, the introduction finishes by itself and goes on to
        // the dashboard.
        Activity introduction = Robolectric.buildActivity(IntroductionScreenActivity.class).setup().get();
        TestSupport.waitFor(introduction::isFinishing);
        assertEquals(DashboardActivity.class.getName(), shadowOf(introduction).getNextStartedActivity().getComponent().getClassName());
    }
}
