/*
 * Counts accelerometer samples into half-second windows and reports a shake once three quarters of
 * a window's samples are fast. start registers the detector at game rate and keeps the sensor
 * manager; stop unregisters it and does nothing if start never succeeded.
 */
package vms.com.vn.mymobi.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Hears the phone being shaken: most of the accelerometer samples of the last half second above
 * the threshold acceleration tell the listener once per shake.
 */
public class ShakeDetector implements SensorEventListener {

    public interface Listener {
        void hearShake();
    }

    private static final int ACCELERATION_THRESHOLD = 13;
    private static final long WINDOW_NS = 500_000_000L;

    private final Listener listener;
    private SensorManager sensorManager;
    private long windowStart;
    private int samples;
    private int accelerating;

    public ShakeDetector(Listener listener) {
        this.listener = listener;
    }

    /** Starts listening; false when the device has no accelerometer. */
    public boolean start(SensorManager sensorManager) {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return false;
        }
        this.sensorManager = sensorManager;
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        return true;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Compares squared magnitudes, 169 here, so no square root is needed; gravity alone (about
        // 9.8) stays below it.
        boolean fast = x * x + y * y + z * z > ACCELERATION_THRESHOLD * ACCELERATION_THRESHOLD;
        if (event.timestamp - windowStart > WINDOW_NS) {
            windowStart = event.timestamp;
            samples = 0;
            accelerating = 0;
        }
        samples++;
        if (fast) {
            accelerating++;
        }
        // Four samples with three fast give 12 >= 12 and report; two fast of four give 8 < 12 and
        // do not.
        if (samples >= 4 && accelerating * 4 >= samples * 3) {
            // Clearing the counts and restarting the window keeps the next sample of the same
            // shake from reporting it again.
            samples = 0;
            accelerating = 0;
            windowStart = event.timestamp;
            listener.hearShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
