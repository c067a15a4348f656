/*
 * Runs the content use cases, each obtained from Injection and executed through TestSupport.run,
 * against a database rebuilt before every test with the default locale set to French. Rows are
 * written straight through the DaoSession by helpers that suffix codes with the language. The
 * assertions pin which language each use case picks when French, English or neither is present.
 * Each outcome carries an error flag, the callback thread and a value; even error outcomes carry a
 * value with a domain response.
 */
package com.lorrerio.ima.vvmf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorrerio.ima.vvmf.about.domain.usecase.AboutUseCase;
import com.lorrerio.ima.vvmf.appdemo.domin.useCase.AppDemoUseCase;
import com.lorrerio.ima.vvmf.dashboard.domain.usecase.GetDashboardNavUseCase;
import com.lorrerio.ima.vvmf.dashboard.domain.usecase.GetHomeTopSecUseCase;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.AppDemoVideo;
import com.lorrerio.ima.vvmf.data.model.DaoSession;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;
import com.lorrerio.ima.vvmf.data.model.Hotspot;
import com.lorrerio.ima.vvmf.data.model.HotspotContent;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideo;
import com.lorrerio.ima.vvmf.data.model.MediaRoomVideo;
import com.lorrerio.ima.vvmf.data.model.Site;
import com.lorrerio.ima.vvmf.data.model.TriviaAnswerOption;
import com.lorrerio.ima.vvmf.data.model.TriviaQuestion;
import com.lorrerio.ima.vvmf.data.model.View;
import com.lorrerio.ima.vvmf.hotspot.domain.usecase.HotspotUseCase;
import com.lorrerio.ima.vvmf.introduction.domin.usecase.IntroductionUseCase;
import com.lorrerio.ima.vvmf.mediaroom.domain.MediaRoomTextUseCase;
import com.lorrerio.ima.vvmf.mediaroom.domain.MediaRoomUseCase;
import com.lorrerio.ima.vvmf.mobiletour.domin.model.MobileTourDetails;
import com.lorrerio.ima.vvmf.mobiletour.domin.model.MobileTourRequest;
import com.lorrerio.ima.vvmf.mobiletour.domin.usecase.MobileTourUseCase;
import com.lorrerio.ima.vvmf.trivia.domin.usecase.TriviaScreenDetailsUseCase;
import com.lorrerio.ima.vvmf.trivia.domin.usecase.TriviaUseCase;
import com.lorrerio.ima.vvmf.video360landing.domin.usecase.GetThreeSixtyVideoUseCase;
import com.lorrerio.ima.vvmf.video360landing.domin.usecase.Video360LandingUseCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CoreUseCasesTest {

    /**
     * The Robolectric application, from which every use case here is built.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private DaoSession session;

    @Before
    public void setUp() throws Exception {
        session = TestSupport.freshDatabase();
        // French makes fr the device language, so a use case that finds both fr and en rows should
        // give fr, and one that finds only en shows the fallback.
        Locale.setDefault(Locale.FRENCH);
    }

    @After
    public void tearDown() {
        // Sets English back so the French default from setUp does not carry into other tests run
        // in the same process.
        Locale.setDefault(Locale.ENGLISH);
    }

    /**
     * Stores one AppContent row whose code carries the language: ("ABOUT_US", "en", "About") gives
     * code "ABOUT_US_en", description "About text" and image "About image".
     */
    private void content(String code, String language, String title) {
        AppContent appContent = new AppContent();
        appContent.setCode(code + "_" + language);
        appContent.setLanguage_code(language);
        appContent.setTitle(title);
        appContent.setDescription(title + " text");
        appContent.setContent_image(title + " image");
        session.getAppContentDao().insertOrReplace(appContent);
    }

    /**
     * Stores one View row the same way: ("891", "fr", ...) gives view code "891_fr".
     */
    private void view(String code, String language, String content) {
        View view = new View();
        view.setView_code(code + "_" + language);
        view.setLanguage_code(language);
        view.setContent(content);
        session.getViewDao().insertOrReplace(view);
    }

    @Test
    public void contentUseCasesGiveTheDeviceLanguageElseEnglish() throws Exception {
        // Codes given in both fr and en test the preference for French; codes given only in en
        // test the fallback.
        content("DASHBORD_TOP_SECTION_CONTENT", "en", "top en");
        content("DASHBORD_TOP_SECTION_CONTENT", "fr", "top fr");
        content("intro_screen", "en", "intro en");
        content("intro_Screen_video_details", "en", "video en");
        content("intro_Screen_skip", "en", "skip en");
        content("TRIVIA_QUESTION_TOP_SECTION", "en", "trivia en");
        content("TRIVIA_QUESTION_TOP_SECTION", "fr", "trivia fr");
        content("THREE_SIXTY_LANDING_SCREEN_CONTENT", "en", "landing en");
        content("MOBILE_TOUR_TOP_SECTION", "en", "top tour en");
        content("MOBILE_TOUR_MIDDLE_SECTION", "en", "middle tour en");
        content("MOBILE_TOUR_MIDDLE_SECTION", "fr", "middle tour fr");
        content("MOBILE_TOUR_BOTTOM_SECTION", "en", "bottom tour en");
        view("890", "en", "Hotspot list");
        view("891", "fr", "Commencer");
        view("media_room_description", "en", "Media room en");
        // B is inserted before A, but the assertions below expect Honor roll (A) first, so the use
        // case does not keep insertion order.
        session.getDashBoardNavigationDao().insert(new DashBoardNavigation("en", "B", "Trivia", "2", "#000000", "icon_nav_B", ".trivia.views.TriviaActivity"));
        session.getDashBoardNavigationDao().insert(new DashBoardNavigation("en", "A", "Honor roll", "1", "#000000", "icon_nav_A", ".honorroll.view.HonorRollActivity"));
        // The only demo video is French, although the request further down passes "en".
        AppDemoVideo demo = new AppDemoVideo();
        demo.setLanguage_code("fr");
        demo.setVideo_url("demo_fr.mp4");
        session.getAppDemoVideoDao().insert(demo);
        MediaRoomVideo video = new MediaRoomVideo();
        video.setId(1L);
        video.setTitle("Film");
        session.getMediaRoomVideoDao().insert(video);
        // Question 7 is English only, with correct answer id 70, and one answer option is built
        // with 70 and 7.
        TriviaQuestion question = new TriviaQuestion();
        question.setQuestion_id(7L);
        question.setQuestion("Q en");
        question.setLanguage_code("en");
        question.setCorrect_answer_id(70L);
        session.getTriviaQuestionDao().insert(question);
        session.getTriviaAnswerOptionDao().insert(new TriviaAnswerOption(70L, "A", 7L));
        // A site and hotspot 4; the content and 360-video rows below refer to hotspot id 4.
        session.getSiteDao().insert(new Site(1L, "1", new Date(), "Memorial"));
        session.getHotspotDao().insert(new Hotspot(4L, "Wall", "2", "m", 1L));
        // Two French rows inserted out of order (order 2 before order 1) plus one English row; the
        // expected result is two items with "First fr" first, so only the French rows count and
        // they come sorted by order.
        HotspotContent second = new HotspotContent();
        second.setHotspot_id(4L);
        second.setTitle("Second fr");
        second.setLanguage_code("fr");
        second.setOrder(2);
        HotspotContent first = new HotspotContent();
        first.setHotspot_id(4L);
        first.setTitle("First fr");
        first.setLanguage_code("fr");
        first.setOrder(1);
        HotspotContent english = new HotspotContent();
        english.setHotspot_id(4L);
        english.setTitle("First en");
        english.setLanguage_code("en");
        english.setOrder(1);
        session.getHotspotContentDao().insertInTx(second, first, english);
        // The 360 video exists only in English, and its hotspot id is the string "4", matching the
        // request below.
        HotspotThreeSixtyVideo threeSixty = new HotspotThreeSixtyVideo();
        threeSixty.setHotspot_id("4");
        threeSixty.setLanguage_code("en");
        threeSixty.setVideo_url("ts_en_wall.mp4");
        session.getHotspotThreeSixtyVideoDao().insert(threeSixty);

        // A French row exists, so the French title is expected.
        assertEquals("top fr", TestSupport.run(Injection.provideGetHomeTopSecUseCase(context),
                new GetHomeTopSecUseCase.RequestValues()).value.getAppContent().getTitle());
        GetDashboardNavUseCase.ResponseValue navigation = TestSupport.run(Injection.provideGetDashboardNavUseCase(context),
                new GetDashboardNavUseCase.RequestValues()).value;
        assertEquals("Honor roll", navigation.getData().get(0).getTitle());
        assertEquals("Trivia", navigation.getData().get(1).getTitle());
        // The introduction codes have only English rows, so the English title is expected under
        // the French locale.
        assertEquals("intro en", TestSupport.run(Injection.provideIntroductionUseCase(context),
                new IntroductionUseCase.RequestValues("intro_screen")).value.getIntroductionScreenDetailsl().getTitle());
        MobileTourRequest request = new MobileTourRequest();
        request.setTopSectionContentCode("MOBILE_TOUR_TOP_SECTION");
        request.setMiddleSectionContentCode("MOBILE_TOUR_MIDDLE_SECTION");
        request.setButtomSectionContentCode("MOBILE_TOUR_BOTTOM_SECTION");
        request.setViewContentCodeForHotSopt("890");
        request.setViewContentCodeForStartTour("891");
        // Each section is resolved on its own: the middle section has a French row and supplies
        // the title, the top section falls back to English for its image, and the buttons come
        // from View rows, "890" only in English and "891" only in French.
        MobileTourDetails tour = TestSupport.run(Injection.provideMobileTourUseCase(context),
                new MobileTourUseCase.RequestValues(request)).value.getMobileTourDetails();
        assertEquals("middle tour fr", tour.getTitle());
        assertEquals("top tour en image", tour.getTopSectionImage());
        assertEquals("Hotspot list", tour.getHotspotButton());
        assertEquals("Commencer", tour.getStartTourButton());
        // Only an English question exists, and it is still returned under the French locale.
        assertEquals("Q en", TestSupport.run(Injection.provideSetTriviaUseCaseUseCase(context),
                new TriviaUseCase.RequestValues()).value.getTriviaScreenQustionDetails().getTriviaQuestions().get(0).getQuestion());
        // The screen text comes from the French row; its description is the title plus " text".
        assertEquals("trivia fr text", TestSupport.run(Injection.provideSetTriviaScreenDetailsUseCase(context),
                new TriviaScreenDetailsUseCase.RequestValues()).value.getTriviaScreenDetail().getDescription());
        // The video was stored with only an id and a title, no language, and it is still returned.
        assertEquals("Film", TestSupport.run(Injection.provideMediaRoomUseCaseUseCase(context),
                new MediaRoomUseCase.RequestValues()).value.getMediaRoom().get(0).getTitle());
        // The media room text exists only as an English View row.
        assertEquals("Media room en", TestSupport.run(Injection.provideMediaRoomTextUseCaseUseCase(context),
                new MediaRoomTextUseCase.RequestValues()).value.getMediaRoomView().getContent());
        HotspotUseCase.ResponseValue hotspots = TestSupport.run(Injection.provideHotspotUseCase(context),
                new HotspotUseCase.RequestValues()).value;
        assertEquals(2, hotspots.getHotspotList().size());
        assertEquals("First fr", hotspots.getHotspotList().get(0).getTitle());
        // The landing content exists only in English.
        assertEquals("landing en", TestSupport.run(Injection.provideVideo360LandingUseCase(context),
                new Video360LandingUseCase.RequestValues("THREE_SIXTY_LANDING_SCREEN_CONTENT")).value.getData().getTitle());
        // The English video is returned for hotspot "4" under the French locale.
        assertEquals("ts_en_wall.mp4", TestSupport.run(Injection.provideGetThreeSixtyVideoUseCase(context),
                new GetThreeSixtyVideoUseCase.RequestValues("4")).value.getmHotspotThreeSixtyVideo().getVideo_url());
        // The request carries "en", but the only row is French, and the test expects that row's
        // URL.
        assertEquals("demo_fr.mp4", TestSupport.run(Injection.provideAppDemoUseCase(context),
                new AppDemoUseCase.RequestValues("en")).value.getAppDemoVideo().getVideo_url());
    }

    @Test
    public void aboutGivesTitleImageAndDescription() throws Exception {
        content("ABOUT_US", "en", "About");
        AboutUseCase.ResponseValue about = TestSupport.run(Injection.provideAboutUseCase(context),
                new AboutUseCase.RequestValues("ABOUT_US")).value;
        assertEquals("About", about.getAboutScreenDetails().getTitle());
        // getNORMAL gives the content image, which the helper set to the title plus " image".
        assertEquals("About image", about.getAboutScreenDetails().getNORMAL());
        assertEquals("About text", about.getAboutScreenDetails().getDescription());
    }

    @Test
    public void aboutAndTheIntroductionWithoutTheirContentInTheDeviceLanguageOrEnglishReportAnError() throws Exception {
        // Only a German row exists, neither French nor English, so the About use case should
        // report an error.
        content("ABOUT_US", "de", "Ueber");
        TestSupport.Outcome<AboutUseCase.ResponseValue> about = TestSupport.run(Injection.provideAboutUseCase(context),
                new AboutUseCase.RequestValues("ABOUT_US"));
        assertTrue(about.error);
        // Even on error, the outcome's value holds a domain response rather than being null.
        assertFalse(about.value.getDomainResponse() == null);
        // Unlike in the first test, no intro_Screen_skip row is stored, and the introduction is
        // expected to report an error.
        content("intro_screen", "en", "intro en");
        content("intro_Screen_video_details", "en", "video en");
        assertTrue(TestSupport.run(Injection.provideIntroductionUseCase(context),
                new IntroductionUseCase.RequestValues("intro_screen")).error);
    }

    @Test
    public void anErrorReachesTheCallbackAsAnErrorOnTheMainThread() throws Exception {
        // An empty database has no top-section content in any language, so the use case fails.
        TestSupport.Outcome<GetHomeTopSecUseCase.ResponseValue> outcome = TestSupport.run(
                Injection.provideGetHomeTopSecUseCase(context), new GetHomeTopSecUseCase.RequestValues());
        assertTrue(outcome.error);
        // The error callback is expected on the main thread, where screens can update their views.
        assertTrue(outcome.onMainThread);
        // The error outcome still carries a domain response.
        assertFalse(outcome.value.getDomainResponse() == null);
    }
}
