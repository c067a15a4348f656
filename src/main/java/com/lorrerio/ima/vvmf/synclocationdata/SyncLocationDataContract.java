/*
 * Declares a version lookup and a data fetch keyed by a version string.
 */
package com.lorrerio.ima.vvmf.synclocationdata;

public interface SyncLocationDataContract {

    void getData(String currentVersion);

    void getAppCurrentVersion();
}
