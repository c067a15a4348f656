/*
 * Plain holder for one language code and URL pair, filled from JSON by Gson through the serialized
 * names and stored by HonorRollDao.
 */
package com.lorrerio.ima.vvmf.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HonorRoll {

    @SerializedName("language_code")
    @Expose
    private String language_code;

    @SerializedName("url")
    @Expose
    private String url;


    public HonorRoll() {
    }

    /**
     * Leaves url null, but HonorRollDao binds url unchecked into a NOT NULL column, so url must be
     * set before the object is stored.
     */
    public HonorRoll(String language_code) {
        this.language_code = language_code;
    }

    public HonorRoll(String language_code, String url) {
        this.language_code = language_code;
        this.url = url;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "HonorRoll{" +
                "language_code='" + language_code + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
