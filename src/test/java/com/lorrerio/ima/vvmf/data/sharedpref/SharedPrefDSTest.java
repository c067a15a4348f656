package com.lorrerio.ima.vvmf.data.sharedpref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefDSTest {

    @Test
    public void defaultsThenStoredValuesThroughTheApplicationContext() {
        SharedPrefDS prefs = new SharedPrefDS();
        assertFalse(prefs.IsDownloadComplete());
        assertTrue(prefs.IsAppInstalledForFirstTime());
        assertEquals("", prefs.getDeviceScreenSize());

        prefs.setIsDownloadCompleteFlag(true);
        prefs.setIsAppInstalledForFirstTime(false);
        prefs.setDeviceScreenSize("xhdpi");

        SharedPrefDS again = new SharedPrefDS();
        assertTrue(again.IsDownloadComplete());
        assertFalse(again.IsAppInstalledForFirstTime());
        assertEquals("xhdpi", again.getDeviceScreenSize());
    }
}
