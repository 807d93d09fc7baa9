/*
 * Holds one ambient temperature reading, logged as a single number after the shared type and
 * timestamp prefix.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

import android.hardware.Sensor;

import java.util.Locale;

public class AmbientSensorTemperaturePoint extends SensorPoint{
	
	private float temp;

	public AmbientSensorTemperaturePoint (float temp) {
		this(System.currentTimeMillis(),temp);
	}
	public AmbientSensorTemperaturePoint(long timestamp, float temp) {
		super(timestamp, Sensor.TYPE_AMBIENT_TEMPERATURE);
		this.temp = temp;
	}

	@Override
	protected String formatData() { return String.format(Locale.US, "%f", temp);
	}
}
