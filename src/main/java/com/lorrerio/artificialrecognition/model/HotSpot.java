/*
 * Holds one hotspot as a plain data holder: an id and a start and end Location fixed when it is
 * built, plus bearings, four boolean delta flags, distances from the user, a name and a height
 * that other code fills in through setters. It has no logic of its own; each getter returns the
 * field as last set, and fields never set read as 0, false or null.
 */
package com.lorrerio.artificialrecognition.model;

import android.location.Location;

public class HotSpot {
    /**
     * Has no setter, so the id given to the constructor stays for the object's life; it is a boxed
     * Long and may be null.
     */
    private Long hotspotId;

    /**
     * Bearings start at 0 and stay so until setStartBearing or setEndBearing is called, so a
     * bearing of 0 cannot be told apart from an unset one.
     */
    private double startBearing;
    private double endBearing;
    /**
     * Each of these four flags starts false and changes only through its own setter.
     */
    private boolean startLongitudeDelta;
    private boolean endLongitudeDelta;
    private boolean startLatitudeDelta;
    private boolean endLatitudeDelta;
    private double startPointDistanceFromUser;
    private double endPointDistanceFromUser;
    private double distanceFromUserToPointOfInterest;

    /**
     * The constructor stores the Location objects it is given and the getters hand back the same
     * objects, so a caller that changes one changes this hotspot too.
     */
    private Location startLocation;
    private Location endLocation;
    private String hotspotName;
    /**
     * Height is kept as a String, so nothing here checks that it holds a number.
     */
    private String height;

    /**
     * No argument is checked; null ids or locations are stored as given.
     */
    public HotSpot(Long hotspotId, Location startLocation, Location endLocation) {
        this.hotspotId = hotspotId;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
    }

    public Long getHotspotId() {
        return hotspotId;
    }

    public double getStartBearing() {
        return startBearing;
    }

    public double getEndBearing() {
        return endBearing;
    }

    public void setStartBearing(double startBearing) {
        this.startBearing = startBearing;
    }

    public void setEndBearing(double endBearing) {
        this.endBearing = endBearing;
    }

    public Location getStartLocation() {
        return startLocation;
    }

    public Location getEndLocation() {
        return endLocation;
    }

    public boolean isStartLongitudeDelta() {
        return startLongitudeDelta;
    }

    public void setStartLongitudeDelta(boolean startLongitudeDelta) {
        this.startLongitudeDelta = startLongitudeDelta;
    }

    public boolean isEndLongitudeDelta() {
        return endLongitudeDelta;
    }

    public void setEndLongitudeDelta(boolean endLongitudeDelta) {
        this.endLongitudeDelta = endLongitudeDelta;
    }

    public double getStartPointDistanceFromUser() {
        return startPointDistanceFromUser;
    }

    public void setStartPointDistanceFromUser(double startPointDistanceFromUser) {
        this.startPointDistanceFromUser = startPointDistanceFromUser;
    }

    public double getEndPointDistanceFromUser() {
        return endPointDistanceFromUser;
    }

    public void setEndPointDistanceFromUser(double endPointDistanceFromUser) {
        this.endPointDistanceFromUser = endPointDistanceFromUser;
    }

    public double getDistanceFromUserToPointOfInterest() {
        return distanceFromUserToPointOfInterest;
    }

    public void setDistanceFromUserToPointOfInterest(double distanceFromUserToPointOfInterest) {
        this.distanceFromUserToPointOfInterest = distanceFromUserToPointOfInterest;
    }

    public boolean isStartLatitudeDelta() {
        return startLatitudeDelta;
    }

    public void setStartLatitudeDelta(boolean startLatitudeDelta) {
        this.startLatitudeDelta = startLatitudeDelta;
    }

    public boolean isEndLatitudeDelta() {
        return endLatitudeDelta;
    }

    public void setEndLatitudeDelta(boolean endLatitudeDelta) {
        this.endLatitudeDelta = endLatitudeDelta;
    }

    public String getHotspotName() {
        return hotspotName;
    }

    public void setHotspotName(String hotspotName) {
        this.hotspotName = hotspotName;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
