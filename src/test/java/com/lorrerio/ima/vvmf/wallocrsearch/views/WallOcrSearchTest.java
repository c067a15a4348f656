/*
 * Runs the wall name search flow under Robolectric. CameraTextRecognizer.showText puts text in the
 * camera's view, and the capture button opens the result screen. There each captured line becomes
 * a row of first, middle and last name fields that can be corrected and checked. Submitting sends
 * the checked rows to the API named by the vvmf.api.url system property, with StandInServer
 * started before each test. Results appear in a paged fragment whose rows open a details fragment.
 * capture() resets screen, result and rows, and they must be fetched again after recreation.
 */
package com.lorrerio.ima.vvmf.wallocrsearch.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.time.Duration;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WallOcrSearchTest {

    /**
     * Controller, activity and name list of the latest capture; every capture() replaces all
     * three.
     */
    private ActivityController<WallOcrResultActivity> screen;
    private WallOcrResultActivity result;
    private RecyclerView rows;

    /** The capture screen as the mobile tour starts it, with two names in the camera's view. */
    @Before
    public void captureTwoNames() throws Exception {
        StandInServer.start();
        capture("JOHN A ASHFORD\nPAUL B FAIRBANK");
    }

    private void capture(String text) {
        WallOcrCaptureActivity capture = Robolectric.buildActivity(WallOcrCaptureActivity.class,
                new Intent()).setup().visible().get();
        // The text is set before the click, so the capture reads these lines as the names.
        CameraTextRecognizer.showText(text);
        capture.findViewById(R.id.bt_capture).performClick();
        screen = Robolectric.buildActivity(WallOcrResultActivity.class, shadowOf(capture).getNextStartedActivity())
                .setup().visible();
        result = screen.get();
        rows = result.findViewById(R.id.rv_wall_ocr_search);
        // 600 ms of looper time lets the rows bind before tests read them.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private Fragment current() {
        return result.getSupportFragmentManager().findFragmentById(R.id.view_frame1);
    }

    /**
     * Only laid-out rows are children, so indexes count from the first row on screen.
     */
    private TextView field(int row, int id) {
        return rows.getChildAt(row).findViewById(id);
    }

    private void check(int row) {
        rows.getChildAt(row).findViewById(R.id.checkbox).performClick();
        idle();
    }

    /**
     * Waits until the result fragment has a view and exactly count results, since the search
     * answers asynchronously. Returns that fragment's list.
     */
    private RecyclerView submit(int count) throws Exception {
        result.findViewById(R.id.bt_submit).performClick();
        TestSupport.waitFor(() -> current() instanceof WallSearchResultFragment && current().getView() != null
                && ((WallSearchResultFragment) current()).mAdapter.getItemCount() == count);
        idle();
        return current().getView().findViewById(R.id.rv_recycler_view);
    }

    @Test
    public void eachCapturedNameIsAnEditableRowOfFirstMiddleAndLastName() {
        assertEquals(2, rows.getChildCount());
        assertEquals("JOHN", field(0, R.id.et_first_name).getText().toString());
        assertEquals("A", field(0, R.id.et_middle_name).getText().toString());
        // getLastName ends each word with a space, so the field is trimmed before comparing.
        assertEquals("ASHFORD", field(0, R.id.et_last_name).getText().toString().trim());
        assertEquals("PAUL", field(1, R.id.et_first_name).getText().toString());
        assertEquals("Last Name", field(1, R.id.tv_last_name).getText().toString());
    }

    @Test
    public void theCheckedRowAsCorrectedIsSearchedPagedAndANameOpensItsDetails() throws Exception {
        // Clearing the first name before checking the row shows the search uses the row as
        // corrected: every result then only needs to end in ASHFORD.
        field(0, R.id.et_first_name).setText("");
        rows.getChildAt(0).findViewById(R.id.checkbox).performClick();
        idle();
        result.findViewById(R.id.bt_submit).performClick();
        TestSupport.waitFor(() -> current() instanceof WallSearchResultFragment && current().getView() != null
                && ((WallSearchResultFragment) current()).mAdapter.getItemCount() == 20);
        idle();
        RecyclerView list = current().getView().findViewById(R.id.rv_recycler_view);
        // The first page holds 20 results. Scrolling to the end loads more, up to 26 in all.
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 26);
        for (int i = 0; i < 26; i++) {
            assertTrue(((WallSearchResultFragment) current()).wallDataModelsList.get(i).getWallName().endsWith(" ASHFORD"));
        }

        // Back at the top, the first result, JOHN ASHFORD, opens the details fragment.
        list.scrollToPosition(0);
        idle();
        list.getChildAt(0).performClick();
        idle();
        assertTrue(current() instanceof WallDetailsFragment);
        assertEquals("JOHN ASHFORD", ((TextView) result.findViewById(R.id.et_wall_name)).getText().toString());
    }

    @Test
    public void submittingWithNoRowCheckedShowsTheMessageAndSendsNothing() throws Exception {
        // The property is shared by all tests, so it is saved here and restored in finally.
        String api = System.getProperty("vvmf.api.url");
        // The socket listens on a free port. If the app sent a search, accept would return and the
        // test would fail. A 500 ms timeout with no connection shows nothing was sent.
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

    @Test
    public void aSearchTheServerCannotAnswerClosesTheDialogAndSaysSo() throws Exception {
        check(0);
        String api = System.getProperty("vvmf.api.url");
        // The socket closes at once, leaving a port nobody listens on, so the search cannot
        // connect.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("vvmf.api.url", "http://localhost:" + free.getLocalPort() + "/rest/mobileapp/");
        }
        try {
            result.findViewById(R.id.bt_submit).performClick();
            TestSupport.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.error_something_went_wrong)
                    .equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("vvmf.api.url", api);
        }
        // The progress dialog shown during the search must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachRowKeepsItsOwnCorrectionsAsTheListIsScrolledAndRowsAreChecked() throws Exception {
        capture("JOHN A ASHFORD\nPAUL B FAIRBANK\nROBERT C ASHFORD\nJAMES D ASHFORD\nWILLIAM E ASHFORD\n"
                + "THOMAS F ASHFORD\nRONALD G ASHFORD\nWALTER H ASHFORD\nROGER I ASHFORD\nSTEVEN J ASHFORD");
        // Scrolling to the end and back makes the list bind its rows again before the edits are
        // made.
        rows.scrollBy(0, 100000);
        idle();
        rows.scrollBy(0, -100000);
        idle();
        field(1, R.id.et_middle_name).setText("");
        field(1, R.id.et_last_name).setText("ASHFORD");
        check(1);
        check(0);
        // After checking row 0 rebinds the list, row 1 must still show its own edits rather than
        // values from another row.
        assertEquals("", field(1, R.id.et_middle_name).getText().toString().trim());
        assertEquals("ASHFORD", field(1, R.id.et_last_name).getText().toString().trim());
        check(1);
        assertEquals("PAUL ASHFORD", submit(1).getChildAt(0).<TextView>findViewById(R.id.tv_name).getText().toString());
    }

    @Test
    public void theResultListOutlivesRecreationAndBackOnTheSearchScreenANewSearchRuns() throws Exception {
        check(0);
        submit(1);
        // recreate rebuilds the activity as on a configuration change. The old instance is
        // destroyed, so result is fetched again.
        result = screen.recreate().get();
        idle();
        // Back leads from the results to the search fragment, whose list must be looked up again
        // in the new activity.
        result.findViewById(R.id.backTv).performClick();
        idle();
        assertTrue(current() instanceof WallOcrSearchFragment);
        rows = result.findViewById(R.id.rv_wall_ocr_search);
        check(1);
        assertEquals("PAUL FAIRBANK", submit(1).getChildAt(0).<TextView>findViewById(R.id.tv_name).getText().toString());
    }

    @Test
    public void aNameWithoutWallNameOrIdStillOpensTheWallRubbingPage() throws Exception {
        capture("EDWIN R VANTREE");
        check(0);
        // The single result is opened, and its details page must still offer the wall rubbing
        // link.
        submit(1).getChildAt(0).performClick();
        idle();
        result.findViewById(R.id.btn_wall_rubbing).performClick();
        assertEquals("http://www.memorialwall.example/Wall-of-Faces//", shadowOf(result).getNextStartedActivity().getDataString());
    }
}
