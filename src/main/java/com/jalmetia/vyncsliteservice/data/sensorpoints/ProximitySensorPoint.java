/*
 * Holds one proximity distance reading and logs it as a single six-decimal number after the shared
 * prefix.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

import android.hardware.Sensor;

import java.util.Locale;

public class ProximitySensorPoint extends SensorPoint {

	private float distance;

	public ProximitySensorPoint(float distance) {
		this(System.currentTimeMillis(), distance);
	}

	public ProximitySensorPoint(long timestamp, float distance) {
		super(timestamp, Sensor.TYPE_PROXIMITY);
		this.distance = distance;
	}

	@Override
	protected String formatData() {
		return String.format(Locale.US, "%f", distance);
	}
	
}
