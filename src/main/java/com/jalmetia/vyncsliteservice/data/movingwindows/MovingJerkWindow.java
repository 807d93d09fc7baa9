/*
 * Turns a stream of three-axis points into squared jerk values. For each consecutive pair, it
 * divides the change on each axis and in magnitude by the clamped time gap, squares the result and
 * pushes it into one MovingWindow per channel. Each window's running sum is reported as jerk
 * energy, and that sum also feeds an exponential average. A pair is skipped when the two points
 * differ in rotation state, unless both are at or after the worker thread's shared
 * lastValidPCATimestamp. rotationCount tracks how many recent points were rotated, and clear
 * resets all of this state, including lastPoint.
 */
package com.jalmetia.vyncsliteservice.data.movingwindows;

import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.ExponentialAverage;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.worker.AcceleromterAndGyroscopeWorkerThread;

public class MovingJerkWindow {

	protected ThreeAxisSensorPoint lastPoint;
	protected MovingWindow xJerk;
	protected MovingWindow yJerk;
	protected MovingWindow zJerk;
	protected MovingWindow magJerk;
	protected int windowSize;

	/**
	 * Rises by one for each rotated point, up to windowSize + 1, and falls by one for each
	 * unrotated point, down to 0.
	 */
	private int rotationCount = 0;
	
	private JalmetiaSensorManager manager;

	public MovingJerkWindow(int windowSize) {
		this(windowSize, null);
	}

	public MovingJerkWindow(int windowSize, JalmetiaSensorManager jalmetiaSensorManager) {
		this.windowSize = windowSize;
		lastPoint = null;
		xJerk = new MovingWindow(windowSize);
		yJerk = new MovingWindow(windowSize);
		zJerk = new MovingWindow(windowSize);
		magJerk = new MovingWindow(windowSize);

		manager = jalmetiaSensorManager;

		lastXJerk = 0.0;
		lastYJerk = 0.0;
		lastZJerk = 0.0;
		lastMagJerk = 0.0;
	}

	protected double lastXJerk;
	protected double lastYJerk;
	protected double lastZJerk;
	protected double lastMagJerk;

	/**
	 * Smoothing factor shared by all four exponential averages.
	 */
	public static final double JERK_ALPHA = 0.1;
	protected ExponentialAverage xAverage = new ExponentialAverage(JERK_ALPHA);
	protected ExponentialAverage yAverage = new ExponentialAverage(JERK_ALPHA);
	protected ExponentialAverage zAverage = new ExponentialAverage(JERK_ALPHA);
	protected ExponentialAverage magAverage = new ExponentialAverage(JERK_ALPHA);


	/**
	 * Returns true if the moving jerk window has enough points to get a jerk value
	 * @param point the new sensor point
	 * @return whether the jerk window is full
	 */
	public boolean add(ThreeAxisSensorPoint point) {	
		//need previous point to build jerk window
		if(lastPoint != null) {
			// check to make sure both points are in the same rotation state (or both are at or after the last valid PCA timestamp)
			if((lastPoint.isRotated() == point.isRotated()) || 
					(lastPoint.getTimestamp() >= AcceleromterAndGyroscopeWorkerThread.lastValidPCATimestamp
							&& point.getTimestamp() >= AcceleromterAndGyroscopeWorkerThread.lastValidPCATimestamp)) {

				// Example: timestamps 1000 ms and 1020 ms give 0.02 s, which is then clamped
				// between the configured minimum and maximum; the absolute value keeps
				// out-of-order points positive.
				double deltaTimeInSeconds = Math.min(Math.max(Math.abs(point.getTimestamp()-lastPoint.getTimestamp())/1000.0,
						ConfigurableConstants.MINIMUM_DELTA_TIME_IN_SECONDS),
						ConfigurableConstants.MAXIMUM_DELTA_TIME_IN_SECONDS);

				// Example: X going from 0.1 to 0.3 over 0.02 s gives a jerk of 10, stored as 100.
				double lastJerk = (point.getX()-lastPoint.getX())/deltaTimeInSeconds;
				lastJerk = lastJerk * lastJerk;
				lastXJerk = lastJerk;
				xJerk.addSampleToMovingWindow(lastJerk);
				// The smoothed input is the window sum, so the average follows energy rather than
				// the single latest jerk.
				xAverage.smooth(xJerk.sum);

				lastJerk = (point.getY()-lastPoint.getY())/deltaTimeInSeconds;
				lastJerk = lastJerk * lastJerk;
				lastYJerk = lastJerk;
				yJerk.addSampleToMovingWindow(lastJerk);
				yAverage.smooth(yJerk.sum);

				// Z uses absolute values, so a pure sign flip adds nothing: -9.8 followed by 9.8
				// gives 0.
				lastJerk = (Math.abs(point.getZ()) - Math.abs(lastPoint.getZ()))/deltaTimeInSeconds;
				lastJerk = lastJerk * lastJerk;
				lastZJerk = lastJerk;
				zJerk.addSampleToMovingWindow(lastJerk);
				zAverage.smooth(zJerk.sum);

				lastJerk = (point.getMagnitude()-lastPoint.getMagnitude())/deltaTimeInSeconds;
				lastJerk = lastJerk * lastJerk;
				lastMagJerk = lastJerk;
				magJerk.addSampleToMovingWindow(lastJerk);
				magAverage.smooth(magJerk.sum);

				//keeps track of how "rotated" a trip is
				if(point.isRotated() && rotationCount<=windowSize) {
					++rotationCount;
				} else if(!point.isRotated() && rotationCount>0) {
					--rotationCount;
				}
			}
		}

		// lastPoint is updated even when the pair was skipped, so the next comparison uses this
		// point.
		lastPoint = point;
		// All four windows receive a sample in the same block, so X fullness stands for all of
		// them.
		return xJerk.isWindowFull();
	}

	public boolean wasMostlyRotated() {
		// Integer division: windowSize 5 gives a threshold of 2.
		return rotationCount >= (windowSize/2);
	}
	public double getXJerkEnergy() {
		return xJerk.sum;
	}

	public double getYJerkEnergy() {
		return yJerk.sum;
	}

	public double getZJerkEnergy() {
		return zJerk.sum;
	}

	public double getMagJerkEnergy() {
		return magJerk.sum;
	}

	public void clear() {
		lastPoint = null;
		xJerk.clearWindow();
		yJerk.clearWindow();
		zJerk.clearWindow();
		magJerk.clearWindow();
		rotationCount = 0;

		lastXJerk = 0.0;
		lastYJerk = 0.0;
		lastZJerk = 0.0;
		lastMagJerk = 0.0;

		xAverage.reset();
		yAverage.reset();
		zAverage.reset();
		magAverage.reset();
	}

	public double getXAverage(){
		return xAverage.average;
	}

	public double getYAverage(){
		return yAverage.average;
	}

	public double getZAverage(){
		return zAverage.average;
	}

	public double getMagAverage(){
		return magAverage.average;
	}
	/**
	 * Magnitude jerk is not part of this total.
	 */
	public double getTotalJerkEnergy() {
		return getXJerkEnergy()+getYJerkEnergy()+getZJerkEnergy();
	}

	public double getLastYJerk(){
		return lastYJerk;
	}

	public double getLastZJerk(){
		return lastZJerk;
	}

	public double getLastMagJerk(){
		return lastMagJerk;
	}
	public double getLastTotalJerk() {
		return lastXJerk+lastYJerk+lastZJerk;
	}
}
