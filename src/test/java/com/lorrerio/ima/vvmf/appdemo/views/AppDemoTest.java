/*
 * Tests the demo screen opened from its dashboard tile. Each test starts with a fresh database
 * holding one App Demo tile and one demo video row. Robolectric's ShadowMediaPlayer does the
 * playing. Every player created is recorded in players, and each source has a media info that
 * gives it a duration. A file descriptor transform maps the descriptors the player opens back to
 * asset names, so sources can be compared. The tests advance the main looper's clock to play
 * videos through. They then check what plays next, what opens at the end, that the volume is given
 * back, that the player is released, and the dialog shown when there is no video.
 */
package com.lorrerio.ima.vvmf.appdemo.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.TestSupport;
import com.lorrerio.ima.vvmf.dashboard.view.DashboardActivity;
import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.model.AppDemoVideo;
import com.lorrerio.ima.vvmf.data.model.DaoSession;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;
import com.lorrerio.ima.vvmf.data.sharedpref.SharedPrefManager;
import com.lorrerio.ima.vvmf.util.helper.VideoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDemoTest {

    /**
     * Each asset gets a 2000 ms media info in setUp, so play(2000) reaches the end of either one.
     */
    private static final String INTRO = "videos/intro_video.mp4";
    private static final String OVERVIEW = "videos/vvmf_overview.mp4";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadows of all MediaPlayers in creation order; the last one is the player in use now.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * The path under the app's video folder named by the AppDemoVideo row inserted in setUp.
     */
    private final String download = VideoHelper.VVMF_VIDEO_PATH + "app_tour.mp4";

    @Before
    public void setUp() throws Exception {
        DaoSession session = TestSupport.freshDatabase();
        // The only tile, titled "App Demo", which clickTile looks up by that title.
        session.getDashBoardNavigationDao().insert(new DashBoardNavigation("en", "APP_DEMO", "App Demo", "1", "#4A4A4A", "icon_nav_APP_DEMO", ".appdemo.views.AppDemoScreenActivity"));
        session.getAppDemoVideoDao().insert(new AppDemoVideo("en", "App Tour", "app_tour.mp4"));
        new File(download).getParentFile().mkdirs();
        // The file exists but is empty. Only the first test registers a media info for it, so in
        // the other tests the player cannot play it.
        new File(download).createNewFile();
        // The player opens an asset as a file descriptor; the host names it by its content.
        DataSource.setFileDescriptorTransform((fd, offset) -> assetWithContent(fd, offset));
        // The listener is static. Re-registering it in each setUp makes the shadows go into this
        // test's list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (String source : new String[]{INTRO, OVERVIEW}) {
            // MediaInfo(2000, 0) means a duration of 2000 ms and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
    }

    /**
     * Reads each asset in full, reads as many bytes from the descriptor at the given offset, and
     * returns the name of the first asset that matches. If none matches, fd.toString() names a
     * source with no registered media info.
     */
    private String assetWithContent(FileDescriptor fd, long offset) {
        try {
            FileChannel channel = new FileInputStream(fd).getChannel();
            for (String name : new String[]{INTRO, OVERVIEW}) {
                byte[] asset;
                try (InputStream in = app.getAssets().open(name)) {
                    asset = in.readAllBytes();
                }
                ByteBuffer read = ByteBuffer.allocate(asset.length);
                channel.read(read, offset);
                if (Arrays.equals(asset, read.array())) {
                    return name;
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return fd.toString();
    }

    /**
     * Opening through the tile gives the activity the intent the dashboard really builds. The wait
     * holds until the view has a player and a MediaPlayer exists.
     */
    private AppDemoScreenActivity openFromDashboard() throws Exception {
        Intent intent = TestSupport.clickTile("App Demo");
        AppDemoScreenActivity demo = Robolectric.buildActivity(AppDemoScreenActivity.class, intent).setup().visible().get();
        SimpleExoPlayerView view = demo.findViewById(R.id.player_view);
        TestSupport.waitFor(() -> view.getPlayer() != null && !players.isEmpty());
        return demo;
    }

    private DataSource playing() {
        // Idles first, so a pending switch of source takes effect before the source is read.
        shadowOf(Looper.getMainLooper()).idle();
        return players.get(players.size() - 1).getDataSource();
    }

    private void play(long ms) {
        // Advancing the clock by a video's duration lets the shadow player complete it. For
        // example, play(3000) ends the 3000 ms download.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void theTilePlaysTheDownloadedVideoThenTheOverviewAndTheEndOpensTheDashboard() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(download), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // With the flag set and a media info registered for the file, the download plays first.
        SharedPrefManager.getInstance().setIsDownloadCompleteFlag(true);
        AppDemoScreenActivity demo = openFromDashboard();
        assertEquals(DataSource.toDataSource(download), playing());

        play(3000);
        assertEquals(DataSource.toDataSource(OVERVIEW), playing());
        // No activity is started while the overview is still playing.
        assertNull(shadowOf(demo).getNextStartedActivity());

        // The overview's 2000 ms end the playlist. The dashboard is then started with
        // FLAG_ACTIVITY_CLEAR_TOP and the demo finishes.
        play(2000);
        Intent home = shadowOf(demo).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(demo.isFinishing());
    }

    @Test
    public void withoutACompleteReadableDownloadTheIntroPlaysAndSkipJumpsToTheOverview() throws Exception {
        AppDemoScreenActivity demo = openFromDashboard();
        assertEquals(DataSource.toDataSource(INTRO), playing());

        View skip = demo.findViewById(R.id.skip_button);
        skip.performClick();
        assertEquals(DataSource.toDataSource(OVERVIEW), playing());
        // Skip moves the player to the overview, the second item at window index 1, and hides
        // itself.
        assertEquals(1, ((SimpleExoPlayerView) demo.findViewById(R.id.player_view)).getPlayer().getCurrentWindowIndex());
        assertEquals(View.INVISIBLE, skip.getVisibility());
        // Finished, so the second opening below is a separate screen.
        demo.finish();

        // Download marked complete, but the file cannot be played: a source error, so the intro.
        players.clear();
        // The flag is set here without a media info for the file, so the source fails and the
        // intro plays.
        SharedPrefManager.getInstance().setIsDownloadCompleteFlag(true);
        openFromDashboard();
        assertEquals(DataSource.toDataSource(INTRO), playing());
    }

    @Test
    public void leavingTheDemoGivesBackTheMusicVolumeAndItsEndReleasesThePlayer() throws Exception {
        ActivityController<AppDemoScreenActivity> controller = Robolectric.buildActivity(AppDemoScreenActivity.class, TestSupport.clickTile("App Demo")).setup().visible();
        SimpleExoPlayerView view = controller.get().findViewById(R.id.player_view);
        TestSupport.waitFor(() -> view.getPlayer() != null && !players.isEmpty());
        // Pauses, sets 5, resumes and pauses again, checking that the level is raised to max and
        // then given back.
        TestSupport.assertVolumeGivenBackWhenLeft(controller);
        // After stop and destroy, the last player's END state shows it was released.
        controller.stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
    }

    @Test
    public void withoutADemoVideoTheDemoSaysSoAndOkLeaves() throws Exception {
        // Runs after setUp, so the tile still exists but no demo video does.
        DAOSessionManager.getInstance().getDaoSession().getAppDemoVideoDao().deleteAll();
        AppDemoScreenActivity demo = Robolectric.buildActivity(AppDemoScreenActivity.class, TestSupport.clickTile("App Demo")).setup().visible().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Could not able to stream video", ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted before the finishing state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(demo.isFinishing());
    }
}
