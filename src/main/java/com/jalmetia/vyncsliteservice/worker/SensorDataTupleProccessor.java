/*
 * Collects sensor tuples from producers into per-sensor-type queues, and a worker thread drains
 * them under a shared lock, logs selected points and hands each batch to a finite state machine.
 * Static flags let only one run loop work at a time: a new run waits while an earlier one is still
 * active or a shutdown is pending. Logging buffers lines in memory and writes them to a file on
 * external storage once the buffer passes a configured size, and again when logging stops or
 * restarts. The current state can be saved with a timestamp to shared preferences, and manual
 * state changes check the current state and ultra-lite mode first.
 */
package com.jalmetia.vyncsliteservice.worker;

import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.fsm.FiniteStateMachine;
import com.jalmetia.vyncsliteservice.fsm.State;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SensorDataTupleProccessor implements Runnable {

	private static final int MAX_LOG_SIZE = ConfigurableConstants
			.getIntConstant("MAX_LOG_SIZE");
	private static final long MAX_TIME_OFF_BEFORE_STARTING_IN_UNKNOWN = ConfigurableConstants
			.getLongConstant("MAX_TIME_OFF_BEFORE_STARTING_IN_UNKNOWN");

	public static final String CURRENT_STATE_KEY = "_SAVED_STATE_";
	public static final String SAVED_TIMESTAMP_KEY = "_SAVED_TIMESTAMP_";
	public static final String SHARED_PREFERENCES_FILENAME = "JalmetiaSensorPreferences.txt";

	private File logFile = null;
	private FileOutputStream loggingOutputStream = null;
	private boolean isLogging = false;
	private JalmetiaSensorManager manager;
	private boolean isFiltering = true;
	private Handler handler;

	/**
	 * Both flags are static, so they are shared by every instance, and a second processor's run
	 * blocks until the first loop exits and resets them.
	 */
	private static boolean isAllowedToRun = true;
	private static boolean hasThreadBeenStarted = false;
	/**
	 * Guards tuples and is the monitor that enqueueTuple and shutdown notify and that run waits
	 * on.
	 */
	private static final Object locker = new Object();
	private ConcurrentLinkedQueue<String> loggingQueue;
	private Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> tuples;
	private FiniteStateMachine fsm;

	// sensor types that are written to the log while filtering is enabled
	private static HashSet<Integer> filter;

	static {
		filter = new HashSet<Integer>();
		// Only sensor type 15 passes the filter; persistLog also tags its marker line with 15.
		filter.add(15);
	}

	public SensorDataTupleProccessor(JalmetiaSensorManager newEvents,
			Handler handler) {
		android.util.Log.v("debug", "SETTING ISALLOWEDTORUN TO true");
		this.manager = newEvents;
		this.tuples = new Hashtable<Integer, ConcurrentLinkedQueue<Tuple>>();
		this.loggingQueue = null;
		this.handler = handler;
		fsm = new FiniteStateMachine(newEvents, this.handler);
	}

	/**
	 * A queue is created for a sensor type the first time it is seen, and null tuples are ignored.
	 * notifyAll wakes run's timed wait, so new data is handled without waiting the full 750 ms.
	 */
	public synchronized void enqueueTuple(Tuple newTuple) {
		synchronized (locker) {
			if (newTuple != null) {
				if (!tuples.containsKey(newTuple.getSensorType())) {
					tuples.put(newTuple.getSensorType(),
							new ConcurrentLinkedQueue<Tuple>());
				}
				tuples.get(newTuple.getSensorType()).add(newTuple);
				locker.notifyAll();
			}
		}
	}

	@Override
	public void run() {

		Looper.prepare();

		// Polls every 75 ms until an earlier run has cleared hasThreadBeenStarted and no shutdown
		// is pending.
		while (!isAllowedToRun || hasThreadBeenStarted) {
			android.util.Log
					.v("PROCESSOR",
							"PROCESSOR STARTED BEFORE PARENT FINISHED... WAIT BEFORE STARTING");
			try {
				synchronized (locker) {
					locker.wait(75); // sleep 75ms to let previous thread end
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utilities.logException(e);
			}
		}
		hasThreadBeenStarted = true;

		// Drains every queue, then sleeps up to 750 ms or until enqueueTuple or shutdown notifies.
		while (isAllowedToRun) {
			while (hasMoreData()) {
				this.processTuple();
			}
			try {
				synchronized (locker) {
					locker.wait(750);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Utilities.logException(e);
			}
		}

		android.util.Log.v("debug",
				"FINISHED RUNNING SensorDataTupleProcesso\n\n\n\n\n\n\n");
		// Resetting both flags lets a waiting run proceed, and it also undoes the shutdown request
		// once this loop has exited.
		isAllowedToRun = true;
		hasThreadBeenStarted = false;
	}

	/**
	 * Returns true as soon as any per-type queue is non-empty.
	 */
	private boolean hasMoreData() {
		synchronized (locker) {
			Enumeration<Integer> keys = tuples.keys();
			Integer key = null;
			boolean hasData = false;

			while (!hasData && keys.hasMoreElements()) {
				key = keys.nextElement();
				if (key != null) {
					hasData = !(tuples.get(key).isEmpty());
				} else {
					break;
				}
			}

			return hasData;
		}
	}

	private void processTuple() {

		// The batch is gathered while holding locker, and the state machine runs on it after the
		// lock is released.
		Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> serviceQueue = new Hashtable<Integer, ConcurrentLinkedQueue<Tuple>>();

		synchronized (locker) {
			for (Integer key : tuples.keySet()) {

				ConcurrentLinkedQueue<Tuple> tupleQueue = tuples.get(key);
				serviceQueue.put(key, new ConcurrentLinkedQueue<Tuple>());

				for (Tuple t : tupleQueue) {
					Tuple newTuple = new Tuple(key, t.getData());

					for (SensorPoint point : newTuple.getData()) {
						// Each point is offered to the log before the source tuple's data is
						// cleared.
						logPoint(point);
					}

					serviceQueue.get(key).add(newTuple);
					t.getData().clear();
				}

				// Because enqueueTuple also holds locker, no tuple can arrive between the
				// iteration above and this clear.
				if (!tupleQueue.isEmpty()) {
					tupleQueue.clear();
				}

			}

		}

		// do FSM stuff...
		fsm.transitionIfNeccesary(serviceQueue);

		serviceQueue.clear();
	}

	/**
	 * Clears the flag and wakes run so the loop exits after its current pass, then shuts the state
	 * machine down.
	 */
	public void shutdown() {
		synchronized (locker) {
			isAllowedToRun = false;
			locker.notifyAll();
		}
		fsm.shutdown();
	}

	/**
	 * Only sets the flag again; a run loop that has already exited is not resumed here.
	 */
	public void restart() {
		synchronized (locker) {
			isAllowedToRun = true;
		}
		fsm.restart();
	}

	/**
	 * Any open log is flushed and closed first, so each call starts a new file named with the
	 * current milliseconds.
	 */
	public void startLogging() {
		try {
			if (loggingOutputStream != null) {
				persistLog();
				loggingOutputStream.close();
			}
			logFile = new File(Environment.getExternalStorageDirectory(),
					ConfigurableConstants.LOG_DIRECTORY + "log_"
							+ System.currentTimeMillis() + ".txt");
			logFile.getParentFile().mkdirs();
			loggingOutputStream = new FileOutputStream(logFile, true);
			if (loggingQueue == null) {
				loggingQueue = new ConcurrentLinkedQueue<String>();
			}
			loggingQueue.clear();
			isLogging = true;
		} catch (Exception e) {
			e.printStackTrace();
			Utilities.logException(e);
		}
	}

	public void stopLogging() {
		// Logging is turned off before the final flush so that logPoint stops adding lines, and
		// then the buffer is dropped.
		isLogging = false;
		persistLog();
		loggingQueue = null;
		try {
			if (loggingOutputStream != null) {
				loggingOutputStream.close();
			}
			loggingOutputStream = null;
			logFile = null;
		} catch (Exception e) {
			e.printStackTrace();
			Utilities.logException(e);
		}

	}

	public void persistLog() {
		// Locking on the queue object keeps persists started from logPoint from interleaving their
		// writes. The field is checked again inside because stopLogging may set it to null.
		ConcurrentLinkedQueue<String> queue = loggingQueue;
		if (queue == null) {
			return;
		}

		synchronized (queue) {
			if (loggingOutputStream != null && loggingQueue != null) {
				try {
					for (String logString : loggingQueue) {
						loggingOutputStream.write(logString.getBytes());
					}
					// Each flush appends a marker line carrying type 15 and the current time.
					loggingOutputStream.write(new String("15,"
							+ System.currentTimeMillis() + ",LOG PERSISTED\r\n")
							.getBytes());
					loggingQueue.clear();
					loggingOutputStream.flush();
				} catch (IOException e) {
					e.printStackTrace();
					Utilities.logException(e);
				}
			}
		}

	}

	/**
	 * With filtering on, only types in filter are buffered. For example, if MAX_LOG_SIZE is 100,
	 * the 101st buffered line triggers persistLog.
	 */
	public void logPoint(SensorPoint point) {

		if (this.isLogging) {
			// write point to memory and possibly persist to file
			if (!isFiltering || filter.contains(point.getSensorType())) {
				ConcurrentLinkedQueue<String> queue = loggingQueue;
				if (queue == null) {
					return;
				}

				queue.add(point.persistLogData());

				if (queue.size() > MAX_LOG_SIZE) {
					persistLog();
				}
			}
		}
	}

	/**
	 * Saves the state name and the current time; mode 0 is Context.MODE_PRIVATE, and commit writes
	 * synchronously.
	 */
	public void persitCurrentState() {
		SharedPreferences mPrefs = manager.getSharedPreferences(
				SHARED_PREFERENCES_FILENAME, 0);
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(CURRENT_STATE_KEY, fsm.getCurrentStateType().toString());
		ed.putLong(SAVED_TIMESTAMP_KEY, System.currentTimeMillis());
		ed.commit();

	}

	public JalmetiaSensorManager getSensorManager() {
		return manager;
	}

	public boolean isInMovingState() {
		return fsm.getCurrentState().getState() == State.StateType.MOVING;
	}

	public boolean isInSleepState() {
		return fsm.getCurrentState().getState() == State.StateType.SLEEP;
	}

	public void manuallyEnterMovingState() {
		// Every manual transition applies only outside ultra-lite mode.
		if (!isInMovingState() && !JalmetiaSensorManager.isInUltraLiteMode()) {
			fsm.manuallyEnterMovingState();
		}
	}

	public void manuallyEnterStationaryState() {

		// Stationary can be entered only from sleep; otherwise the refusal, the current state and
		// the thread ids are appended to Geofence.txt.
		if (isInSleepState() && !JalmetiaSensorManager.isInUltraLiteMode()) {
			fsm.manuallyEnterStationaryState();
		} else {
			
		    Utilities.CreateAndLogFile("Geofence.txt", new Date().toString()+" UNABLE TO FORCE STATIONARY: actually in state "+fsm.getCurrentState()+ " on thread "+android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
		}
		

	}

	public void manuallyEnterSleepState() {
		// Sleep is entered only from a state that is neither sleep nor moving; otherwise the
		// refusal is logged as for stationary.
		if (!isInSleepState() && !isInMovingState()
				&& !JalmetiaSensorManager.isInUltraLiteMode()) {
			fsm.manuallyEnterSleepState();
		} else {
		    Utilities.CreateAndLogFile("Geofence.txt", new Date().toString()+" UNABLE TO FORCE SLEEP: actually in state "+fsm.getCurrentState() + " on thread "+android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
		}

	}

	/**
	 * Unlike manuallyEnterStationaryState, this skips the sleep-state check.
	 */
	public void forceStationary() {
		if (!JalmetiaSensorManager.isInUltraLiteMode())
			fsm.manuallyEnterStationaryState();
	}

	public void manuallyLeaveMovingState() {
		if (isInMovingState() && !JalmetiaSensorManager.isInUltraLiteMode()) {
			fsm.manuallyLeaveMovingState();
		}
	}

	/**
	 * Discards all pending tuples without logging them or passing them to the state machine.
	 */
	public void reset() {		
		tuples.clear();
	}
}
