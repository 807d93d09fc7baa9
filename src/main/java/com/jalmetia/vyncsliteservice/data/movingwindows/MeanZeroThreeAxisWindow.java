/*
 * Splits each three-axis point into four MeanZeroWindow instances of the same size (X, Y, Z,
 * magnitude) and keeps a matching circular array of timestamps. Slot k in every axis window and in
 * timestamps then describes the same sample. Samples must enter through addSampleToMovingWindow so
 * that all five buffers advance together, and clearWindow resets them together. The read methods
 * rebuild ThreeAxisSensorPoint objects from the per-axis values, the stored timestamps and the
 * sensorType given at construction.
 */
package com.jalmetia.vyncsliteservice.data.movingwindows;

import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;

public class MeanZeroThreeAxisWindow {

	protected int movingWindowIndex;
	protected int sizeOfWindow;
	protected int windowSize;
	
	protected MeanZeroWindow x;
	protected MeanZeroWindow y;
	protected MeanZeroWindow z;
	protected MeanZeroWindow mag;
	/**
	 * Copied into every point this class creates.
	 */
	protected int sensorType;
	
	/**
	 * Circular buffer of timestamps, written at the same index the axis windows write to.
	 */
	protected long[] timestamps;
	
	public MeanZeroThreeAxisWindow(int windowSize, int sensorType) {
		
		this.windowSize = windowSize;
		this.x = new MeanZeroWindow(windowSize);
		this.y = new MeanZeroWindow(windowSize);
		this.z = new MeanZeroWindow(windowSize);
		this.mag = new MeanZeroWindow(windowSize);
		this.sensorType = sensorType;
		timestamps = new long[windowSize];
		clearWindow();
	}
	
	
	public int getWindowSize() {
		return windowSize;
	}

	/**
	 * Sums the X, Y and Z variances only; the magnitude window's variance is left out.
	 */
	public double getTotalVariance() {
		
		return x.getVariance()+y.getVariance()+z.getVariance(); 
	}
	
	public boolean isWindowFull() {
		return sizeOfWindow>=windowSize;
	}
	
	/**
	 * Add a sample to the moving window and return the sample it replaced if the window was full;
	 * otherwise return null
	 * @param point the sample to add
	 * @return the removed sample if the window was full, otherwise null
	 */
	public ThreeAxisSensorPoint addSampleToMovingWindow(ThreeAxisSensorPoint point) {
		
		// Stays 0 while the window is filling; once it is full, it holds the timestamp of the slot
		// about to be overwritten, and the returned point carries that timestamp.
		long oldTimeStamp = 0;
		if(sizeOfWindow>=windowSize) {
			oldTimeStamp = timestamps[movingWindowIndex];
		} else {
			++sizeOfWindow;
		}
		timestamps[movingWindowIndex] = point.getTimestamp();
		movingWindowIndex = (movingWindowIndex+1) % windowSize;

		ThreeAxisSensorPoint returnPoint = null;
		// Each MeanZeroWindow returns the sample it displaced, or null while filling, so all four
		// are non-null only after the window has filled.
		Double xMean = x.addSampleToMovingWindow(point.getX());
		Double yMean = y.addSampleToMovingWindow(point.getY());
		Double zMean = z.addSampleToMovingWindow(point.getZ());
		Double mMean = mag.addSampleToMovingWindow(point.getMagnitude());
		
		if(xMean!=null && yMean!=null && zMean!=null && mMean!=null) {
			// The displaced values are narrowed to float for the constructor, and magnitude is
			// then set from the magnitude window's displaced sample.
			returnPoint = new ThreeAxisSensorPoint(sensorType, oldTimeStamp, xMean.floatValue(), yMean.floatValue(), zMean.floatValue());
			returnPoint.setMagnitude(mMean);
		}
		
		return returnPoint;
	}
	
	public void clearWindow() {
		movingWindowIndex = 0;
		sizeOfWindow = 0;
		x.clearWindow();
		y.clearWindow();
		z.clearWindow();
		mag.clearWindow();
	}
	
	/**
	 * Returns the window in chronological order
	 * @return the ordered points, or null if any axis window is unavailable
	 */
	public ThreeAxisSensorPoint[] getOrderedMovingWindow() {
		
		double[] xWindow = x.getOrderedMovingWindow();
		double[] yWindow = y.getOrderedMovingWindow();
		double[] zWindow = z.getOrderedMovingWindow();
		double[] mWindow = mag.getOrderedMovingWindow();
		if(xWindow == null || yWindow == null || zWindow == null || mWindow == null) {
			return null;
		}
		ThreeAxisSensorPoint[] window = null;
		// The array always has windowSize entries. Timestamps are read starting at
		// movingWindowIndex, which is the oldest slot once the window is full, so that they line
		// up with position i of the chronological per-axis arrays.
		window = new ThreeAxisSensorPoint[windowSize];
		int reIndex = 0;
		for(int i = 0; i<windowSize; i++) {
			reIndex = (movingWindowIndex+i) % windowSize;
			window[i] = new ThreeAxisSensorPoint(sensorType, timestamps[reIndex], (float)xWindow[i], (float)yWindow[i], (float)zWindow[i]);
			window[i].setMagnitude(mWindow[i]);
		}
		return window;
	}
	
	public ThreeAxisSensorPoint getLastAddedPoint() {
		int index = 0;
		// movingWindowIndex is the next slot to write, so the last write sits one before it. An
		// index of 0 with samples present only happens after a wrap, and the last slot is then
		// sizeOfWindow - 1.
		if(movingWindowIndex == 0) {
			index = sizeOfWindow-1;
		} else {
			index = (movingWindowIndex-1) % windowSize;
		}
		// Unlike the points from addSampleToMovingWindow, this point gets no magnitude from the
		// mag window.
		return new ThreeAxisSensorPoint(sensorType, timestamps[index], (float)x.getLastAddedPoint(), (float)y.getLastAddedPoint(), (float)z.getLastAddedPoint());
	}
	
	public int size(){
		return sizeOfWindow;
	}
	
	/**
	 * These return the raw per-axis arrays without timestamps.
	 */
	public double[] getXWindow() {
		return x.getOrderedMovingWindow();
	}
	
	public double[] getYWindow() {
		return y.getOrderedMovingWindow();
	}
	
	public double[] getZWindow() {
		return z.getOrderedMovingWindow();
	}
	
	
	public double getXMean() {
		return x.getAverage();
	}
	
	public double getYMean() {
		return y.getAverage();
	}
	
	public double getZMean() {
		return z.getAverage();
	}
	
	public double getMeanMagnitude() {
		return mag.getAverage();
	}
}
