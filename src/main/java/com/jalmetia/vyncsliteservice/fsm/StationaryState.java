/*
 * Defines the STATIONARY state as one shared instance. A single StationaryStateExpert votes on
 * each sensor table to pick the next state. Entering resets that vote, keeps only the
 * accelerometer, gyroscope and magnetometer at 20 Hz, stamps the entry time and invalidates the
 * worker thread's PCA; leaving only logs.
 */
package com.jalmetia.vyncsliteservice.fsm;

import android.hardware.Sensor;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.experts.TeamOfExperts;
import com.jalmetia.vyncsliteservice.experts.state.AccelerometerTransitionBaseStateExpert;
import com.jalmetia.vyncsliteservice.experts.state.StationaryStateExpert;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

public class StationaryState extends State
{
	private static StationaryState instance = null;
	private TeamOfExperts<State> teamOfExperts = null;
	
	/**
	 * Set to the wall-clock time at each enterState.
	 */
	protected long enterTimestamp = 0;
	
	private StationaryState(JalmetiaSensorManager manager)
	{
		super(StateType.STATIONARY, manager);
		
		this.teamOfExperts = new TeamOfExperts<State>();
		StationaryStateExpert expert = new StationaryStateExpert(manager);
		teamOfExperts.addExpert(expert);
	}
	
	
	
	/**
	 * The manager passed on the first call is the one kept; later arguments are ignored once the
	 * instance exists.
	 */
	public static StationaryState getInstance(JalmetiaSensorManager manager)
	{
		if (instance == null)
		{
			instance = new StationaryState(manager);
		}
		return instance;
	}
	
	
	@Override
	public State getNextState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorTable)
	{
		State retval = this;
		// A null vote keeps the machine in STATIONARY; otherwise the winning expert's state is
		// returned.
		Pair<State, Double> p = teamOfExperts.vote(sensorTable);

		if (null != p)
		{
			retval = p.first;
		}
		
		return retval;
	}

	@Override
	public void enterState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorTable, Handler handler)
	{
		Log.v("STATE_TRANSITION", "ENTERING STATIONARY STATE");
		// Clears earlier votes so that readings taken before this entry do not sway the next
		// decision.
		this.teamOfExperts.reset();
		
		// we only need accelerometer, gyroscope and magnetometer for
		// stationary state
		// get rid of everything else
		this.deregisterAllButThese(new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD });

		// register the sensors at 20Hz
		this.changeSensorSamplingRate(Sensor.TYPE_ACCELEROMETER, AccelerometerTransitionBaseStateExpert.TWENTY_HERTZ_SAMPLE_RATE);
		this.changeSensorSamplingRate(Sensor.TYPE_GYROSCOPE, AccelerometerTransitionBaseStateExpert.TWENTY_HERTZ_SAMPLE_RATE);
		this.changeSensorSamplingRate(Sensor.TYPE_MAGNETIC_FIELD, AccelerometerTransitionBaseStateExpert.TWENTY_HERTZ_SAMPLE_RATE);
		
		
		this.enterTimestamp = System.currentTimeMillis();
		
		// Invalidates the worker thread's PCA each time the device settles in STATIONARY.
		manager.invalidateWorkerThreadPCA();
	}
	
	
	@Override
	public void leaveState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorTable, Handler handler)
	{
		Log.v("STATE_TRANSITION", "LEAVING STATIONARY STATE");
	}

}
