/*
 * Runs as an Android service that collects fused location fixes from Google Play services and
 * passes the accurate ones to the LocationController instance. The constructor builds a
 * GoogleApiClient and the location request and starts connecting; once onConnected fires, updates
 * are requested, and each fix with an accuracy within 10 meters is copied and handed on. A
 * suspended connection is reconnected, and onDestroy removes the updates and disconnects.
 */
package com.lorrerio.artificialrecognition.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.lorrerio.artificialrecognition.controller.LocationController;
import com.lorrerio.artificialrecognition.controller.LogActivityController;
import com.lorrerio.artificialrecognition.util.AppUtil;

public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = "LocationService";
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1500;
    /**
     * The fastest interval equals the normal one, so fixes are requested at most every 1.5
     * seconds.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS;

    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    protected Location mLastLocation;
    private LocationController locationController;
    /**
     * A fix reporting 8 m is kept; one reporting 12 m, or no accuracy at all, is dropped.
     */
    public static final float ACCEPTED_ACCURACY_IN_METER = 10.0f;

    public LocationService() {
        LogActivityController.addLog("Location service started..");
        locationController = LocationController.getInstance();
        buildGoogleApiClient();
    }

    protected synchronized void buildGoogleApiClient() {
        LogActivityController.addLog("Building google client..");
        // Without an application context no client is built, mGoogleApiClient stays null and no
        // location ever arrives.
        if (AppUtil.getAppContext() != null) {
            mGoogleApiClient = new GoogleApiClient.Builder(AppUtil.getAppContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            // The request is built before connect so it exists by the time onConnected calls
            // startLocationUpdates.
            createLocationRequest();
            mGoogleApiClient.connect();
        }
    }

    protected void createLocationRequest() {
        LogActivityController.addLog("Building location request..");
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("All")
    protected void startLocationUpdates() {
        try {
            // Throws SecurityException when location permission is missing; that case is only
            // logged and not retried here.
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        } catch (SecurityException e) {
            LogActivityController.addLog("User denied location permission..");
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        LogActivityController.addLog("Requesting location updates..");
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A successful reconnect fires onConnected again, which requests updates anew.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logged: no reconnect is attempted, so the service receives no fixes.
        LogActivityController.addLog("Could not connect to google play services..");
    }


    @Override
    public void onLocationChanged(Location location) {
        if (location != null && location.hasAccuracy() && location.getAccuracy() <= ACCEPTED_ACCURACY_IN_METER) {
            // Copied so the stored fix does not share its object with the location provider.
            mLastLocation = new Location(location);
            locationController.updateLastKnownLocation(mLastLocation);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates can only be removed through a connected client. Disconnecting also stops a
        // connection still under way, so no late onConnected requests updates for this service.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        this.onDestroy();
        this.stopSelf();
    }
}
