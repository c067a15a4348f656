/*
 * Robolectric tests for the mobile tour screen, seeded with its tile, its middle-section text and
 * two button labels. open() checks that the tile routes to MobileTourActivity and builds it
 * through setup. The first test depends on the static AppConstants.isCollectionLoaded flag, which
 * only the intro screen sets. The second test checks that the two AR services start with the
 * screen and are stopped only once the app's process leaves the foreground.
 */
package com.lorrerio.ima.vvmf.mobiletour.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.Button;
import android.widget.TextView;

import com.lorrerio.artificialrecognition.service.BearingService;
import com.lorrerio.artificialrecognition.service.LocationService;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.TestSupport;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.DaoSession;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;
import com.lorrerio.ima.vvmf.data.model.View;
import com.lorrerio.ima.vvmf.introduction.views.IntroductionScreenActivity;
import com.lorrerio.ima.vvmf.util.constants.AppConstants;
import com.lorrerio.ima.vvmf.wallocrsearch.views.WallOcrCaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MobileTourTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        DaoSession session = TestSupport.freshDatabase();
        session.getDashBoardNavigationDao().insert(new DashBoardNavigation("en", "MOBILE_TOUR",
                "Mobile Tour", "1", "#2C5E8E", "icon_nav_MOBILE_TOUR", ".mobiletour.views.MobileTourActivity"));
        session.getAppContentDao().insert(new AppContent("MOBILE_TOUR_MIDDLE_SECTION_en", "en", "Take the tour",
                "Point your camera at the wall to find names, or choose a hotspot from the list.", "mobile_tour_logo"));
        // Views 890_en and 891_en supply the labels of the hotspot-list and start buttons.
        session.getViewDao().insert(new View("890_en", "en", "Hotspot list", "#FFFFFF", "#1B2A41", "button_hotspots"));
        session.getViewDao().insert(new View("891_en", "en", "Start tour", "#000000", "#C9A227", "button_start"));
    }

    /** Opens the screen from its dashboard tile, as the visitor does. */
    private ActivityController<MobileTourActivity> open() throws Exception {
        Intent started = TestSupport.clickTile("Mobile Tour");
        assertEquals(MobileTourActivity.class.getName(), started.getComponent().getClassName());
        // setup() only, with no visible(); the tests need lifecycle calls, not drawing.
        return Robolectric.buildActivity(MobileTourActivity.class, started).setup();
    }

    @Test
    public void theTourShowsItsContentAndStartOpensTheCaptureOnceTheCollectionIsLoaded() throws Exception {
        // The flag is static, so it is cleared first to make the test start with no collection
        // loaded whatever ran earlier.
        AppConstants.isCollectionLoaded = false;
        MobileTourActivity tour = open().get();
        Button start = tour.findViewById(R.id.bt_start_tour);
        // Waits for the start button to show its label from the seeded view row.
        TestSupport.waitFor(() -> "Start tour".equals(start.getText().toString()));
        assertEquals("Take the tour", ((TextView) tour.findViewById(R.id.mobile_title_tv)).getText().toString());
        assertEquals("Hotspot list", ((Button) tour.findViewById(R.id.bt_hotspot_list)).getText().toString());
        // Opening the tour neither starts another screen nor finishes itself.
        assertNull(shadowOf(tour).getNextStartedActivity());
        assertFalse(tour.isFinishing());

        start.performClick();
        // Without a loaded collection, start only shows a toast and opens nothing.
        assertEquals("Unable to initialize catchoom. Close the app and launch again!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tour).getNextStartedActivity());

        // The intro loads the recognition collection as the app starts.
        Robolectric.buildActivity(IntroductionScreenActivity.class).setup();
        TestSupport.waitFor(() -> AppConstants.isCollectionLoaded);
        start.performClick();
        Intent capture = shadowOf(tour).getNextStartedActivity();
        assertEquals(WallOcrCaptureActivity.class.getName(), capture.getComponent().getClassName());
        // The capture screen is started with no extras, and the tour stays open under it.
        assertNull(capture.getExtras());
        assertFalse(tour.isFinishing());
    }

    @Test
    public void theARServicesStopWhenTheVisitorSwitchesToAnotherAppButNotForTheAppsOwnScreens() throws Exception {
        ActivityController<MobileTourActivity> tour = open();
        // Setup starts BearingService first and LocationService second.
        assertEquals(BearingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // One of the app's own screens comes on top: the app stays in the foreground.
        tour.pause().stop();
        // While the process still counts as foreground, stopping the screen stops no service.
        assertNull(shadowOf(app).getNextStoppedService());
        tour.restart().start().resume();

        // The visitor switches to another app: the app's process leaves the foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                Process.myPid(), new String[]{app.getPackageName()});
        // IMPORTANCE_CACHED marks the app's process as out of the foreground, and setProcesses
        // makes the ActivityManager report only that process.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        tour.pause().stop();
        // Both services are stopped, in the same order they were started.
        assertEquals(BearingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
