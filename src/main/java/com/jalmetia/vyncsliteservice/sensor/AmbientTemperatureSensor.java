/*
 * Wraps the ambient temperature sensor: the first value of every event becomes a new point, stored
 * as the latest reading, which the base class timer then republishes on its own schedule. Accuracy
 * changes are ignored.
 */
package com.jalmetia.vyncsliteservice.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.jalmetia.vyncsliteservice.data.sensorpoints.AmbientSensorTemperaturePoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AmbientTemperatureSensor extends JalmetiaSensor {

	public AmbientTemperatureSensor(Sensor sensor, ConcurrentLinkedQueue<SensorPoint> sensorData) {
		super(sensor, sensorData);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float temperature = event.values[0];
		addMessageToQueue(new AmbientSensorTemperaturePoint(temperature));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
