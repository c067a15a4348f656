/*
 * Turns registered monuments into hotspots with clockwise bearing ranges seen from the user, then
 * picks the hotspot the device is aimed at; each monument is a start point, an end point, a height
 * and a visibility polygon. addMonumentLocation fills the monument list. computeBearings, called
 * with each new location, rebuilds the hotspot list from the monuments whose polygon contains the
 * user, measuring each end point's angle against a fixed reference location. getProbableHotSpot
 * then tests the last heading from BearingController and a tilt position against those ranges and
 * returns the nearest match. calculateDeltaLatLong writes two shared flag fields that
 * calculateAngleOfSingleObject reads straight after, so the two calls stay paired.
 */
package com.lorrerio.artificialrecognition.manager;

import android.location.Location;

import com.lorrerio.artificialrecognition.controller.BearingController;
import com.lorrerio.artificialrecognition.controller.LogActivityController;
import com.lorrerio.artificialrecognition.model.HotSpot;
import com.lorrerio.artificialrecognition.model.MonumentLocation;
import com.lorrerio.artificialrecognition.util.Point;
import com.lorrerio.artificialrecognition.util.Polygon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HotSpotManager {
    private static HotSpotManager instance;

    //User reference axis, reference line
    private Location locationTrueNorth;
    /**
     * Replaced by reference on each computeBearings call; until then it is a blank Location with
     * no coordinates set.
     */
    private Location vantagePoint;

    /**
     * Output of computeBearings, cleared and refilled on every call and handed out as the same
     * list by getHotspots.
     */
    private List<HotSpot> hotspots;
    private List<MonumentLocation> listMonumentModel;
    /**
     * Scratch results of calculateDeltaLatLong: true when the last examined point has a smaller
     * longitude, respectively latitude, than the user; each call resets both.
     */
    private boolean deltaValueForLongitude = false;
    private boolean deltaValueForLatitude = false;

    private HotSpotManager() {
        // Fixed reference location; every bearing is the angle at the user between the direction
        // to this point and the direction to a monument end point.
        locationTrueNorth = new Location("manual");
        locationTrueNorth.setLatitude(72.62);
        locationTrueNorth.setLongitude(80.31);

        hotspots = new ArrayList<>();
        listMonumentModel = new ArrayList<>();
        vantagePoint = new Location("manual");

    }

    public static HotSpotManager getInstance() {
        if (instance == null)
            instance = new HotSpotManager();
        return instance;
    }

    public interface OnComputeBearingCalledListener {

        void onComputeBearingCalled();
    }

    /**
     * Needs monuments added first; with an empty monument list it leaves an empty hotspot list and
     * still notifies the listener.
     */
    public void computeBearings(Location location) {
        //User reference axis, vantage point
        vantagePoint = location;

        // Clearing first means hotspots from the previous location vanish even when nothing is
        // visible from the new one.
        hotspots.clear();


        StringBuilder sb = new StringBuilder();
        for (MonumentLocation monumentModel : listMonumentModel) {


            // Built for every monument but only added when the user stands inside the monument's
            // visible region.
            HotSpot hotSpot = new HotSpot(monumentModel.getHotspotId(), monumentModel.getStartLocation(), monumentModel.getEndLocation());

            // The point is built as (latitude, longitude), so the polygon has to use the same
            // order.
            if (  monumentModel.getVisibleRegion().contains(new Point(location.getLatitude(),location.getLongitude())) )
            {

                hotSpot.setHotspotName(monumentModel.getHotspotName());
                hotSpot.setHeight(monumentModel.getHotspotHeight());
                // The start is computed before the end because both calls write the same delta
                // flag fields; the start flags are copied here before the end call overwrites
                // them.
                monumentModel = calculateAngleOfSingleObject(locationTrueNorth, vantagePoint, monumentModel, true);
                hotSpot.setStartBearing(monumentModel.getUserToObjectStartAngle());
                hotSpot.setStartPointDistanceFromUser(monumentModel.getStartPointDistanceFromUser());
                hotSpot.setStartLongitudeDelta(monumentModel.isStartLongitudeDelta());
                hotSpot.setStartLatitudeDelta(monumentModel.isStartLatitudeDelta());

                // The same model comes back, now also holding the end bearing, end distance and
                // end-point flags.
                monumentModel = calculateAngleOfSingleObject(locationTrueNorth, vantagePoint, monumentModel, false);
                hotSpot.setEndBearing(monumentModel.getUserToObjectEndAngle());

                hotSpot.setEndLongitudeDelta(monumentModel.isEndLongitudeDelta());
                hotSpot.setEndLatitudeDelta(monumentModel.isEndLatitudeDelta());

                hotSpot.setEndPointDistanceFromUser(monumentModel.getEndPointDistanceFromUser());

                // Perpendicular distance to the line through start and end, used later by
                // getClosestHotSpot when several ranges match.
                hotSpot.setDistanceFromUserToPointOfInterest(distanceFromUserLocationToPointOfInterest(hotSpot.getStartLocation(), hotSpot.getEndLocation(), vantagePoint));

                hotspots.add(hotSpot);
                //bearing has been calculated successfully
            }

        }

        // Fires after the whole list is rebuilt, so a listener reading getHotspots sees the new
        // hotspots.
        if (onComputeBearingCalledListener != null)
            onComputeBearingCalledListener.onComputeBearingCalled();


    }

    /**
     * Linear scan for the smallest distance; an empty list returns null.
     */
    private HotSpot getClosestHotSpot(List<HotSpot> listHotspots) {
        HotSpot probableHotSpot = null;

        double dis = 0;
        for (HotSpot hotspot : listHotspots) {
            double distance = hotspot.getDistanceFromUserToPointOfInterest();
            // dis starts at 0 and 0 reads as no pick yet, so the first hotspot is always taken;
            // distances 40, 25, 30 end with the 25 one.
            if (dis == 0
                    || distance < dis) {


                dis = distance;
                probableHotSpot = hotspot;

            }

        }
        return probableHotSpot;
    }

    /**
     * Wraps both ends in Locations with zero altitude, so getDistance sees the user's altitude as
     * the only height difference; the height string is kept as given and parsed later by
     * isWithinHeight.
     */
    public void addMonumentLocation(Long id, String name, String height, double startLatitude, double startLongitude, double endLatitude, double endLongitude, Polygon polygon) {
        Location start = new Location("manual");


        start.setLatitude(startLatitude);
        start.setLongitude(startLongitude);


        Location end = new Location("manual");
        end.setLatitude(endLatitude);
        end.setLongitude(endLongitude);

        MonumentLocation model = new MonumentLocation(id, start, end);
        model.setHotspotName(name);
        model.setHotspotHeight(height);
        // Models are only appended, so adding the same id twice gives two entries and two
        // hotspots.
        listMonumentModel.add(model);
        // Set after the add, but the list holds this same object, so the region is in place before
        // any computeBearings call.
        model.setVisibleRegion(polygon);


    }

    /**
     * Computes the angle at the user between the reference point and either the start or the end
     * point, writes it with the user-to-point distance and side flags into the matching fields of
     * the model, and returns that same model.
     */
    private MonumentLocation calculateAngleOfSingleObject(Location referenceStartPoint, Location userCurrentPoint, MonumentLocation monumentModel, boolean isStart) {
        Location referenceEndPoint;
        if (isStart) {

            referenceEndPoint = monumentModel.getStartLocation();
        } else {
            referenceEndPoint = monumentModel.getEndLocation();

        }

        // Triangle sides in meters: a is user to reference, b is user to monument point, c is
        // monument point to reference.
        double a = getDistance(userCurrentPoint, referenceStartPoint);
        double b = getDistance(userCurrentPoint, referenceEndPoint);

        // b is also stored as the user's distance to that end, which the hotspot copies.
        if (isStart)
        { monumentModel.setStartPointDistanceFromUser(b); }
        else monumentModel.setEndPointDistanceFromUser(b);
        double c = getDistance(referenceEndPoint, referenceStartPoint);



        // Law of cosines; values outside [-1, 1] are rounded back into range
        double cosTheta = (a * a + b * b - c * c) / (2 * a * b);
        if (cosTheta > 1 || cosTheta < -1) {


            // Rounds a value just past the limit so acos gets a valid input, e.g. 1.0000002
            // formats to 1 and parses to 1.0; Locale.US keeps the dot that parseDouble expects.
            cosTheta = Double.parseDouble(String.format(Locale.US, "%.0f", cosTheta));
        }

        // acos returns 0 to pi, so angleInDegrees lies between 0 and 180 before the west-side
        // mirroring.
        float theta = (float) Math.acos(cosTheta);
        float angleInDegrees = (float) (theta * (180 / Math.PI));

        // Turns the unsigned triangle angle into a 0 to 360 bearing and sets the shared side
        // flags.
        double userToObjectAngle = calculateDeltaLatLong(userCurrentPoint, referenceEndPoint, angleInDegrees);

        if (isStart) {
            monumentModel.setUserToObjectStartAngle(userToObjectAngle);
            monumentModel.setStartLongitudeDelta(deltaValueForLongitude);
            monumentModel.setStartLatitudeDelta(deltaValueForLatitude);
        } else {
            monumentModel.setUserToObjectEndAngle(userToObjectAngle);
            monumentModel.setEndLongitudeDelta(deltaValueForLongitude);
            monumentModel.setEndLatitudeDelta(deltaValueForLatitude);
        }

        return monumentModel;
    }

    /**
     * Calculate distance in meters between two geo points, including the altitude difference
     */
    private double getDistance(Location point1, Location point2) {
        // Haversine great-circle distance on a sphere of radius 6371 km; one degree of latitude
        // comes to about 111195 m.
        double R = 6371; // Radius of the earth in km
        double dLat = Math.toRadians(point2.getLatitude() - point1.getLatitude());
        double dLon = Math.toRadians(point2.getLongitude() - point1.getLongitude());
        double a =
                Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                        Math.cos(Math.toRadians(point1.getLatitude())) * Math.cos(Math.toRadians(point2.getLatitude())) *
                                Math.sin(dLon / 2) * Math.sin(dLon / 2)
                ;
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = R * c; // Distance in km

        d = d *
                1000; // meters

        // The surface distance and the altitude difference are combined as the two legs of a right
        // triangle.
        double altitude = point1.getAltitude() - point2.getAltitude();
        return Math.sqrt(Math.pow(d, 2) + Math.pow(altitude, 2));
    }

    public Location getVantagePoint() {
        return vantagePoint;
    }

    /**
     * Turns the angle into a clockwise one when the end point lies west of the vantage point,
     * and records on which side the end point lies in longitude and latitude
     */
    private double calculateDeltaLatLong(Location vantagePoint, Location referenceEndPoint, double clockWiseAngle) {
        // Zero or positive deltas mean the point lies east or north of the user, or level with
        // them, and leave the flags false.
        double deltaLong = referenceEndPoint.getLongitude() - vantagePoint.getLongitude();
        double deltaLat = referenceEndPoint.getLatitude() - vantagePoint.getLatitude();

        // Reset on each call so flags from the previous point never carry over.
        deltaValueForLongitude = false;
        deltaValueForLatitude = false;
        if (deltaLong < 0) {
            // Mirrors the angle for points west of the user: a 30 degree triangle angle becomes
            // 330.
            clockWiseAngle = 360 - clockWiseAngle;
            deltaValueForLongitude = true;
        }
        if (deltaLat < 0) {
            deltaValueForLatitude = true;
        }


        return clockWiseAngle;
    }

    public List<HotSpot> getHotspots() {
        return hotspots;
    }

    /**
     * Returns the live list, not a copy, after logging its size.
     */
    public List<MonumentLocation> getMonumentModel() {

        LogActivityController.addLog(listMonumentModel.size() + " data1");
        return listMonumentModel;
    }

    /**
     * Hotspots built from the cleared models stay in getHotspots until the next computeBearings
     * call.
     */
    public void clearMonumentModel() {
        listMonumentModel.clear();
    }

    /**
     * Single listener; setting a new one replaces the old, and null turns notification off.
     */
    private OnComputeBearingCalledListener onComputeBearingCalledListener;

    public void setOnComputeBearingCalledListener(OnComputeBearingCalledListener onComputeBearingCalledListener) {
        this.onComputeBearingCalledListener = onComputeBearingCalledListener;
    }

    /**
     * Distance from the user's current location to the line through the hotspot's start and end
     */
    private double distanceFromUserLocationToPointOfInterest(Location start, Location end, Location locationUser) {
        // Uses the point-to-line formula in plain degrees, with longitude as x and latitude as y,
        // then multiplies by 100000 as a rough meter scale.
        double currentLocationLatitude = locationUser.getLatitude();
        double startLatitude = start.getLatitude();
        double endLatitude = end.getLatitude();


        double currentLocationLongitude = locationUser.getLongitude();
        double startLongitude = start.getLongitude();
        double endLongitude = end.getLongitude();
        double xDelta = endLongitude - startLongitude;
        double yDelta = endLatitude - startLatitude;

        // Example: start (lat 0, lon 0), end (lat 0, lon 1) and the user at lat 0.001, lon 0.5
        // give 0.001 * 1 / 1 * 100000 = 100.
        return Math.abs(currentLocationLatitude * xDelta - currentLocationLongitude * yDelta
                + (endLatitude * startLongitude - endLongitude * startLatitude))
                / Math.sqrt(xDelta * xDelta + yDelta * yDelta) * 100000;
    }


    /**
     * Returns null when no hotspot passes both the height test and the bearing test, which
     * includes the case where computeBearings has not run or found nothing.
     */
    public HotSpot getProbableHotSpot(Double position) {

        // The heading comes from BearingController's static field, so it only moves in steps of
        // two degrees or more.
        float bearing = (float) (BearingController.getLastKnownHeading());

        HotSpot hotSpot = null;
        List<HotSpot> listProspectusHotspots = new ArrayList<>();

        for (HotSpot hotspot : hotspots) {

            // The tilt filter comes first; a hotspot outside its height window is skipped without
            // touching the candidate list.
            if (isWithinHeight(position, hotspot.getHeight())) {

                // Each branch handles one combination of the four side flags (start and end, west
                // and south of the user) and uses the bearing test that fits how the range crosses
                // 0/360 in that case; here neither end lies west or south, so a plain range
                // between the two bearings is tested in either order.
                if (!hotspot.isStartLatitudeDelta() && !hotspot.isEndLatitudeDelta() && !hotspot.isStartLongitudeDelta() && !hotspot.isEndLongitudeDelta()) {
                    if (hotspot.getStartBearing() < hotspot.getEndBearing()) {

                        if (hotspot.getStartBearing() <= bearing && bearing < hotspot.getEndBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    } else {

                        if (hotspot.getEndBearing() <= bearing && bearing < hotspot.getStartBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    }
                } else if (!hotspot.isStartLatitudeDelta() && !hotspot.isEndLatitudeDelta() && !hotspot.isStartLongitudeDelta() && hotspot.isEndLongitudeDelta()) {
                    // End west, start not: when start is below end the match runs from just above
                    // 0 up to the start bearing, or above the end bearing.
                    if (hotspot.getStartBearing() < hotspot.getEndBearing()) {
                        if (hotspot.getStartBearing() >= bearing && bearing > 0) {
                            listProspectusHotspots.add(hotspot);
                        } else if (hotspot.getEndBearing() < bearing) {
                            listProspectusHotspots.add(hotspot);
                        }


                    } else {

                        if (hotspot.getEndBearing() <= bearing && bearing < hotspot.getStartBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    }
                } else if (!hotspot.isStartLatitudeDelta() && !hotspot.isEndLatitudeDelta() && hotspot.isStartLongitudeDelta() && !hotspot.isEndLongitudeDelta()) {
                    // Start west, end not: both orders wrap through north, e.g. start 350 and end
                    // 10 match 355 and 5 but not 180.
                    if (hotspot.getStartBearing() > hotspot.getEndBearing()) {

                        if (hotspot.getStartBearing() <= bearing && bearing < 360) {
                            listProspectusHotspots.add(hotspot);
                        } else if (0 <= bearing && bearing <= hotspot.getEndBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    } else {

                        if (hotspot.getEndBearing() <= bearing && bearing < 360) {
                            listProspectusHotspots.add(hotspot);
                        } else if (0 <= bearing && bearing <= hotspot.getStartBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    }
                } else if (!hotspot.isStartLatitudeDelta() && !hotspot.isEndLatitudeDelta() && hotspot.isStartLongitudeDelta() && hotspot.isEndLongitudeDelta()) {
                    // Both ends west: both bearings are already mirrored, so a plain range between
                    // them is tested.
                    if (hotspot.getStartBearing() < hotspot.getEndBearing()) {

                        if (hotspot.getStartBearing() <= bearing && bearing < hotspot.getEndBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    } else {

                        if (hotspot.getEndBearing() <= bearing && bearing < hotspot.getStartBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    }
                } else if (!hotspot.isStartLatitudeDelta() && hotspot.isEndLatitudeDelta() && !hotspot.isStartLongitudeDelta() && !hotspot.isEndLongitudeDelta()) {
                    // End south only: plain range between the two bearings in either order.
                    if (hotspot.getStartBearing() < hotspot.getEndBearing()) {

                        if (hotspot.getStartBearing() <= bearing && bearing < hotspot.getEndBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    } else {

                        if (hotspot.getEndBearing() <= bearing && bearing < hotspot.getStartBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    }
                } else if (!hotspot.isStartLatitudeDelta() && hotspot.isEndLatitudeDelta() && !hotspot.isStartLongitudeDelta() && hotspot.isEndLongitudeDelta()) {
                    if (hotspot.getStartBearing() < hotspot.getEndBearing()) {

                        if (hotspot.getStartBearing() <= bearing && bearing < hotspot.getEndBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    } else {

                        // A start above the end is taken as a range wrapping through 360, running
                        // from the end bearing upward and from 0 to the start bearing.
                        if (hotspot.getEndBearing() <= bearing && bearing < 360) {
                            listProspectusHotspots.add(hotspot);
                        } else if (0 <= bearing && bearing <= hotspot.getStartBearing()) //In case of 359
                        {
                            listProspectusHotspots.add(hotspot);
                        }


                    }
                } else if (!hotspot.isStartLatitudeDelta() && hotspot.isEndLatitudeDelta() && hotspot.isStartLongitudeDelta() && !hotspot.isEndLongitudeDelta()) {
                    // no bearing range is matched for this combination
                } else if (!hotspot.isStartLatitudeDelta() && hotspot.isEndLatitudeDelta() && hotspot.isStartLongitudeDelta() && hotspot.isEndLongitudeDelta()) {
                    // Only a start bearing above the end bearing can match here, inside the range
                    // end < bearing <= start; other orders add nothing.
                    if (hotspot.getStartBearing() > hotspot.getEndBearing()) {

                        if (hotspot.getStartBearing() >= bearing && bearing > hotspot.getEndBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    }
                } else if (hotspot.isStartLatitudeDelta() && !hotspot.isEndLatitudeDelta() && !hotspot.isStartLongitudeDelta() && !hotspot.isEndLongitudeDelta()) {
                    // Start south only: the same one-sided test, end < bearing <= start.
                    if (hotspot.getStartBearing() > hotspot.getEndBearing()) {

                        if (hotspot.getStartBearing() >= bearing && bearing > hotspot.getEndBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    }

                } else if (hotspot.isStartLatitudeDelta() && !hotspot.isEndLatitudeDelta() && !hotspot.isStartLongitudeDelta() && hotspot.isEndLongitudeDelta()) {
                    // Start south, end west: only a start below the end can match, with both
                    // limits inclusive.
                    if (hotspot.getStartBearing() < hotspot.getEndBearing()) {
                        if (hotspot.getStartBearing() <= bearing && bearing <= hotspot.getEndBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }
                    }
                } else if (hotspot.isStartLatitudeDelta() && !hotspot.isEndLatitudeDelta() && hotspot.isStartLongitudeDelta() && !hotspot.isEndLongitudeDelta()) {

                    // Start south and west, end not west: only a start above the end is handled,
                    // as a range wrapping through 0.
                    if (hotspot.getStartBearing() > hotspot.getEndBearing()) {

                        if (hotspot.getStartBearing() <= bearing && bearing < 360) {
                            listProspectusHotspots.add(hotspot);
                        } else if (0 <= bearing && bearing <= hotspot.getEndBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    }


                } else if (hotspot.isStartLatitudeDelta() && !hotspot.isEndLatitudeDelta() && hotspot.isStartLongitudeDelta() && hotspot.isEndLongitudeDelta()) {
                    // Start south and west, end west: closed range, only when start is below end.
                    if (hotspot.getStartBearing() < hotspot.getEndBearing()) {
                        if (hotspot.getStartBearing() <= bearing && bearing <= hotspot.getEndBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }
                    }
                } else if (hotspot.isStartLatitudeDelta() && hotspot.isEndLatitudeDelta() && !hotspot.isStartLongitudeDelta() && !hotspot.isEndLongitudeDelta()) {
                    // Both south, neither west: plain range between the bearings in either order.
                    if (hotspot.getStartBearing() < hotspot.getEndBearing()) {

                        if (hotspot.getStartBearing() <= bearing && bearing < hotspot.getEndBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    } else {

                        if (hotspot.getEndBearing() <= bearing && bearing < hotspot.getStartBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }
                    }
                } else if (hotspot.isStartLatitudeDelta() && hotspot.isEndLatitudeDelta() && !hotspot.isStartLongitudeDelta() && hotspot.isEndLongitudeDelta()) {

                    // Both south, end west: only a start below the end can match.
                    if (hotspot.getStartBearing() < hotspot.getEndBearing()) {

                        if (hotspot.getStartBearing() <= bearing && bearing < hotspot.getEndBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    }
                } else if (hotspot.isStartLatitudeDelta() && hotspot.isEndLatitudeDelta() && hotspot.isStartLongitudeDelta() && !hotspot.isEndLongitudeDelta()) {
                    // Both south, start west: plain range in either order.
                    if (hotspot.getStartBearing() < hotspot.getEndBearing()) {

                        if (hotspot.getStartBearing() <= bearing && bearing < hotspot.getEndBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    } else {

                        if (hotspot.getEndBearing() <= bearing && bearing < hotspot.getStartBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }
                    }
                } else if (hotspot.isStartLatitudeDelta() && hotspot.isEndLatitudeDelta() && hotspot.isStartLongitudeDelta() && hotspot.isEndLongitudeDelta()) {
                    // All four flags set: plain range in either order, with both limits inclusive.
                    if (hotspot.getStartBearing() < hotspot.getEndBearing()) {

                        if (hotspot.getStartBearing() <= bearing && bearing <= hotspot.getEndBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }


                    } else {

                        if (hotspot.getEndBearing() <= bearing && bearing <= hotspot.getStartBearing()) {
                            listProspectusHotspots.add(hotspot);
                        }
                    }
                }


                // Runs inside the loop after each hotspot that passes the height test; the
                // candidate list only grows, so the last run sees every candidate and sets the
                // result.
                if (listProspectusHotspots.size() == 1) {
                    hotSpot = listProspectusHotspots.get(0);
                } else if (listProspectusHotspots.size() > 1) {
                    // With overlapping ranges, the hotspot closest to the user by distance to the
                    // line through its ends wins.
                    hotSpot = getClosestHotSpot(listProspectusHotspots);

                }
            }
        }
        return hotSpot;
    }

    /**
     * Maps the height string to an allowed tilt window: a height below 3 needs a position in (0,
     * 60], a height above 5 needs [85, 130], and a height from 3 to 5 inclusive never matches.
     */
    private boolean isWithinHeight(Double position, String height) {
        // A hotspot with no height given is not filtered by tilt.
        if (height != null && !height.equalsIgnoreCase("")) {
            // A height that is not a number makes Float.parseFloat throw NumberFormatException.
            if (Float.parseFloat(height) < 3) {
                if (position > 0 && position <= 60) {
                    return true;
                } else {
                    return false;
                }
            } else if (Float.parseFloat(height) > 5) {
                if (position >= 85 && position <= 130) {
                    return true;
                } else {
                    return false;
                }

            }
            else
                return false;
        } else {
            return true;
        }
    }

}
