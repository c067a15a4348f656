/*
 * A mutable holder for the About screen data; each field stays null until its setter runs. The
 * getter and setter for NORMAL keep the field's exact upper-case name.
 */
package com.lorrerio.ima.vvmf.about.domain.model;

/**
 * The About screen's title, image name (NORMAL) and description.
 */
public class AboutScreenDetails {

    private String title;

    private String NORMAL;

    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNORMAL() {
        return NORMAL;
    }

    public void setNORMAL(String NORMAL) {
        this.NORMAL = NORMAL;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
