/*
 * Exercises the trivia screen against a fresh database that setUp seeds with a dashboard tile, the
 * top-section text and image, two English questions and four answer options. The right and wrong
 * sound resources are registered with ShadowMediaPlayer as 300 ms media, and every player created
 * is recorded in sounds, so tests can tell which sound played. open() follows the tile click into
 * TriviaActivity. startQuiz() presses next and returns the ViewFlipper once both question pages
 * exist, and answer() takes an option view from the current page's RecyclerView. Tests advance the
 * main looper clock to cross the 2-second pause after each answer.
 */
package com.lorrerio.ima.vvmf.trivia.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.TestSupport;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.DaoSession;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;
import com.lorrerio.ima.vvmf.data.model.TriviaAnswerOption;
import com.lorrerio.ima.vvmf.data.model.TriviaQuestion;
import com.lorrerio.ima.vvmf.util.ExpandableTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TriviaTest {

    private static final String DESCRIPTION = "How well do you know the memorial? Answer a few questions about its history,"
            + " its design and the names on the wall. Each right answer scores a point, and your score is shown at the end.";

    private final Application app = RuntimeEnvironment.getApplication();

    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        DaoSession session = TestSupport.freshDatabase();
        // The last value is the screen's class path relative to the package; open() asserts that
        // it resolves to TriviaActivity.
        session.getDashBoardNavigationDao().insert(new DashBoardNavigation("en", "TRIVIA", "Trivia", "1", "#8E6C2C", "icon_nav_TRIVIA", ".trivia.views.TriviaActivity"));
        session.getAppContentDao().insert(new AppContent("TRIVIA_QUESTION_TOP_SECTION_en", "en", "Memorial trivia", DESCRIPTION, "trivia_question_top_section"));
        // The third value of each question points at an option id: 12 for question 1 and 22 for
        // question 2. Option 12 is the one shown as right.
        session.getTriviaQuestionDao().insert(new TriviaQuestion(1L, "What is the wall made of?", 12L, "en"));
        session.getTriviaQuestionDao().insert(new TriviaQuestion(2L, "How many walls meet at the apex?", 22L, "en"));
        // Each option belongs to question id / 10, so 11 and 12 go to question 1, and 21 and 22 to
        // question 2.
        for (long id : new long[]{11, 12, 21, 22}) {
            session.getTriviaAnswerOptionDao().insert(new TriviaAnswerOption(id, "Answer " + id, id / 10));
        }
        File images = new File(app.getFilesDir(), "assets/images");
        images.mkdirs();
        // The top-section image is copied from the working directory under the name the screen
        // loads for the backdrop.
        Files.copy(new File("stubs/server/files/trivia_top.png").toPath(), new File(images, "trivia_question_top_section.png").toPath());
        for (int sound : new int[]{R.raw.true_sound, R.raw.false_sound}) {
            // Each raw id is registered by its android.resource URI, with a 300 ms duration and no
            // preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
        // The listener fires on every MediaPlayer creation, so sounds holds the players in
        // creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    /** Opens the screen from its dashboard tile, as the visitor does. */
    @SuppressWarnings("unchecked")
    private Activity open() throws Exception {
        Intent started = TestSupport.clickTile("Trivia");
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        assertEquals(TriviaActivity.class, screen);
        // visible() attaches the window so views get laid out, which the height checks in the
        // intro test need.
        return Robolectric.buildActivity(screen, started).setup().visible().get();
    }

    private ViewFlipper startQuiz(Activity trivia) throws Exception {
        TestSupport.waitFor(() -> trivia.findViewById(R.id.btn_next) != null);
        trivia.findViewById(R.id.btn_next).performClick();
        // Both questions must be on the flipper before answering, and the final idle lets the
        // answer lists lay out their rows.
        TestSupport.waitFor(() -> trivia.findViewById(R.id.viewflipper) != null
                && ((ViewFlipper) trivia.findViewById(R.id.viewflipper)).getChildCount() == 2);
        ShadowLooper.idleMainLooper();
        return trivia.findViewById(R.id.viewflipper);
    }

    private TextView answer(ViewFlipper flipper, int index) {
        RecyclerView answers = flipper.getCurrentView().findViewById(R.id.rv_recycler_view);
        // The index counts laid-out rows in order, so index 1 on question 1 is "Answer 12".
        return (TextView) answers.getChildAt(index);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theIntroShowsTheTopSectionTextWhichExpandsAndCollapses() throws Exception {
        Activity trivia = open();
        ExpandableTextView panel = trivia.findViewById(R.id.text_about_description);
        TestSupport.waitFor(() -> DESCRIPTION.equals(panel.getText().toString()));
        ImageView backdrop = trivia.findViewById(R.id.iv_backdrop);
        assertNotNull(backdrop.getDrawable());
        // The collapsed height is recorded first, so both later heights are compared with it.
        int collapsed = panel.getHeight();

        panel.performClick();
        // One second of looper time lets the expand animation finish before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(panel.isExpanded());
        assertEquals(View.GONE, backdrop.getVisibility());
        assertTrue(panel.getHeight() > collapsed);

        panel.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(panel.isExpanded());
        assertEquals(View.VISIBLE, backdrop.getVisibility());
        assertEquals(collapsed, panel.getHeight());
    }

    @Test
    public void questionsComeOneByOneAndAnAnswerIsMarkedAndSoundedThenLeftAfterTwoSeconds() throws Exception {
        ViewFlipper flipper = startQuiz(open());
        assertEquals("Question 1", text(flipper.getCurrentView(), R.id.question_num));
        assertEquals("What is the wall made of?", text(flipper.getCurrentView(), R.id.question_id));
        TextView right = answer(flipper, 1);
        assertEquals("Answer 12", right.getText().toString());

        right.performClick();
        // The right sound is the first player created and is already started when the click
        // returns.
        assertEquals(R.raw.true_sound, sounds.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(0).getState());
        // At 1950 ms the answer is coloured right and question 1 is still shown. By 2050 ms the
        // flipper has moved to question 2, so the delay falls between those two times.
        ShadowLooper.idleMainLooper(1950, TimeUnit.MILLISECONDS);
        assertEquals(app.getColor(R.color.trivia_answer_right), ((ColorDrawable) answer(flipper, 1).getBackground()).getColor());
        assertEquals(0, flipper.getDisplayedChild());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals("Question 2", text(flipper.getCurrentView(), R.id.question_num));

        // Option 0 on question 2 is 21, the wrong one. It gets the wrong colour, and the second
        // player is the false sound.
        answer(flipper, 0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getColor(R.color.trivia_answer_wrong), ((ColorDrawable) answer(flipper, 0).getBackground()).getColor());
        assertEquals(R.raw.false_sound, sounds.get(1).getSourceResId());
    }

    @Test
    public void theScoreCountsEachRightAnswerOnceAfterTheLastQuestion() throws Exception {
        Activity trivia = open();
        ViewFlipper flipper = startQuiz(trivia);
        // Tapping the right answer twice still counts once, and only one true sound is played.
        answer(flipper, 1).performClick();
        answer(flipper, 1).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        answer(flipper, 0).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> trivia.findViewById(R.id.your_score_tv) != null);

        assertEquals("Congratulations!", text(trivia.getWindow().getDecorView(), R.id.score_text));
        // Right on question 1 and wrong on question 2 give 1/2.
        assertEquals("1/2", text(trivia.getWindow().getDecorView(), R.id.your_score_tv));
        assertEquals(1, sounds.stream().filter(s -> s.getSourceResId() == R.raw.true_sound).count());
    }

    @Test
    public void leavingRightAfterTheLastAnswerForAnotherAppShowsTheScoreOnReturnAndBackSimplyCloses() throws Exception {
        // The same quiz runs twice: once leaving with home, once with back.
        for (boolean home : new boolean[]{true, false}) {
            ActivityController<TriviaActivity> controller = Robolectric.buildActivity(TriviaActivity.class,
                    TestSupport.clickTile("Trivia")).setup().visible();
            ViewFlipper flipper = startQuiz(controller.get());
            answer(flipper, 1).performClick();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            answer(flipper, 0).performClick();
            if (home) {
                // The screen stops inside the 2-second pause, the pause runs out while it is
                // stopped, and the score is shown after resume.
                controller.pause().stop();
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                controller.restart().start().resume();
                ShadowLooper.idleMainLooper();
                assertEquals("1/2", text(controller.get().getWindow().getDecorView(), R.id.your_score_tv));
            } else {
                // Back finishes the screen. After it is destroyed and the pause runs out, no score
                // view appears.
                controller.get().findViewById(R.id.backTv).performClick();
                assertTrue(controller.get().isFinishing());
                controller.pause().stop().destroy();
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                assertNull(controller.get().findViewById(R.id.your_score_tv));
            }
        }
    }
}
