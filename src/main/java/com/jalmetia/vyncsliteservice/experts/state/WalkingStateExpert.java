/*
 * Decides, for each batch in the walking state, whether to stay walking or go to moving,
 * stationary or sleep, using base-class counters read after handleData. When a driver/passenger
 * expert is present, it votes on the same batch, and its classification and confidence are stored
 * in base-class fields. Renewed walking evidence restarts the counters and the entry time, so the
 * stationary timeout fires only after STATIONARY_TIMEOUT_FOR_SLEEP passes without such evidence.
 * reset also resets that expert and sets the classification to UNKNOWN.
 */
package com.jalmetia.vyncsliteservice.experts.state;

import android.util.Log;
import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.enumerations.DriverPassengerClassification;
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

public class WalkingStateExpert extends AccelerometerTransitionBaseStateExpert {
	
	/**
	 * Time of the first decide call after a reset, or of the last renewed walking evidence; -1
	 * means unset.
	 */
	private long enterTimestamp = -1;
	/**
	 * Returns to zero when the classification changes or every 1000 unchanged votes.
	 */
	private int count = 0;

	public WalkingStateExpert(JalmetiaSensorManager manager) {
		super(manager);
		movingAccWindow = new MovingWindow(WINDOW_SIZE);
		movingAccTimestamps = new MovingWindow(WINDOW_SIZE);
		movingGyroWindow = new MovingWindow(GYR_WINDOW_SIZE);
		movingAccSpectralWindow = new MovingWindow(SPECTRAL_WINDOW_SIZE);
		fft = new DoubleFFT_1D(WINDOW_SIZE);
	}

	@Override
	protected Pair<State, Double> decide(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data) {
		if(enterTimestamp == -1)
			enterTimestamp = System.currentTimeMillis();
		
		State nextState = WalkingState.getInstance(manager);
		
		handleData(data);
		
		if(isDriverDrivingExpert != null){
			Pair<DriverPassengerClassification, Double> results = isDriverDrivingExpert.vote(data);
			// A null vote is treated as UNKNOWN, with confidence 0.0.
			DriverPassengerClassification currState = (results == null ? DriverPassengerClassification.UNKNOWN : results.first);
			// Because || short-circuits, count is incremented only while the classification is
			// unchanged.
			if(currState != lastDriverClassification || (++count % 1000 == 0)){
				count = 0;
			}
			
			lastDriverClassification = currState;
			lastDriverClassificationConfidence = (results == null ? 0.0 : results.second); //NOPMD
		}
		
		// Same four-minute rule as in the stationary expert; zeroing the timestamp makes it fire
		// once per value.
		if(MovingState.leavingMovingTimestamp > 0 && (System.currentTimeMillis() - MovingState.leavingMovingTimestamp) > 240000){
			nextState = SleepState.getInstance(manager);
			MovingState.leavingMovingTimestamp = 0;
		} else if(drivingCount >= MOVING_COUNT_THRESHOLD){
			Log.v("WALKING_STATE", "TRANSITIONING FROM WALKING TO MOVING");
			nextState = MovingState.getInstance(manager);
		} else if(stationaryCount >= WALKING_STATE_STATIONARY_COUNT_THRESHOLD){
			Log.v("WALKING_STATE", "TRANSITIONING FROM WALKING TO SLEEP STATIONARY");
			nextState = StationaryState.getInstance(manager);
		} else if(walkingCount >= WALKING_COUNT_THRESHOLD){
			Log.v("WALKING_STATE", "STILL WALKING");
			nextState = WalkingState.getInstance(manager);
			enterTimestamp = System.currentTimeMillis();
			drivingCount = walkingCount = stationaryCount = 0;
		} else if(System.currentTimeMillis() - enterTimestamp > STATIONARY_TIMEOUT_FOR_SLEEP){
			Log.v("WALKING_STATE", "TRANSITIONING FROM WALKING TO SLEEP STATIONARY");
			nextState = StationaryState.getInstance(manager);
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
		enterTimestamp = -1;
		
		// The driver expert's state is cleared together with this expert's state.
		if(isDriverDrivingExpert != null)
			isDriverDrivingExpert.reset();
		
		lastDriverClassification = DriverPassengerClassification.UNKNOWN;
	}
}
