/*
 * Drives the trivia screen: it loads screen details and quiz questions through use cases run by
 * the UseCaseHandler, pushes the results to the view and keeps a running score. The constructor
 * registers the presenter with the view, start loads only the screen details, and getTQuiz must be
 * called separately to load the questions. Each load callback updates the view only while it is
 * active, and both loads show the current score. checkAnswer compares two answers, raises the
 * score through updateScore on a match, and tells the view to play a result sound and move to the
 * next question.
 */
package com.lorrerio.ima.vvmf.trivia;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.UseCaseHandler;
import com.lorrerio.ima.vvmf.trivia.domin.model.TriviaScreenDetail;
import com.lorrerio.ima.vvmf.trivia.domin.model.TriviaScreenQustionDetails;
import com.lorrerio.ima.vvmf.trivia.domin.usecase.TriviaScreenDetailsUseCase;
import com.lorrerio.ima.vvmf.trivia.domin.usecase.TriviaUseCase;
import com.lorrerio.ima.vvmf.util.Logger;

/**
 * Listens to user actions from the UI, retrieves the data and updates the
 * UI as required.
 */
public class TriviaPresenter implements TriviaContract.Presenter {
    private final TriviaContract.View mView;
    /**
     * Starts at 0 and is only ever incremented in this class, so it counts correct answers for the
     * presenter's whole lifetime; both loads display it.
     */
    private int score = 0;
    private final TriviaUseCase mTriviaUseCase;
    private final UseCaseHandler mUseCaseHandler;
    private TriviaScreenDetailsUseCase mTriviaScreenDetailsUseCase;

    public TriviaPresenter(UseCaseHandler mUseCaseHandler,
                           TriviaContract.View mView, TriviaUseCase mTriviaUseCase, TriviaScreenDetailsUseCase mTriviaScreenDetailsUseCase) {
        this.mUseCaseHandler = mUseCaseHandler;
        this.mView = mView;
        this.mTriviaUseCase = mTriviaUseCase;
        this.mTriviaScreenDetailsUseCase = mTriviaScreenDetailsUseCase;
        // Hands the view this presenter as soon as it is built, so the view can call start and the
        // other presenter methods.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Only the screen details load here; the quiz questions wait for a separate getTQuiz call.
        getScreenDetails();
    }

    @Override
    public void getScreenDetails() {
        TriviaScreenDetailsUseCase.RequestValues requestValues = new TriviaScreenDetailsUseCase.RequestValues();
        mUseCaseHandler.execute(mTriviaScreenDetailsUseCase, requestValues,
                new UseCase.UseCaseCallback<TriviaScreenDetailsUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(TriviaScreenDetailsUseCase.ResponseValue response) {
                        Logger.d("Method called", "Method called presenter" + response);
                        TriviaScreenDetail triviaScreenDetail = response.getTriviaScreenDetail();
                        // The view may not be able to handle UI updates anymore
                        Preconditions.checkNotNull(mView, "View cannot be null.");

                        // Guards against updating a view that is no longer active when the
                        // asynchronous result arrives; in that case the result is dropped.
                        if (mView.isActive()) {
                            mView.showTopSection(triviaScreenDetail.getTopSectionImage());
                            mView.showDescription(triviaScreenDetail.getDescription());
                            // Concatenation turns the int into text, e.g. a score of 3 becomes
                            // "3".
                            mView.showScore("" + score);
                        }
                    }

                    @Override
                    public void onError(TriviaScreenDetailsUseCase.ResponseValue data) {
                        if (mView.isActive())
                            mView.showError();
                    }
                });
    }

    @Override
    public void getTQuiz() {
        TriviaUseCase.RequestValues requestValues = new TriviaUseCase.RequestValues();
        mUseCaseHandler.execute(mTriviaUseCase, requestValues,
                new UseCase.UseCaseCallback<TriviaUseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(TriviaUseCase.ResponseValue response) {
                        Logger.d("Method called", "Method called presenter" + response);
                        TriviaScreenQustionDetails triviaScreenQustionDetails = response.getTriviaScreenQustionDetails();
                        // The view may not be able to handle UI updates anymore
                        Preconditions.checkNotNull(mView, "View cannot be null.");
                        if (mView.isActive()) {
                            // The question list goes to the view before the top section image and
                            // score are refreshed.
                            mView.showQuiz(triviaScreenQustionDetails.getTriviaQuestions());
                            mView.showTopSection(triviaScreenQustionDetails.getTopSectionImage());
                            mView.showScore("" + score);
                        }
                    }

                    @Override
                    public void onError(TriviaUseCase.ResponseValue data) {
                        if (mView.isActive())
                            mView.showError();
                    }
                });
    }

    @Override
    public void checkAnswer(long answer, long correctAnswer) {
        // Plain equality on the two long values, e.g. answer 2 with correctAnswer 2 raises the
        // score and plays the success sound, while 1 against 2 only plays the failure sound.
        if (answer == correctAnswer) {
            updateScore();
            mView.resultSound(true);
        } else
            mView.resultSound(false);

        // Runs for both right and wrong answers, always with false. Unlike the load callbacks,
        // this method does not check isActive before calling the view.
        mView.showNextQuestion(false);
    }

    @Override
    public void updateScore() {
        // The view is told the new total right away, e.g. a score of 4 becomes 5 and "5" is shown.
        score++;
        mView.showScore("" + score);
    }

}
