/*
 * Robolectric tests for the hotspot screens: the list, a hotspot's details with an image or video
 * and children, and a child's expandable pane. Activities are built from the dashboard tile's
 * intent, from an intent carrying a hotspot_id extra, or from a bare intent that opens the list.
 * The helpers wait for the details fragment in hotspot_view_frame to bind a title, or for the list
 * to lay out its three rows. drawnAt renders the whole window so a check sees what is really on
 * screen. NATIVE graphics mode makes those pixels and the bitmap sizes real.
 */
package com.lorrerio.ima.vvmf.hotspot.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.TestSupport;
import com.lorrerio.ima.vvmf.dashboard.view.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotspotTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test; every test depends on the hotspots this sync provides.
        TestSupport.syncContent("hotspot");
    }

    private HotspotActivity open(Intent intent) {
        // setup() runs create, start and resume, and visible() attaches the window so views get a
        // size and can be drawn.
        return Robolectric.buildActivity(HotspotActivity.class, intent).setup().visible().get();
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private HotspotDetailsFragment details(HotspotActivity activity) throws Exception {
        // The fragment alone is not enough; a non-empty title shows that it has bound its hotspot.
        // The 100 ms idle then lets the rest of the layout settle.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.hotspot_view_frame) instanceof HotspotDetailsFragment
                && ((TextView) activity.findViewById(R.id.tv_hotspot_title)).length() > 0);
        idle(100);
        return (HotspotDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.hotspot_view_frame);
    }

    private RecyclerView list(HotspotActivity activity) throws Exception {
        // findViewById returns null while the list is not showing, so the null check has to come
        // before the child count.
        TestSupport.waitFor(() -> activity.findViewById(R.id.rv_hotspot_list) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_hotspot_list)).getChildCount() == 3);
        return activity.findViewById(R.id.rv_hotspot_list);
    }

    /** The colour the window shows at the middle of the view. */
    private int drawnAt(HotspotActivity activity, View view) {
        View root = activity.getWindow().getDecorView();
        // A window-sized ARGB_8888 bitmap, so every pixel of the decor view fits.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the whole decor view includes anything that overlaps the view, not just the view
        // itself.
        root.draw(new Canvas(shot));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's window position plus half its size gives its centre; the view must lie inside
        // the window's bounds.
        return shot.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theListOpensFromItsTileInOrderWithThumbnailsAndATapOpensTheImageHotspot() throws Exception {
        HotspotActivity activity = open(TestSupport.clickTile("Hotspots"));

        RecyclerView rows = list(activity);
        String[] titles = {"The Apex", "The East Wall", "The West Wall"};
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            assertEquals(titles[i], text(row, R.id.txt_hotspot_title));
            ImageView thumb = row.findViewById(R.id.img_hotspot_thumbnail);
            // Every row already carries a 64-pixel-high thumbnail, but it stays INVISIBLE until
            // its row is chosen.
            assertEquals(64, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getHeight());
            assertEquals(View.INVISIBLE, thumb.getVisibility());
        }

        rows.getChildAt(1).findViewById(R.id.hotspot_list_title_container).performClick();
        // Only 10 ms pass, so the row's highlight and thumbnail can be checked before the details
        // replace the list.
        idle(10);
        View row = rows.getChildAt(1);
        assertEquals(0xFFFFD54F, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_hotspot_thumbnail).getVisibility());

        // 300 more ms let the details open.
        idle(300);
        details(activity);
        assertEquals("The East Wall", text(activity.getWindow().getDecorView(), R.id.tv_hotspot_title));
        // An image hotspot shows the banner and its 64-pixel image.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_hotspot_banner).getVisibility());
        assertEquals(64, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_hotspot_image)).getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void anIdOpensItsDetailsWithVideoAndChildrenAndAChildsPaneGrowsAndShrinks() throws Exception {
        // Id "1" opens the details directly and skips the list.
        HotspotActivity activity = open(new Intent(app, HotspotActivity.class).putExtra("hotspot_id", "1"));
        HotspotDetailsFragment details = details(activity);

        Spanned description = (Spanned) ((TextView) activity.findViewById(R.id.hotspot_description)).getText();
        assertEquals("Where the two walls meet, ten feet high.", description.toString().trim());
        // The description carries exactly one StyleSpan, that is, one bold or italic run.
        assertEquals(1, description.getSpans(0, description.length(), StyleSpan.class).length);
        // A video hotspot hides the image banner; the player's first child shows the video id as
        // text.
        assertEquals(View.GONE, activity.findViewById(R.id.rv_hotspot_banner).getVisibility());
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) details.getChildFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertEquals("memorialApex", ((TextView) ((ViewGroup) player.getView()).getChildAt(0)).getText().toString());

        View sheet = activity.findViewById(R.id.hotspot_detail_child_list_container);
        ListView children = activity.findViewById(R.id.list_hotspot_child);
        assertEquals(2, children.getCount());
        assertTrue(BottomSheetBehavior.from(sheet).getPeekHeight() > 0);
        // A positive peek height and a top above the container's bottom mean the children sheet is
        // peeking on screen.
        assertTrue(sheet.getTop() < activity.findViewById(R.id.main_container).getHeight());
        assertEquals("The last names", text(children.getChildAt(1), R.id.txt_hotspot_child_title));

        // Arguments are the row view, its position and its id; row 1 is "The last names".
        children.performItemClick(children.getChildAt(1), 1, 1);
        TestSupport.waitFor(() -> activity.findViewById(R.id.txt_hotspot_child_description) != null);
        idle(100);
        assertEquals("The names end at the apex.", text(activity.getWindow().getDecorView(), R.id.txt_hotspot_child_description).trim());
        assertEquals(64, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_hotspot_child_header)).getDrawable()).getBitmap().getHeight());

        View pane = activity.findViewById(R.id.rl_hotspot_child_bottom_layout);
        int parent = ((View) pane.getParent()).getHeight();
        // The pane opens at 58% of its parent's height, rounded; for example, a parent of 1000 px
        // gives 580.
        assertEquals(Math.round(parent * 0.58f), pane.getHeight());
        activity.findViewById(R.id.txt_hotspot_child_description).performClick();
        // The 1100 ms idle covers the resize animation. A first tap grows the pane to at least its
        // parent's height, and a second tap returns it to 58%.
        idle(1100);
        assertTrue(pane.getHeight() >= parent);
        activity.findViewById(R.id.txt_hotspot_child_description).performClick();
        idle(1100);
        assertEquals(Math.round(parent * 0.58f), pane.getHeight());
    }

    @Test
    public void anUnknownIdToastsAndCloses() throws Exception {
        // Id "9" matches no hotspot, so the screen shows a toast and finishes itself.
        HotspotActivity activity = open(new Intent(app, HotspotActivity.class).putExtra("hotspot_id", "9"));
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("No details available for this hotspot.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backStepsBetweenTheScreensTheReusedDetailsShowAnImageAfterAVideoAndHomeOpensTheDashboard() throws Exception {
        HotspotActivity activity = open(new Intent(app, HotspotActivity.class));
        list(activity).getChildAt(0).findViewById(R.id.hotspot_list_title_container).performClick();
        idle(400);
        details(activity);
        ListView children = activity.findViewById(R.id.list_hotspot_child);
        children.performItemClick(children.getChildAt(0), 0, 0);
        TestSupport.waitFor(() -> activity.findViewById(R.id.txt_hotspot_child_description) != null);

        // Back from the child pane returns to the Apex details, a video hotspot.
        activity.findViewById(R.id.backTv).performClick();
        HotspotDetailsFragment video = details(activity);
        assertEquals("The Apex", text(activity.getWindow().getDecorView(), R.id.tv_hotspot_title));
        activity.findViewById(R.id.backTv).performClick();
        list(activity).getChildAt(1).findViewById(R.id.hotspot_list_title_container).performClick();
        idle(400);
        // assertSame shows that the same details fragment is reused for the East Wall.
        assertSame(video, details(activity));
        ImageView image = activity.findViewById(R.id.iv_hotspot_image);
        // The window's centre pixel must match the image bitmap, so the image is drawn on screen,
        // not covered by the earlier video.
        assertEquals(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(48, 32), drawnAt(activity, image));
        activity.findViewById(R.id.backTv).performClick();
        list(activity);
        // Back from the details returns to the list without finishing; back from the list finishes
        // the activity.
        assertTrue(!activity.isFinishing());
        activity.findViewById(R.id.backTv).performClick();
        assertTrue(activity.isFinishing());

        // Opened by id, the details have no list beneath them, so back finishes at once.
        HotspotActivity direct = open(new Intent(app, HotspotActivity.class).putExtra("hotspot_id", "3"));
        details(direct);
        direct.findViewById(R.id.hotspot_description).performClick();
        // Each tap on the description toggles the media container between GONE and VISIBLE.
        assertEquals(View.GONE, direct.findViewById(R.id.hotspot_detail_media_container).getVisibility());
        direct.findViewById(R.id.hotspot_description).performClick();
        assertEquals(View.VISIBLE, direct.findViewById(R.id.hotspot_detail_media_container).getVisibility());
        direct.findViewById(R.id.backTv).performClick();
        assertTrue(direct.isFinishing());

        HotspotActivity other = open(new Intent(app, HotspotActivity.class));
        other.findViewById(R.id.homeBt).performClick();
        Intent home = shadowOf(other).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        // Masking with CLEAR_TOP and comparing to the flag itself checks that this one bit is set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(other.isFinishing());
    }
}
