/*
 * Plain holder for one dashboard menu entry in one language: title, sort key, colour, icon and
 * link, all kept as strings. It keeps no DAO session or relation fields. Instances are filled
 * either through the no-argument constructor plus setters or through the full constructor, whose
 * argument order matches the fields.
 */
package com.lorrerio.ima.vvmf.data.model;

/**
 * One dashboard menu entry; code is the key. order is text, so sorting on it is lexicographic.
 */
public class DashBoardNavigation {

    private String language_code;
    private String code;
    private String title;
    /**
     * As text, "10" sorts before "9".
     */
    private String order;
    private String colour;
    private String icon;
    private String link;

    public DashBoardNavigation() {
    }

    /**
     * Key-only constructor: every other field stays null until it is set.
     */
    public DashBoardNavigation(String code) {
        this.code = code;
    }

    /**
     * Arguments follow field order, with language_code ahead of the code key; both are Strings, so
     * swapping them still compiles.
     */
    public DashBoardNavigation(String language_code, String code, String title, String order, String colour, String icon, String link) {
        this.language_code = language_code;
        this.code = code;
        this.title = title;
        this.order = order;
        this.colour = colour;
        this.icon = icon;
        this.link = link;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
