package com.lorrerio.ima.vvmf.mobiletour.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorrerio.ima.vvmf.TestSupport;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;
import com.lorrerio.ima.vvmf.wallocrsearch.views.WallOcrCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileTourTest {

    @Test
    public void theDashboardTileGoesStraightOnToTheCapture() throws Exception {
        TestSupport.freshDatabase().getDashBoardNavigationDao().insert(new DashBoardNavigation("en", "MOBILE_TOUR",
                "Mobile Tour", "1", "#2C5E8E", "icon_nav_MOBILE_TOUR", ".mobiletour.views.MobileTourActivity"));
        Intent started = TestSupport.clickTile("Mobile Tour");
        Activity tour = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();

        Intent capture = shadowOf(tour).getNextStartedActivity();
        assertEquals(WallOcrCaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertNull(capture.getExtras());
        assertTrue(tour.isFinishing());
    }
}
