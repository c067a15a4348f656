package com.lorrerio.ima.vvmf.trivia;

import com.lorrerio.ima.vvmf.BasePresenter;
import com.lorrerio.ima.vvmf.BaseView;
import com.lorrerio.ima.vvmf.data.model.TriviaQuestion;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface TriviaContract {

    int flag1 = 0;


    interface View extends BaseView<Presenter> {
        void showTopSection(String topSectionImage);

        void showDescription(String description);

        void showScore(String score);

        void showQuiz(List<TriviaQuestion> triviaQuestionList);

        /**
         * TriviaPresenter passes true for a right answer and false otherwise.
         */
        void resultSound(boolean b);

        /**
         * TriviaPresenter always passes false after an answer check.
         */
        void showNextQuestion(boolean b);

        void showPreviousQuestion();

        //also setPresenter() and isActive() methods from BaseView
    }

    interface Presenter extends BasePresenter {
        public void getScreenDetails();
        public void getTQuiz();
        /**
         * The presenter adds a point only when answer equals correctAnswer.
         */
        void checkAnswer(long answer, long correctAnswer);

        void updateScore();

        //also start() method from BasePresenter

    }

}
