/*
 * Holds the introduction screen's texts and background image name: title, video description, video
 * button title, skip-intro text and background image. Each value is read and written through a
 * plain getter and setter with no checks, and stays null until set.
 */
package com.lorrerio.ima.vvmf.introduction.domin.model;

public class IntroductionScreenDetails {
    private String title;
    private String showVideoDescriptionText;
    private String showVideoButtonTitle;
    private String SkipIntro;
    private String backgroundImage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowVideoDescriptionText() {
        return showVideoDescriptionText;
    }

    public void setShowVideoDescriptionText(String showVideoDescriptionText) {
        this.showVideoDescriptionText = showVideoDescriptionText;
    }

    public String getShowVideoButtonTitle() {
        return showVideoButtonTitle;
    }

    public void setShowVideoButtonTitle(String showVideoButtonTitle) {
        this.showVideoButtonTitle = showVideoButtonTitle;
    }

    public String getSkipIntro() {
        return SkipIntro;
    }

    /**
     * The field name differs from the parameter only in case, so the assignment needs no this
     * qualifier.
     */
    public void setSkipIntro(String skipIntro) {
        SkipIntro = skipIntro;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }
}
