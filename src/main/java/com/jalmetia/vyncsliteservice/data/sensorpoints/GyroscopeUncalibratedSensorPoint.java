/*
 * Holds one uncalibrated gyroscope reading together with its three drift terms, and logs all of
 * them through an overridden toString.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

import android.hardware.Sensor;

import java.util.Locale;

public class GyroscopeUncalibratedSensorPoint  extends SensorPoint{
	/**
	 * The magnitude is fixed at construction, so it is not recomputed from later values.
	 */
	private double x,y,z,driftX,driftY,driftZ,magnitude;
	public GyroscopeUncalibratedSensorPoint(double x, double y, double z,double driftX,double driftY, double driftZ){
		this(System.currentTimeMillis(),x,y,z,driftX,driftY,driftZ);		
	}
	public GyroscopeUncalibratedSensorPoint(long timestamp, double x, double y, double z,double driftX,double driftY, double driftZ){
		super(timestamp, Sensor.TYPE_GYROSCOPE_UNCALIBRATED);
		this.x= x;
		this.y= y;
		this.z= z;
		this.driftX = driftX;
		this.driftY = driftY;
		this.driftZ = driftZ;
		// This is the Euclidean norm of the uncorrected rates only and leaves out the drift terms.
		// For example, x=3, y=4, z=0 gives 5.
		this.magnitude = Math.sqrt(x*x+y*y+z*z);
	}
	@Override
	public String toString() {
		// The logged order is x, y, z, magnitude, then the drift terms.
		return String.format(Locale.US, "%f, %f, %f, %f, %f, %f, %f",this.x,this.y,this.z,this.magnitude,this.driftX, this.driftY,this.driftZ);
	}
	@Override
	protected String formatData() {
		return toString();
	}
}
