/*
 * Extends the circular buffer of doubles in MovingWindow with running central moments, updated in
 * constant time for each sample. When the window is full, the oldest sample is first taken out of
 * the moments with the inverse update, and then the new sample is added with the forward update.
 * Variance and standard deviation come from M2, and the zero-mean view subtracts the mean of the
 * buffered sum.
 */
package com.jalmetia.vyncsliteservice.data.movingwindows;

public class MeanZeroWindow extends MovingWindow {


	/**
	 * For the samples currently held, M1 is the mean, M2 the sum of squared deviations, and M3 and
	 * M4 the third- and fourth-order deviation sums.
	 */
	protected double M1;
	protected double M2;
	protected double M3;
	protected double M4;

	public MeanZeroWindow(int windowSize) {
		super(windowSize);
	}

	public Double addSampleToMovingWindow(double newSample) {

		Double previousValue = null;
		//remove the oldest sample from the running moments
		if (sizeOfWindow==windowSize){
			previousValue = window[movingWindowIndex];
			// Removal example for window [2, 4] with mean 3 and M2 = 2: n = 2, size drops to 1,
			// delta = -1, delta_n = -1, M1 becomes 4, term1 = 2 and M2 becomes 0.
			long n = sizeOfWindow;

			--sizeOfWindow;
			double delta = previousValue-M1;
			double delta_n =  delta / sizeOfWindow;
			double delta_n2 = delta_n * delta_n;
			double term1 = delta * delta_n * n;
			M1 -= delta_n;
			M4 -= term1 * delta_n2 * (sizeOfWindow*sizeOfWindow - 3*sizeOfWindow + 3) + 6 * delta_n2 * M2 - 4 * delta_n * M3;
			M3 -= term1 * delta_n * (sizeOfWindow - 2) - 3 * delta_n * M2;
			M2 -= term1;

			sum -= window[movingWindowIndex];
		}

		window[movingWindowIndex] = newSample;
		sum += newSample;
		// Add example for window [4]: n = 1, size becomes 2, delta = 2, delta_n = 1, M1 becomes 5,
		// term1 = 2 and M2 becomes 2, which matches [4, 6].
		long n = sizeOfWindow;
		++sizeOfWindow;

		double delta = newSample - M1;
		double delta_n =  delta / sizeOfWindow;
		double delta_n2 = delta_n * delta_n;
		double term1 = delta * delta_n * n;
		M1 += delta_n;
		M4 += term1 * delta_n2 * (sizeOfWindow*sizeOfWindow - 3*sizeOfWindow + 3) + 6 * delta_n2 * M2 - 4 * delta_n * M3;
		M3 += term1 * delta_n * (sizeOfWindow - 2) - 3 * delta_n * M2;
		M2 += term1;

		movingWindowIndex = (movingWindowIndex+1) % windowSize;

		return previousValue;
	}

	public void clearWindow() {
		super.clearWindow();
		M1 = 0;
		M2 = 0;
		M3 = 0;
		M4 = 0;
	}

	public double getVariance() {
		// Sample variance with an n - 1 divisor; for [4, 6] it gives 2 / 1 = 2.
		return M2/(sizeOfWindow-1);
	}

	public double getStandardDeviation() {
		return Math.sqrt(getVariance());
	}

	public double[] getOrderedZeroMeanWindow() {

		double[] zeroMeanWindow = null;

		// An empty window returns null.
		if (sizeOfWindow > 0) {
			zeroMeanWindow = new double[sizeOfWindow];
		}

		for(int i = 0; i<sizeOfWindow; i++){
			// The mean here is sum / sizeOfWindow rather than M1, and elements are read oldest
			// first using the same index arithmetic as the other windows.
			zeroMeanWindow[i] = window[(movingWindowIndex+i) % sizeOfWindow] - sum/sizeOfWindow;
		}
		return zeroMeanWindow;
	}

	public double getLastAddedPoint() {
		int index = 0;
		if(movingWindowIndex == 0) {
			index = sizeOfWindow-1;
		} else {
			index = (movingWindowIndex-1) % windowSize;
		}
		return window[index];
	}
}
