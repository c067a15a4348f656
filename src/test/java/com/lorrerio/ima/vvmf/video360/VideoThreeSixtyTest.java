/*
 * Runs the 360° player end to end under Robolectric. Content is synced, and the video's download
 * is played out through the shadow download manager. The landing screen's Start button then opens
 * the player, and compass headings are fed in through TestSupport. Screen time moves only when
 * idle() advances the main looper. The tests expect the video to pause with a prompt when the
 * heading falls behind the sector the video has reached, and to go on once that sector is faced.
 * They also cover leaving the screen and a download the media player cannot read.
 */
package com.lorrerio.ima.vvmf.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.lorrerio.artificialrecognition.controller.BearingController;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.TestSupport;
import com.lorrerio.ima.vvmf.util.helper.VideoHelper;
import com.lorrerio.ima.vvmf.video360landing.views.Video360LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoThreeSixtyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock by millis and runs what was posted in that span, so the
     * player's timed checks fire exactly when a test says.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Plays the download manager's part for one queued file: fetches it and reports completion,
     * along with that of the other queued downloads, which have ended by then. The request asks for
     * the app's external "VVMF" folder; the file goes to VideoHelper's copy of that path, read once
     * per run, as Robolectric gives each test new storage.
     */
    private File download(String title) throws Exception {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        for (long id = 1; id <= downloads.getRequestCount(); id++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
            if (title.contentEquals(request.getTitle())) {
                assertEquals(new File(app.getExternalFilesDir("VVMF"), title).getPath(), request.getDestination().getPath());
                File file = new File(VideoHelper.VVMF_VIDEO_PATH, title);
                try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                for (long done = 0; done < downloads.getRequestCount(); done++) {
                    app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, done));
                }
                // Lets the app's receivers handle the broadcasts before the file is used.
                idle(10);
                return file;
            }
        }
        // No queued request carried this title, so the content sync never asked for the file.
        throw new AssertionError(title + " was not queued");
    }

    /**
     * Points the simulated device at the bearing at a tilt of 45, the same tilt turnQuickly uses,
     * so readings from both agree.
     */
    private void face(double bearing) throws Exception {
        TestSupport.face(bearing, 45);
    }

    /**
     * Opens the player from the landing screen of the Apex, as its Start button does, with the
     * media player's stand-in playing each source for 16 s; players collects the media players.
     */
    private ActivityController<VideoThreeSixtyActivity> open(List<ShadowMediaPlayer> players) throws Exception {
        // The 0 is the preparation delay, so prepare completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(16000, 0));
        // Every player created from here on is recorded, so a test can find both the one playing
        // and any it replaced.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Each test starts from heading 0, whatever an earlier test left in this static field.
        ReflectionHelpers.setStaticField(BearingController.class, "lastKnownHeading", 0.0);

        Video360LandingActivity landing = Robolectric.buildActivity(Video360LandingActivity.class,
                new Intent(app, Video360LandingActivity.class).putExtra("hotspot_id", "1")).setup().visible().get();
        // Keeps clicking Start until the landing screen finishes, since Start does nothing until
        // the hotspot's video info has loaded.
        TestSupport.waitFor(() -> {
            landing.findViewById(R.id.btnStart).performClick();
            return landing.isFinishing();
        });
        // The player is built from the intent the landing screen actually sent, so it gets the
        // extras the app chose.
        return Robolectric.buildActivity(VideoThreeSixtyActivity.class,
                shadowOf(landing).getNextStartedActivity()).setup().visible();
    }

    /**
     * Two readings of the magnetic field, at the tilt of face(), that move the compass service's
     * smoothed heading from one bearing to the next at once; each reading is handled before the
     * next is sent, and the screen's main thread runs only after both.
     */
    private void turnQuickly(double... bearings) throws Exception {
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor magnetic = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Each consecutive pair of bearings yields one reading.
        for (int i = 1; i < bearings.length; i++) {
            float[] from = TestSupport.field(bearings[i - 1], 45);
            float[] to = TestSupport.field(bearings[i], 45);
            float[] reading = new float[3];
            for (int axis = 0; axis < 3; axis++) {
                // Each component moves four times the step from its start; for example, a
                // component going from 1.0 to 1.5 is sent as 1.0 + 4 × 0.5 = 3.0.
                reading[axis] = from[axis] + 4 * (to[axis] - from[axis]);
            }
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, reading).build(), magnetic);
            // Each reading is processed on its own before the next is sent.
            TestSupport.awaitCompass();
        }
    }

    /**
     * Returns the title of the prompt now on screen, or null if the latest alert dialog is closed
     * or none was shown.
     */
    private String asked() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getTitle().toString() : null;
    }

    @Test
    public void playsTheDownloadedVideoInEightSegmentsGoingOnAsTheCompassSectorMovesOn() throws Exception {
        TestSupport.syncContent("three_sixty");
        File video = download("ts_en_apex_360.mp4");
        List<ShadowMediaPlayer> players = new ArrayList<>();
        VideoThreeSixtyActivity activity = open(players).get();
        TestSupport.runARServices();
        idle(10);
        // The last player created is the one that should be playing.
        ShadowMediaPlayer media = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(video.getPath()), media.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());

        face(10);
        // 16 s split into eight segments gives 2 s each. 10 + 1990 ms ends the first segment while
        // the device still faces north (10), so the player pauses and asks for a turn right.
        idle(1990);
        assertEquals("Move to the right", asked());
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());
        // 50 lies in NE, the next sector clockwise, so the prompt closes and playback resumes.
        face(50);
        idle(10);
        assertNull(asked());
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());

        // 1000 + 1000 ms ends the second segment. The expected sector is now E, and 140 (SE) is
        // past it, so the prompt asks for a turn left.
        idle(1000);
        face(140);
        idle(1000);
        assertEquals("Move to the Left", asked());
        // 90 is in E, the expected sector.
        face(90);
        idle(10);
        assertNull(asked());

        // Each bearing lies in the sector expected at the end of its segment: SE, S, SW, W, NW and
        // then N. Six more 2 s segments bring playback to 16 s.
        for (double bearing : new double[]{140, 180, 230, 270, 315, 10}) {
            assertFalse(activity.isFinishing());
            idle(1000);
            face(bearing);
            idle(1000);
            assertNull(asked());
        }
        // The video has ended, and 100 ms more lets the screen close itself.
        idle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingPausesTheVideoReadingsWhileAwayChangeNothingAndReturningGoesOn() throws Exception {
        TestSupport.syncContent("three_sixty");
        download("ts_en_apex_360.mp4");
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ActivityController<VideoThreeSixtyActivity> screen = open(players);
        TestSupport.runARServices();
        idle(10);
        ShadowMediaPlayer media = players.get(players.size() - 1);

        face(10);
        idle(490);
        // Leaving mid-segment pauses the player, and returning starts it again at once, since no
        // prompt is pending.
        screen.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());
        screen.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
        // 2000 ms takes playback past the 2 s end of the first segment, still facing north.
        idle(2000);
        assertEquals("Move to the right", asked());
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());

        // Still in the north sector and then in the expected one, before the video resumes.
        turnQuickly(10, 18, 50);
        idle(10);
        assertNull(asked());
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
        // 55 is still in NE, so another reading in the same sector leaves playback running.
        face(55);
        idle(10);
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());

        // 1990 ms more ends the second segment. E is now expected and the device faces NE, so the
        // player asks for a turn right again.
        idle(1990);
        assertEquals("Move to the right", asked());
        screen.pause();
        // The compass reports the expected sector while the visitor is away from the screen.
        face(90);
        idle(10);
        // The reading taken while away does not restart the video.
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());
        screen.resume();
        // Coming back alone does not restart a video paused for a prompt; it needs a fresh
        // reading.
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());
        // 100 is in E, so the first reading after returning resumes playback.
        face(100);
        idle(10);
        assertNull(asked());
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
    }

    @Test
    public void anUnreadableDownloadPlaysTheIntroVideoInANewPlayerAndTheOldOneIsReleased() throws Exception {
        TestSupport.syncContent("three_sixty");
        File video = download("ts_en_apex_360.mp4");
        // The shadow player throws this exception when the downloaded file is set as its data
        // source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(video.getPath()), new IOException("unreadable"));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        open(players);
        idle(10);

        // The failing first player has been released (END), and a second player is playing.
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }
}
