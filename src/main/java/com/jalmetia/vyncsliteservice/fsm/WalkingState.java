/*
 * Models the walking state of the sensor-driven state machine as a lazily created singleton whose
 * transitions are decided by a team holding one walking expert. On entry it narrows registered
 * sensors to types 1, 4 and 2, sets each to the twenty-hertz rate constant, plays a ringtone,
 * invalidates the manager's worker-thread PCA and resets the experts, while leaving only logs.
 * getNextState always returns a State, so a missing vote keeps the machine here.
 */
package com.jalmetia.vyncsliteservice.fsm;

import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.experts.TeamOfExperts;
import com.jalmetia.vyncsliteservice.experts.state.AccelerometerTransitionBaseStateExpert;
import com.jalmetia.vyncsliteservice.experts.state.WalkingStateExpert;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WalkingState extends State {
	private static WalkingState instance;
	private TeamOfExperts<State> teamOfExperts;

	private WalkingState(JalmetiaSensorManager sensorManager) {
		super(StateType.WALKING, sensorManager);
		teamOfExperts = null;
		teamOfExperts = new TeamOfExperts<State>();
		teamOfExperts.addExpert(new WalkingStateExpert(sensorManager));
	}

	/**
	 * Later calls return the first instance and ignore the argument.
	 */
	public static WalkingState getInstance(JalmetiaSensorManager sensorManager) {
		if (instance == null) {
			instance = new WalkingState(sensorManager);
		}
		return instance;
	}

	@Override
	public State getNextState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data) {
		Pair<State, Double> result = teamOfExperts.vote(data);

		// No vote result means no transition, so the current state is returned.
		if (result == null) {
			return this;
		}

		return result.first;
	}

	@Override
	public void enterState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data, Handler handler) {
		Log.v("WALKING_STATE", "ENTERING WALKING STATE");
		// keep only sensor types 1, 4 and 2 registered
		deregisterAllButThese(new int[] { 1, 4, 2 });

		// All three kept sensors get the same rate, a constant shared with the accelerometer
		// transition expert class.
		changeSensorSamplingRate(1, AccelerometerTransitionBaseStateExpert.TWENTY_HERTZ_SAMPLE_RATE);
		changeSensorSamplingRate(4, AccelerometerTransitionBaseStateExpert.TWENTY_HERTZ_SAMPLE_RATE);
		changeSensorSamplingRate(2, AccelerometerTransitionBaseStateExpert.TWENTY_HERTZ_SAMPLE_RATE);

		/* play notification */
		manager.makeRingtoneSound();
		manager.invalidateWorkerThreadPCA();

		// Resets the team on each entry so votes made while walking start from a cleared team.
		this.teamOfExperts.reset();
	}

	@Override
	public void leaveState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data, Handler handler) {
		Log.v("WALKING_STATE", "LEAVING WALKING STATE");
	}

}
