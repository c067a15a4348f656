/*
 * Runs as an Android service that turns gravity (or accelerometer) and magnetometer readings into
 * a compass heading and a tilt angle. The constructor registers the sensors; each reading's values
 * are copied and handed to a thread of their own, which smooths them with a low-pass filter,
 * builds a rotation matrix and, when that succeeds, sends the display-adjusted heading and the
 * tilt to the BearingController instance. The filtered vectors and matrices are shared by these
 * threads and guarded by one synchronized method. onDestroy unregisters the sensors.
 */
package com.lorrerio.artificialrecognition.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.view.Surface;
import android.view.WindowManager;

import com.lorrerio.artificialrecognition.controller.BearingController;
import com.lorrerio.artificialrecognition.controller.LogActivityController;
import com.lorrerio.artificialrecognition.util.AppUtil;

public class BearingService extends Service implements SensorEventListener {


    // Sensor management
    private SensorManager mSensorManager = null;

    // Accelerometer and magnetometer based rotation matrix
    private boolean haveGravity = false;
    private boolean haveAccelerometer = false;
    private boolean haveMagnetometer = false;
    /**
     * Filtered gravity and magnetic vectors; both start at zero, so the first readings are pulled
     * toward zero until the filter catches up.
     */
    private float[] gData = new float[3];
    private float[] mData = new float[3];
    private float[] rMat = new float[9];
    private float[] iMat = new float[9];
    private float[] orientation = new float[3];

    //Controllers
    private double mAzimuth = 0f;
    private BearingController bearingController;
    /**
     * Each reading moves the filtered value a quarter of the way: from 0 toward an input of 8 it
     * goes to 2, then to 3.5.
     */
    private static final float ALPHA = 0.25f; // low-pass filter smoothing factor
    private Sensor mGravity, mAccelerometer, mMagnetometer;


    public BearingService() {
        bearingController = BearingController.getInstance();
        try {
            mSensorManager = (SensorManager) AppUtil.getAppContext().getSystemService(Service.SENSOR_SERVICE);

            mGravity = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            haveGravity = mSensorManager.registerListener(this, mGravity, SensorManager.SENSOR_DELAY_GAME);
            // if gravity is obtained, we don't need to get accelerometer data
            mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            haveAccelerometer = mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);

            mMagnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            haveMagnetometer = mSensorManager.registerListener(this, mMagnetometer, SensorManager.SENSOR_DELAY_GAME);


            // Gravity and accelerometer both feed gData, so when a gravity sensor registered the
            // accelerometer is dropped and only gravity readings are used.
            if (haveGravity) {
                mSensorManager.unregisterListener(this, mAccelerometer);
            }
            if (!haveGravity && haveAccelerometer) {
            }
        } catch (Exception e) {
            // fail silently
        }
    }

    /**
     * Returns null, so the service can be started but not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        // One new thread is started per event, so the sensor callback returns at once. The
        // platform reuses the event for the sensor's next reading, so its values are copied here.
        final float[] values = event.values.clone();
        new Thread() {
            @Override
            public void run() {
                actionOnSensorChange(event, values);
            }
        }.start();
    }

    // Synchronized: the threads of readings that arrive close together take turns with the
    // filters, the rotation matrix and the orientation.
    private synchronized void actionOnSensorChange(SensorEvent event, float[] values) {
        LogActivityController.addLog("actionOnSensorChange data1 ...");
        switch (event.sensor.getType()) {
            case Sensor.TYPE_GRAVITY:
                // Gravity and accelerometer readings share gData, so whichever one is registered
                // supplies the down vector.
                gData = lowPass(values, gData);
                break;
            case Sensor.TYPE_ACCELEROMETER:
                gData = lowPass(values, gData);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                mData = lowPass(values, mData);
                break;
            default:
                return;
        }
        // Returns false when the readings give no usable matrix, such as in free fall; then
        // nothing is sent to the controller for this reading.
        boolean success = SensorManager.getRotationMatrix(rMat, iMat, gData, mData);
        if (success) {
            SensorManager.getOrientation(rMat, orientation);
            mAzimuth = Math.toDegrees(orientation[0]);
            mAzimuth = getUpdatedHeading(mAzimuth);

            bearingController.updateLastKnownBearing(mAzimuth);

            // rMat[8] is the cosine of the angle between the device's z-axis and straight up, so a
            // value of 1 gives 0 degrees, 0 gives 90 and -1 gives 180.
            int rotation =
                    (int) Math.round(Math.toDegrees(Math.acos(rMat[8])));

            orientChanged(rotation);

        }
    }

    private double getUpdatedHeading(double heading) {
        int displayRotation = ((WindowManager) getApplicationContext()
                .getSystemService(WINDOW_SERVICE)).getDefaultDisplay()
                .getOrientation();

        double dif;
        // Surface.ROTATION_90 uses an offset of 270; every other rotation uses 90.
        if (displayRotation == Surface.ROTATION_90) {
            dif = 360 - 90;
        } else {
            dif = 90;
        }

        // With dif 90, 120 becomes 30 and 0 becomes 360 - 90 = 270; with dif 270, 0 becomes 90 and
        // -180 becomes -90.
        if (heading > dif)
            heading = heading - dif;
        else
            heading = 360 - (dif - heading);

        if (displayRotation == Surface.ROTATION_90)
            return normalizeDegree(heading); // "rectify" heading for rotated display

        return heading;
    }

    /**
     * Passes the tilt in degrees straight to the controller.
     */
    private void orientChanged(double rotation) {
        bearingController.updateTilt(rotation);
    }

    @Override

    public void onAccuracyChanged(android.hardware.Sensor sensor, int i) {
        LogActivityController.addLog("Sensor event captured 2");
    }

    private float[] lowPass(float[] input, float[] output) {
        if (output == null) return input;
        for (int i = 0; i < input.length; i++) {
            output[i] = output[i] + ALPHA * (input[i] - output[i]);
        }
        return output;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when no sensor manager was obtained in the constructor.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this, mAccelerometer);
            mSensorManager.unregisterListener(this, mGravity);
            mSensorManager.unregisterListener(this, mMagnetometer);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        this.onDestroy();
        this.stopSelf();
    }

    /**
     * Leaves values from 0 to 270 as they are and adds 360 to others, so -90 becomes 270.
     */
    private double normalizeDegree(double value) {
        if (value >= 0.0f && value <= 270.0f) {
            return value;
        } else {
            return 180 + (180 + value);
        }
    }

}
