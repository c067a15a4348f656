/*
 * Plain holder for one row of the VIEW table, read and written by ViewDao through its getters,
 * setters and six-argument constructor.
 */
package com.lorrerio.ima.vvmf.data.model;

/**
 * Text and colours of one labelled view. view_code is stored as "<view_code>_<language_code>".
 * The name shadows android.view.View in files that import it.
 */
public class View {

    /**
     * Primary key of VIEW; ViewDao.hasKey treats an object with a null view_code as unsaved, and
     * the NOT NULL column rejects inserting it.
     */
    private String view_code;
    private String language_code;
    private String content;
    private String font_colour;
    private String background_colour;
    private String image;

    public View() {
    }

    /**
     * Sets only the key; the other fields stay null until set.
     */
    public View(String view_code) {
        this.view_code = view_code;
    }

    /**
     * Argument order is the table's column order 0 to 5, which ViewDao.readEntity relies on when
     * it passes cursor columns positionally.
     */
    public View(String view_code, String language_code, String content, String font_colour, String background_colour, String image) {
        this.view_code = view_code;
        this.language_code = language_code;
        this.content = content;
        this.font_colour = font_colour;
        this.background_colour = background_colour;
        this.image = image;
    }

    public String getView_code() {
        return view_code;
    }

    public void setView_code(String view_code) {
        this.view_code = view_code;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFont_colour() {
        return font_colour;
    }

    public void setFont_colour(String font_colour) {
        this.font_colour = font_colour;
    }

    public String getBackground_colour() {
        return background_colour;
    }

    public void setBackground_colour(String background_colour) {
        this.background_colour = background_colour;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
