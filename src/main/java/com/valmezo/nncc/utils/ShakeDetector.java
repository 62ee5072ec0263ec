/*
 * Decides from accelerometer readings whether a new shake has happened. The reading's magnitude,
 * in multiples of gravity, must reach the threshold. The last accepted shake time is kept per
 * instance, so readings inside the interval are ignored.
 */
package com.valmezo.nncc.utils;

import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * 摇一摇判断：加速度超过重力的一定倍数算一次摇动，一次摇动中的多次读数只算一次
 */
public class ShakeDetector {

    /**
     * 超过重力加速度的倍数
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.0f;
    /**
     * 两次摇动的最短间隔(毫秒)
     */
    private static final long SHAKE_INTERVAL = 1000L;

    /**
     * Starting at minus the interval lets the first strong reading pass: now - (-1000) is at least
     * 1000.
     */
    private long lastShakeTime = -SHAKE_INTERVAL;

    /**
     * @param x y z 加速度传感器三个方向的读数(m/s²)
     * @return 是否为一次新的摇动
     */
    public boolean isShake(float x, float y, float z) {
        // At rest the magnitude is about 9.81 m/s², giving 1.0, so a shake needs about 19.6 m/s²
        // or more.
        double gForce = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        if (gForce < SHAKE_THRESHOLD_GRAVITY) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic, so changing the wall-clock time cannot block or repeat a
        // shake.
        if (now - lastShakeTime < SHAKE_INTERVAL) {
            return false;
        }
        lastShakeTime = now;
        return true;
    }
}
