/*
 * Wraps the first value of each humidity event in a HumiditySensorPoint and passes it to
 * addMessageToQueue from JalmetiaSensor. It keeps the base class registration, and accuracy
 * changes are ignored.
 */
package com.jalmetia.vyncsliteservice.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.jalmetia.vyncsliteservice.data.sensorpoints.HumiditySensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;

import java.util.concurrent.ConcurrentLinkedQueue;

public class HumiditySensor extends JalmetiaSensor {

    @SuppressWarnings("SameParameterValue")
    public HumiditySensor(final Sensor humiditySensor,
                          final ConcurrentLinkedQueue<SensorPoint> sensorPoints) {
        super(humiditySensor, sensorPoints);

    }

    @Override
    public void onSensorChanged(final SensorEvent event) {

        // Only values[0] is read; any further values in the event are dropped.
        final float value = event.values[0];

        final HumiditySensorPoint point = new HumiditySensorPoint(value);

        addMessageToQueue(point);

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        //Do Nothing
    }

}
