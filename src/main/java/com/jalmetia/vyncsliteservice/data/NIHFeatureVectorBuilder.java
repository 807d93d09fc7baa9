package com.jalmetia.vyncsliteservice.data;

import com.jalmetia.vyncsliteservice.data.movingwindows.MovingWindow;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import org.jtransforms.fft.DoubleFFT_1D;

/**
 * Keeps a moving window of values and, after each point, recomputes the order statistics and the
 * spectra from it.
 */
public class NIHFeatureVectorBuilder {
	
	private JalmetiaSensorManager manager;
	
	private int windowSize;
	private int sampFreq;
	// building an input buffer of moving window data
	private MovingWindow window;
	// data structure for calculating percentiles in running time
	private RedBlackBST<Double, Double> orderedMagnitudes; // this structure
															// should reflect
															// the exact content
															// of the
															// moving window
															// (insertions,
															// evictions,
															// duplications)

	private double minimum;
	private double maximum;
	private Double lowerQuartile;
	private Double upperQuartile;
	private DoubleFFT_1D fft;

	private double[] freqDomainWindowComplex;
	private double[] freqDomainWindowReal;
	
	public NIHFeatureVectorBuilder(int windowSize) {
		super();
		this.windowSize = windowSize;

		// building an input buffer of moving window data
		window = new MovingWindow(windowSize);
		// data structure for calculating percentiles in running time
		orderedMagnitudes = new RedBlackBST<Double, Double>(); // this structure
																// should
																// reflect the
																// exact content
																// of the
																// moving window
																// (insertions,
																// evictions,
																// duplications)
		minimum = Double.MAX_VALUE;
		// -Double.MAX_VALUE is the lowest double. Double.MIN_VALUE is the smallest positive double
		// and would not serve as a starting maximum.
		maximum = -Double.MAX_VALUE;
		lowerQuartile = -Double.MAX_VALUE;
		upperQuartile = Double.MAX_VALUE;

		freqDomainWindowComplex = new double[2 * windowSize];
		freqDomainWindowReal = new double[2 * windowSize];
		fft = new DoubleFFT_1D(windowSize);
	}
	
	public void addPoint(Double pt)
	{
		// Evicting before inserting keeps orderedMagnitudes in step with the window contents.
		Double evictedPt = window.addSampleToMovingWindow(pt);
		if (evictedPt != null) {
			orderedMagnitudes.delete(evictedPt);
		}

		//for stats we need to know order of magnitudes	
		orderedMagnitudes.put(pt, pt);
		// Quartiles change only once the window is full; until then they keep their last values.
		// windowSize/4 is already integer division, e.g. 10 gives ranks 2 and 7.
		if(window.isWindowFull())
		{
			lowerQuartile = orderedMagnitudes.select( (int)Math.floor(windowSize/4));
			upperQuartile = orderedMagnitudes.select((int)Math.floor(windowSize*3/4));
		}
		
		minimum = orderedMagnitudes.min();
		maximum = orderedMagnitudes.max();
		
		// Both spectra are rebuilt from the whole window on every point once it is full.
		if (!window.isWindowFull()) {
			return;
		}
		for(int i = 0; i < 2 * windowSize; i++) {
			// samples go into the real slots, imaginary slots stay zero
			if (i % 2 == 0) { // the way to fill data for FFT from Real numbers
				freqDomainWindowComplex[i] = window.getOrderedMovingWindow()[i / 2];
				freqDomainWindowReal[i/2] = window.getOrderedMovingWindow()[i / 2];
			} else {
				freqDomainWindowComplex[i] = 0;
				freqDomainWindowReal[windowSize + i / 2] = 0;
			}
		}

		
		fft.complexForward(freqDomainWindowComplex); // applying fft. data
														// will be available
														// in Complex Numbers
														// Format
		fft.realForwardFull(freqDomainWindowReal);		
	}
	
	public void reset()
	{
		minimum = Double.MAX_VALUE;
		maximum = -Double.MAX_VALUE;
		lowerQuartile = -Double.MAX_VALUE;
		upperQuartile = Double.MAX_VALUE;
		orderedMagnitudes.clear();
		window.clearWindow();
	}

	public int getWindowSize() {
		return windowSize;
	}

	public double getMinimum() {
		return minimum;
	}

	public double getMaximum() {
		return maximum;
	}

	public Double getLowerQuartile() {
		return lowerQuartile;
	}

	public Double getUpperQuartile() {
		return upperQuartile;
	}

	public Double getMean(){
		return window.getAverage();
	}
	
	public Double getVariance(){
		return window.getVariance();
	}
	
	public Double getStdDev(){
		return Math.sqrt(getVariance());
	}
	
	public void logMessage(String message){
	}
	/**
	 * Inverse FFT of the power spectrum gives the circular autocorrelation. Only the even slots
	 * are filled; the odd slots stay zero from allocation. Slot sampFreq*2 is the real part at a
	 * lag of sampFreq samples, which is one second.
	 */
	public double get1sAutoCorrelation(){
		 double[] squaredVals = new double[2*windowSize];
		 for(int i =0; i < 2*windowSize;i++){
			 if(i % 2 == 0){
				 squaredVals[i] = freqDomainWindowComplex[i]*freqDomainWindowComplex[i] + freqDomainWindowComplex[i+1]*freqDomainWindowComplex[i+1]; //squared magnitude
			 }
		 }
		 
		 
		 //inverse of FFT.
		 fft.complexInverse(squaredVals, true);
		 
		 //lag of one second.
		 return squaredVals[sampFreq*2];
	}
	
	public double getFFT3hz(){
		// The index is 3*windowSize/sampFreq in integer arithmetic, e.g. 128 and 32 give 12.
		return freqDomainWindowReal[(int)Math.floor(3*windowSize/sampFreq)];
	}
	
	public double getFFT4hz(){
		return freqDomainWindowReal[(int)Math.floor(4*windowSize/sampFreq)];
	}

}
