package com.valmezo.nncc.host;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The console host's {@code shake}: shakes the device, as a hand does, through Robolectric's sensor shadow: the
 * accelerometer (which AppDriver.launch gives the device) reports a few strong readings to whatever listens.
 */
public class Shake implements ConsoleHost.Command {

    @Override
    public void run(AppDriver d, String args) {
        shake(d);
    }

    /** One shake: readings of about 2.5 g back and forth, a frame apart. */
    public static void shake(AppDriver d) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sensors = shadowOf(manager);
        for (float x : new float[] {24f, -24f, 24f}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {x, 2f, 9.8f}).setTimestamp(System.nanoTime()).build());
            d.advance(20);
        }
    }
}
