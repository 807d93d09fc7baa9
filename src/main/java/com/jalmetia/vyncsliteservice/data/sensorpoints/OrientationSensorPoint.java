/*
 * Wraps a 3x3 rotation matrix as a sensor point of type 20 and logs its nine entries.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

import org.apache.commons.math3.linear.RealMatrix;

import java.util.Locale;

public class OrientationSensorPoint extends SensorPoint {

	/**
	 * This is the caller's matrix as passed in; getRotationMatrix returns that same reference.
	 */
	private RealMatrix rotationMatrix;

	public OrientationSensorPoint(RealMatrix rotationMatrix) {
		this(System.currentTimeMillis(), rotationMatrix);
	}
	public OrientationSensorPoint(long timestamp, RealMatrix rotationMatrix) {
		// 20: orientation sensor type
		super(timestamp, 20);
		this.rotationMatrix = rotationMatrix;
	}

	public RealMatrix getRotationMatrix() {
		return rotationMatrix;
	}

	@Override
	protected String formatData() {
		double m00 = rotationMatrix.getEntry(0,0),m01 = rotationMatrix.getEntry(0,1),m02 = rotationMatrix.getEntry(0,2);
		double m10 = rotationMatrix.getEntry(1,0),m11 = rotationMatrix.getEntry(1,1),m12 = rotationMatrix.getEntry(1,2);
		double m20 = rotationMatrix.getEntry(2,0),m21 = rotationMatrix.getEntry(2,1),m22 = rotationMatrix.getEntry(2,2);

		// Row-major output, with rows separated by ", ".
		return String.format(Locale.US, "%f,%f,%f, %f,%f,%f, %f,%f,%f", m00,m01,m02,m10,m11,m12,m20,m21,m22);
	}
}
