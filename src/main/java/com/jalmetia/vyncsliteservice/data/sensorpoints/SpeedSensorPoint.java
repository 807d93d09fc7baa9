package com.jalmetia.vyncsliteservice.data.sensorpoints;

import java.util.Locale;

/**
 * Holds a speed value and the method used to obtain it, as a sensor point of type 17.
 */
public class SpeedSensorPoint extends SensorPoint{

	private double speed;
	private CalculationType type;

	public SpeedSensorPoint(double speed, CalculationType type) {
		this(System.currentTimeMillis(),speed,type);
	}

	public SpeedSensorPoint(long timestamp, double speed,CalculationType type) {
		// 17: speed sensor type
		super(timestamp, 17);
		this.speed = speed;
		this.type = type;
	}
	public double getSpeed() {
		return speed;
	}
	@Override
	protected String formatData() {
		return String.format(Locale.US, "%f", speed);
	}
	public CalculationType getType() {
		return type;
	}

	/**
	 * Labels which method produced a speed; it is kept in the point and returned by getType.
	 */
	public enum CalculationType {PCA,QUATERNIAN,GPS}

}
