/*
 * Collects accelerometer and gyroscope samples and tracks their magnitudes in two moving windows,
 * each holding 90 samples. decide first calls the handleData hook to fill myBufferedPoints. Once
 * at least 128 points are buffered, it sorts them and sends each gyroscope (type 4) or
 * accelerometer (type 1) point to its magnitude window. It runs checkForEvent after every point
 * and returns the last non-safe result, or SAFE_DRIVING with 1.0.
 */
package com.jalmetia.vyncsliteservice.experts.events;

import android.util.Pair;

import com.jalmetia.vyncsliteservice.analytic.AccelerometerEvent;
import com.jalmetia.vyncsliteservice.analytic.AccelerometerEvent.EventType;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingWindow;
import com.jalmetia.vyncsliteservice.data.sensorpoints.AccelerometerSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.experts.Expert;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AccelerometerMagnitudeExpert extends Expert<EventType> {

	/**
	 * Each magnitude window holds DEFAULT_WINDOW_SIZE times DEFAULT_NUMBER_OF_WINDOWS samples, 10
	 * × 9 = 90.
	 */
	public static final int DEFAULT_WINDOW_SIZE = 10;
	public static final int DEFAULT_NUMBER_OF_WINDOWS = 9;

	public static final double ACCELEROMETER_EVENT_MAGNITUDE_THRESHOLD = 1.2;
	public static final double ACCELEROMETER_INNER_PRODUCT_THRESHOLD = 0.9;

	public static final double GYROSCOPE_EVENT_LOWER_THRESHOLD = 0.2;
	public static final double GYROSCOPE_EVENT_UPPER_THRESHOLD = 0.6;
	public static final double GYROSCOPE_INNER_PRODUCT_THRESHOLD = 0.8;

	private MovingWindow accMag;
	private MovingWindow gyroMag;

	public AccelerometerMagnitudeExpert(JalmetiaSensorManager m) {
		manager = m;
		int nwindows = DEFAULT_NUMBER_OF_WINDOWS;
		int wsize = DEFAULT_WINDOW_SIZE;
		this.accMag = new MovingWindow(wsize * nwindows);
		this.gyroMag = new MovingWindow(wsize * nwindows);
		myBufferedPoints = new ConcurrentLinkedQueue<SensorPoint>();
	}

	protected ConcurrentLinkedQueue<SensorPoint> myBufferedPoints;

	private JalmetiaSensorManager manager;

	/**
	 * The body here always yields SAFE_DRIVING with 1.0, so decide keeps its own default unless a
	 * subclass returns something else.
	 */
	protected Pair<EventType, Double> checkForEvent() {
		EventType eventType = AccelerometerEvent.EventType.SAFE_DRIVING;

		return new Pair<AccelerometerEvent.EventType, Double>(eventType, 1.0);
	}

	@Override
	protected Pair<EventType, Double> decide(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data) {

		EventType eventType = AccelerometerEvent.EventType.SAFE_DRIVING;
		double eventProbability = 1.0;

		// Sort the data here, determine which type we have
		handleData(data);
		int bufferSizeLimit = 128;
		// Below 128 buffered points nothing is processed, and the points stay queued for the next
		// call.
		if( myBufferedPoints.size() >= bufferSizeLimit ){
			SensorPoint[] bufferPointsArray = new SensorPoint[myBufferedPoints.size()];
			bufferPointsArray = myBufferedPoints.toArray(bufferPointsArray);
			// Sorting uses SensorPoint's natural ordering, so gyroscope and accelerometer samples
			// reach their windows interleaved in that order.
			Arrays.sort(bufferPointsArray);
			myBufferedPoints.clear();
			for( int i = 0; i < bufferPointsArray.length; i++ ){
				SensorPoint point = bufferPointsArray[i];
				if( point.getSensorType() == 4 ){
					handleGyroscopeData((ThreeAxisSensorPoint) point);
				}else if( point.getSensorType() == 1 ){
					handleAccelerometerData((AccelerometerSensorPoint) point);
				}
				// Runs for every point, including types that neither handler accepts.
				Pair<AccelerometerEvent.EventType, Double> isEvent = checkForEvent();
				if( isEvent.first != AccelerometerEvent.EventType.SAFE_DRIVING ){
					eventType = isEvent.first;
					eventProbability = isEvent.second;
				}
			}
		}

		return new Pair<AccelerometerEvent.EventType, Double>(eventType, eventProbability);
	}

	/**
	 * The body here adds nothing, so points reach myBufferedPoints only through an override of
	 * this hook.
	 */
	protected void handleData(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data) {

	}

	@Override
	protected void reset() {
		this.accMag.clearWindow();
		this.gyroMag.clearWindow();
		myBufferedPoints.clear();
	}

	protected void handleGyroscopeData(ThreeAxisSensorPoint dataRotatedIfNecessary) {
		ThreeAxisSensorPoint dataNorm = (ThreeAxisSensorPoint) dataRotatedIfNecessary.normalize();
		// The window stores the magnitude of the point as received, not of its normalized copy.
		gyroMag.addSampleToMovingWindow(dataRotatedIfNecessary.computeMagnitude());
	}

	protected void handleAccelerometerData(AccelerometerSensorPoint dataRotatedIfNecessary) {
		AccelerometerSensorPoint dataNorm = (AccelerometerSensorPoint) dataRotatedIfNecessary.normalize();
		accMag.addSampleToMovingWindow(dataRotatedIfNecessary.computeMagnitude());

	}
}
