/*
 * A SensorPoint that carries a free-text message instead of readings; formatData returns that
 * message unchanged.
 */
package com.jalmetia.vyncsliteservice.sensor;

import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;

public class LoggingSensorPoint extends SensorPoint {
	private String message;

	public LoggingSensorPoint(final String message) {
		this(System.currentTimeMillis(), message);
	}

	public LoggingSensorPoint(final long timeStamp, final String message, final int sensorType) {
		super(timeStamp, sensorType);
		this.message = message;
	}

	public LoggingSensorPoint(final long timeStamp, final String message) {
		// Without an explicit type, 15 is passed as sensorType.
		this(timeStamp, message, 15);
	}

	@Override
	protected String formatData() {
		return message;
	}
}
