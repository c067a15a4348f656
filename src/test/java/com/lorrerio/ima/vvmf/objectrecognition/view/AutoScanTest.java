/*
 * Exercises the auto-scan screen under Robolectric. setUp syncs content and initialises the
 * recognition SDK. scan() launches AutoScanActivity and returns only once its presenter reports
 * that hotspot 1 has a 360 video. aim() feeds the camera preview callback a frame built from an
 * image in the bundled zip. Tests then check which activity gets started: after image recognition,
 * after a location fix plus a compass heading, or from the hotspot-list dialog offered after 30
 * seconds of idle main-looper time. idle() moves the main looper's virtual clock, so timed
 * behaviour runs without real waiting.
 */
package com.lorrerio.ima.vvmf.objectrecognition.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.widget.CheckBox;

import com.craftar.CraftARSDK;
import com.lorrerio.artificialrecognition.manager.HotSpotManager;
import com.lorrerio.artificialrecognition.model.HotSpot;
import com.lorrerio.artificialrecognition.service.LocationService;
import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.TestSupport;
import com.lorrerio.ima.vvmf.hotspot.view.HotspotActivity;
import com.lorrerio.ima.vvmf.introduction.domin.usecase.InitIRSDKUseCase;
import com.lorrerio.ima.vvmf.objectrecognition.ObjectRecognitionContract;
import com.lorrerio.ima.vvmf.util.constants.AppConstants;
import com.lorrerio.ima.vvmf.video360landing.views.Video360LandingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class AutoScanTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Content is synced first and the SDK init must report no error. A failed init therefore
        // stops the test here rather than at a later recognition step.
        TestSupport.syncContent("icon_nav_SCAN");
        assertFalse(TestSupport.run(Injection.provideInitIRSDKUseCase(app), new InitIRSDKUseCase.RequestValues()).error);
        // The flag is static and static state survives between tests in the same JVM, so it is set
        // again before every test.
        AppConstants.showHotspotListAlert = true;
    }

    /**
     * Advances the paused main looper's virtual clock by millis and runs every task that falls due
     * in that span. This is how the tests cross timers such as the 30-second offer.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the screen and waits, as a visitor takes a moment to aim, until it knows the 360 hotspots. */
    private ActivityController<AutoScanActivity> scan(Intent intent) throws Exception {
        // setup() drives the activity through create, start and resume before the presenter is
        // read.
        ActivityController<AutoScanActivity> scan = Robolectric.buildActivity(AutoScanActivity.class, intent).setup();
        // The presenter is read by reflection from the private field mPresenter. Renaming that
        // field breaks this helper at run time, not at compile time.
        ObjectRecognitionContract.Presenter presenter = ReflectionHelpers.getField(scan.get(), "mPresenter");
        // Waiting for hotspot 1's 360 status ensures the first recognition is routed to the 360
        // landing rather than to the hotspot details.
        TestSupport.waitFor(() -> presenter.isHotspotHave360Video("1"));
        return scan;
    }

    /** The camera shows a collection image stretched over the 640x480 preview (NV21, luminance first). */
    private void aim(String image) throws Exception {
        byte[] pgm = null;
        try (InputStream in = app.getAssets().open("com.lorrerio.ima.vvmf.zip"); ZipInputStream zip = new ZipInputStream(in)) {
            // Every zip entry is checked, and a later match on the name suffix overwrites an
            // earlier one. If nothing matches, pgm stays null and the length read below throws.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.getName().endsWith(image)) {
                    pgm = zip.readAllBytes();
                }
            }
        }
        // The last 32*32 = 1024 bytes are taken as the grey pixels, skipping whatever header comes
        // before them. For example, a 1040-byte file gives pixels = 16.
        int pixels = pgm.length - 32 * 32;
        // NV21 needs 640*480*3/2 = 460800 bytes. Only the first 307200 luminance bytes are written
        // below, and the chroma half stays zero.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // Nearest-neighbour scaling: each source pixel covers 20x15 frame pixels. For
                // example, x = 639 maps to column 639*32/640 = 31, and y = 479 maps to row
                // 479*32/480 = 31.
                frame[y * 640 + x] = pgm[pixels + (y * 32 / 480) * 32 + x * 32 / 640];
            }
        }
        // Delivers the frame to the preview callback registered on the SDK's camera, which is
        // where recognition starts.
        shadowOf(CraftARSDK.Instance().getCamera()).invokePreviewCallback(frame);
    }

    @Test
    public void fromItsTileARecognizedItemOpensThe360LandingOrTheHotspotDetails() throws Exception {
        ActivityController<AutoScanActivity> scan = scan(TestSupport.clickTile("Scan the Wall"));

        // Hotspot 1 has a 360 video (see scan), so recognising it opens the 360 landing with its
        // id.
        aim("hotspot1.pgm");
        Intent landing = shadowOf(scan.get()).getNextStartedActivity();
        assertEquals(Video360LandingActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("1", landing.getStringExtra("hotspot_id"));

        // The full background-and-return cycle between aims checks that a second recognition is
        // still accepted after the screen comes back to the foreground.
        scan.pause().stop().restart().resume();
        // Recognising hotspot 2 opens the hotspot details instead, again with its id as an extra.
        aim("hotspot2.pgm");
        Intent details = shadowOf(scan.get()).getNextStartedActivity();
        assertEquals(HotspotActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("hotspot_id"));
    }

    /**
     * Builds a fix with provider "fused". Accuracy is in metres, as Location defines it.
     */
    private static Location at(double latitude, double longitude, float accuracy) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        return location;
    }

    @Test
    public void fromItsTileWithNothingInViewTheLocationAndCompassPickTheHotspot() throws Exception {
        AutoScanActivity activity = scan(TestSupport.clickTile("Scan the Wall")).get();
        LocationService gps = TestSupport.runARServices();

        // A fix far from the site leaves the hotspot list empty.
        gps.onLocationChanged(at(11.0, 21.0, 5));
        assertTrue(HotSpotManager.getInstance().getHotspots().isEmpty());
        // A fix near the site but with 50 m accuracy also leaves the list empty.
        gps.onLocationChanged(at(10.0005, 20.0005, 50));
        assertTrue(HotSpotManager.getInstance().getHotspots().isEmpty());

        // Only the same position with 5 m accuracy fills the list.
        gps.onLocationChanged(at(10.0005, 20.0005, 5));
        HotSpot apex = HotSpotManager.getInstance().getHotspots().get(0);
        // Faces the middle of the hotspot's bearing arc. For example, a start of 80 and an end of
        // 100 give 90.
        double towardIt = (apex.getStartBearing() + apex.getEndBearing()) / 2;
        // On the same bearing, a second argument of 0 starts nothing over 3 seconds, while 45
        // opens the 360 landing for hotspot 1.
        TestSupport.face(towardIt, 0);
        idle(3000);
        assertNull(shadowOf(activity).getNextStartedActivity());

        TestSupport.face(towardIt, 45);
        idle(3000);
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(Video360LandingActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("1", landing.getStringExtra("hotspot_id"));
    }

    @Test
    public void after30sWithNothingFoundItOffersTheHotspotListUntilTheVisitorOptsOut() throws Exception {
        // Launched with a plain intent rather than from the dashboard tile.
        AutoScanActivity activity = Robolectric.buildActivity(AutoScanActivity.class, new Intent(app, AutoScanActivity.class)).setup().get();
        // Nothing appears at 29 seconds and the dialog is up at 30, which pins the threshold
        // between those two points.
        idle(29000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle(1000);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals(app.getString(R.string.auto_scan_dailog_message), shadowOf(offer).getMessage().toString());

        // The negative button only hides the dialog: the same instance is showing again after
        // another 30 seconds.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(offer.isShowing());
        idle(30000);
        assertTrue(offer.isShowing());
        ((CheckBox) offer.findViewById(R.id.checkbox)).setChecked(true);
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotspotActivity.class.getName(), list.getComponent().getClassName());
        assertFalse(list.hasExtra("hotspot_id"));
        assertTrue(activity.isFinishing());

        // Clears Robolectric's record of dialogs, so the null check below sees only dialogs from
        // the new activity.
        ShadowAlertDialog.reset();
        // A fresh activity shows no offer after 31 seconds, so the opt-out outlives the activity
        // that recorded it.
        Robolectric.buildActivity(AutoScanActivity.class, new Intent(app, AutoScanActivity.class)).setup();
        idle(31000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
