/*
 * Holds one magnetic field reading as a three-axis point, and can act as the prototype that
 * ObjectPool uses to create recyclable points.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

import android.hardware.Sensor;

import com.jalmetia.vyncsliteservice.math.Averageable;

public class MagneticFieldSensorPoint extends ThreeAxisSensorPoint {

	private static MagneticFieldSensorPoint instance;

	public MagneticFieldSensorPoint(float x, float y, float z) {super(Sensor.TYPE_MAGNETIC_FIELD, x, y, z);}
	public MagneticFieldSensorPoint(long timestamp, float x, float y, float z) {
		super(Sensor.TYPE_MAGNETIC_FIELD, timestamp, x, y, z);
	}
	/**
	 * Creates an all-zero point on the first call and returns that same object afterwards.
	 */
	public static MagneticFieldSensorPoint getInstance() {
		if(instance == null) {
			instance = new MagneticFieldSensorPoint(0.0f,0.0f,0.0f);
		}
		return instance;
	}


	@Override
	public MagneticFieldSensorPoint getInstance(int index) {
		MagneticFieldSensorPoint newPoint = new MagneticFieldSensorPoint(0L,0,0,0);
		newPoint.index = index;
		newPoint.isFree = false;
		return newPoint;
	}


	@Override
	public Averageable normalize() {
		return new MagneticFieldSensorPoint((float) (this.x / magnitude), (float) (this.y / magnitude), (float) (this.z / magnitude));
	}
}
