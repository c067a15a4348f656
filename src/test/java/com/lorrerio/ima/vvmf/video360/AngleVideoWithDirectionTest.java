/*
 * Checks the 360° player's compass helpers with plain JUnit. A bearing maps to a named
 * compass-point sector. Each point has a next point clockwise. A turn from one point to another is
 * reported as clockwise, anticlockwise or "continue".
 */
package com.lorrerio.ima.vvmf.video360;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AngleVideoWithDirectionTest {

    @Test
    public void sectorsAreCentredOnTheirPointAndWrapAtNorth() {
        assertEquals("N", AngleVideoWithDirection.directionOfUserState(350));
        assertEquals("N", AngleVideoWithDirection.directionOfUserState(22.5));
        assertEquals("NE", AngleVideoWithDirection.directionOfUserState(22.6));
        assertEquals("NW", AngleVideoWithDirection.directionOfUserState(337.5));
        // Sector edges belong to the sector before them going clockwise: 22.5 is still N and 337.5
        // is still NW. 360 itself gives no name.
        assertEquals("", AngleVideoWithDirection.directionOfUserState(360));
        assertEquals("N", AngleVideoWithDirection.userNextDirection("NW"));
        assertEquals("E", AngleVideoWithDirection.userNextDirection("NE"));
    }

    @Test
    public void turnsTheShorterWayRound() {
        assertEquals("continue", AngleVideoWithDirection.getToBeMovedDirection("S", "S"));
        assertEquals("moveClockWise", AngleVideoWithDirection.getToBeMovedDirection("N", "E"));
        assertEquals("moveAntiClockWise", AngleVideoWithDirection.getToBeMovedDirection("E", "N"));
        // NW to NE is two steps clockwise across north but six steps the other way, so the shorter
        // turn wins even where the point names wrap.
        assertEquals("moveClockWise", AngleVideoWithDirection.getToBeMovedDirection("NW", "NE"));
        assertEquals("moveAntiClockWise", AngleVideoWithDirection.getToBeMovedDirection("NE", "NW"));
    }
}
