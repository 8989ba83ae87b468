/* Stand-in for the part of the EMC Captiva capture SDK that the tree lacks (not served; its image engine is a native library): called members only. */
package emc.captiva.mobile.sdk;

import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the conditions of a picture and reports each change: 1 light (enough lux), 2 motion (the
 * device held still), 4 focus (the camera not refocusing).
 */
class SensorHelper implements SensorEventListener, Camera.AutoFocusMoveCallback {

    interface SensorCallback {
        void onSensorChanged(int sensor, boolean result, SensorEvent event);
    }

    private final SensorManager mManager;
    private final SensorCallback mCallback;
    private final TakePictureParameters mParameters;
    private float[] mLastAcceleration;

    SensorHelper(SensorManager manager, SensorCallback callback, TakePictureParameters parameters) {
        mManager = manager;
        mCallback = callback;
        mParameters = parameters;
    }

    void register() {
        if (mManager == null) {
            return;
        }
        if (mParameters.useLightSensor()) {
            Sensor light = mManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (light != null) {
                mManager.registerListener(this, light, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        if (mParameters.useMotionSensor()) {
            Sensor accelerometer = mManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                mManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    void unregister() {
        if (mManager != null) {
            mManager.unregisterListener(this);
        }
        mLastAcceleration = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            mCallback.onSensorChanged(1, event.values[0] >= mParameters.getLightSensitivity(), event);
        } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] now = event.values.clone();
            if (mLastAcceleration != null) {
                float moved = Math.abs(now[0] - mLastAcceleration[0]) + Math.abs(now[1] - mLastAcceleration[1])
                        + Math.abs(now[2] - mLastAcceleration[2]);
                mCallback.onSensorChanged(2, moved <= mParameters.getMotionSensitivity(), event);
            }
            mLastAcceleration = now;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
        mCallback.onSensorChanged(4, !start, null);
    }
}
