/*
 * Registers itself for the accelerometer at game rate. An event is measured only when at least 70
 * ms have passed since the last measured one: the length of the change in the three axis readings
 * is divided by the elapsed milliseconds and scaled, and a reading at or above the threshold calls
 * onShake. Listening begins in the constructor, stop unregisters, and start registers again.
 * Without a sensor service or an accelerometer, no shake is ever reported.
 */
package com.dratanor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer and reports a shake when the acceleration changes fast enough.
 * Listening starts on construction; stop and start pause and resume it.
 */
public class ShakeListener implements SensorEventListener {
    private static final int SPEED_THRESHOLD = 3000;
    private static final int UPDATE_INTERVAL = 70;

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX, lastY, lastZ;
    private long lastUpdateTime;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - lastUpdateTime;
        // Events arriving sooner are dropped and do not move the baseline.
        if (interval < UPDATE_INTERVAL) {
            return;
        }
        lastUpdateTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float dx = x - lastX;
        float dy = y - lastY;
        float dz = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Over 70 ms, a change of length 21 gives 21 / 70 × 10000 = 3000, just enough; a change of
        // 2.1 gives 300.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        if (speed >= SPEED_THRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
