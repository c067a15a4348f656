package com.lorrerio.ima.vvmf.util;

import android.util.Log;

/**
 * Writes the app's debug and error lines to the Android log.
 */
public class Logger {

    private static final String TAG = "VVMF";

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
