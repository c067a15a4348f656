package com.lorrerio.ima.vvmf.wallocrsearch.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.vision.text.CameraTextRecognizer;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.time.Duration;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WallOcrSearchTest {

    private WallOcrResultActivity result;
    private RecyclerView rows;

    /** The capture screen as the mobile tour starts it, with two names in the camera's view. */
    @Before
    public void captureTwoNames() throws Exception {
        StandInServer.start();
        WallOcrCaptureActivity capture = Robolectric.buildActivity(WallOcrCaptureActivity.class,
                new Intent()).setup().visible().get();
        CameraTextRecognizer.showText("JOHN A ASHFORD\nPAUL B FAIRBANK");
        capture.findViewById(R.id.bt_capture).performClick();
        result = Robolectric.buildActivity(WallOcrResultActivity.class, shadowOf(capture).getNextStartedActivity())
                .setup().visible().get();
        rows = result.findViewById(R.id.rv_wall_ocr_search);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private Fragment current() {
        return result.getSupportFragmentManager().findFragmentById(R.id.view_frame1);
    }

    private TextView field(int row, int id) {
        return rows.getChildAt(row).findViewById(id);
    }

    @Test
    public void eachCapturedNameIsAnEditableRowOfFirstMiddleAndLastName() {
        assertEquals(2, rows.getChildCount());
        assertEquals("JOHN", field(0, R.id.et_first_name).getText().toString());
        assertEquals("A", field(0, R.id.et_middle_name).getText().toString());
        assertEquals("ASHFORD", field(0, R.id.et_last_name).getText().toString().trim());
        assertEquals("PAUL", field(1, R.id.et_first_name).getText().toString());
        assertEquals("Last Name", field(1, R.id.tv_last_name).getText().toString());
    }

    @Test
    public void theCheckedRowAsCorrectedIsSearchedPagedAndANameOpensItsDetails() throws Exception {
        field(0, R.id.et_first_name).setText("");
        rows.getChildAt(0).findViewById(R.id.checkbox).performClick();
        idle();
        result.findViewById(R.id.bt_submit).performClick();
        TestSupport.waitFor(() -> current() instanceof WallSearchResultFragment && current().getView() != null
                && ((WallSearchResultFragment) current()).mAdapter.getItemCount() == 20);
        idle();
        RecyclerView list = current().getView().findViewById(R.id.rv_recycler_view);
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 26);
        for (int i = 0; i < 26; i++) {
            assertTrue(((WallSearchResultFragment) current()).wallDataModelsList.get(i).getWallName().endsWith(" ASHFORD"));
        }

        list.scrollToPosition(0);
        idle();
        list.getChildAt(0).performClick();
        idle();
        assertTrue(current() instanceof WallDetailsFragment);
        assertEquals("JOHN ASHFORD", ((TextView) result.findViewById(R.id.et_wall_name)).getText().toString());
    }

    @Test
    public void submittingWithNoRowCheckedShowsTheMessageAndSendsNothing() throws Exception {
        String api = System.getProperty("vvmf.api.url");
        try (ServerSocket watch = new ServerSocket(0)) {
            System.setProperty("vvmf.api.url", "http://localhost:" + watch.getLocalPort() + "/rest/mobileapp/");
            result.findViewById(R.id.bt_submit).performClick();
            idle();
            watch.setSoTimeout(500);
            watch.accept();
            fail("a search was sent");
        } catch (SocketTimeoutException expected) {
            assertEquals("please select at least one item", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            System.setProperty("vvmf.api.url", api);
        }
    }
}
