/*
 * Settings contract: a download-complete flag, the saved screen size and a first-install flag,
 * each with a setter and a getter.
 */
package com.lorrerio.ima.vvmf.data.sharedpref;

public interface SharedPrefRepositoryInterface {
    void setIsDownloadCompleteFlag(boolean isDownloadCompleted);

    boolean IsDownloadComplete();

    void setDeviceScreenSize(String deviceScreenSize);

    String getDeviceScreenSize();

    void setIsAppInstalledForFirstTime(boolean isAppInstalledForFirstTime);

    boolean IsAppInstalledForFirstTime();

}
