package com.lorrerio.ima.vvmf.util;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Puts fragments into activities, and turns the links in the navigation data into screens.
 */
public class ActivityUtils {

    private static final String BASE_PACKAGE = "com.lorrerio.ima.vvmf";

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }

    public static void replaceFragmentInActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction().replace(frameId, fragment).commit();
    }

    /**
     * A link such as ".honorroll.view.HonorRollActivity" names a class under the app's package;
     * null when there is none.
     */
    public static Class showActivity(Context context, String link) {
        try {
            return Class.forName(BASE_PACKAGE + link);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
