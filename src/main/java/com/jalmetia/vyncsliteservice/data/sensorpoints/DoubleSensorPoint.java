/*
 * Holds one double under a caller-chosen sensor type and logs it with six decimals in the US
 * locale, as the other single-value points do.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

import java.util.Locale;

public class DoubleSensorPoint extends SensorPoint {

	private double value;
	public DoubleSensorPoint(long timestamp, int sensorType, double value){
		super(timestamp, sensorType);
		this.value = value;
	}
	public DoubleSensorPoint(int sensorType, double value){
		this(System.currentTimeMillis(),sensorType,value);
	}
	
	@Override
	protected String formatData() {
		return String.format(Locale.US, "%f", value);
	}

	public double getValue() {
		return value;
	}
}
