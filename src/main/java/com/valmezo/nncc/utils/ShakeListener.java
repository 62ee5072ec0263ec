/*
 * Connects the accelerometer to a ShakeDetector and calls the registered OnShakeListener for each
 * shake it detects. Readings flow only between start() and stop(). Each instance owns its own
 * detector, so its debounce timing is separate from other instances.
 */
package com.valmezo.nncc.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听：start 后监听加速度传感器，摇动时回调 OnShakeListener，stop 停止监听
 */
public class ShakeListener implements SensorEventListener {

    private final SensorManager sensorManager;
    private final ShakeDetector shakeDetector = new ShakeDetector();
    private OnShakeListener onShakeListener;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 没有加速度传感器的设备不能摇一摇
        if (sensor != null) {
            // SENSOR_DELAY_GAME gives a faster sampling rate than the normal UI rate, which helps
            // catch short shakes.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        // Unregisters this listener from all sensors. Without this call, readings continue after
        // the screen is gone.
        sensorManager.unregisterListener(this);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The detector is called before the null check, so shakes still update its timing even
        // while no listener is set.
        if (shakeDetector.isShake(event.values[0], event.values[1], event.values[2]) && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
