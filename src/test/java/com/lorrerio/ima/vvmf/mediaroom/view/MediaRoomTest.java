/*
 * Robolectric tests for the media room screen, seeded with its dashboard tile, two videos and a
 * long description row. openFromDashboard taps the tile and waits until both video rows and the
 * description are shown. playing reads the current video id from inside the player container, and
 * tap presses a scroll arrow and draws one frame. The last test hands its controller to
 * TestSupport, which checks that the music volume the screen raises is given back when the screen
 * is left.
 */
package com.lorrerio.ima.vvmf.mediaroom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.TestSupport;
import com.lorrerio.ima.vvmf.dashboard.view.DashboardActivity;
import com.lorrerio.ima.vvmf.data.model.DaoSession;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;
import com.lorrerio.ima.vvmf.data.model.MediaRoomVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MediaRoomTest {

    /**
     * The start of the description. Setup appends 40 more lines so the text overflows its
     * ScrollView and the arrows have room to scroll.
     */
    private static final String DESCRIPTION = "The media room holds films about the memorial.";

    @Before
    public void setUp() throws Exception {
        DaoSession session = TestSupport.freshDatabase();
        session.getDashBoardNavigationDao().insert(new DashBoardNavigation("en", "MEDIA_ROOM", "Media Room", "1", "#2C8E5A", "icon_nav_MEDIA_ROOM", ".mediaroom.view.MediaRoomActivity"));
        // playing() expects only the part after "v=", so the screen hands that id to the player.
        session.getMediaRoomVideoDao().insert(new MediaRoomVideo(1L, "Building the Memorial", "watch?v=memorialBuild", "media_room_img_1", "en"));
        session.getMediaRoomVideoDao().insert(new MediaRoomVideo(2L, "Voices of the Wall", "watch?v=memorialVoices", "media_room_img_2", "en"));
        StringBuilder text = new StringBuilder(DESCRIPTION);
        for (int i = 0; i < 40; i++) {
            text.append("\nLine ").append(i);
        }
        // Fully qualified because android.view.View is imported under the same simple name.
        session.getViewDao().insert(new com.lorrerio.ima.vvmf.data.model.View("media_room_description_en", "en", text.toString(), "#FFFFFF", "#1B2A41", "view_img_media_room_description"));
    }

    private MediaRoomActivity openFromDashboard() throws Exception {
        Intent intent = TestSupport.clickTile("Media Room");
        MediaRoomActivity room = Robolectric.buildActivity(MediaRoomActivity.class, intent).setup().visible().get();
        ListView list = room.findViewById(R.id.videoList);
        TextView description = room.findViewById(R.id.media_room_description);
        TestSupport.waitFor(() -> list.getChildCount() == 2 && description.getText().length() > 0);
        return room;
    }

    private String playing(MediaRoomActivity room) {
        // Runs the posted player update before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup player = room.findViewById(R.id.media_youtube_fragment);
        // Reads the player container's first child, then that child's first child, as the TextView
        // holding the id.
        return ((TextView) ((ViewGroup) player.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    /** Taps an arrow, then draws a frame as the host would, which carries a smooth scroll to its end. */
    private void tap(View arrow) {
        arrow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        arrow.getRootView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theTileShowsTheDescriptionAndTheVideosAndPlaysTheChosenOne() throws Exception {
        MediaRoomActivity room = openFromDashboard();
        TextView description = room.findViewById(R.id.media_room_description);
        assertTrue(description.getText().toString().startsWith(DESCRIPTION));
        ListView list = room.findViewById(R.id.videoList);
        assertEquals("Building the Memorial", ((TextView) list.getChildAt(0).findViewById(R.id.media_room_video_element_title_text)).getText().toString());
        assertEquals("Voices of the Wall", ((TextView) list.getChildAt(1).findViewById(R.id.media_room_video_element_title_text)).getText().toString());
        // The first video plays as soon as the screen opens, before any choice is made.
        assertEquals("memorialBuild", playing(room));

        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("memorialVoices", playing(room));

        ScrollView scroll = room.findViewById(R.id.scroll_text);
        tap(room.findViewById(R.id.scroll_down_img_button));
        tap(room.findViewById(R.id.scroll_down_img_button));
        // Each arrow tap moves the text 20 px: two taps down give 40, one tap up leaves 20.
        assertEquals(40, scroll.getScrollY());
        tap(room.findViewById(R.id.scroll_up_img_button));
        assertEquals(20, scroll.getScrollY());
    }

    @Test
    public void backAndHomeGoToTheDashboard() throws Exception {
        // Each button gets a freshly built activity, since the first press finishes the screen.
        for (int button : new int[]{R.id.backTv, R.id.homeBt}) {
            MediaRoomActivity room = openFromDashboard();
            room.findViewById(button).performClick();
            Intent home = shadowOf(room).getNextStartedActivity();
            assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(room.isFinishing());
        }
    }

    @Test
    public void leavingTheMediaRoomGivesBackTheMusicVolume() throws Exception {
        // The controller is kept so the helper can drive the rest of the lifecycle.
        ActivityController<MediaRoomActivity> controller = Robolectric.buildActivity(MediaRoomActivity.class, TestSupport.clickTile("Media Room")).setup().visible();
        ListView list = controller.get().findViewById(R.id.videoList);
        AudioManager audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Waiting for the music stream to reach its maximum shows that the screen raised the
        // volume before it is left.
        TestSupport.waitFor(() -> list.getChildCount() == 2 && audio.getStreamVolume(AudioManager.STREAM_MUSIC) == max);
        TestSupport.assertVolumeGivenBackWhenLeft(controller);
    }
}
