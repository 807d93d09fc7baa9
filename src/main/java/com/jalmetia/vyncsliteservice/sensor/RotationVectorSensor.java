/*
 * Builds a RotationalVectorSensorPoint from the x, y and z components of each rotation vector
 * event plus an optional fourth component, then passes it to addMessageToQueue from
 * JalmetiaSensor. Accuracy changes are ignored.
 */
package com.jalmetia.vyncsliteservice.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.jalmetia.vyncsliteservice.data.sensorpoints.RotationalVectorSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;

import java.util.concurrent.ConcurrentLinkedQueue;

public class RotationVectorSensor extends JalmetiaSensor {

    @SuppressWarnings("SameParameterValue")
    public RotationVectorSensor(final Sensor rotationVectorSensor,
            final ConcurrentLinkedQueue<SensorPoint> sensorPoints) {
        super(rotationVectorSensor, sensorPoints);
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        final float x = event.values[0];
        final float y = event.values[1];
        final float z = event.values[2];
        // When the event carries exactly three values, w stays -1; with four or more, values[3] is
        // used and later entries are not read.
        float w = -1;
        if (event.values.length > 3) {
            w = event.values[3];
        }

        final RotationalVectorSensorPoint point = new RotationalVectorSensorPoint(x, y, z, w);

        addMessageToQueue(point);

    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int i) {
        // Do Nothing
    }

}
