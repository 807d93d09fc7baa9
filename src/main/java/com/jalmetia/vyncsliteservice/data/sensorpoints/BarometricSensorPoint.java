/*
 * Holds one air pressure reading, logged as a single fixed six-decimal number after the shared
 * prefix.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

import android.hardware.Sensor;

import java.util.Locale;

public class BarometricSensorPoint extends SensorPoint {
	private float pressure;

	public BarometricSensorPoint(float pressure) {
		this(System.currentTimeMillis(), pressure);
	}
	public BarometricSensorPoint(long timestamp, float pressure) {
		super(timestamp, Sensor.TYPE_PRESSURE);
		this.pressure = pressure;
	}
	@Override
	protected String formatData() {
		return String.format(Locale.US, "%f", pressure);
	}
}
