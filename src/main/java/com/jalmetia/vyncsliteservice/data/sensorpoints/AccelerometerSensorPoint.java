/*
 * Holds one accelerometer reading as a three-axis point of the platform accelerometer type, and
 * can act as the prototype an ObjectPool uses to create recyclable points.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

import android.hardware.Sensor;

import com.jalmetia.vyncsliteservice.math.Averageable;

public class  AccelerometerSensorPoint extends ThreeAxisSensorPoint {
	private static AccelerometerSensorPoint instance;

	public AccelerometerSensorPoint(float x, float y, float z) {super(Sensor.TYPE_ACCELEROMETER,x,y,z);}
	public AccelerometerSensorPoint(AccelerometerSensorPoint datum,int newIndex) {super(datum, newIndex);}
	public AccelerometerSensorPoint(long timestamp, float x, float y, float z) {super(Sensor.TYPE_ACCELEROMETER,timestamp,x,y,z);}

	/**
	 * Creates an all-zero point on the first call and returns that same object on every later
	 * call.
	 */
	public static AccelerometerSensorPoint getInstance() {
		if(instance == null) {
			instance = new AccelerometerSensorPoint(0,0,0);
		}
		return instance;
	}

	@Override
	public AccelerometerSensorPoint getInstance(int index) {
		AccelerometerSensorPoint newPoint = new AccelerometerSensorPoint(0L,0,0,0);
		newPoint.index = index;
		newPoint.isFree = false;
		return newPoint;
	}

	@Override
	public Averageable normalize() {
		double magnitude = this.computeMagnitude();
		return new AccelerometerSensorPoint((float) (this.x / magnitude), (float) (this.y / magnitude), (float) (this.z / magnitude));
	}
}
