/*
 * Stores the application context in a static field when the process's Application starts, so code
 * without a Context can read it through getAppContext.
 */
package com.lorrerio.ima.vvmf;

import android.app.Application;
import android.content.Context;

public class MemorialApplication extends Application {
    /**
     * Null until onCreate has run.
     */
    private static Context mAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        setAppContext(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
    public static Context getAppContext()
    {
        return mAppContext;
    }

    private void setAppContext(Context context)
    {
        mAppContext = context;
    }
}
