/*
 * Holds one monument's position as seen from the user: an id and a start and end Location fixed at
 * construction, plus start and end angles from the user, four boolean delta flags, distances, a
 * visible region Polygon, a name and a height. The id and both locations can only be set through
 * private setters that the constructor calls, so outside code can read them but not replace them;
 * every other field has a public setter and reads as 0, false or null until it is called.
 */
package com.lorrerio.artificialrecognition.model;

import android.location.Location;

import com.lorrerio.artificialrecognition.util.Polygon;

public class MonumentLocation {
    private Long hotspotId;
    /**
     * Both angles start at 0 until their setters run, so an angle of 0 and an unset angle look the
     * same.
     */
    private double userToObjectStartAngle;
    private double userToObjectEndAngle;
    private boolean startLongitudeDelta;
    private boolean endLongitudeDelta;
    private boolean startLatitudeDelta;
    private boolean endLatitudeDelta;
    private double startPointDistanceFromUser;
    private double endPointDistanceFromUser;
    private double distanceFromUserToPointOfInterest;
    /**
     * The Polygon is stored and returned as the same object, so changes a caller makes to it after
     * setVisibleRegion show here as well.
     */
    private Polygon visibleRegion;
    private Location startLocation;
    private Location endLocation;
    private String hotspotName;
    /**
     * Height is a String, so nothing here checks that it holds a number.
     */
    private String hotspotHeight;

    /**
     * Goes through the private setters rather than assigning fields directly; no argument is
     * checked, so null values are kept.
     */
    public MonumentLocation(Long hotspotId, Location startLocation, Location endLocation) {
        setHotspotId(hotspotId);
        setStartLocation(startLocation);
        setEndLocation(endLocation);
    }

    public Long getHotspotId() {
        return hotspotId;
    }

    /**
     * Private, so the id is fixed once the constructor has run.
     */
    private void setHotspotId(Long hotspotId) {
        this.hotspotId = hotspotId;
    }

    public Location getStartLocation() {
        return startLocation;
    }

    /**
     * Private like setEndLocation: the stored Location can be read through getStartLocation but
     * not swapped, although the object itself can still be changed by whoever holds it.
     */
    private void setStartLocation(Location startLocation) {
        this.startLocation = startLocation;
    }

    public Location getEndLocation() {
        return endLocation;
    }

    private void setEndLocation(Location endLocation) {
        this.endLocation = endLocation;
    }

    public double getUserToObjectStartAngle() {
        return userToObjectStartAngle;
    }

    public void setUserToObjectStartAngle(double userToObjectStartAngle) {
        this.userToObjectStartAngle = userToObjectStartAngle;
    }

    public double getUserToObjectEndAngle() {
        return userToObjectEndAngle;
    }

    public void setUserToObjectEndAngle(double userToObjectEndAngle) {
        this.userToObjectEndAngle = userToObjectEndAngle;
    }

    public boolean isEndLongitudeDelta() {
        return endLongitudeDelta;
    }

    public void setEndLongitudeDelta(boolean endLongitudeDelta) {
        this.endLongitudeDelta = endLongitudeDelta;
    }

    public boolean isStartLongitudeDelta() {
        return startLongitudeDelta;
    }

    public void setStartLongitudeDelta(boolean startLongitudeDelta) {
        this.startLongitudeDelta = startLongitudeDelta;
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

    public Polygon getVisibleRegion() {
        return visibleRegion;
    }

    public void setVisibleRegion(Polygon visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public String getHotspotName() {
        return hotspotName;
    }

    public void setHotspotName(String hotspotName) {
        this.hotspotName = hotspotName;
    }

    public String getHotspotHeight() {
        return hotspotHeight;
    }

    public void setHotspotHeight(String hotspotHeight) {
        this.hotspotHeight = hotspotHeight;
    }
}
