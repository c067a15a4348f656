package com.lorrerio.ima.vvmf.util.helper;

import android.content.Context;

/**
 * Tells tablets (smallest width of 600 dp or more) from phones.
 */
public class DeviceResolutionHelper {

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
