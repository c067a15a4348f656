/*
 * Converts monument locations into red map markers while widening a caller-supplied
 * LatLngBounds.Builder, and keeps a static application context for code that has no Context of its
 * own. The context must be stored through setAppContext before getAppContext is read. Marker
 * building needs no earlier call, but the caller owns the builder and turns it into bounds
 * afterwards.
 */
package com.lorrerio.artificialrecognition.util;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorrerio.artificialrecognition.controller.LogActivityController;
import com.lorrerio.artificialrecognition.model.MonumentLocation;

import java.util.ArrayList;

public class AppUtil
{
    /**
     * Null until setAppContext runs; each later call replaces the stored context.
     */
    private static Context mAppContext;

    /**
     * Makes one pass over monuments, adding a start marker then an end marker per location, so n
     * locations give 2n markers in that paired order. An empty list returns an empty list and
     * leaves the builder untouched.
     */
    public static ArrayList<MarkerOptions> constuctMarkersForHotSpots(ArrayList<MonumentLocation> monuments ,
                                          LatLngBounds.Builder builder)
    {
        ArrayList<MarkerOptions> markers = new ArrayList<>();
        for (MonumentLocation location:monuments)
        {
            LogActivityController.addLog("Creating start and end markers for: " + location.getHotspotId());
            LatLng start = new LatLng(location.getStartLocation().getLatitude(),
                    location.getStartLocation().getLongitude());
            LatLng end = new LatLng(location.getEndLocation().getLatitude(),
                    location.getEndLocation().getLongitude());

            MarkerOptions  startMarker = new MarkerOptions().position(start).
                    icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));

            MarkerOptions  endMarker = new MarkerOptions().position(end).
                    icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));

            // Both endpoints go into the bounds, so bounds built from this builder cover every
            // marker returned.
            builder.include(start);
            builder.include(end);

            markers.add(startMarker);
            markers.add(endMarker);
        }
        return markers;

    }
    public static void setAppContext(Context context)
    {
        mAppContext = context;
    }
    public static Context getAppContext()
    {
        return mAppContext;
    }
    public static  void showLog(String message)
    {
    }

    public static void showToast(String message) {
    }

    public static void cancelToast() {
    }
    public static boolean isBetween(float x, float lower, float upper) {
        if (lower > x) {
            return (upper > x && upper < lower);
        } else {
            return (upper > lower && x < upper);
        }
    }
}
