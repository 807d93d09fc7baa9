/*
 * Wraps the pressure sensor: the first value of each event becomes a fresh BarometricSensorPoint,
 * stored as the latest reading, which the base class timer copies into the shared queue on its own
 * schedule. Accuracy changes are ignored.
 */
package com.jalmetia.vyncsliteservice.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.jalmetia.vyncsliteservice.data.sensorpoints.BarometricSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BarometricPressureSensor extends JalmetiaSensor {

	public BarometricPressureSensor(Sensor sensor, ConcurrentLinkedQueue<SensorPoint> sensorData) {
		super(sensor, sensorData);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float pressure = event.values[0];
		addMessageToQueue(new BarometricSensorPoint(pressure));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
