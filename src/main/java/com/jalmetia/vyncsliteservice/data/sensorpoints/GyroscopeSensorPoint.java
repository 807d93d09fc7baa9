/*
 * Holds one calibrated gyroscope reading as a three-axis point, and can serve as the prototype
 * from which ObjectPool creates pooled points.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

import android.hardware.Sensor;

import com.jalmetia.vyncsliteservice.math.Averageable;

public class GyroscopeSensorPoint extends ThreeAxisSensorPoint{
	
	private static GyroscopeSensorPoint instance;

	public GyroscopeSensorPoint(float x, float y, float z) {super(Sensor.TYPE_GYROSCOPE,x,y,z);}
	public GyroscopeSensorPoint(long timestamp, float x, float y, float z) {super(Sensor.TYPE_GYROSCOPE,timestamp, x,y,z);}
	/**
	 * Creates an all-zero point the first time it is called and returns that same object
	 * afterwards.
	 */
	public static GyroscopeSensorPoint getInstance() {
		if(instance == null) {
			instance = new GyroscopeSensorPoint(0.0f,0.0f,0.0f);
		}
		return instance;
	}

	@Override
	public GyroscopeSensorPoint getInstance(int index) {
		GyroscopeSensorPoint newPoint = new GyroscopeSensorPoint(0L,0,0,0);
		newPoint.index = index;
		newPoint.isFree = false;
		return newPoint;
	}


	@Override
	public Averageable normalize() {
		return new GyroscopeSensorPoint((float) (this.x / magnitude), (float) (this.y / magnitude), (float) (this.z / magnitude));
	}
}
