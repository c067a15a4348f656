/*
 * Looks up the active network through ConnectivityManager and reports true only when there is one
 * and it is connected; with no active network the result is false.
 */
package com.lorrerio.ima.vvmf.util.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether a network connection is up.
 */
public class ConnectionDetectorHelper {

    @SuppressWarnings("deprecation")
    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
