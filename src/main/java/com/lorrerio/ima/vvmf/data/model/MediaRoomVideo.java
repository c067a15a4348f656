/*
 * Plain holder for one media room video row; Gson fills it from JSON, and MediaRoomVideoDao fills
 * it through the five-argument constructor or the setters.
 */
package com.lorrerio.ima.vvmf.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One media room video. The sync code stores the formatted video name under the JSON key
 * "media_url"; thumb_image is the local image name.
 */
public class MediaRoomVideo {

    /**
     * Also the primary key of the MEDIA_ROOM_VIDEO table, so two objects with the same id map to
     * the same row.
     */
    private Long id;
    private String title;

    /**
     * Gson uses only "media_url" for this field, while the database column is VIDEO_FILE_NAME.
     */
    @SerializedName("media_url")
    private String video_file_name;

    private String thumb_image;
    /**
     * Stored as plain text; nothing here checks its value.
     */
    private String language_code;

    public MediaRoomVideo() {
    }

    public MediaRoomVideo(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order that MediaRoomVideoDao.readEntity reads.
     */
    public MediaRoomVideo(Long id, String title, String video_file_name, String thumb_image, String language_code) {
        this.id = id;
        this.title = title;
        this.video_file_name = video_file_name;
        this.thumb_image = thumb_image;
        this.language_code = language_code;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_file_name() {
        return video_file_name;
    }

    public void setVideo_file_name(String video_file_name) {
        this.video_file_name = video_file_name;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public void setThumb_image(String thumb_image) {
        this.thumb_image = thumb_image;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }
}
