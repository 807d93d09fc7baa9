/*
 * Holds one ambient light level in lux. It is logged with six decimals and can also be read back
 * through getLux.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

import android.hardware.Sensor;

import java.util.Locale;

public class LightSensorPoint extends SensorPoint {
	private float lux;

	public LightSensorPoint(float lux) {
		this(System.currentTimeMillis(), lux);
	}
	public LightSensorPoint(long timestamp, float lux) {
		super(timestamp, Sensor.TYPE_LIGHT);
		this.lux= lux;
	}
	@Override
	protected String formatData() {
		return String.format(Locale.US, "%f", lux);
	}
	public float getLux() {
		return lux;
	}
}
