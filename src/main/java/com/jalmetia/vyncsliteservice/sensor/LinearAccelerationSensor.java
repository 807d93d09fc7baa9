/*
 * Takes the three float axes of each linear acceleration event, divides each by 9.8 into a
 * LinearAccelerationSensorPoint, then passes it to addMessageToQueue from JalmetiaSensor.
 * Registration delegates to the base overload with 0; accuracy changes are ignored.
 */
package com.jalmetia.vyncsliteservice.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.jalmetia.vyncsliteservice.data.sensorpoints.LinearAccelerationSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;

import java.util.concurrent.ConcurrentLinkedQueue;

public class LinearAccelerationSensor extends JalmetiaSensor {

    @SuppressWarnings("SameParameterValue")
    public LinearAccelerationSensor(final Sensor linearAccelerationSensor,
            final ConcurrentLinkedQueue<SensorPoint> sensorPoints) {
        super(linearAccelerationSensor, sensorPoints);
    }

    @Override
    public void registerSensor(final JalmetiaSensorManager sensorManager) {
        registerSensor(sensorManager, 0);
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        final float x = event.values[0];
        final float y = event.values[1];
        final float z = event.values[2];

        // Convert m/s^2 to units of g
        final LinearAccelerationSensorPoint point = new LinearAccelerationSensorPoint(x / 9.8,
                y / 9.8, z / 9.8);

        addMessageToQueue(point);

    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int i) {
        // Do Nothing
    }

}
