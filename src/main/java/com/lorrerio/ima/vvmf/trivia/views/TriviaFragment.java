/*
 * Drives three trivia screens from one fragment class: an intro with an image and an expandable
 * description, a quiz of question slides in a ViewFlipper, and a score screen. The static
 * layout_name picks the layout onCreateView builds. Changing screens means setting it and asking
 * the host activity, through FragmentChangeListener, to swap in a new instance. Values the score
 * screen needs cross that swap in static fields. In the quiz, answer clicks go to the presenter,
 * and two index lists decide when the Prev and Next buttons appear.
 */
package com.lorrerio.ima.vvmf.trivia.views;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerio.ima.vvmf.MemorialApplication;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.TriviaQuestion;
import com.lorrerio.ima.vvmf.trivia.TriviaContract;
import com.lorrerio.ima.vvmf.util.ExpandableTextView;
import com.lorrerio.ima.vvmf.util.helper.ImageHelper;
import com.lorrerio.ima.vvmf.util.helper.Utils;

import java.util.ArrayList;
import java.util.List;

    public class TriviaFragment extends Fragment implements TriviaContract.View,
            TriviaRecyclerViewAdapter.MyClickListener{

    private static final String TAG = "TriviaFragment";
    private TriviaContract.Presenter mPresenter;
    private ExpandableTextView panel;
    private Button btn_next;
    private View triviaView;
    /**
     * Static so it survives the swap to a new fragment instance: the outgoing instance sets it and
     * the incoming one reads it in onCreateView. Any value other than the three switch cases
     * leaves triviaView unset.
     */
    private static String layout_name = "fragment_trivia_first";
    /**
     * Filled only inside initQuestionSlide, so before showQuiz runs it is empty and size() - 1 is
     * -1.
     */
    private List<TriviaQuestion> mQuestionList = new ArrayList<>();

    private ViewFlipper viewFlipper;
    /**
     * Slide indexes from which showNextQuestion recorded a move forward; an index can be added
     * twice, which is harmless since only contains reads it.
     */
    private final List<Integer> mAnsweredSteps = new ArrayList<>();
    /**
     * Slide indexes on which an answer item was clicked, read by controlPrevNextButton and
     * onResume.
     */
    private final List<Integer> mAnsweredGiven = new ArrayList<>();
    private Button next;
    private Button previous;
    /**
     * Displayed slide saved by onPause and restored by onResume.
     */
    private int flipperPosition = 0;
    private static int originalVolume;

    /**
     * Becomes true only after showQuiz builds the slides; onResume and onPause check it before
     * touching viewFlipper.
     */
    private boolean isViewFlipperInitialized = false;
    private ImageView iv_backdrop;
    private TextView text_about_description;
    int imgHeight;
    /**
     * myScore, qusNum and imgUrlScore are static so the score screen, built by a new instance, can
     * read what the quiz instance stored before the swap.
     */
    private static String myScore;
    /**
     * Latest score from showScore; copied into the static myScore only when the delayed score swap
     * runs.
     */
    private String mScore;
    private static String qusNum;
    private static String imgUrlScore;

    public TriviaFragment() {
        // Requires empty public constructor
    }

    public static TriviaFragment newInstance() {
        return new TriviaFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Screen-specific setup runs first; the shared setup after the switch looks up views that
        // only some layouts have, hence its null checks.
        switch (layout_name) {
            case "fragment_trivia_first":
                triviaView = inflater.inflate(
                        R.layout.fragment_trivia_first, container, false);
                break;
            case "fragment_trivia":
                triviaView = inflater.inflate(
                        R.layout.fragment_trivia_new, container, false);
                View view1 = inflater.inflate(R.layout.fragment_trivia_new, container, false);
                if (view1 != null) {
                    // Flipper and Prev/Next buttons are wired before the presenter is asked for
                    // the quiz, since showQuiz and the button logic rely on them.
                    intTriviaQustion(triviaView);
                    mPresenter.getTQuiz();
                    // Reset so that a fragment created later without a request starts on the intro
                    // again.
                    layout_name = "fragment_trivia_first";
                }
                break;
            case "fragment_trivia_score":
                triviaView = inflater.inflate(
                        R.layout.fragment_trivia_score, container, false);
                // Reads the statics the quiz instance set just before the swap.
                showResult();
                layout_name = "fragment_trivia_first";
                break;
        }

        View view1 = inflater.inflate(R.layout.fragment_trivia_first, container, false);
        if (view1 != null) {
            // May be null depending on the layout; the typeface and click handler below are then
            // skipped.
            btn_next = triviaView.findViewById(R.id.btn_next);
            Typeface lato_black = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Black.ttf");
            Typeface lato_regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf");
            if (btn_next != null)
                btn_next.setTypeface(lato_black);
            iv_backdrop = triviaView.findViewById(R.id.iv_backdrop);
            panel = triviaView.findViewById(R.id.text_about_description);
            if (panel != null) {
                panel.setAnimationDuration(100L);
                panel.setInterpolator(new OvershootInterpolator());
                panel.setExpandInterpolator(new OvershootInterpolator());
                panel.setCollapseInterpolator(new OvershootInterpolator());

                iv_backdrop.getHeight();

                // Tapping toggles the text: expanding hides the backdrop image, collapsing shows
                // it again.
                panel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (panel.isExpanded()) {
                            iv_backdrop.setVisibility(View.VISIBLE);
                            panel.collapse();
                        } else {
                            iv_backdrop.setVisibility(View.GONE);
                            panel.expand();
                        }
                    }
                });

                panel.setOnExpandListener(new ExpandableTextView.OnExpandListener() {
                    @Override
                    public void onExpand(ExpandableTextView view) {

                    }

                    @Override
                    public void onCollapse(ExpandableTextView view) {
                    }
                });
            }
            // Runs for every screen, so setPresenter must have been called before the view is
            // created.
            mPresenter.start();
        }
        View view = inflater.inflate(R.layout.fragment_trivia_first, container, false);
        if (view != null && btn_next != null) btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must implement FragmentChangeListener; otherwise this cast throws
                // ClassCastException.
                FragmentChangeListener fc = (FragmentChangeListener) getActivity();
                // Set before replaceFragment so the new instance's onCreateView builds the quiz
                // layout.
                layout_name = "fragment_trivia";
                fc.replaceFragment();

            }

        });


        return triviaView;
    }


    @Override
    public void onResume() {
        super.onResume();
        super.onResume();
        // Returns to the slide recorded in onPause. If that question was already answered, it
        // advances one slide, except from the last, where the score screen follows.
        if (isViewFlipperInitialized) {
            viewFlipper.setDisplayedChild(flipperPosition);
            // Example with 3 questions: paused on index 0 after answering it, resume finds 0 in
            // mAnsweredGiven and 0 < 2, so the flipper moves on to index 1; paused on index 2, it
            // stays.
            if (mAnsweredGiven.contains(viewFlipper.getDisplayedChild()) && viewFlipper.getDisplayedChild() < mQuestionList.size() - 1) {
                viewFlipper.setInAnimation(getContext(), R.anim.slide_in_from_right);
                viewFlipper.setOutAnimation(getContext(), R.anim.slide_out_to_left);
                viewFlipper.showNext();
                controlPrevNextButton();
            }
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        if (isViewFlipperInitialized)
            flipperPosition = viewFlipper.getDisplayedChild();

    }

    @Override
    public void setPresenter(com.lorrerio.ima.vvmf.trivia.TriviaContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Used only for the quiz layout; the flipper changes slides only on request and sizes itself
     * by the shown child.
     */
    private void intTriviaQustion(View triviaView) {
        viewFlipper = triviaView.findViewById(R.id.viewflipper);
        viewFlipper.setMeasureAllChildren(false);
        viewFlipper.setAutoStart(false);
        next = triviaView.findViewById(R.id.btn_move_next);
        previous = triviaView.findViewById(R.id.btn_move_prev);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showNextQuestion(true);
            }
        });
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next is made visible before moving back; controlPrevNextButton then decides
                // again for the slide shown.
                next.setVisibility(View.VISIBLE);
                showPreviousQuestion();
            }
        });
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void showTopSection(String topSectionImage) {
        if (iv_backdrop != null) {
            ImageHelper.loadAsset(getContext(), topSectionImage, iv_backdrop);
        }
        // Kept static so the later score screen can show the same image.
        imgUrlScore = topSectionImage;
    }

    @Override
    public void showDescription(String description) {
        if (panel != null) {
            panel.setText(description);
        }

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        if (viewFlipper != null)
            outState.putInt("TAB_NUMBER", viewFlipper.getDisplayedChild());
    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void showError() {
        Toast.makeText(getContext(), R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void showQuiz(List<TriviaQuestion> questionList) {
        // One slide per question, appended after whatever children the flipper's layout already
        // has.
        int i = 0;
        while (i < questionList.size()) {
            initQuestionSlide(i, questionList);
            i += 1;
        }
        // Drops the child at index 0, so slide n matches question n only if the layout supplied
        // exactly one child. Example: one layout child plus 3 slides gives 4 children; after
        // removal the slides sit at 0, 1, 2.
        viewFlipper.removeViewAt(0);
        viewFlipper.setDisplayedChild(0);
        isViewFlipperInitialized = true;
        controlPrevNextButton();
    }

    private void initQuestionSlide(final int int_question, List<TriviaQuestion> mQuestionList) {
        // The only assignment of mQuestionList, so an empty list passed to showQuiz leaves the
        // previous one in place.
        this.mQuestionList = mQuestionList;
        final TriviaQuestion mData = mQuestionList.get(int_question);

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; addView below attaches it to the flipper.
        final View flipperView = inflater.inflate(R.layout.flippercontainer, null);
        TextView questionInfo = flipperView.findViewById(R.id.question_id);
        Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Bold.ttf");
        questionInfo.setTypeface(type);
        TextView question_num = flipperView.findViewById(R.id.question_num);
        question_num.setTypeface(type);
        questionInfo.setText(mData.getQuestion());
        // Labels are 1-based: index 0 shows the question label followed by 1.
        question_num.setText(getString(R.string.text_question) + " " + (int_question + 1));
        questionInfo.setContentDescription(mData.getQuestion() + getString(R.string.desc_trivia_question));
        final TriviaRecyclerViewAdapter adapter = new TriviaRecyclerViewAdapter(mData.getTriviaAnswerOptionList(), mData.getCorrect_answer_id());
        RecyclerView recyclerView = flipperView.findViewById(R.id.rv_recycler_view);
        // Focus stays on the RecyclerView itself rather than its option rows.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);
        // Option clicks reach onItemClick through this listener.
        adapter.setOnItemClickListener(TriviaFragment.this);
        recyclerView.setNestedScrollingEnabled(false);
        viewFlipper.addView(flipperView);
    }

    @Override
    public void showNextQuestion(boolean fromUser) {

        // Records the current slide only when it is not the last; on the last slide neither the
        // record nor the move happens.
        if (viewFlipper.getDisplayedChild() < mQuestionList.size() - 1) {
            mAnsweredSteps.add(viewFlipper.getDisplayedChild());
            controlPrevNextButton();
        }
        // Non-user calls wait 2000 ms, then repeat as a user call that records again and advances;
        // isAdded stops the late call once detached. Example with 3 questions on index 1: index 1
        // is recorded now, and index 2 shows 2000 ms later.
        if (!fromUser)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded())
                        showNextQuestion(true);
                }
            }, 2000);

        else if (viewFlipper.getDisplayedChild() < mQuestionList.size() - 1) {

            viewFlipper.setInAnimation(getContext(), R.anim.slide_in_from_right);
            viewFlipper.setOutAnimation(getContext(), R.anim.slide_out_to_left);
            viewFlipper.showNext();
            controlPrevNextButton();
        }

    }

    // Enable/Disable Prev/Next button based on the position and user input
    private void controlPrevNextButton() {
        // Prev appears on any slide after the first, given more than one question.
        if (viewFlipper.getDisplayedChild() > 0 && mQuestionList.size() > 1) {

            previous.setEnabled(true);
            previous.setVisibility(View.VISIBLE);
            previous.setContentDescription(getString(R.string.desc_trivia_show_previous_questions));
        } else {

            previous.setEnabled(false);
            previous.setVisibility(View.GONE);
        }
        // Next shows on a recorded, non-last slide. An answered but unrecorded slide keeps Next's
        // visibility and makes it clickable; any other slide hides it. Example: answering index 0
        // of 3 hides Next, and it returns once showNextQuestion records index 0.
        if (mAnsweredSteps.contains(viewFlipper.getDisplayedChild()) && viewFlipper.getDisplayedChild() != mQuestionList.size() - 1) {
            next.setClickable(true);
            next.setVisibility(View.VISIBLE);
            next.setContentDescription(getString(R.string.desc_trivia_show_next_question));
        } else {
            if (mAnsweredGiven.contains(viewFlipper.getDisplayedChild())) {
                next.setClickable(true);

            } else {
                next.setClickable(false);
                next.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void showPreviousQuestion() {
        // Does nothing on the first slide.
        if (viewFlipper.getDisplayedChild() > 0) {
            viewFlipper.setInAnimation(getContext(), R.anim.slide_in_from_left);
            viewFlipper.setOutAnimation(getContext(), R.anim.slide_out_to_right);
            viewFlipper.showPrevious();
            controlPrevNextButton();
        }
    }

    @Override
    public void showScore(String score) {
        // Only stores the score; it reaches the screen through myScore after the score swap.
        mScore = score;
    }


    @Override
    public void resultSound(boolean isAnswerCorrect) {

        MediaPlayer mp;
        if (isAnswerCorrect)
            mp = MediaPlayer.create(MemorialApplication.getAppContext(), R.raw.true_sound);
        else
            mp = MediaPlayer.create(MemorialApplication.getAppContext(), R.raw.false_sound);
        mp.start();
        // The player resets and releases itself when playback completes.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.reset();
                mp.release();
            }
        });
    }

    @Override
    public void onItemClick(long answerId, long correctAnswerId) {
        // Recorded before checkAnswer, so button updates that follow already treat this slide as
        // answered.
        mAnsweredGiven.add(viewFlipper.getDisplayedChild());
        mPresenter.checkAnswer(answerId, correctAnswerId);
        // Hidden at once; controlPrevNextButton shows it again after the slide is recorded as
        // moved from.
        next.setVisibility(View.GONE);
        // After the last question, the score screen follows 2000 ms later, unless this screen has
        // closed by then. mScore is copied at that moment, so showScore must have arrived within
        // the delay.
        if (viewFlipper.getDisplayedChild() == mQuestionList.size() - 1) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded())
                        return;
                    FragmentChangeListener fc = (FragmentChangeListener) getActivity();
                    // layout_name and the statics are set before replaceFragment because the new
                    // instance reads them in onCreateView; with 5 questions qusNum becomes "5".
                    layout_name = "fragment_trivia_score";
                    myScore = mScore;
                    qusNum = "" + mQuestionList.size();
                    fc.replaceFragment();

                }
            }, 2000);


        }

    }

    /**
     * Each call must swap a new TriviaFragment into the container; that instance picks its screen
     * from layout_name.
     */
    public interface FragmentChangeListener {
        public void replaceFragment();
    }

    private void showResult() {

        TextView score = triviaView.findViewById(R.id.your_score_tv);
        TextView textscore = triviaView.findViewById(R.id.score_text);
        ImageView backdrop = triviaView.findViewById(R.id.iv_score_backdrop);

        Typeface lato_regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf");
        textscore.setTypeface(lato_regular);
        score.setTypeface(lato_regular);
        if (backdrop != null) {
            ImageHelper.loadAsset(getContext(), imgUrlScore, backdrop);
        }
        // myScore and qusNum must be decimal integer strings; Integer.parseInt throws
        // NumberFormatException otherwise, null included.
        int scoreInt = Integer.parseInt(myScore);
        int quesIntNum = Integer.parseInt(qusNum);
        // Example: myScore "3" and qusNum "5" render as 3/5 with the 3 in the highlight colour.
        score.setText(Utils.fromHtml("<span><font color='#FFE700'>" + myScore + "</font>/" + qusNum + "</span>"));

        textscore.setText("Congratulations!");
    }

    private int scorePercentage(int score, int numQues) {
        return (numQues * score) / 100;
    }
}
