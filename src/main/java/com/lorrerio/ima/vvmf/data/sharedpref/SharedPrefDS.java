/*
 * Stores three app settings in one private SharedPreferences file, fetched from the application
 * context on each call. Writes use apply(), which updates memory at once and saves to disk in the
 * background, so a read right after a write already sees the new value. Each getter supplies its
 * own default for keys that have never been written.
 */
package com.lorrerio.ima.vvmf.data.sharedpref;

import android.content.Context;

import com.lorrerio.ima.vvmf.MemorialApplication;

public class SharedPrefDS implements SharedPrefRepositoryInterface {

    private static final String PREFS_NAME = "Shared_Pref_Name";
    private static final String PREF_CURRENT_APP_VERSION = "PREF_CURRENT_VERSION";
    private static final String PREF_DEVICE_SCREEN_SIZE = "PREF_DEVICE_SCREEN_SIZE";
    private static final String PREF_APP_INSTALLED_FOR_FIRST_TIME = "PREF_APP_INSTALLED_FOR_FIRST_TIME";

    @Override
    public void setIsDownloadCompleteFlag(boolean isDownloadCompleted) {
        // The download flag is stored under the key held in PREF_CURRENT_APP_VERSION, so any other
        // code using that key reads or overwrites this flag.
        MemorialApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREF_CURRENT_APP_VERSION, isDownloadCompleted).apply();
    }

    @Override
    public boolean IsDownloadComplete() {
        // Returns false until the flag is first written.
        return MemorialApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PREF_CURRENT_APP_VERSION, false);

    }

    @Override
    public void setDeviceScreenSize(String deviceScreenSize) {
        MemorialApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(PREF_DEVICE_SCREEN_SIZE, deviceScreenSize).apply();
    }

    @Override
    public String getDeviceScreenSize() {
        // Returns an empty string when no size has been saved.
        return MemorialApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREF_DEVICE_SCREEN_SIZE, "");

    }

    @Override
    public void setIsAppInstalledForFirstTime(boolean isAppInstalledForFirstTime) {
        MemorialApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREF_APP_INSTALLED_FOR_FIRST_TIME, isAppInstalledForFirstTime).apply();
    }

    @Override
    public boolean IsAppInstalledForFirstTime() {
        // Defaults to true, so a fresh install reads true until something stores false.
        return MemorialApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PREF_APP_INSTALLED_FOR_FIRST_TIME, true);
    }


}
