/*
 * Holds the loaded Mobile Tour content as plain strings: image paths, texts, and the labels and
 * colour values of two buttons. The use case receives one from the data source and wraps it in its
 * ResponseValue. The presenter then reads the title, the description and three image paths, and
 * hands the whole object to the view for the buttons. Every field starts null, the setters can be
 * called in any order, and no value is checked.
 */
package com.lorrerio.ima.vvmf.mobiletour.domin.model;

public class MobileTourDetails {
    private String title;
    private String topSectionImage;
    private String description;
    private String titleLogo;
    private String bottomSectionImage;
    /**
     * Text of the button that opens the hotspot list; MobileTourFragment.showButton sets it as
     * that button's label.
     */
    private String hotspotButton;
    /**
     * Text of the start-tour button; showButton uses it as the label of the button that opens the
     * capture screen.
     */
    private String StartTourButton;
    private String hotspotButtonColor;
    private String hotspotButtonBg;
    private String StartTourButtonColor;
    private String StartTourBg;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTopSectionImage() {
        return topSectionImage;
    }

    public void setTopSectionImage(String topSectionImage) {
        this.topSectionImage = topSectionImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleLogo() {
        return titleLogo;
    }

    public void setTitleLogo(String titleLogo) {
        this.titleLogo = titleLogo;
    }

    public String getBottomSectionImage() {
        return bottomSectionImage;
    }

    public void setBottomSectionImage(String bottomSectionImage) {
        this.bottomSectionImage = bottomSectionImage;
    }

    public String getHotspotButton() {
        return hotspotButton;
    }

    public void setHotspotButton(String hotspotButton) {
        this.hotspotButton = hotspotButton;
    }

    public String getStartTourButton() {
        return StartTourButton;
    }

    /**
     * Assigns without this because the parameter name differs from the field only in letter case.
     */
    public void setStartTourButton(String startTourButton) {
        StartTourButton = startTourButton;
    }

    public String getHotspotButtonColor() {
        return hotspotButtonColor;
    }

    public void setHotspotButtonColor(String hotspotButtonColor) {
        this.hotspotButtonColor = hotspotButtonColor;
    }

    public String getHotspotButtonBg() {
        return hotspotButtonBg;
    }

    public void setHotspotButtonBg(String hotspotButtonBg) {
        this.hotspotButtonBg = hotspotButtonBg;
    }

    public String getStartTourButtonColor() {
        return StartTourButtonColor;
    }

    public void setStartTourButtonColor(String startTourButtonColor) {
        StartTourButtonColor = startTourButtonColor;
    }

    public String getStartTourBg() {
        return StartTourBg;
    }

    public void setStartTourBg(String startTourBg) {
        StartTourBg = startTourBg;
    }
}
