/*
 * Holds one rotation vector reading and its scale, logged in full through an overridden toString.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

import android.hardware.Sensor;

import java.util.Locale;

public class RotationalVectorSensorPoint extends SensorPoint {
	private double x,y,z,scale,magnitude;
	public RotationalVectorSensorPoint(double x, double y, double z,double scale) {
		this(System.currentTimeMillis(),x,y,z,scale);
	}
	public RotationalVectorSensorPoint(long timestamp, double x, double y, double z,double scale) {
		super(timestamp, Sensor.TYPE_ROTATION_VECTOR);
		this.x= x;
		this.y= y;
		this.z= z;
		this.scale = scale;
		// The Euclidean norm of x, y and z only, without scale. For example, (0.6, 0.8, 0) gives
		// 1.0.
		this.magnitude = Math.sqrt(x*x+y*y+z*z);
	}
	@Override
	public String toString() {
		// The logged order is x, y, z, magnitude, then scale.
		return String.format(Locale.US, "%f, %f, %f, %f, %f",this.x,this.y,this.z,this.magnitude,this.scale);
	}
	@Override
	protected String formatData() {
		return toString();
	}

}
