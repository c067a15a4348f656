package com.lorrerio.artificialrecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;

import com.lorrerio.artificialrecognition.controller.BearingController;
import com.lorrerio.artificialrecognition.manager.HotSpotManager;
import com.lorrerio.artificialrecognition.model.HotSpot;
import com.lorrerio.artificialrecognition.service.BearingService;
import com.lorrerio.artificialrecognition.service.LocationService;
import com.lorrerio.ima.vvmf.Injection;
import com.lorrerio.ima.vvmf.TestSupport;
import com.lorrerio.ima.vvmf.data.model.DaoSession;
import com.lorrerio.ima.vvmf.objectrecognition.domin.usecase.ObjectRecognitionUseCase;
import com.lorrerio.ima.vvmf.synclocationdata.service.SyncLocationDataService;
import com.lorrerio.ima.vvmf.util.helper.ServiceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ARServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        DaoSession session = TestSupport.freshDatabase();
        new ServiceHelper(app).startARService();
        Robolectric.buildIntentService(SyncLocationDataService.class, new Intent()).create().handleIntent();
        TestSupport.waitFor(() -> session.getHotspotDao().count() == 3);
        assertFalse(TestSupport.run(Injection.provideObjectRecognitionUseCase(app), new ObjectRecognitionUseCase.RequestValues()).error);
    }

    private static Location at(double latitude, double longitude, float accuracy) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        return location;
    }

    /** Faces the middle of the hotspot's bearing range, as the compass would report it. */
    private static void face(HotSpot hotSpot) {
        double start = hotSpot.getStartBearing();
        double end = hotSpot.getEndBearing();
        BearingController.getInstance().updateLastKnownBearing((start + end) / 2);
    }

    @Test
    public void aLocationInsideAPolygonAndABearingTowardTheHotspotGiveThatHotspot() throws Exception {
        assertEquals(3, HotSpotManager.getInstance().getMonumentModel().size());
        LocationService locationService = Robolectric.buildService(LocationService.class).create().get();

        locationService.onLocationChanged(at(10.0007, 20.0007, 50));
        assertTrue(HotSpotManager.getInstance().getVantagePoint().getLatitude() != 10.0007);

        locationService.onLocationChanged(at(10.0005, 20.0005, 5));
        assertEquals(10.0005, HotSpotManager.getInstance().getVantagePoint().getLatitude(), 1e-9);
        assertEquals(1, HotSpotManager.getInstance().getHotspots().size());
        face(HotSpotManager.getInstance().getHotspots().get(0));
        assertEquals(Long.valueOf(1), HotSpotManager.getInstance().getProbableHotSpot(30.0).getHotspotId());
        assertNull(HotSpotManager.getInstance().getProbableHotSpot(90.0));

        locationService.onLocationChanged(at(9.9985, 19.9975, 5));
        face(HotSpotManager.getInstance().getHotspots().get(0));
        assertEquals(Long.valueOf(3), HotSpotManager.getInstance().getProbableHotSpot(30.0).getHotspotId());

        locationService.onLocationChanged(at(11.0, 21.0, 5));
        assertTrue(HotSpotManager.getInstance().getHotspots().isEmpty());
        assertNull(HotSpotManager.getInstance().getProbableHotSpot(30.0));
    }

    @Test
    public void sensorEventsBecomeBearingAndTiltBroadcasts() throws Exception {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sensorManager);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(gravity);
        sensors.addSensor(magnetic);
        List<Double> tilts = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("TILT_UPDATE".equals(intent.getStringExtra("AR_UPDATE_TYPE"))) {
                    tilts.add(intent.getDoubleExtra("TILT_POSITION", -1));
                }
            }
        }, new IntentFilter("ARTIFICIAL_RECOGNITION"));
        List<Double> bearings = new ArrayList<>();
        BearingController.getInstance().setOnHotspotIdentifiedNameListener(bearings::add);
        Robolectric.buildService(BearingService.class).create();

        for (int i = 0; i < 20; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{0f, 6.93f, 6.93f}).build(), gravity);
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[]{20f, 0f, -40f}).build(), magnetic);
            Thread.sleep(5);
        }
        TestSupport.waitFor(() -> tilts.size() > 10);
        assertEquals(45.0, tilts.get(tilts.size() - 1), 1.0);
        assertFalse(bearings.isEmpty());
        assertEquals(BearingController.getLastKnownHeading(), bearings.get(bearings.size() - 1), 0.0);
    }
}
