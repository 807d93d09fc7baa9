/*
 * Turns each uncalibrated gyroscope event into a GyroscopeUncalibratedSensorPoint and hands it to
 * addMessageToQueue, inherited from JalmetiaSensor, which also receives the shared point queue at
 * construction. Registration goes through the base overload with a fixed second argument of 0, and
 * accuracy changes are ignored.
 */
package com.jalmetia.vyncsliteservice.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.jalmetia.vyncsliteservice.data.sensorpoints.GyroscopeUncalibratedSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;

import java.util.concurrent.ConcurrentLinkedQueue;

public class GyroscopeUncalibratedSensor extends JalmetiaSensor {

    @SuppressWarnings("SameParameterValue")
    public GyroscopeUncalibratedSensor(final Sensor gyroscopeUncalibratedSensor,
            final ConcurrentLinkedQueue<SensorPoint> sensorPoints) {
        super(gyroscopeUncalibratedSensor, sensorPoints);
    }

    @Override
    public void registerSensor(final JalmetiaSensorManager sensorManager) {

        registerSensor(sensorManager, 0);

    }

    @Override
    public void onSensorChanged(final SensorEvent sensorEvent) {
        // Six values are read, so an event with fewer than six throws
        // ArrayIndexOutOfBoundsException; indices 0 to 2 and then 3 to 5 reach the point
        // constructor in that order.
        final float x = sensorEvent.values[0];
        final float y = sensorEvent.values[1];
        final float z = sensorEvent.values[2];
        final float xUncalibrated = sensorEvent.values[3];
        final float yUncalibrated = sensorEvent.values[4];
        final float zUncalibrated = sensorEvent.values[5];

        final GyroscopeUncalibratedSensorPoint point = new GyroscopeUncalibratedSensorPoint(x, y, z, xUncalibrated, yUncalibrated, zUncalibrated);

        addMessageToQueue(point);

    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int i) {
        // Do Nothing
    }
}
