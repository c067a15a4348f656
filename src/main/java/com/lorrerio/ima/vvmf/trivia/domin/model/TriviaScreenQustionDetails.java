/*
 * Bundles a list of TriviaQuestion objects with a top-section image string, both stored once by
 * the constructor. The list reference is kept and handed back exactly as passed, so changes made
 * by the caller to that list show through the getter.
 */
package com.lorrerio.ima.vvmf.trivia.domin.model;

import com.lorrerio.ima.vvmf.data.model.TriviaQuestion;

import java.util.List;

public class TriviaScreenQustionDetails {
    private final List<TriviaQuestion> triviaQuestions;
    private final String topSectionImage;


    public TriviaScreenQustionDetails(List<TriviaQuestion> mQuestionList, String topSectionImage) {
        this.triviaQuestions = mQuestionList;
        this.topSectionImage = topSectionImage;
    }

    public List<TriviaQuestion> getTriviaQuestions() {
        return triviaQuestions;
    }

    public String getTopSectionImage() {
        return topSectionImage;
    }

}
