/*
 * Base class for the movement states, each held as a single instance per StateType. Subclasses
 * decide the successor in getNextState and set up or tear down sensors in enterState and
 * leaveState. transitionIfNeccessary ties these together, and the sensor helpers pass requests
 * straight to the manager.
 */
package com.jalmetia.vyncsliteservice.fsm;

import android.os.Handler;

import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class State 
{
	public static enum StateType
	{
		MOVING,
		STATIONARY,
		SLEEP,
		WALKING,
		UNKNOWN
	}

	protected  StateType stateType;
	protected JalmetiaSensorManager manager;
	
	protected State(StateType stateState, JalmetiaSensorManager manager)
	{
		this.stateType = stateState;
		this.manager = manager;
	}
	
	public StateType getState()
	{
		return stateType;
	}


	/** 
	 * Returns the single instance of the state for the given type.
	 * @param stateType
	 * @param manager 
	 * @return
	 */
	public static State createAndInitializeState(StateType stateType, JalmetiaSensorManager manager)
	{
		State retval = null;
		// Any type without a case leaves retval null; every current enum value has one.
		switch (stateType)
		{
		case SLEEP:
			retval = SleepState.getInstance(manager);
			break;
		case MOVING:
			retval = MovingState.getInstance(manager);
			break;
		case STATIONARY:
			retval = StationaryState.getInstance(manager);
			break;
		case UNKNOWN:
			retval = UnknownState.getInstance(manager);
			break;
		case WALKING:
			retval = WalkingState.getInstance(manager);
			break;
		default:
			break;
		}
		
		return retval;
	}

	
	/**
	 * Returns the state to move to, or this to stay in the current state.
	 * @param sensorTable
	 * @return
	 */
	public abstract State getNextState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorTable);
	
	/**
	 * set up any callbacks we need to make when we enter the state
	 */
	public abstract void enterState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorTable, Handler handler);
	
	/**
	 * tear down any callbacks we need to make when we leave the state
	 */
	public abstract void leaveState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorTable, Handler handler);


	public void changeSensorSamplingRate(int sensorType, int samplingRateInMS, boolean shouldWakeDevice)
	{
		this.manager.changeSensorSamplingRate(sensorType, samplingRateInMS, shouldWakeDevice);
	}
	
	/**
	 * Uses shouldWakeDevice false, so states that call this overload never ask for a waking
	 * sensor.
	 */
	public void changeSensorSamplingRate(int sensorType, int samplingRateInMS)
	{
		this.changeSensorSamplingRate(sensorType, samplingRateInMS, false);
	}

	public void deregisterSensor(int sensorType)
	{
		this.manager.deregisterSensor(sensorType);
	}

	public void deregisterAllButThese(int[] sensorTypes)
	{
		this.manager.deregisterAllButThese(sensorTypes);
	}


	/**
	 * Two states are equal when they have the same stateType, whatever object they are. A
	 * successor of the same type therefore counts as no transition.
	 */
	@Override
	public boolean equals(Object o)
	{
		return (o instanceof State && this.stateType == ((State)o).stateType);
	}
	
	
	/**
	 * getNextState must not return null, since equals is called on its result. When the type
	 * changes, the old state's leaveState runs before the new state's enterState, so for example
	 * SleepState restores the 64-sample window before StationaryState registers its 20 Hz sensors.
	 * The returned state becomes the caller's new current state.
	 */
	public State transitionIfNeccessary(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> table, Handler handler)
	{
		State nextState = this.getNextState(table);
		
		if (!nextState.equals(this))
		{
			Utilities.CreateAndLogFile("GPSMonitor.txt", (new Date()).toString() + " LEAVING STATE: " + this.stateType + " on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
			this.leaveState(table, handler);
			Utilities.CreateAndLogFile("GPSMonitor.txt", (new Date()).toString() + " ENTERING STATE: " + nextState.stateType + " on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
			nextState.enterState(table, handler);
			Utilities.sendMessageToGUI("state", nextState.stateType + "", true);
		}
		
		
		return nextState;
	}
}
