package com.jalmetia.vyncsliteservice.data.sensorpoints;

import android.hardware.Sensor;

/**
 * Three-axis point tagged with the platform linear acceleration sensor type, in units of g.
 */
public class LinearAccelerationSensorPoint extends ThreeAxisSensorPoint {

	public LinearAccelerationSensorPoint(double x, double y, double z) {
		// The doubles are narrowed to float and the timestamp is the current time.
		super(Sensor.TYPE_LINEAR_ACCELERATION, (float) x, (float) y, (float) z);
	}
}
