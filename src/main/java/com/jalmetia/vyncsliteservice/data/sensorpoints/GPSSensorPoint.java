/*
 * Wraps a location as a sensor point of type 14, stamped with the time of construction. Because
 * formatData returns the overridden toString, the logged line is the shared type and timestamp
 * prefix followed by the twelve location fields.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import org.gavaghan.geodesy.GlobalCoordinates;

import java.util.Locale;

public class GPSSensorPoint extends SensorPoint {
	
	private JalmetiaLocation location;

	/**
	 * Each constructor sets this explicitly, so the initial false matters only to the reader.
	 */
	private boolean isApproximatePoint = false;
	public GPSSensorPoint(JalmetiaLocation location, boolean isApproximatePoint){
		// 14: location sensor type
		super(System.currentTimeMillis(), 14);
		this.location = location;
		this.isApproximatePoint = isApproximatePoint;
	}
	/**
	 * Treats a full location as a measured fix rather than an approximation.
	 */
	public GPSSensorPoint(JalmetiaLocation location) {
		this(location,false);
	}

	/**
	 * Builds the location from coordinates alone and always marks the point as approximate, which
	 * shows up as the last field of the log line.
	 */
	public GPSSensorPoint(GlobalCoordinates point) {
		super(System.currentTimeMillis(), 14);
		location = new JalmetiaLocation(point);
		isApproximatePoint = true;
	}
	@Override
	public String toString() {
		// The field order here is the logged layout. Locale.US is used, as in the
		// single-value points. The result lacks the type and timestamp prefix of
		// SensorPoint.toString.
		return String.format(Locale.US, "'%s', %d, %f, %f, %f, %f, %b, %f, %f, %d, %d, %b",location.getProvider(), location.getTime(),location.getLatitude(),
				location.getLongitude(),location.getAccuracy(),location.getGPSSpeed(),
				location.hasSpeed(),location.getApproximateSpeed(),location.getBearing(),location.getNumSatellites(),
				location.getSignalStrength() ,isApproximatePoint);
	}

	public JalmetiaLocation getLocation() {
		return location;
	}

	@Override
	protected String formatData() {
		return toString();
	}
	public boolean isApproximatePoint() {
		return isApproximatePoint;
	}
}
