/*
 * Takes location fixes, keeps the latest non-null one and has the shared HotSpotManager rebuild
 * its hotspot bearings from it, logging each step.
 */
package com.lorrerio.artificialrecognition.controller;

import android.location.Location;

import com.lorrerio.artificialrecognition.manager.HotSpotManager;
import com.lorrerio.artificialrecognition.util.AppUtil;

public class LocationController {
    private static LocationController instance;

    private static HotSpotManager hsManager;
    private Location currentLocation = null;

    private LocationController() {

        // The manager singleton is fetched once here and kept in a static field for later updates.
        hsManager = HotSpotManager.getInstance();
    }

    public static LocationController getInstance() {
        if (instance == null)
            instance = new LocationController();
        return instance;
    }

    public void updateLastKnownLocation(Location location) {

        LogActivityController.addLog("Location Logs: Received new location update ..");


        // A null fix is only logged; the stored location and the hotspots stay as they were.
        if (location != null) {
            currentLocation = location;
            LogActivityController.addLog("Location Logs: User moved, changing current location to: " + currentLocation.getLatitude() + " Long: " + currentLocation.getLongitude());

            AppUtil.showToast("New location received. Re-computing bearings");

            // Runs synchronously, so HotSpotManager has cleared and rebuilt its hotspot list
            // before this method returns.
            hsManager.computeBearings(currentLocation);
        } else {

            LogActivityController.addLog("Location Logs: No significant change in location OR erroneous location received. Ignoring location update ..");

        }
    }
}
