/*
 * Runs the movement state machine. The constructor takes one instance of each StateType, starts in
 * STATIONARY and reports that state. After that, transitionIfNeccesary lets the current state pick
 * its successor from the sensor table, while the manual methods force a leaveState/enterState pair
 * from outside. currentState and locker are static, so every FiniteStateMachine instance shares
 * one current state and one lock. State reports go out as a Bundle under key "state" with result
 * code 37.
 */
package com.jalmetia.vyncsliteservice.fsm;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.fsm.State.StateType;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FiniteStateMachine 
{
	private JalmetiaSensorManager manager;
	private Handler handler;
    /**
     * Static lock that serializes every write to the static currentState, across all instances of
     * this class.
     */
    private static final Object locker = new Object();
	
    // holds a single instance of each state
	private Hashtable<StateType, State> allPossibleStates;
	
	// we hold the current state here
	private static State currentState;
	
	/**
	 * Counts calls to transitionIfNeccesary, so that state reports go out only on every hundredth
	 * call.
	 */
	private int printModCount = 0;
	
	/**
	 * Maps a state name to its singleton using case-sensitive matches on exact names, so "sleep"
	 * or null returns null. The names differ, so at most one branch matches even though every if
	 * is tested.
	 */
	public static State getStateByName(JalmetiaSensorManager manager, String moveState)
	{
		State retval = null;
		
		if (moveState != null)
		{
			if (moveState.equals("SLEEP"))
			{
				retval = SleepState.getInstance(manager);
			}
			if (moveState.equals("MOVING"))
			{
				retval = MovingState.getInstance(manager);
			}
			if (moveState.equals("STATIONARY"))
			{
				retval = StationaryState.getInstance(manager);
			}
			if (moveState.equals("UNKNOWN"))
			{
				retval = UnknownState.getInstance(manager);
			}
			if (moveState.equals("WALKING"))
			{
				retval = WalkingState.getInstance(manager);
			}
		}
		
		return retval;
	}
	
	
	/**
	 * creates one instance of each state and starts in the stationary state
	 * @param manager
	 * @param handler
	 */
	public FiniteStateMachine(JalmetiaSensorManager manager, Handler handler)
	{
		this.manager = manager;
		this.handler = handler;
		
		// create states
		allPossibleStates = new Hashtable<StateType, State>();
		
		// Walks every StateType value and asks State for its instance. For SleepState and
		// StationaryState, getInstance caches, so later getInstance calls in this class return
		// these same objects.
		for (StateType st : StateType.values())
		{
			allPossibleStates.put(st, State.createAndInitializeState(st, manager));
		}
		
		// set starting state
		currentState = StationaryState.getInstance(manager);
		
		
		// Stamps the moving-exit time at construction, the same way SleepState's fallback timer
		// stamps it before forcing STATIONARY.
		MovingState.leavingMovingTimestamp = System.currentTimeMillis();
		
		
		Utilities.CreateAndLogFile("GPSMonitor.txt", (new Date()).toString() + " STARTING IN STATE: " + currentState.stateType + " on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());

		// The starting state is only reported here; its enterState is not called by the
		// constructor.
		sendState(currentState.getState().toString());
		Log.v("FiniteStateMachine", "Creating FSM with initial state as " + currentState.getState().toString());
	}
	
	public State getCurrentState()
	{
		return currentState;
	}
	
	public StateType getCurrentStateType()
	{
		return currentState.getState();
	}
	
	/**
	 * lets the current state decide on the next state and reports it every 100 calls
	 * @param table
	 */
	public void transitionIfNeccesary(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> table)
	{
		// Only the transition itself is held under the lock; the reporting below reads
		// currentState after the lock is released.
		synchronized (locker)
		{
			currentState = currentState.transitionIfNeccessary(table, handler);
		}
		
		// Post-increment makes the first call (count 0) report, then the calls at counts 100, 200
		// and so on.
		if (this.printModCount++ % 100 == 0)
		{
			Log.v("debug", "current state is " + currentState.getState());
			sendState(currentState.getState().toString());
			Utilities.sendMessageToGUI("state", currentState.getState().toString(), true);
		}
		
		// Once the counter passes Integer.MAX_VALUE it wraps negative, and it is reset to 0 to
		// restart the every-100 cycle.
		if (printModCount < 0)
		{
			printModCount = 0;
		}
	}
	
	/**
	 * Leaves the current state and enters STATIONARY even when already STATIONARY, which reruns
	 * its sensor setup. It does nothing in ultra-lite mode.
	 */
	public void shutdown()
	{
		synchronized (locker)
		{
			if (!JalmetiaSensorManager.isInUltraLiteMode())
			{
				Utilities.CreateAndLogFile("GPSMonitor.txt", (new Date()).toString() + " " + this.toString() + " LEAVING STATE: " + currentState.stateType + " on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
				currentState.leaveState(null, handler);
				Utilities.CreateAndLogFile("GPSMonitor.txt", (new Date()).toString() + " " + this.toString() + " ENTERING STATE: SHUTDOWN on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
				currentState = StationaryState.getInstance(manager);
				currentState.enterState(null, handler);

				sendState(currentState.getState().toString());
			}
		}
	}
	
	/**
	 * Sends nothing when there is no manager or no static result receiver; otherwise it sends code
	 * 37 with the state name.
	 */
	private void sendState(String currentState)
	{
		Bundle b = new Bundle();
		b.putString("state", currentState);
		if (null != manager)
		{
			if (null != JalmetiaSensorManager.resultReceiver)
			{
				JalmetiaSensorManager.resultReceiver.send(37, b);
			}
		}
	}

	/**
	 * Leaves and re-enters the same state to redo its setup; SleepState, for example, reschedules
	 * its learning timer and rebuilds its geofence. It does nothing in ultra-lite mode.
	 */
	public void restart()
	{
		synchronized (locker)
		{
			if (!JalmetiaSensorManager.isInUltraLiteMode())
			{
				Utilities.CreateAndLogFile("GPSMonitor.txt", (new Date()).toString() + " " + this.toString() + " LEAVING STATE: " + currentState.stateType + " on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
				currentState.leaveState(null, handler);
				Utilities.CreateAndLogFile("GPSMonitor.txt", (new Date()).toString() + " " + this.toString() + " ENTERING STATE: RESTART (same state) on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
				Utilities.sendMessageToGUI("state", "" + currentState.stateType, true);
				currentState.enterState(null, handler);

				sendState(currentState.getState().toString());
			}
		}
	}

	
	/**
	 * Forces MOVING unless the machine is already MOVING or in ultra-lite mode; it leaves the old
	 * state before entering the new one.
	 */
	public void manuallyEnterMovingState()
	{
		synchronized (locker)
		{
			if (currentState.getState() != StateType.MOVING && !JalmetiaSensorManager.isInUltraLiteMode())
			{
				Utilities.CreateAndLogFile("GPSMonitor.txt", (new Date()).toString() + " " + this.toString() + " FORCED LEAVING STATE: " + 
						currentState.getState().toString() + " on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
				currentState.leaveState(null, handler);
				currentState = MovingState.getInstance(manager);
				Utilities.CreateAndLogFile("GPSMonitor.txt", (new Date()).toString() + " " + this.toString() + " FORCED ENTERING STATE: MOVING (" + 
								currentState.getState().toString() + ") on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
				currentState.enterState(null, handler);

				sendState(currentState.getState().toString());
			}
		}
	}
	

	public void manuallyEnterStationaryState()
	{
		synchronized (locker)
		{
			if (currentState.getState() != StateType.STATIONARY && !JalmetiaSensorManager.isInUltraLiteMode())
			{
				Utilities.CreateAndLogFile("GPSMonitor.txt", (new Date()).toString() + " " + this.toString() + " ST FORCED LEAVING STATE: " + 
						currentState.getState().toString() + " on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
				currentState.leaveState(null, handler);
				currentState = StationaryState.getInstance(manager);
				Utilities.CreateAndLogFile("GPSMonitor.txt", (new Date()).toString() + " " + this.toString() + " ENTERING STATE: STATIONARY on thread " 
							+ android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
				currentState.enterState(null, handler);
				sendState(currentState.getState().toString());
			}
		}
	}
	
	/**
	 * Refuses to force SLEEP from MOVING as well as from SLEEP, so a moving device is never put to
	 * sleep by hand.
	 */
	public void manuallyEnterSleepState()
	{
		synchronized (locker)
		{
			if (currentState.getState() != StateType.SLEEP && currentState.getState() != StateType.MOVING && !JalmetiaSensorManager.isInUltraLiteMode())
			{
				Utilities.CreateAndLogFile("GPSMonitor.txt", (new Date()).toString() + " " + this.toString() + " ST FORCED LEAVING STATE: " + 
						currentState.getState().toString() + " on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
				currentState.leaveState(null, handler);
				currentState = SleepState.getInstance(manager);
				Utilities.CreateAndLogFile("GPSMonitor.txt", (new Date()).toString() + " " + this.toString() + " ENTERING STATE: SLEEP on thread " 
							+ android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
				currentState.enterState(null, handler);
				sendState(currentState.getState().toString());
			}
		}
	}
	
	
	/**
	 * Acts only when in MOVING, always lands in STATIONARY and writes nothing to the log file.
	 */
	public void manuallyLeaveMovingState()
	{
		synchronized (locker)
		{
			if (currentState.getState() == StateType.MOVING && !JalmetiaSensorManager.isInUltraLiteMode())
			{
				currentState.leaveState(null, handler);
				currentState = StationaryState.getInstance(manager);
				currentState.enterState(null, handler);
				sendState(currentState.getState().toString());
			}
		}
	}

}
