package com.lorrerio.ima.vvmf.honorroll.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.TestSupport;
import com.lorrerio.ima.vvmf.dashboard.view.DashboardActivity;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;
import com.lorrerio.ima.vvmf.data.model.WallDataModel;
import com.lorrerio.ima.vvmf.honorroll.domain.model.WallSearchRequestModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HonorRollTest {

    /**
     * Used for string resources in the toast checks and as the context handed to Injection.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Wildcard type because the activity class is only known at runtime, from the tile's intent;
     * it is kept so a test can call recreate().
     */
    private ActivityController<? extends android.app.Activity> screen;
    /**
     * Reassigned after recreate(), because every helper finds its views through this field.
     */
    private HonorRollActivity roll;

    @Before
    public void openFromTheDashboardTile() throws Exception {
        // Started before the activity is built, so the form's first search already has a backend
        // to answer it.
        StandInServer.start();
        // A single honor-roll navigation row in an otherwise empty database gives the dashboard
        // the tile that the next line taps.
        TestSupport.freshDatabase().getDashBoardNavigationDao().insert(new DashBoardNavigation("en", "HONOR_ROLL",
                "Honor Roll", "1", "#8E2C2C", "icon_nav_HONOR_ROLL", ".honorroll.view.HonorRollActivity"));
        Intent started = TestSupport.clickTile("Honor Roll");
        // Loads the class the tile actually routed to, so the test fails if the tile opens
        // something else. asSubclass throws ClassCastException for a non-activity, and the cast
        // below fails for any activity other than HonorRollActivity.
        screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(android.app.Activity.class), started)
                .setup().visible();
        roll = (HonorRollActivity) screen.get();
    }

    private Fragment current() {
        // view_frame1 holds whichever of the three screens is showing: the form, the results or
        // the details.
        return roll.getSupportFragmentManager().findFragmentById(R.id.view_frame1);
    }

    private void idle() {
        // Advances Robolectric's main-looper clock by 600 ms and runs every task posted or delayed
        // within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void type(int field, String text) {
        ((EditText) roll.findViewById(field)).setText(text);
    }

    /**
     * Compares each entry to the label with equals. If nothing matches, the selection silently
     * stays as it was; if several match, the last one wins.
     */
    private void choose(int spinner, String label) {
        Spinner choice = roll.findViewById(spinner);
        for (int i = 0; i < choice.getCount(); i++) {
            if (choice.getItemAtPosition(i).equals(label)) {
                choice.setSelection(i);
            }
        }
        // Spinner selection callbacks are posted rather than run inline, so the looper must run
        // before the choice takes effect.
        idle();
    }

    /**
     * Waits for all three conditions together: the results fragment, its created view and the
     * exact row count. The count check also keeps a stale list from an earlier search from
     * satisfying the wait.
     */
    private RecyclerView search(int count) throws Exception {
        roll.findViewById(R.id.bt_search).performClick();
        TestSupport.waitFor(() -> current() instanceof WallSearchResultFragment && current().getView() != null
                && ((WallSearchResultFragment) current()).mAdapter.getItemCount() == count);
        idle();
        return current().getView().findViewById(R.id.rv_recycler_view);
    }

    private void loadMore(RecyclerView list, int count) throws Exception {
        // A 100000-pixel scroll is far past any page, so the list reaches its last row and asks
        // for the next page. The wait then holds until the adapter's total equals count.
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == count);
        idle();
    }

    private String text(RecyclerView list, int row, int view) {
        // getChildAt indexes the laid-out child views, not adapter positions, so row must be on
        // screen.
        return ((TextView) list.getChildAt(row).findViewById(view)).getText().toString();
    }

    private void back() {
        // Uses the screen's own back control, not the system back key.
        roll.findViewById(R.id.backTv).performClick();
        idle();
    }

    @Test
    public void theFormSearchesByNameAndStateAndTheListLoadsTheNextPage() throws Exception {
        assertTrue(current() instanceof WallSearchFragment);
        // Leading and trailing spaces with lower case still find JOHN ASHFORD below, so the search
        // ignores padding and case.
        type(R.id.et_last_name, " ashford ");
        choose(R.id.sp_state, "Ohio");
        RecyclerView list = search(20);
        assertEquals("JOHN ASHFORD", text(list, 0, R.id.tv_name));
        assertEquals("Panel/Line: 8E / 10", text(list, 0, R.id.tv_address));

        // The second page adds 3 rows to the first page's 20, so position 20 is the first row of
        // page two.
        loadMore(list, 23);
        assertEquals("WALTER ASHFORD", ((WallSearchResultFragment) current()).wallDataModelsList.get(20).getWallName());
    }

    @Test
    public void noMatchAndAServerThatIsDownShowTheirMessages() throws Exception {
        type(R.id.et_last_name, "nobody");
        roll.findViewById(R.id.bt_search).performClick();
        // A search with no match shows a toast and leaves the form in place.
        TestSupport.waitFor(() -> app.getString(R.string.no_result_found_text).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(current() instanceof WallSearchFragment);

        String api = System.getProperty("vvmf.api.url");
        // Port 0 picks a free port, and closing the socket at the end of the try leaves nothing
        // listening there, so the next search gets a refused connection.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("vvmf.api.url", "http://localhost:" + free.getLocalPort() + "/rest/mobileapp/");
        }
        try {
            roll.findViewById(R.id.bt_search).performClick();
            TestSupport.waitFor(() -> app.getString(R.string.error_something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("vvmf.api.url", api);
        }
        // The most recent dialog must be closed once the error has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aChosenNameShowsItsDetailsAndPhotoAndTheWallRubbingLink() throws Exception {
        type(R.id.et_first_name, "John");
        type(R.id.et_last_name, "Ashford");
        // First name and last name together narrow the results to exactly one row.
        search(1).getChildAt(0).performClick();
        idle();
        assertTrue(current() instanceof WallDetailsFragment);
        assertEquals("JOHN ASHFORD", ((TextView) roll.findViewById(R.id.et_wall_name)).getText().toString());
        RecyclerView details = roll.findViewById(R.id.rv_wall_details);
        // The details list has 10 rows. Row 1 is the birth date and row 2 the second date; trim
        // drops any padding around the values.
        assertEquals(10, details.getAdapter().getItemCount());
        assertEquals("Date of birth", text(details, 1, R.id.itemTitle));
        assertEquals("1942-11-02", text(details, 1, R.id.itemValue).trim());
        assertEquals("1971-02-27", text(details, 2, R.id.itemValue).trim());

        // Keeps one pixel of the expected photo as a fingerprint for the image the screen loads.
        int photo = BitmapFactory.decodeFile("stubs/server/files/photos/1001.png").getPixel(30, 40);
        ImageView image = roll.findViewById(R.id.image);
        // The photo arrives asynchronously, so the test polls until the ImageView holds a bitmap
        // whose centre pixel matches the fingerprint.
        TestSupport.waitFor(() -> {
            Drawable shown = image.getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getPixel(
                    shown.getIntrinsicWidth() / 2, shown.getIntrinsicHeight() / 2) == photo;
        });

        roll.findViewById(R.id.btn_wall_rubbing).performClick();
        Intent link = shadowOf(roll).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link is built from id 1001 and the name with its space turned into a hyphen.
        assertEquals("http://www.memorial.example/Wall-of-Faces/1001/JOHN-ASHFORD", link.getDataString());
    }

    @Test
    public void backGoesFromDetailsToResultsToTheFormAndHomeToTheDashboard() throws Exception {
        type(R.id.et_last_name, "ashford");
        search(20).getChildAt(1).performClick();
        idle();
        assertTrue(current() instanceof WallDetailsFragment);
        back();
        assertTrue(current() instanceof WallSearchResultFragment);
        // Going back from the details still shows the first page's 20 rows.
        assertEquals(20, ((WallSearchResultFragment) current()).mAdapter.getItemCount());
        back();
        assertTrue(current() instanceof WallSearchFragment);

        roll.findViewById(R.id.homeBt).performClick();
        Intent home = shadowOf(roll).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        // The home button must start the dashboard with CLEAR_TOP set and finish this screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(roll.isFinishing());
    }

    @Test
    public void missingInActionAndPhotoFlagsAreSentResetClearsThemAndEachSearchPagesFromItsStart() throws Exception {
        // Missing in action set to Yes narrows the results to 2 rows.
        choose(R.id.sp_mia, "Yes");
        search(2);
        back();

        // After reset, the ashford search returns 20 and then 26 rows with no filter applied,
        // which shows the Yes choice was cleared.
        roll.findViewById(R.id.bt_reset).performClick();
        type(R.id.et_last_name, "ashford");
        loadMore(search(20), 26);
        back();

        choose(R.id.sp_has_photo, "No");
        // With the photo filter the first page is again 20 rows and the total is 25, so each new
        // search pages from page one.
        loadMore(search(20), 25);
    }

    @Test
    public void aRecreatedScreenShowsOneFormAndItSearches() throws Exception {
        // The recreated activity is a new object, so the field is replaced. view_frame1 must hold
        // exactly one child, meaning no second form fragment is stacked on top after the restore.
        roll = (HonorRollActivity) screen.recreate().get();
        idle();
        assertEquals(1, ((ViewGroup) roll.findViewById(R.id.view_frame1)).getChildCount());
        type(R.id.et_last_name, "ashford");
        assertEquals("JOHN ASHFORD", text(search(20), 0, R.id.tv_name));
    }

    @Test
    public void aNameWithoutWallNameOrIdStillOpensTheWallRubbingPage() throws Exception {
        type(R.id.et_last_name, "vantree");
        search(1).getChildAt(0).performClick();
        idle();
        roll.findViewById(R.id.btn_wall_rubbing).performClick();
        // With no wall name and no id, both path segments are empty, which leaves the trailing
        // double slash.
        assertEquals("http://www.memorial.example/Wall-of-Faces//", shadowOf(roll).getNextStartedActivity().getDataString());
    }

    /** Sends a search by last name through the app's wall repository; its names, or "error", land in replies[slot]. */
    private void send(String lastName, Object[] replies, int slot) {
        WallSearchRequestModel request = new WallSearchRequestModel();
        request.setLastName(lastName);
        // Page 1 with 20 rows per page, the same page size the form's searches return.
        request.setWallPageNo(1);
        request.setWallRowsDisplayed(20);
        Injection.provideHonorRollRepository(app).getWallSearchData(request, new DataSourceCallBack<List<WallDataModel>, DomainResponse>() {
            @Override
            public void onSuccess(List<WallDataModel> found) {
                // Each callback writes only its own slot, so two searches running at once cannot
                // overwrite each other's reply.
                replies[slot] = found;
            }

            @Override
            public void onError(DomainResponse error) {
                replies[slot] = "error";
            }
        });
    }

    @Test
    public void eachOfTwoSearchesAtOnceHearsItsOwnNamesAndAReplyWithoutColumnsIsAnError() throws Exception {
        // Three slots: two concurrent searches and the reply with no columns.
        Object[] replies = new Object[3];
        send("fairbank", replies, 0);
        // Both requests are in flight before the wait starts. The 1-row and 20-row answers must
        // arrive in the right slots.
        send("ashford", replies, 1);
        TestSupport.waitFor(() -> replies[0] != null && replies[1] != null);
        assertEquals(1, ((List<?>) replies[0]).size());
        assertEquals("PAUL FAIRBANK", ((WallDataModel) ((List<?>) replies[0]).get(0)).getWallName());
        assertEquals(20, ((List<?>) replies[1]).size());

        // Port 0 binds any free port, and a backlog of 0 lets the system choose its default.
        HttpServer odd = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        odd.createContext("/", exchange -> {
            // A DATA array with no column entries, which the repository must report through
            // onError.
            byte[] body = "{\"DATA\":[]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        odd.start();
        String api = System.getProperty("vvmf.api.url");
        System.setProperty("vvmf.api.url", "http://localhost:" + odd.getAddress().getPort() + "/rest/mobileapp/");
        try {
            send("ashford", replies, 2);
            TestSupport.waitFor(() -> replies[2] != null);
            assertEquals("error", replies[2]);
        } finally {
            System.setProperty("vvmf.api.url", api);
            // Stopping with a delay of 0 closes the server at once, after the property has already
            // been restored.
            odd.stop(0);
        }
    }
}
