/*
 * Pairs a top-section image string with a description string, both set by the constructor and
 * exposed through getters; the description field is not final, but nothing here changes it.
 */
package com.lorrerio.ima.vvmf.trivia.domin.model;

public class TriviaScreenDetail {
    private final String topSectionImage;
    private String description;


    public TriviaScreenDetail(String mImage, String description) {
        this.topSectionImage = mImage;
        this.description = description;
    }

    public String getTopSectionImage() {
        return topSectionImage;
    }

    public String getDescription() {
        return description;
    }


}
