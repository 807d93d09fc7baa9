/*
 * Holds one relative humidity reading, logged as a single six-decimal number after the shared
 * prefix.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

import android.hardware.Sensor;

import java.util.Locale;

public class HumiditySensorPoint extends SensorPoint {
	private float humidity;

	public HumiditySensorPoint(float humidity) {
		this(System.currentTimeMillis(), humidity);
	}
	public HumiditySensorPoint(long timestamp, float humidity) {
		super(timestamp, Sensor.TYPE_RELATIVE_HUMIDITY);
		this.humidity = humidity;
	}
	@Override
	protected String formatData() {
		return String.format(Locale.US, "%f", humidity);
	}
}
