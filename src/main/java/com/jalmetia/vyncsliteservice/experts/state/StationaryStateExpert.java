/*
 * Decides, for each data batch in the stationary state, whether to stay or move to sleep, moving
 * or walking. It reads the inherited accelerometer counters after handleData has processed the
 * batch. A static timestamp on MovingState forces sleep once four minutes have passed since it was
 * set. A local entry time forces sleep after STATIONARY_TIMEOUT_FOR_SLEEP.
 */
package com.jalmetia.vyncsliteservice.experts.state;

import android.util.Log;
import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingWindow;
import com.jalmetia.vyncsliteservice.fsm.MovingState;
import com.jalmetia.vyncsliteservice.fsm.SleepState;
import com.jalmetia.vyncsliteservice.fsm.State;
import com.jalmetia.vyncsliteservice.fsm.StationaryState;
import com.jalmetia.vyncsliteservice.fsm.WalkingState;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jtransforms.fft.DoubleFFT_1D;

public class StationaryStateExpert extends AccelerometerTransitionBaseStateExpert {
	
	/**
	 * Time of the first decide call after a reset; -1 means unset.
	 */
	private long enterTimestamp = -1;
	    
	public StationaryStateExpert(JalmetiaSensorManager manager) {
		super(manager);
		movingAccWindow = new MovingWindow(WINDOW_SIZE);
		movingAccTimestamps = new MovingWindow(WINDOW_SIZE);
		movingGyroWindow = new MovingWindow(GYR_WINDOW_SIZE);
		
		movingAccSpectralWindow = new MovingWindow(SPECTRAL_WINDOW_SIZE);
		// The FFT length matches the acceleration window, WINDOW_SIZE.
		fft = new DoubleFFT_1D(WINDOW_SIZE);
	}
	
	@Override
	protected Pair<State, Double> decide(
			Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data) {
		if(enterTimestamp == -1)
			enterTimestamp = System.currentTimeMillis();
		
		State nextState = StationaryState.getInstance(manager);
		
		handleData(data);
		
        // Highest priority: 240000 ms is four minutes. Zeroing the shared timestamp makes this
        // fire only once for each value MovingState writes.
        if(MovingState.leavingMovingTimestamp > 0 && (System.currentTimeMillis() - MovingState.leavingMovingTimestamp) > 240000){
            nextState = SleepState.getInstance(manager);
            MovingState.leavingMovingTimestamp = 0;
        } else if(drivingCount >= MOVING_COUNT_THRESHOLD){
			Log.v("STATE_TRANSITION", "TRANSITIONING FROM STATIONARY TO MOVING");
			
			nextState = MovingState.getInstance(manager);
		} else if(walkingCount >= WALKING_COUNT_THRESHOLD){
			Log.v("STATE_TRANSITION", "TRANSITIONING FROM STATIONARY TO WALKING STATE");
			nextState = WalkingState.getInstance(manager);
		} else if(stationaryCount >= STATIONARY_COUNT_THRESHOLD){
			Log.v("STATE_TRANSITION", "TRANSITIONING FROM STATIONARY TO SLEEP STATE "+stationaryCount);
			nextState = SleepState.getInstance(manager);
		} else if(System.currentTimeMillis() - enterTimestamp > STATIONARY_TIMEOUT_FOR_SLEEP){
			Log.v("STATE_TRANSITION", "TRANSITIONING FROM STATIONARY TO SLEEP STATE TIMESTAMP"+enterTimestamp);
			nextState = SleepState.getInstance(manager);
		}
		
 		return new Pair<State, Double>(nextState, 1.0);
	}
	
	@Override
	protected void reset() {
		movingAccWindow.clearWindow();
		movingAccTimestamps.clearWindow();
		movingAccSpectralWindow.clearWindow();
		movingGyroWindow.clearWindow();
		drivingCount = walkingCount = stationaryCount = 0;
		pocketWalkingCount = 0;
		pocketStationaryCount = sampleCount = 0;
		// Restarts the sleep timeout on the next decide call.
		enterTimestamp = -1;
	}
}
