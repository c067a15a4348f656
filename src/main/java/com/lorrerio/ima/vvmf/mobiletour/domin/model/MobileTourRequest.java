/*
 * Carries the content codes that select what the data source loads for the Mobile Tour screen: one
 * per section, plus two view content codes for the hotspot and start-tour parts. The presenter
 * fills all five with fixed strings before wrapping the request in the use case's RequestValues.
 * Any field left unset stays null.
 */
package com.lorrerio.ima.vvmf.mobiletour.domin.model;

public class MobileTourRequest {

    private String topSectionContentCode;
    private String middleSectionContentCode;
    private String buttomSectionContentCode;
    /**
     * The presenter sets this to 890 and the start-tour code to 891.
     */
    private String viewContentCodeForHotSopt;
    private String viewContentCodeForStartTour;

    public String getTopSectionContentCode() {
        return topSectionContentCode;
    }

    public void setTopSectionContentCode(String topSectionContentCode) {
        this.topSectionContentCode = topSectionContentCode;
    }

    public String getMiddleSectionContentCode() {
        return middleSectionContentCode;
    }

    public void setMiddleSectionContentCode(String middleSectionContentCode) {
        this.middleSectionContentCode = middleSectionContentCode;
    }

    public String getButtomSectionContentCode() {
        return buttomSectionContentCode;
    }

    public void setButtomSectionContentCode(String buttomSectionContentCode) {
        this.buttomSectionContentCode = buttomSectionContentCode;
    }

    public String getViewContentCodeForHotSopt() {
        return viewContentCodeForHotSopt;
    }

    public void setViewContentCodeForHotSopt(String viewContentCodeForHotSopt) {
        this.viewContentCodeForHotSopt = viewContentCodeForHotSopt;
    }

    public String getViewContentCodeForStartTour() {
        return viewContentCodeForStartTour;
    }

    public void setViewContentCodeForStartTour(String viewContentCodeForStartTour) {
        this.viewContentCodeForStartTour = viewContentCodeForStartTour;
    }
}
