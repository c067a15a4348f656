/*
 * Keeps one shared compass heading for the app, stores a new heading only when it moves at least
 * two degrees from the stored one, and passes it to a single registered listener. Tilt readings
 * are not stored; updateTilt sends each one out as a broadcast Intent.
 */
package com.lorrerio.artificialrecognition.controller;

import android.content.Intent;

import com.lorrerio.artificialrecognition.util.AppUtil;

public class BearingController {
    private static BearingController instance;
    public final String ARTIFICIAL_RECOGNITION = "ARTIFICIAL_RECOGNITION";
    public final String AR_UPDATE_TYPE = "AR_UPDATE_TYPE";
    public final String BEARING_UPDATE = "BEARING_UPDATE";
    public final String BEARING_VALUE = "BEARING_VALUE";
    public final String TILT_UPDATE = "TILT_UPDATE";
    public final String TILT_POSITION = "TILT_POSITION";
    private OnHotspotIdentifiedNameListener onHotspotIdentifiedNameListener;
    /**
     * Static so HotSpotManager.getProbableHotSpot can read it without the instance; it starts at
     * 0.
     */
    private static double lastKnownHeading = 0;

    private BearingController() {
    }

    public static BearingController getInstance() {
        if (instance == null)
            instance = new BearingController();
        return instance;
    }

    public void updateLastKnownBearing(double heading) {
        // The absolute difference does not wrap around: 10 to 11.5 gives 1.5 and is ignored, while
        // 359 to 1 gives 358 and counts as a change.
        double diff = heading - lastKnownHeading;
        if (diff < 0.0)
            diff = -1.0 * diff;

        // Ignore changes smaller than two degrees
        if (diff >= 2.0) {
            lastKnownHeading = heading;

            if (onHotspotIdentifiedNameListener != null)
                onHotspotIdentifiedNameListener.onBearingUpdated(heading);
        }


    }

    public void setOnHotspotIdentifiedNameListener(OnHotspotIdentifiedNameListener onHotspotIdentifiedNameListener) {
        this.onHotspotIdentifiedNameListener = onHotspotIdentifiedNameListener;
    }

    public interface OnHotspotIdentifiedNameListener {

        void onBearingUpdated(double bearing);
    }

    public static double getLastKnownHeading() {


        return lastKnownHeading;
    }

    public void updateTilt(Double position) {

        // Receivers can tell tilt updates apart by the ARTIFICIAL_RECOGNITION action with
        // AR_UPDATE_TYPE set to TILT_UPDATE; the position travels under TILT_POSITION.
        AppUtil.getAppContext()
                .sendBroadcast(new Intent(ARTIFICIAL_RECOGNITION)
                        .putExtra(AR_UPDATE_TYPE, TILT_UPDATE)
                        .putExtra(TILT_POSITION, position));

    }
}
