package com.jalmetia.vyncsliteservice.data.sensorpoints;

import android.hardware.Sensor;

/**
 * Three-axis point tagged with the platform gravity sensor type, in units of g.
 */
public class GravitySensorPoint extends ThreeAxisSensorPoint {

	public GravitySensorPoint(double x, double y, double z) {
		// The doubles are narrowed to float and the timestamp is the current time.
		super(Sensor.TYPE_GRAVITY, (float) x, (float) y, (float) z);
	}
}
