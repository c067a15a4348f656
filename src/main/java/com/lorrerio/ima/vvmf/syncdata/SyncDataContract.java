package com.lorrerio.ima.vvmf.syncdata;

import org.json.JSONObject;

/**
 * define Operations
 * Set and Get App Version
 * checkForUpdate & Download New Data
 * Start Download New Data
 */

public interface SyncDataContract {
    /**
     * Every method returns void, so results reach callers through the implementing class, not as
     * return values.
     */
    void setCurrentVersion(String currentVersion);

    void getAppCurrentVersion();

    void checkForUpdate(JSONObject jsonObject,String storedVersion);

    void setData(JSONObject jsonObject);

    void getData(String currentVersion);

    void startDownloadVideo(JSONObject jsonObject);
}
