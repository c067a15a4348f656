/*
 * Tests the content and site sync services and the use cases behind them against a fresh database.
 * A receiver registered in setUp records the "some_msg" extra of every DATABASE_UPDATED broadcast,
 * in arrival order. Services run through Robolectric intent-service controllers, and results are
 * read as row counts from the DAO session, from Robolectric's DownloadManager shadow, and from the
 * queue of started services. served() loads the result object of the bundled setupdata.json, so
 * tests can alter it before handing it to checkForUpdate or the update use case.
 */
package com.lorrerio.ima.vvmf.syncdata.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;

import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.TestSupport;
import com.lorrerio.ima.vvmf.data.model.DaoSession;
import com.lorrerio.ima.vvmf.data.model.HotspotContent;
import com.lorrerio.ima.vvmf.data.sharedpref.SharedPrefManager;
import com.lorrerio.ima.vvmf.hotspot.domain.usecase.HotspotUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.DownloadVideoUseCase;
import com.lorrerio.ima.vvmf.syncdata.domin.usecase.UpdateDbUseCase;
import com.lorrerio.ima.vvmf.synclocationdata.service.SyncLocationDataService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> messages = new ArrayList<>();
    private DaoSession session;

    @Before
    public void setUp() throws Exception {
        // A fresh database and session are set up for every test, so row counts start from the
        // bundled state.
        session = TestSupport.freshDatabase();
        // JUnit creates a new instance for each test, so messages starts empty and only this
        // test's broadcasts are recorded.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent.getStringExtra("some_msg"));
            }
        }, new IntentFilter("DATABASE_UPDATED"));
    }

    /**
     * Drains the whole started-service queue and keeps only intents for the given class; intents
     * for any other service are discarded.
     */
    private List<Intent> startedServices(Class<?> service) {
        List<Intent> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                started.add(intent);
            }
        }
        return started;
    }

    private List<HotspotContent> hotspots() throws Exception {
        // The use case picks the language from the default Locale, as the French check further
        // down relies on.
        return TestSupport.run(Injection.provideHotspotUseCase(app), new HotspotUseCase.RequestValues()).value.getHotspotList();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The result of the bundled sync response. */
    private JSONObject served() throws Exception {
        // Reads the whole asset as UTF-8 and returns its "result" object.
        return new JSONObject(new String(app.getAssets().open("setupdata.json").readAllBytes(), "UTF-8")).getJSONObject("result");
    }

    private TestSupport.Outcome<UpdateDbUseCase.ResponseValue> updateDb(JSONObject result) throws Exception {
        return TestSupport.run(Injection.provideUpdateDbUseCaseUseCase(app), new UpdateDbUseCase.RequestValues(result));
    }

    @Test
    public void contentSyncFillsTheDatabaseOnceForANewVersionWithARowPerLanguage() throws Exception {
        StandInServer.start();
        // The first sync must send one "update" broadcast and store one version row.
        Robolectric.buildIntentService(SyncDataService.class, new Intent()).create().handleIntent();
        TestSupport.waitFor(() -> messages.size() == 1 && session.getApplicationVersionDao().count() == 1);

        assertEquals("update", messages.get(0));
        assertEquals("1.0", session.getApplicationVersionDao().loadAll().get(0).getCurrent_version());
        assertEquals(7, session.getDashBoardNavigationDao().count());
        assertEquals(3, session.getTriviaQuestionDao().count());
        assertEquals(9, session.getTriviaAnswerOptionDao().count());
        // The bundled response yields four hotspot content rows; per the test's name, these are
        // one row per language.
        assertEquals(4, session.getHotspotContentDao().count());
        Robolectric.buildIntentService(SyncLocationDataService.class, new Intent()).create().handleIntent();
        TestSupport.waitFor(() -> session.getHotspotDao().count() == 3);
        assertEquals("The West Wall", hotspots().get(2).getTitle());
        // Switching the default Locale changes which rows come back. It is restored in finally so
        // later tests keep English.
        Locale.setDefault(Locale.FRENCH);
        try {
            assertEquals("Le Mur Ouest", hotspots().get(0).getTitle());
        } finally {
            Locale.setDefault(Locale.ENGLISH);
        }
        assertEquals(3, session.getHotspotChildContentDao().count());
        assertEquals(2, session.getMediaRoomVideoDao().count());
        // The stored file name is as long as "memorialBuild" plus "watch?v=": 13 + 8 = 21
        // characters.
        assertEquals("memorialBuild".length(), session.getMediaRoomVideoDao().load(1L).getVideo_file_name().length() - "watch?v=".length());
        assertEquals(5, downloads().getRequestCount());

        List<Intent> images = startedServices(DownloadService.class);
        // One image download intent is expected per file, 31 in all. The loop below picks the one
        // whose FILENAME extra is icon_nav_TRIVIA, falling back to the first.
        assertEquals(31, images.size());
        Intent icon = images.get(0);
        for (Intent image : images) {
            if ("icon_nav_TRIVIA".equals(image.getStringExtra(DownloadService.FILENAME))) {
                icon = image;
            }
        }
        final Intent download = icon;
        DownloadService service = Robolectric.buildIntentService(DownloadService.class, download).create().get();
        // onHandleIntent runs on its own thread, and the test waits for that thread to end before
        // reading the saved file.
        Thread worker = new Thread(() -> service.onHandleIntent(download));
        worker.start();
        TestSupport.waitFor(() -> !worker.isAlive());
        // The image is saved under a lower-case name. Decoding it to a 64-pixel width needs the
        // NATIVE graphics mode set on the class.
        File saved = new File(app.getFilesDir(), "assets/images/icon_nav_trivia.png");
        assertEquals(64, BitmapFactory.decodeFile(saved.getAbsolutePath()).getWidth());

        // A second sync of the same version broadcasts "no_update" and queues no further videos or
        // images.
        Robolectric.buildIntentService(SyncDataService.class, new Intent()).create().handleIntent();
        TestSupport.waitFor(() -> messages.size() == 2);
        assertEquals("no_update", messages.get(1));
        assertEquals(5, downloads().getRequestCount());
        assertTrue(startedServices(DownloadService.class).isEmpty());

        // Deleting the stored version forces a full update again, and the hotspot content count
        // stays at 4, so rows are not duplicated.
        session.getApplicationVersionDao().deleteAll();
        Robolectric.buildIntentService(SyncDataService.class, new Intent()).create().handleIntent();
        TestSupport.waitFor(() -> messages.size() == 3 && session.getApplicationVersionDao().count() == 1);
        assertEquals(4, session.getHotspotContentDao().count());
    }

    @Test
    public void aServedVersion1_10IsNewerThanAStored1_9() throws Exception {
        // Versions must be compared part by part, where 10 > 9. A plain string or decimal
        // comparison would rank 1.9 above 1.10.
        JSONObject result = served().put("current_version", "1.10");
        Robolectric.buildIntentService(SyncDataService.class, new Intent()).create().get().checkForUpdate(result, "1.9");
        TestSupport.waitFor(() -> messages.size() == 1);
        assertEquals("update", messages.get(0));
        TestSupport.waitFor(() -> session.getApplicationVersionDao().count() == 1);
        assertEquals("1.10", session.getApplicationVersionDao().loadAll().get(0).getCurrent_version());
    }

    @Test
    public void theDatabaseUpdateEndsWithoutSiteOrAHotspotVideoAndReportsAFailedParser() throws Exception {
        JSONObject result = served();
        // remove returns the removed "site" object, which is reused below.
        JSONObject site = (JSONObject) result.remove("site");
        assertFalse(updateDb(result).error);
        assertEquals(7, session.getDashBoardNavigationDao().count());

        // The update still succeeds when the first hotspot has no video.
        site.getJSONArray("hotspots").getJSONObject(0).remove("video");
        assertFalse(updateDb(result.put("site", site)).error);
        assertEquals(4, session.getHotspotContentDao().count());

        // A non-numeric question_id makes the parse fail. The outcome then reports an error but
        // still carries a response value.
        result.getJSONArray("trivia_question").getJSONObject(0).put("question_id", "first");
        TestSupport.Outcome<UpdateDbUseCase.ResponseValue> failed = updateDb(result);
        assertTrue(failed.error);
        assertNotNull(failed.value.getResponseDomainModel());
    }

    @Test
    public void queuedVideosReportSuccessAndCountAsCompleteOnlyOnceTheLastHasFinished() throws Exception {
        assertFalse(TestSupport.run(Injection.provideSetDownloadVideoUseCase(app), new DownloadVideoUseCase.RequestValues(served())).error);
        assertEquals(5, downloads().getRequestCount());
        List<Long> ids = new ArrayList<>();
        // Collects the ids of every queued download, so a completion can be broadcast for each
        // one.
        try (Cursor cursor = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query())) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
            }
        }
        for (long id : ids) {
            // The flag is checked before every broadcast, so it must stay false until the last of
            // the five completions has been handled.
            assertFalse(SharedPrefManager.getInstance().IsDownloadComplete());
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            ShadowLooper.idleMainLooper();
        }
        assertTrue(SharedPrefManager.getInstance().IsDownloadComplete());
    }

    @Test
    public void siteSyncFillsTheSiteTables() throws Exception {
        Robolectric.buildIntentService(SyncLocationDataService.class, new Intent()).create().handleIntent();
        TestSupport.waitFor(() -> session.getHotspotDao().count() == 3);
        assertEquals(1, session.getSiteDao().count());
        assertEquals(3, session.getHotspotDao().count());
        assertEquals(3, session.getRepresentationDao().count());
        // The representation's start latitude is stored as the string "10.003".
        assertEquals("10.003", session.getHotspotDao().load(1L).getRepresentationList().get(0).getStart_lat());
    }

    @Test
    public void videoPrefetchQueuesTheVideosNotOnDisk() throws Exception {
        Robolectric.buildIntentService(VideoDownloadService.class, new Intent()).create().handleIntent();
        // Per the test's name, only videos missing from disk are queued; three requests are
        // expected.
        TestSupport.waitFor(() -> downloads().getRequestCount() == 3);
    }
}
