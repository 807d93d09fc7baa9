/*
 * Accumulates running sums of X, Y, Z and magnitude from three-axis sensor points without evicting
 * anything, so every point added since construction or the last reset counts equally. add grows
 * the four sums and the count, each getAverage method divides one sum by that count, and reset
 * starts a new batch.
 */
package com.jalmetia.vyncsliteservice.data.movingwindows;

import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;

public class AverageNonMovingThreeAxisWindow {

	protected double sumMag = 0.0;
	
	protected double sumZ = 0.0;
	protected double sumY = 0.0;
	protected double sumX = 0.0;
	protected int  count = 0;
	
	public AverageNonMovingThreeAxisWindow() {
		
		sumMag = 0;
		sumZ=0;
		sumY=0;
		sumX=0;
		count = 0;
	}
	
	
	public void add(ThreeAxisSensorPoint point) {
		sumX += point.getX();
		sumY += point.getY();
		sumZ += point.getZ();
		sumMag += point.getMagnitude();
		count++;
	}
	
	public double getAverageX(){
		// An empty window reports 0 instead of dividing by zero, so check size() to tell an empty
		// window from a real zero average.
		if(count == 0) {
			return 0;
		}
		return (double)sumX/(double)count;
	}

	public double getAverageY(){
		if(count == 0) {
			return 0;
		}
		return (double)sumY/(double)count;
	}

	public double getAverageZ(){
		if(count == 0) {
			return 0;
		}
		return (double)sumZ/(double)count;
	}
	public double getAverageMag(){
		if(count == 0) {
			return 0;
		}
		return (double)sumMag/(double)count;
	}
	
	public void reset() {
	
		sumMag = 0;
		sumZ=0;
		sumY=0;
		sumX=0;
		count = 0;
	}
	
	public int size() {
		return count;
	}
	
	
}
