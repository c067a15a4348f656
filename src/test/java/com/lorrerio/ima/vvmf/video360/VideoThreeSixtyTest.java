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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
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
                idle(10);
                return file;
            }
        }
        throw new AssertionError(title + " was not queued");
    }

    private void face(double bearing) throws Exception {
        TestSupport.face(bearing, 45);
    }

    private String asked() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getTitle().toString() : null;
    }

    @Test
    public void playsTheDownloadedVideoInEightSegmentsGoingOnAsTheCompassSectorMovesOn() throws Exception {
        TestSupport.syncContent("three_sixty");
        File video = download("ts_en_apex_360.mp4");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(16000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ReflectionHelpers.setStaticField(BearingController.class, "lastKnownHeading", 0.0);

        Video360LandingActivity landing = Robolectric.buildActivity(Video360LandingActivity.class,
                new Intent(app, Video360LandingActivity.class).putExtra("hotspot_id", "1")).setup().visible().get();
        TestSupport.waitFor(() -> {
            landing.findViewById(R.id.btnStart).performClick();
            return landing.isFinishing();
        });
        VideoThreeSixtyActivity activity = Robolectric.buildActivity(VideoThreeSixtyActivity.class,
                shadowOf(landing).getNextStartedActivity()).setup().visible().get();
        TestSupport.runARServices();
        idle(10);
        ShadowMediaPlayer media = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(video.getPath()), media.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());

        face(10);
        idle(1990);
        assertEquals("Move to the right", asked());
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());
        face(50);
        idle(10);
        assertNull(asked());
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());

        idle(1000);
        face(140);
        idle(1000);
        assertEquals("Move to the Left", asked());
        face(90);
        idle(10);
        assertNull(asked());

        for (double bearing : new double[]{140, 180, 230, 270, 315, 10}) {
            assertFalse(activity.isFinishing());
            idle(1000);
            face(bearing);
            idle(1000);
            assertNull(asked());
        }
        idle(100);
        assertTrue(activity.isFinishing());
    }
}
