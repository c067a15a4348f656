/*
 * Tests the dashboard against a fresh database. The database holds a top-section content with a
 * YouTube link and three tiles inserted out of order, one of them with no colour. Only one tile
 * has an icon file, copied into the app's files folder. The tests check the tile order and icons,
 * navigation, the toast shown when offline, and that the top video is cued again at its saved
 * position. They also check the progress dialog while loading, that the music volume is raised and
 * given back, and that a recreated dashboard keeps a single fragment.
 */
package com.lorrerio.ima.vvmf.dashboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.TestSupport;
import com.lorrerio.ima.vvmf.appdemo.views.AppDemoScreenActivity;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.DaoSession;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clears the singletons, so each test reads only the rows inserted below.
        DaoSession session = TestSupport.freshDatabase();
        AppContent top = new AppContent();
        top.setCode("DASHBORD_TOP_SECTION_CONTENT_en");
        top.setLanguage_code("en");
        // The link's last path segment, memorialOverview, is what the tests expect the player's
        // view to show as the cued video.
        top.setContent_image("https://youtu.be/memorialOverview");
        session.getAppContentDao().insert(top);
        // The order values 3, 1 and 2 make the tiles show as Honor Roll, Trivia, App Demo. This
        // one is inserted first and has a null colour, so a missing colour must not stop it being
        // shown.
        session.getDashBoardNavigationDao().insert(new DashBoardNavigation("en", "APP_DEMO", "App Demo", "3", null, "icon_nav_APP_DEMO", ".appdemo.views.AppDemoScreenActivity"));
        session.getDashBoardNavigationDao().insert(new DashBoardNavigation("en", "HONOR_ROLL", "Honor Roll", "1", "#8E2C2C", "icon_nav_HONOR_ROLL", ".honorroll.view.HonorRollActivity"));
        session.getDashBoardNavigationDao().insert(new DashBoardNavigation("en", "TRIVIA", "Trivia", "2", "#8E6C2C", "icon_nav_TRIVIA", ".trivia.views.TriviaActivity"));
        File images = new File(app.getFilesDir(), "assets/images");
        images.mkdirs();
        // Only Trivia's icon file exists, under a lower-case name. The first test expects Trivia's
        // tile to show an image and Honor Roll's, with no file, to show none.
        Files.copy(new File("stubs/server/files/icon_trivia.png").toPath(), new File(images, "icon_nav_trivia.png").toPath());
    }

    private RecyclerView tiles(DashboardActivity dashboard) throws Exception {
        RecyclerView tiles = dashboard.findViewById(R.id.rv_items);
        // Waits for all three tiles to be attached. The tests then index them by child position, 0
        // to 2.
        TestSupport.waitFor(() -> tiles.getChildCount() == 3);
        return tiles;
    }

    private DashboardFragment fragment(DashboardActivity dashboard) {
        // The DashboardFragment is looked up by its container id, view_frame1.
        return (DashboardFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.view_frame1);
    }

    @Test
    public void tilesShowInOrderWithIconsEvenWithoutAColourAndOpenTheirScreens() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().visible().get();
        RecyclerView tiles = tiles(dashboard);
        String[] titles = {"Honor Roll", "Trivia", "App Demo"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tiles.getChildAt(i).findViewById(R.id.text_dashboard_item)).getText().toString());
        }
        assertNotNull(((ImageView) tiles.getChildAt(1).findViewById(R.id.iv_dashboard_item)).getDrawable());
        assertNull(((ImageView) tiles.getChildAt(0).findViewById(R.id.iv_dashboard_item)).getDrawable());

        tiles.getChildAt(2).performClick();
        // With the network still up, the third tile, App Demo, starts its activity.
        assertEquals(AppDemoScreenActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // With no active network, tapping Honor Roll shows the toast and starts nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tiles.getChildAt(0).performClick();
        assertEquals("You need an active internet connection to proceed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void theTopVideoIsCuedAgainAtTheSavedPosition() throws Exception {
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup().visible();
        DashboardFragment fragment = fragment(controller.get());
        // The fragment's player field is set once the YouTube player has initialized.
        TestSupport.waitFor(() -> fragment.mYouTubePlayer != null);
        ShadowLooper.idleMainLooper();
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) fragment.getChildFragmentManager().findFragmentById(R.id.demo_youtube_fragment);
        assertEquals("memorialOverview", ((TextView) ((ViewGroup) player.getView()).getChildAt(0)).getText().toString());
        assertEquals(0, fragment.mYouTubePlayer.getCurrentTimeMillis());

        // Moves the player 4000 ms ahead, from 0. Pausing then saves that position.
        fragment.mYouTubePlayer.seekRelativeMillis(4000);
        controller.pause();
        // Nulled, so the wait after resume sees a newly initialized player and not the old one.
        fragment.mYouTubePlayer = null;
        controller.resume();
        TestSupport.waitFor(() -> fragment.mYouTubePlayer != null);
        ShadowLooper.idleMainLooper();
        // The new player is cued at the saved 4000 ms, not at 0.
        assertEquals(4000, fragment.mYouTubePlayer.getCurrentTimeMillis());
    }

    @Test
    public void aProgressDialogShowsWhileTheDashboardLoads() throws Exception {
        // Like setup() but without visible(), so the dialog is checked before the tiles are laid
        // out.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).create().start().postCreate(null).resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        tiles(controller.visible().get());
        // The dialog is dismissed once the three tiles are in.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leavingGivesBackTheMusicVolumeAndEachReturnShowsOneVideo() throws Exception {
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup().visible();
        DashboardFragment fragment = fragment(controller.get());
        AudioManager audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        ViewGroup video = controller.get().findViewById(R.id.demo_youtube_fragment);
        // Resuming the dashboard raises the music volume to the stream's maximum.
        TestSupport.waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == max && fragment.mYouTubePlayer != null);
        controller.pause();
        // the visitor sets the music volume while away
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // The visitor's level of 5 is replaced by max again on return.
        controller.resume();
        TestSupport.waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == max && fragment.mYouTubePlayer != null);

        controller.pause();
        // Leaving gives back the level the visitor set, 5, not the one from before the first
        // visit.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // back, then away again before the video is back, then back
        controller.resume().pause();
        // A pause that comes before the video is back still gives back 5.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        controller.resume();
        TestSupport.waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == max && fragment.mYouTubePlayer != null);
        ShadowLooper.idleMainLooper();
        // After the quick pause and resume there is exactly one player view in the container, not
        // two.
        assertEquals(1, video.getChildCount());
        assertEquals("memorialOverview", ((TextView) ((ViewGroup) video.getChildAt(0)).getChildAt(0)).getText().toString());

        controller.pause();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aRecreatedDashboardKeepsOneScreenWithItsTiles() throws Exception {
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup().visible();
        tiles(controller.get());
        // recreate() destroys the activity and builds a new one from its saved state.
        controller.recreate();
        tiles(controller.get());
        // The restored fragment and any new one must not both be present; only one
        // DashboardFragment is allowed.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DashboardFragment).count());
    }
}
