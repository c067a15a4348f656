/*
 * Drives the landing screen that comes before the 360° player under Robolectric. Content is synced
 * before each test, and graphics run natively so images decode to real bitmaps. Each test waits
 * for the description text to fill, because loading is asynchronous. The tests then check the
 * shown content and Start's hand-off to VideoThreeSixtyActivity with the hotspot's file name and
 * length. They also check that Back and Home leave the screen.
 */
package com.lorrerio.ima.vvmf.video360landing.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.TestSupport;
import com.lorrerio.ima.vvmf.dashboard.view.DashboardActivity;
import com.lorrerio.ima.vvmf.video360.VideoThreeSixtyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Video360LandingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.syncContent("three_sixty");
    }

    /**
     * Returns once the description has text, which happens even without a hotspot id, as the
     * second test shows.
     */
    private Video360LandingActivity open(Intent intent) throws Exception {
        Video360LandingActivity activity = Robolectric.buildActivity(Video360LandingActivity.class, intent).setup().visible().get();
        TestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.tvDescription)).length() > 0);
        return activity;
    }

    @Test
    public void showsItsContentAndStartOpensThePlayerWithTheHotspotsVideo() throws Exception {
        Video360LandingActivity activity = open(new Intent(app, Video360LandingActivity.class).putExtra("hotspot_id", "1"));
        assertEquals("Stand at the hotspot and turn slowly to your right while the video plays.",
                ((TextView) activity.findViewById(R.id.tvDescription)).getText().toString().trim());
        // Native graphics mode decodes the image into a real bitmap, so its pixel height can be
        // checked.
        assertEquals(64, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageViewTopSection)).getDrawable()).getBitmap().getHeight());

        Video360LandingFragment fragment = (Video360LandingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.view_frame1);
        // The click must wait for the fragment's bundle to fill, because Start does nothing until
        // the video info is there, as the second test checks.
        TestSupport.waitFor(() -> !fragment.bundle.isEmpty());
        activity.findViewById(R.id.btnStart).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoThreeSixtyActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("ts_en_apex_360.mp4", player.getStringExtra("Video_File_name"));
        assertEquals("16", player.getStringExtra("Video_File_Length"));
        // Start also finishes the landing screen, so it is not left in the back stack under the
        // player.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startWithoutVideoInfoStaysAndBackAndHomeLeave() throws Exception {
        Video360LandingActivity activity = open(new Intent(app, Video360LandingActivity.class));
        activity.findViewById(R.id.btnStart).performClick();
        // Without a hotspot id no video info loads, so Start neither opens the player nor finishes
        // the screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.backTv).performClick();
        assertTrue(activity.isFinishing());

        // A fresh screen is needed because the first one has already finished.
        Video360LandingActivity other = open(new Intent(app, Video360LandingActivity.class));
        other.findViewById(R.id.homeBt).performClick();
        Intent home = shadowOf(other).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        // With CLEAR_TOP, Android removes any screens above an existing dashboard instead of
        // stacking a new dashboard on top.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(other.isFinishing());
    }
}
