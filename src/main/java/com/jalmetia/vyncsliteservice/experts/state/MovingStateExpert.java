/*
 * Decides, for each batch of sensor data in the moving state, whether to stay moving or switch to
 * walking or stationary. It reads counters kept by the inherited accelerometer base class after
 * handleData has run on the batch. The constructor builds the windows and the FFT that the base
 * class uses, and stores itself in a static field so getPeakBusCarPowerBucket can reach the latest
 * instance. reset clears the windows, counters and entry time, but it clears the averaged
 * acceleration spectrum only when no analytic has persistence pending.
 */
package com.jalmetia.vyncsliteservice.experts.state;

import android.util.Log;
import android.util.Pair;

import com.jalmetia.vyncsliteservice.analytic.JalmetiaAnalytic;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingWindow;
import com.jalmetia.vyncsliteservice.data.movingwindows.NonMovingStatisticWindow;
import com.jalmetia.vyncsliteservice.fsm.MovingState;
import com.jalmetia.vyncsliteservice.fsm.State;
import com.jalmetia.vyncsliteservice.fsm.StationaryState;
import com.jalmetia.vyncsliteservice.fsm.WalkingState;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jtransforms.fft.DoubleFFT_1D;

public class MovingStateExpert extends AccelerometerTransitionBaseStateExpert{
	
	/**
	 * Time of the first decide call after a reset; -1 means unset.
	 */
	private long enterTimestamp = -1;
    /**
     * Last constructed instance; each new construction replaces it.
     */
    private static MovingStateExpert instance;
    
	public MovingStateExpert(JalmetiaSensorManager manager) {
		super(manager);
		movingAccWindow = new MovingWindow(WINDOW_SIZE);
		movingAccTimestamps = new MovingWindow(WINDOW_SIZE);
		movingGyroWindow = new MovingWindow(GYR_WINDOW_SIZE);
		globalAccMagAverage= new NonMovingStatisticWindow();

		movingAccSpectralWindow = new MovingWindow(SPECTRAL_WINDOW_SIZE);
		// The transform length is WINDOW_SIZE, the same length as the acceleration window, not
		// SPECTRAL_WINDOW_SIZE.
		fft = new DoubleFFT_1D(WINDOW_SIZE);
		instance = this;
	}

	@Override
	protected Pair<State, Double> decide(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data) {
		if(enterTimestamp == -1)
			enterTimestamp = System.currentTimeMillis();

		// Staying moving is the default when no counter reaches its threshold.
		State nextState = MovingState.getInstance(manager);
		
		handleData(data);
		
		// Walking is checked before stationary, so if both counters pass their thresholds on the
		// same batch the result is walking.
		if(walkingCount >= MOVING_STATE_WALKING_COUNT_THRESHOLD){
			nextState = WalkingState.getInstance(manager);
			enterTimestamp = System.currentTimeMillis();
			// Restarting the counters and the entry time means the next switch needs fresh
			// evidence.
			drivingCount = walkingCount = stationaryCount = 0; 
		} else if(stationaryCount >= MOVING_STATE_STATIONARY_COUNT_THRESHOLD) {
			Log.v("WALKING_STATE", "TRANSITIONING FROM MOVING TO STATIONARY");
			Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString()+" transitioning from MOVING to STATIONARY BY POWER");
			nextState = StationaryState.getInstance(manager);
		} else if(drivingCount>MOVING_STATE_STATIONARY_COUNT_THRESHOLD){
			drivingCount = walkingCount = stationaryCount = 0;
		}
		
 		return new Pair<State, Double>(nextState, 1.0);
	}
	
	
	/**
	 * Returns -2 before any instance exists; otherwise it delegates to the inherited
	 * fitAndPrintLineToAverageAccFFT on the last-built instance.
	 */
	public static int getPeakBusCarPowerBucket(){
		if(instance == null) {
			return -2;
		} else {
			return instance.fitAndPrintLineToAverageAccFFT();
		}
	}
	
	
	@Override
	protected void reset() {
		movingAccWindow.clearWindow();
		movingAccTimestamps.clearWindow();
		movingAccSpectralWindow.clearWindow();
		movingGyroWindow.clearWindow();

		globalAccMagAverage.reset();
		drivingCount = walkingCount = stationaryCount = 0;
		pocketWalkingCount = 0;
		pocketStationaryCount = sampleCount = 0;
		frequencyBusCount=frequencyCarCount=bikingCount=moveCount=spectralCarCount=spectralBusCount=0; //reset
		enterTimestamp = -1;
		lastGPSSpeedTimestamp = System.currentTimeMillis() + 30000; // add 30 seconds
		resetCarCount(); //reset

		// Once any analytic reports persistence pending, milestonePending stays true for the rest
		// of the loop.
		boolean milestonePending = false;
		for(JalmetiaAnalytic e : manager.getAnalytics())
			if(milestonePending || e.isPersistancePending()) 
				milestonePending = true;

		// While any analytic still has data pending, the averaged spectrum and the power counters
		// survive the reset and keep accumulating.
		if(!milestonePending){
			for(int i=0; i<averageACCFFT.length; i++){
				averageACCFFT[i] = 0.0d; //reset at milestone close
			}

			averageACCFFTCount = 0;
			powerCarCount = powerTotalCount = 0;
		}
	}
	
}
