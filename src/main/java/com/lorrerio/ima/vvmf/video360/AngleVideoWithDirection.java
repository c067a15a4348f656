/*
 * Turns compass bearings into one of eight compass points and compares two points to tell which
 * way a user should turn. The points run clockwise from N in 45-degree steps. directionOfUserState
 * buckets a bearing into a point, userNextDirection gives the next point clockwise, and
 * getToBeMovedDirection compares a current point with a target point. Each method builds its own
 * list, so no state is shared between calls.
 */
package com.lorrerio.ima.vvmf.video360;

import java.util.Arrays;

public class AngleVideoWithDirection {

    /**
     * Compares the two indexes in the clockwise list; a gap above half the list (4) means the
     * other way round is shorter. Example: user NW (7), target N (0): gap 7 > 4 gives
     * moveClockWise; user E (2), target N (0): gap 2 gives moveAntiClockWise. A gap of exactly 4
     * is not above half, so user S, target N gives moveAntiClockWise. A name not in the list,
     * including null or "", gets index -1 and is compared like any other index.
     */
    public static String getToBeMovedDirection(String directionOfUserState, String directionOfTIA) {
        String[] listOfDirection = new String[]{"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        Integer directionOfUserStateIndex = Arrays.asList(listOfDirection).indexOf(directionOfUserState);
        Integer directionOfTIAIndex = Arrays.asList(listOfDirection).indexOf(directionOfTIA);
        String valueReturn = "";
        if (directionOfUserStateIndex == directionOfTIAIndex) {
            valueReturn = "continue";
        } else {
            if (directionOfUserStateIndex > directionOfTIAIndex) {
                if (directionOfUserStateIndex - directionOfTIAIndex > listOfDirection.length / 2) {
                    valueReturn = "moveClockWise";
                } else {
                    valueReturn = "moveAntiClockWise";
                }
            } else if (directionOfUserStateIndex < directionOfTIAIndex) {
                if (directionOfTIAIndex - directionOfUserStateIndex > listOfDirection.length / 2) {
                    valueReturn = "moveAntiClockWise";
                } else {
                    valueReturn = "moveClockWise";
                }
            }
        }
        return valueReturn;

    }

    /**
     * Wraps from NW back to N. A name not in the list has index -1, which is below 7, so it also
     * yields index 0, "N".
     */
    public static String userNextDirection(String directionOfUserState) {
        String[] listOfDirection = new String[]{"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        Integer directionOfUserStateIndex = Arrays.asList(listOfDirection).indexOf(directionOfUserState);
        if (directionOfUserStateIndex < listOfDirection.length - 1) {
            return listOfDirection[directionOfUserStateIndex + 1];
        } else {
            return listOfDirection[0];
        }

    }

    /**
     * Each point owns a 45-degree sector centred on it, with the upper edge inclusive; N is split
     * across 0 (above 337.5 up to, not including, 360; 0 through 22.5). Example: 100 lies in
     * (67.5, 112.5] and gives "E". Negative values, 360 and above, and NaN match no branch and
     * give "".
     */
    public static String directionOfUserState(double degreeFromNorthPole) {

        if (degreeFromNorthPole > 337.5 && degreeFromNorthPole < 360) {
            return "N";
        } else if (degreeFromNorthPole >= 0 && degreeFromNorthPole <= 22.5) {
            return "N";
        } else if (degreeFromNorthPole > 22.5 && degreeFromNorthPole <= 67.5) {
            return "NE";
        } else if (degreeFromNorthPole > 67.5 && degreeFromNorthPole <= 112.5) {
            return "E";
        } else if (degreeFromNorthPole > 112.5 && degreeFromNorthPole <= 157.5) {
            return "SE";
        } else if (degreeFromNorthPole > 157.5 && degreeFromNorthPole <= 202.5) {
            return "S";
        } else if (degreeFromNorthPole > 202.5 && degreeFromNorthPole <= 247.5) {
            return "SW";
        } else if (degreeFromNorthPole > 247.5 && degreeFromNorthPole <= 292.5) {
            return "W";
        } else if (degreeFromNorthPole > 292.5 && degreeFromNorthPole <= 337.5) {
            return "NW";
        } else {
            return "";
        }

    }

}
