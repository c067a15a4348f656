/*
 * Plain holder for the four string parameters sent with a sync-data request: app type, language,
 * the version to sync from, and a style. Each field has a matching getter and setter and stays
 * null until it is set. SyncDataUseCase carries one of these to the repository.
 */
package com.lorrerio.ima.vvmf.syncdata.domin.model;

/**
 * Model SyncDataRequest
 * 1. Add Parameters you want in request in order to get right data
 */

public class SyncDataRequest {
    private String app_type;
    private String language;
    private String version_from;
    private String style;

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVersion_from() {
        return version_from;
    }

    public void setVersion_from(String version_from) {
        this.version_from = version_from;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
