/*
 * Detects driving events from accelerometer samples by counting threshold crossings over a window
 * of the last ten points, and uses GPS bearing changes to upgrade an event to harsh cornering.
 * decide passes the incoming sensor map to handleData, which queues accelerometer points and keeps
 * the two newest GPS fixes. Once at least ten points are queued, they are sorted and fed one by
 * one into accWindow, and accThresholdLogic classifies the window after each point. The queue, the
 * window, the two fixes and the angular-velocity maximum persist across decide calls until reset
 * clears most of them.
 */
package com.jalmetia.vyncsliteservice.experts.events;

import android.util.Log;
import android.util.Pair;

import com.jalmetia.vyncsliteservice.analytic.AccelerometerEvent;
import com.jalmetia.vyncsliteservice.analytic.AccelerometerEvent.EventType;
import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingObjectWindow;
import com.jalmetia.vyncsliteservice.data.sensorpoints.AccelerometerSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.GPSSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.experts.Expert;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AcccelerometerEventOrientationThresholdExpert extends Expert<EventType> {

	private final static double HIGH_G_LOWER_UNCALIBRATED_THRESHOLD = 0.0;
	/**
	 * Full-magnitude high-G limit for points that are rotated and zero-corrected. Rotated points
	 * without zero correction compare their x/y magnitude against HIGH_G_UNCALIBRATED_THRESHOLD
	 * instead, and unrotated points use NON_ROTATED_HIGH_G_UPPER_THRESHOLD.
	 */
	private final static double HIGH_G_THRESHOLD = 1.6d;
	private final static double HIGH_G_LOWER_THRESHOLD = .3d;

	private final static double HIGH_G_UNCALIBRATED_THRESHOLD = 0.85d;

	private static final float ANGULAR_RATE_OF_CHANGE_THRESHOLD = 3.0f; // Degrees
																		// per
																		// second

	private static final float HIGH_SPEED_THRESHOLD = 26.829268f;

	// Non_rotated thresholds
	private static final double NON_ROTATED_HIGH_G_UPPER_THRESHOLD = 1.5d;
	private static final double NON_ROTATED_HIGH_G_LOWER_THRESHOLD = 0.5d;

	// Rotated thresholds
	private final static double HIGH_FWARD_THRESHOLD = 0.5d;
	private final static double HIGH_BWARD_THRESHOLD = -0.5d;
	/**
	 * Applied to both signs: y above 0.55 counts as a right lateral sample and y below -0.55 as a
	 * left one.
	 */
	private final static double HIGH_LAT_THRESHOLD = .55d;
	private final static double HIGH_SPEED_HIGH_G_THRESHOLD = 0.3d;
	private final static double HIGH_SPEED_HIGH_BWARD_THRESHOLD = -0.15d;
	private final static double HIGH_SPEED_HIGH_FWARD_THRESHOLD = 0.15d;
	private final static double HIGH_SPEED_LAT_THRESHOLD = 0.15d;

	/**
	 * Serves as both the accWindow capacity and the minimum queue size before decide processes
	 * anything.
	 */
	private final static int EVENT_POINT_WINDOW_SIZE = 10;
	private MovingObjectWindow<ThreeAxisSensorPoint> accWindow;



	private boolean eventCurrentlyOpen = false;
	/**
	 * Highest bearing rate seen while an event was active; only reset() lowers it, so later
	 * cornering must exceed it to raise the value again.
	 */
	private double maxEventAngularVelocity = 0.0;

	/**
	 * Count limits are measured against the ten window samples; lateral and forward counts must
	 * exceed their limit (7 or more), while backward and high-G counts need only reach it.
	 */
	private final static int HIGH_G_COUNT_THRESHOLD = 8;
	private final static int HIGH_FWD_COUNT_THRESHOLD = 6;
	private final static int HIGH_BWARD_COUNT_THRESHOLD = 6;
	private final static int HIGH_LAT_COUNT_THRESHOLD = 6;
	private final static int HIGH_VERT_COUNT_THRESHOLD = 6;

	protected ConcurrentLinkedQueue<SensorPoint> myBufferedPoints;

	protected JalmetiaSensorManager manager;

	protected JalmetiaLocation previousLocation;
	protected JalmetiaLocation lastKnownLocation;

	public AcccelerometerEventOrientationThresholdExpert(JalmetiaSensorManager manager) {
		this.manager = manager;
		myBufferedPoints = new ConcurrentLinkedQueue<SensorPoint>();
		this.accWindow = new MovingObjectWindow<ThreeAxisSensorPoint>(EVENT_POINT_WINDOW_SIZE);
	}


	@Override
	protected Pair<AccelerometerEvent.EventType, Double> decide(
			Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data) {
		// Returned unchanged when the queue is below the batch size or no point yields an event.
		Pair<EventType, Double> eventToRet = new Pair(AccelerometerEvent.EventType.SAFE_DRIVING, 1.0);

		handleData(data);
		// Points wait here until a full batch of ten has built up; smaller deliveries just stay
		// queued for a later call.
		if( myBufferedPoints.size() >= EVENT_POINT_WINDOW_SIZE ){
			SensorPoint[] bufferPointsArray = new SensorPoint[myBufferedPoints.size()];
			bufferPointsArray = myBufferedPoints.toArray(bufferPointsArray);
			// Uses SensorPoint's natural ordering so the window receives points in that order
			// rather than arrival order.
			Arrays.sort(bufferPointsArray);
			myBufferedPoints.clear();
			for( int i = 0; i < bufferPointsArray.length; i++ ){
				SensorPoint point = bufferPointsArray[i];
				if( point.getSensorType() == 1 ){
					handleAccelerometerData((AccelerometerSensorPoint) point);
					Pair<EventType, Double> accelerometerEvent = accThresholdLogic();
					// When several points in the batch produce events, the last non-safe result
					// wins.
					if(accelerometerEvent.first != AccelerometerEvent.EventType.SAFE_DRIVING){
						eventToRet = accelerometerEvent;
					}
				}

			}
		}



		return eventToRet;
	}


	@Override
	protected void reset() {
		// Leaves previousLocation and lastKnownLocation in place, so the bearing rate can still
		// use fixes from before the reset.
		myBufferedPoints.clear();
		maxEventAngularVelocity = 0.0;
		accWindow.clear();
	}


	// Buffers accelerometer points and tracks the two most recent GPS locations
	protected void handleData(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data) {
		// Key 1 holds the accelerometer tuples; a missing key simply adds nothing.
		ConcurrentLinkedQueue<Tuple> accTuples = data.get(1);
		if( accTuples != null ){
			for( Tuple aTuple : accTuples ){
				for( SensorPoint aPoint : aTuple.getData() ){
					myBufferedPoints.add(aPoint);
				}
			}
		}

		// Key 14 holds GPS points; each one shifts lastKnownLocation into previousLocation, so
		// only the two newest fixes survive a batch.
		ConcurrentLinkedQueue<Tuple> gpsTuples = data.get(14);
		if( gpsTuples != null ){
			for( Tuple aTuple : gpsTuples ){
				for( SensorPoint aPoint : aTuple.getData() ){
					GPSSensorPoint gpsPoint = (GPSSensorPoint) aPoint;
					previousLocation = lastKnownLocation;
					lastKnownLocation = gpsPoint.getLocation();
					Log.v("updateAnalytic", "PROCESSING A GPS TUPLE " + gpsPoint.toString());
				}
			}
		}
	}


	protected void handleAccelerometerData(AccelerometerSensorPoint point) {
		accWindow.add(point);
	}


	// Classifies the points in the moving window once it holds EVENT_POINT_WINDOW_SIZE accelerometer points
	private Pair<EventType, Double> accThresholdLogic() {
		AccelerometerEvent.EventType eventType = AccelerometerEvent.EventType.SAFE_DRIVING;
		// Until ten points have been added, every call returns SAFE_DRIVING.
		if (accWindow.isWindowFull()) {
			ArrayList<ThreeAxisSensorPoint> orientationData = accWindow.getOrderedData();






			float kphSpeed = lastKnownLocation == null ? 0.0f : lastKnownLocation.getSpeed();


			double accMagnitude = Math.sqrt((orientationData.get(0).getX() * orientationData.get(0).getX())
						+ (orientationData.get(0).getY() * orientationData.get(0).getY()) + (orientationData.get(0).getZ() * orientationData.get(0).getZ()));


				int highRightLatCount = 0;
				int highLeftLatCount = 0;
				int highFwdCount = 0;
				int highBwardCount = 0;
				int highGCount = 0;
			for (int count = 0; count < orientationData.size(); count++) {
				ThreeAxisSensorPoint aPoint = orientationData.get(count);
					double magValue = aPoint.computeMagnitude();

					// True for a rotated point that lacks zero correction; only then is z dropped
					// from the magnitude.
					boolean rotationApplied = aPoint.isRotated() && !aPoint.isZeroCorrectionApplied();
					if (rotationApplied) {
						magValue = Math.sqrt((aPoint.getX() * aPoint.getX()) + (aPoint.getY() * aPoint.getY()));
					}

					// Direction counts use only points that are both rotated and zero-corrected;
					// other points can contribute only to highGCount.
					if (orientationData.get(count).isRotated() && orientationData.get(count).isZeroCorrectionApplied()) {
						if (orientationData.get(count).getY() > HIGH_LAT_THRESHOLD) {
							highRightLatCount++;

						}
						if (orientationData.get(count).getY() < -HIGH_LAT_THRESHOLD) {
							highLeftLatCount++;
						}
						if (orientationData.get(count).getX() > HIGH_FWARD_THRESHOLD) {
							highFwdCount++;
						}
						if (orientationData.get(count).getX() < HIGH_BWARD_THRESHOLD) {
							highBwardCount++;
						}
					}

					// Example: a rotated point without zero correction with x=0.6 and y=0.7 has
					// planar magnitude sqrt(0.85)≈0.92, which is above 0.85 and so counts as
					// high-G.
					double highGThreshold = !rotationApplied ? HIGH_G_THRESHOLD : HIGH_G_UNCALIBRATED_THRESHOLD;
					if (!aPoint.isRotated()) {
						highGThreshold = NON_ROTATED_HIGH_G_UPPER_THRESHOLD;
					}
					if (magValue > highGThreshold) {
					highGCount++;
				}

			}

			JalmetiaLocation previousLocation = this.previousLocation;
			JalmetiaLocation currentLocation = this.lastKnownLocation;
			float angularRateOfChange = 0.0f;
			// Degrees per second
			if (currentLocation != null && previousLocation != null && !previousLocation.equals(currentLocation)) {
				float previousAngle = previousLocation.getBearing();
				float currentAngle = currentLocation.getBearing();

				float absAngleChange = currentAngle - previousAngle;
				// Differences beyond ±180 are folded before dividing by time, e.g. 350° to 10°
				// gives -340, which becomes 20.
				if( absAngleChange > 180.0f ){
					absAngleChange = 360.0f - absAngleChange;
				} else if( absAngleChange < -180.0f ){
					absAngleChange = absAngleChange + 360.0f;
				}
				// Fix times are in milliseconds. Example: 10° to 40° over 2000 ms gives 15°/s.
				// Equal timestamps give a rate of 0.
				float absSecondsDiff =( (float) (currentLocation.getTime() - previousLocation.getTime())) / 1000.0f;
				absAngleChange = absSecondsDiff == 0.0f ? 0.0f : Math.abs(absAngleChange / absSecondsDiff);
				angularRateOfChange = absAngleChange;
			}

			// Priority runs left turn, right turn, braking, forward acceleration, then generic
			// high-G. Example: 7 left samples and 6 backward samples give TURN_AND_BRAKING.
			if (highLeftLatCount > HIGH_LAT_COUNT_THRESHOLD) {
				eventType = AccelerometerEvent.EventType.TIGHT_TURN_LEFT;
					if (highBwardCount >= HIGH_BWARD_COUNT_THRESHOLD) {
						eventType = AccelerometerEvent.EventType.TURN_AND_BRAKING;
					} else if (highFwdCount > HIGH_FWD_COUNT_THRESHOLD) {
						eventType = AccelerometerEvent.EventType.TURN_AND_FORWARD_ACC;
					}
				}else if (highRightLatCount > HIGH_LAT_COUNT_THRESHOLD) {
					eventType = AccelerometerEvent.EventType.TIGHT_TURN_RIGHT;
					if (highBwardCount >= HIGH_BWARD_COUNT_THRESHOLD) {
						eventType = AccelerometerEvent.EventType.TURN_AND_BRAKING;
					} else if (highFwdCount > HIGH_FWD_COUNT_THRESHOLD) {
						eventType = AccelerometerEvent.EventType.TURN_AND_FORWARD_ACC;
					}
				}
				else if (highBwardCount >= HIGH_BWARD_COUNT_THRESHOLD) {
					eventType = AccelerometerEvent.EventType.HARSH_BRAKING;
				} else if (highFwdCount > HIGH_FWD_COUNT_THRESHOLD) {
					eventType = AccelerometerEvent.EventType.RAPID_FORWARD_ACCELERATION;
				} else if (highGCount >= HIGH_G_COUNT_THRESHOLD) {
					eventType = AccelerometerEvent.EventType.GENERIC_HIGH_G_EVENT;
				}

			// The bearing rate is only considered when an event was already found. It updates the
			// stored maximum, and a maximum above 3°/s replaces the event with HARSH_CORNERING.
			if( ( eventType != AccelerometerEvent.EventType.SAFE_DRIVING || eventCurrentlyOpen ) && angularRateOfChange > maxEventAngularVelocity ){
				maxEventAngularVelocity = angularRateOfChange;
				if( maxEventAngularVelocity > ANGULAR_RATE_OF_CHANGE_THRESHOLD ){
					eventType = AccelerometerEvent.EventType.HARSH_CORNERING;
				}
				}
			}



		// Confidence is 0.1 for safe driving and 1.0 for any event. decide ignores safe results,
		// so its own SAFE_DRIVING default of 1.0 is what callers see.
		return new Pair<AccelerometerEvent.EventType, Double>(eventType, eventType == AccelerometerEvent.EventType.SAFE_DRIVING ? .1d : 1.0);

	}
}
