/*
 * Lazily supplies one shared settings implementation, obtained from Injection on the first call
 * and returned on every later call. A separate manager singleton is also created on demand, but it
 * holds no state of its own.
 */
package com.lorrerio.ima.vvmf.data.sharedpref;

import com.lorrerio.ima.vvmf.Injection;

public class SharedPrefManager {
    private static SharedPrefRepositoryInterface mInstance;
    private static SharedPrefManager sharedPrefManager = null;

    private SharedPrefManager() {
    }

    /**
     * Synchronized, so two threads calling this at the same time cannot both ask Injection for an
     * implementation.
     */
    public static synchronized SharedPrefRepositoryInterface getInstance() {
        if (mInstance == null) {

            mInstance = Injection.getSessionRepositoryImpl();
        }
        return mInstance;
    }

    public static synchronized SharedPrefManager getSharedPrefManagerInstance() {
        if (sharedPrefManager == null) {
            sharedPrefManager = new SharedPrefManager();
        }
        return sharedPrefManager;
    }
}
