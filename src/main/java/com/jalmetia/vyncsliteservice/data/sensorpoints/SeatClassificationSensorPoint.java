/*
 * Records a front-seat or back-seat classification and a wheelbase distance as a sensor point of
 * type 19.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

import com.jalmetia.vyncsliteservice.data.enumerations.FrontSeatBackSeatClassification;

public class SeatClassificationSensorPoint extends SensorPoint {


	private FrontSeatBackSeatClassification classification;
	private double wheelBaseDistance;

	public SeatClassificationSensorPoint(long timestamp, FrontSeatBackSeatClassification classification,
										 double wheelBaseDistance) {
		// 19: seating classification sensor type
		super(timestamp, 19);
		this.classification = classification;
		this.wheelBaseDistance = wheelBaseDistance;
	}

	@Override
	protected String formatData() {
		return classification + "," + wheelBaseDistance;
	}

	public FrontSeatBackSeatClassification getClassification() {
		return classification;
	}

	public double getWheelbaseDistance() {
		return wheelBaseDistance;
	}
}
