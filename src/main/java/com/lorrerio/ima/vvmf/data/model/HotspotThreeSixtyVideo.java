/*
 * Plain holder for one 360 video row; Gson fills it from JSON through the no-argument constructor
 * and the fields, while HotspotThreeSixtyVideoDao fills it from the database through the
 * five-argument constructor or the setters.
 */
package com.lorrerio.ima.vvmf.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The 360 video of one hotspot in one language. video_url holds the local file name written under
 * the JSON key "video_360_url".
 */
public class HotspotThreeSixtyVideo {

    /**
     * Null until the row is first inserted; HotspotThreeSixtyVideoDao.updateKeyAfterInsert then
     * writes SQLite's row id back here.
     */
    private Long id;
    private String hotspot_id;
    private String language_code;

    /**
     * Gson reads and writes this field only under "video_360_url", while the database column is
     * VIDEO_URL, so renaming the field changes neither.
     */
    @SerializedName("video_360_url")
    private String video_url;

    /**
     * Kept as text; nothing in this class parses it.
     */
    private String video_length;

    public HotspotThreeSixtyVideo() {
    }

    public HotspotThreeSixtyVideo(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order that HotspotThreeSixtyVideoDao.readEntity reads.
     */
    public HotspotThreeSixtyVideo(Long id, String hotspot_id, String language_code, String video_url, String video_length) {
        this.id = id;
        this.hotspot_id = hotspot_id;
        this.language_code = language_code;
        this.video_url = video_url;
        this.video_length = video_length;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHotspot_id() {
        return hotspot_id;
    }

    public void setHotspot_id(String hotspot_id) {
        this.hotspot_id = hotspot_id;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_length() {
        return video_length;
    }

    public void setVideo_length(String video_length) {
        this.video_length = video_length;
    }
}
