/*
 * A mutable entity for one APP_CONTENT row, read and written by AppContentDao. Getters and setters
 * keep the column-style underscore names.
 */
package com.lorrerio.ima.vvmf.data.model;

/**
 * Text and image of one screen section. code is stored as "<code>_<language_code>", so each
 * language has its own row.
 */
public class AppContent {

    /**
     * Primary key of the row; AppContentDao treats a null code as "no key".
     */
    private String code;
    private String language_code;
    private String title;
    private String description;
    private String content_image;

    /**
     * Creates an all-null entity, suited to filling through setters such as
     * AppContentDao.readEntity(cursor, entity, offset).
     */
    public AppContent() {
    }

    /**
     * Sets only the key, leaving the other four fields null.
     */
    public AppContent(String code) {
        this.code = code;
    }

    /**
     * The parameter order matches the column order, which AppContentDao.readEntity relies on when
     * it passes cursor columns 0 to 4 in sequence.
     */
    public AppContent(String code, String language_code, String title, String description, String content_image) {
        this.code = code;
        this.language_code = language_code;
        this.title = title;
        this.description = description;
        this.content_image = content_image;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent_image() {
        return content_image;
    }

    public void setContent_image(String content_image) {
        this.content_image = content_image;
    }
}
