/*
 * Keeps one lazily created, shared helper; each logged event goes to Firebase Analytics with the
 * given value under the item-name parameter.
 */
package com.lorrerio.ima.vvmf.util.helper;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Hands the app's usage events to Firebase Analytics.
 */
public class FireBaseHelper {

    private static FireBaseHelper sInstance;

    /**
     * Synchronized so two threads calling for the first time cannot create two instances.
     */
    public static synchronized FireBaseHelper getInstance() {
        if (sInstance == null) {
            sInstance = new FireBaseHelper();
        }
        return sInstance;
    }

    public void logEvent(Context context, String eventName, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, value);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }
}
