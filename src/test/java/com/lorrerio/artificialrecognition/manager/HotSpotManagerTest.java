/*
 * Builds a real hotspot set in a fresh database by running the location sync service and the
 * object recognition use case. It then checks that HotSpotManager picks hotspot 3 when the compass
 * heading points into the middle of the first hotspot's bearing range. Bearings must be computed
 * for the visitor's location before the heading is set. The stored heading is zeroed first, so the
 * static value starts from a known state.
 */
package com.lorrerio.artificialrecognition.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.location.Location;

import com.lorrerio.artificialrecognition.controller.BearingController;
import com.lorrerio.artificialrecognition.model.HotSpot;
import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.TestSupport;
import com.lorrerio.ima.vvmf.data.model.DaoSession;
import com.lorrerio.ima.vvmf.objectrecognition.domin.usecase.ObjectRecognitionUseCase;
import com.lorrerio.ima.vvmf.synclocationdata.service.SyncLocationDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HotSpotManagerTest {

    /** Both ends of the West Wall lie south-west of this spot, so the sides of both ends pick its bearing range. */
    @Test
    public void aHotspotWhoseEndsLieSouthWestOfTheVisitorIsPickedInItsBearingRange() throws Exception {
        DaoSession session = TestSupport.freshDatabase();
        // handleIntent runs the sync directly, and the next line waits until the hotspot table
        // holds three rows.
        Robolectric.buildIntentService(SyncLocationDataService.class, new Intent()).create().handleIntent();
        TestSupport.waitFor(() -> session.getHotspotDao().count() == 3);
        assertFalse(TestSupport.run(Injection.provideObjectRecognitionUseCase(RuntimeEnvironment.getApplication()),
                new ObjectRecognitionUseCase.RequestValues()).error);

        Location here = new Location("fused");
        here.setLatitude(9.9985);
        here.setLongitude(19.9975);
        HotSpotManager.getInstance().computeBearings(here);
        HotSpot wall = HotSpotManager.getInstance().getHotspots().get(0);
        ReflectionHelpers.setStaticField(BearingController.class, "lastKnownHeading", 0.0);
        // Midpoint of the range, e.g. a start of 210 and an end of 250 give 230.
        BearingController.getInstance().updateLastKnownBearing((wall.getStartBearing() + wall.getEndBearing()) / 2);
        assertEquals(Long.valueOf(3), HotSpotManager.getInstance().getProbableHotSpot(30.0).getHotspotId());
    }
}
