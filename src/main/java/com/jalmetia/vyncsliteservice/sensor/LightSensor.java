/*
 * Wraps the first value of each light event in a LightSensorPoint and passes it to
 * addMessageToQueue from JalmetiaSensor. Registration delegates to the base two-argument overload
 * with 0, and accuracy changes are ignored.
 */
package com.jalmetia.vyncsliteservice.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.jalmetia.vyncsliteservice.data.sensorpoints.LightSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;

import java.util.concurrent.ConcurrentLinkedQueue;

public class LightSensor extends JalmetiaSensor {

    @SuppressWarnings("SameParameterValue")
    public LightSensor(final Sensor lightSensor,
            final ConcurrentLinkedQueue<SensorPoint> sensorPoints) {
        super(lightSensor, sensorPoints);

    }

    @Override
    public void registerSensor(final JalmetiaSensorManager sensorManager) {
        registerSensor(sensorManager, 0);

    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        // Only values[0] is read, and a new point object is allocated for every event instead of
        // being taken from a pool.
        final float value = event.values[0];

        final LightSensorPoint point = new LightSensorPoint(value);

        addMessageToQueue(point);
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        //Do Nothing

    }

}
