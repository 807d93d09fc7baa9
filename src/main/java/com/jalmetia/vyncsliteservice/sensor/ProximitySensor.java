/*
 * Wraps the first value of each proximity event in a ProximitySensorPoint and passes it to
 * addMessageToQueue from JalmetiaSensor. It keeps the base class registration, and accuracy
 * changes are ignored.
 */
package com.jalmetia.vyncsliteservice.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.jalmetia.vyncsliteservice.data.sensorpoints.ProximitySensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ProximitySensor extends JalmetiaSensor {

    @SuppressWarnings("SameParameterValue")
    public ProximitySensor(final Sensor proximitySensor,
            final ConcurrentLinkedQueue<SensorPoint> sensorPoints) {
        super(proximitySensor, sensorPoints);
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        // Only values[0] is read, so events carrying more values lose the rest.
        final float value = event.values[0];

        final ProximitySensorPoint point = new ProximitySensorPoint(value);

        addMessageToQueue(point);

    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int i) {
        // Do Nothing
    }

}
