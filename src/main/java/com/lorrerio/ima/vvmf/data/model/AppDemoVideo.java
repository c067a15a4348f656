/*
 * A mutable entity for one APP_DEMO_VIDEO row, read and written by AppDemoVideoDao; every field is
 * a String.
 */
package com.lorrerio.ima.vvmf.data.model;

/**
 * The app demo video of one language; language_code is the key.
 */
public class AppDemoVideo {

    /**
     * Primary key; AppDemoVideoDao treats a null value as "no key", so only one video can be
     * stored per language.
     */
    private String language_code;
    private String title;
    private String video_url;

    /**
     * All-null instance for filling through setters.
     */
    public AppDemoVideo() {
    }

    public AppDemoVideo(String language_code) {
        this.language_code = language_code;
    }

    /**
     * Argument order matches the column order that AppDemoVideoDao.readEntity reads, columns 0 to
     * 2.
     */
    public AppDemoVideo(String language_code, String title, String video_url) {
        this.language_code = language_code;
        this.title = title;
        this.video_url = video_url;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
