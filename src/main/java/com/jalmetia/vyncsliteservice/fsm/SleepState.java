package com.jalmetia.vyncsliteservice.fsm;

import android.hardware.Sensor;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.jalmetia.vyncsliteservice.analytic.TripAnalytic;
import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.HistogramData;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.experts.TeamOfExperts;
import com.jalmetia.vyncsliteservice.experts.state.SleepStateExpert;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.sensor.GPSSensor;
import com.jalmetia.vyncsliteservice.service.Utilities;
import com.jalmetia.vyncsliteservice.worker.AcceleromterAndGyroscopeWorkerThread;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Singleton low-power state: accelerometer only at 500 ms, a geofence placed on entry, and sensor
 * learning started 30 s later.
 */
public class SleepState extends State 
{
	
	
	protected static SleepState instance = null;
	public static final int TWICE_PER_SECOND_SAMPLING = 500;
	/**
	 * Both constants are read once, when the class loads.
	 */
	public static final long MINIMUM_REBOOT_TIME = ConfigurableConstants.getLongConstant("MINIMUM_REBOOT_TIME");
	public static final long MINIMUM_SLEEP_TIME_FOR_REBOOT = ConfigurableConstants.getLongConstant("MINIMUM_SLEEP_TIME_FOR_REBOOT");
	
    /**
     * Starts sensor learning with an argument of 60000 ms. Exceptions are logged rather than
     * thrown, because a TimerTask that throws ends its Timer thread.
     */
    private class LearnSensorBehaviorTimerTask extends TimerTask 
    {
		protected JalmetiaSensorManager manager;
		
		public LearnSensorBehaviorTimerTask(JalmetiaSensorManager manager) 
		{
			this.manager = manager;
		}

		@Override
		public void run() 
		{
			try
			{
				manager.startLearningSensors(60000L);
			}
			catch (Exception ex)
			{
				Utilities.logException(ex);
			}
		}
    }
    
	protected LearnSensorBehaviorTimerTask task;
	protected Timer timer;
	/**
	 * Static, so it survives across entries. It counts consecutive sleep entries that found no
	 * usable location.
	 */
	protected static int cycleCount = 0;
	private TeamOfExperts<State> teamOfExperts = new TeamOfExperts<State>();
	private long enterSleepTimestamp = 0;
	/**
	 * True while the 2 s fallback-to-STATIONARY timer is pending. While it is set, enterState does
	 * not release the wakelock.
	 */
	private volatile boolean waitToReleaseWakelock = false;
	
	
	private SleepState(JalmetiaSensorManager manager)
	{
		super(StateType.SLEEP, manager);
		SleepStateExpert expert = new SleepStateExpert(manager);
		teamOfExperts.addExpert(expert);
	}
	
	/**
	 * Not synchronized. Once the instance exists, the manager argument is ignored.
	 */
	public static SleepState getInstance(JalmetiaSensorManager manager)
	{
		if (instance == null)
		{
			instance = new SleepState(manager);
		}
		
		return instance;
	}
	
	@Override
	public State getNextState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorTable) 
	{
		State retval = this;
		
		// The experts vote only while the wakelock should be held. Otherwise the state stays
		// SLEEP, as it does when the vote gives no result.
		if (JalmetiaSensorManager.shouldHoldWakeLock)
		{
			Pair<State, Double> p = teamOfExperts.vote(sensorTable);
			if (p != null)
				retval = p.first;
		}
		
		return retval;
	}

	
	public void enterState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorTable, Handler handler) 
	{
		Log.v("STATE_TRANSITION", "ENTERING SLEEP STATE");
		
		teamOfExperts.reset();
		// we only need accelerometer for sleeping
		// get rid of everything else
		this.deregisterAllButThese(new int[]{Sensor.TYPE_ACCELEROMETER});
		// A 500 ms period gives two samples per second.
		this.changeSensorSamplingRate(Sensor.TYPE_ACCELEROMETER, TWICE_PER_SECOND_SAMPLING);
		// A window of 2 samples at 500 ms spans about 1 s of data.
		manager.notifyAccelerometerWindowSizeChange(2);
		manager.notifyAccelerometerStopRotating();
		
		// Ensure not in moving state
		AcceleromterAndGyroscopeWorkerThread.setAllSpeedsToZero();

		// Store the time the device entered SLEEP
		enterSleepTimestamp = System.currentTimeMillis();
		
		
		// set up timer to learn behavior
		// cancel the old one
		if (null != task)
		{
			// The previous task and timer are cancelled so that re-entering sleep never leaves two
			// learning tasks queued.
			task.cancel();
		}
		
		if (null != timer)
		{
			timer.cancel();
		}
		
		task = new LearnSensorBehaviorTimerTask(manager);
		// A cancelled Timer cannot schedule again, so a new one is made on each entry.
		timer = new Timer();
	
		// 30 seconds after we enter sleep state, start learning again
		timer.schedule(task, 30000L);
		
		JalmetiaLocation lastKnownLocationForGPSSensor = GPSSensor.lastKnownLocation;
		JalmetiaLocation bestGuessCurrent = manager.forceLocationQueryForCachedLocation();
		
		Utilities.CreateAndLogFile("Geofence.txt", (new Date()).toString() + " SLEEPING STATE LOCATION accuracy " + (bestGuessCurrent == null ? "NULL" : bestGuessCurrent.getAccuracy()) + " cycleCount " + cycleCount + " : on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
		
		waitToReleaseWakelock = false;
		
		// adjust to ensure we get a better accuracy than MAXIMUM_GPS_ACCURACY_FOR_DISTANCE
		if ((null != bestGuessCurrent) && ((bestGuessCurrent.getAccuracy() <= AcceleromterAndGyroscopeWorkerThread.MAXIMUM_GPS_ACCURACY_FOR_DISTANCE) || 
								(cycleCount > 2)))	
		{
			// A location is used if it is accurate enough, or if more than 2 attempts have already
			// failed. Example: three failed entries bring cycleCount to 3, so on the fourth entry
			// any non-null location is accepted.
			cycleCount = 0;
			
			manager.createandAddGeofence("SleepGeoFence", bestGuessCurrent);
		}
		else if (null != GPSSensor.lastKnownLocation && 
				 ((GPSSensor.lastKnownLocation.getAccuracy() <= AcceleromterAndGyroscopeWorkerThread.MAXIMUM_GPS_ACCURACY_FOR_DISTANCE) || cycleCount > 2))
		{
			cycleCount = 0;
			Utilities.CreateAndLogFile("Geofence.txt", (new Date()).toString() + " SLEEPING STATE FROM last known location: on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
			manager.createandAddGeofence("SleepGeoFence", GPSSensor.lastKnownLocation);
		}
		else
		{
			// Once cycleCount reaches 3, no fallback timer is scheduled. The next entry with any
			// location then resets the count.
			cycleCount++;
			Utilities.CreateAndLogFile("Geofence.txt", (new Date()).toString() +" sleep state no location found no geo_fence added cycleCount " + cycleCount + " : on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
			if (cycleCount < 3)
			{
				// set up timer to manually enter STATIONARY state
				// after 2 seconds
				final Timer t = new Timer();
				TimerTask tt = new TimerTask()
				{
					@Override
					public void run()
					{
						waitToReleaseWakelock = false;
						t.cancel();
						
						if (!manager.isInMovingstate())
						{
							Utilities.CreateAndLogFile("Geofence.txt", (new Date()).toString() + " NO LOCATION FOR GEOFENCE MANUALLY ENTERING STATIONARY: on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
							
							// Forcing STATIONARY is treated as a fresh departure from MOVING, so
							// the leave time is stamped first.
							MovingState.leavingMovingTimestamp = System.currentTimeMillis();
							manager.manuallyEnterStationaryState();
						}
					}
				};

				waitToReleaseWakelock = true;
				// The flag is set before scheduling, so the release check below sees it even if
				// the timer fires early.
				t.schedule(tt, 2000);
			}

		}
		
		try
		{
			// release the wakelock right away unless the stationary timer is pending
			if (!waitToReleaseWakelock)
			{
				manager.releaseWakeLock();
			}
			manager.forceSingleLocationUpdate();
		}
		catch (Exception ex)
		{
			Utilities.logException(ex);
		}
	}

	/**
	 * Restores the 64-sample window and rotation, stops learning, and takes the wakelock back
	 * before the sleep geofence callback is cancelled.
	 */
	public void leaveState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorTable, Handler handler) 
	{
		Log.v("STATE_TRANSITION", "LEAVING SLEEP STATE");
		// reset windows size to longer 64 samples
		manager.notifyAccelerometerWindowSizeChange(64);
		manager.notifyAccelerometerStartRotating();

	    // stop learning sensors
		if (null != task)
		{
			task.cancel();
			task = null;
		}
		
		if (null != timer)
		{
			timer.cancel();
			timer = null;
		}
		
		manager.stopLearningSensors();
	    manager.acquireWakeLock();
	    manager.cancelGeoFenceCallback(false);
	}
	
	
	/**
	 * Looks for a usual wakeup hour from the hour-of-day histograms, starting today at the current
	 * hour.
	 */
	private void setAlarmForWakeupBasedOnHistogram()
	{
		Calendar cal = Calendar.getInstance();
		int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
		int hour_of_day = cal.get(Calendar.HOUR_OF_DAY);
		int match, alarmTime;
		
		// find typical wakeup time by looking at the histogram
		// first, try to find one within the start time
		alarmTime = getSleepTimeForDay(day_of_week, hour_of_day);
		// A negative result means no bucket qualified today. Following days are then searched from
		// hour 0.
		if (alarmTime < 0)
		{
			// if alarmTime is -1, we couldn't find one. Wrap around to the next
			// day and see if you can find a match
			int i = day_of_week;
			
			do
			{
				i = i % 7 + 1;
				
				alarmTime = getSleepTimeForDay(i, 0);
			}
			while (alarmTime < 0 && i != day_of_week); // while we haven't found an alarmTime and we haven't looped through all days

			day_of_week = i;
		}

		Utilities.CreateAndLogFile("Geofence.txt", (new Date()).toString() + " FOUND WAKELOCK Alarm hour " + alarmTime + " and Day " + day_of_week + ": on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
		Utilities.CreateAndLogFile("Geofence.txt", (new Date()).toString() + " NOT ABLE TO FIND HISTOGRAM WAKEUP TIME: on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());

	}
	
	
	
	// check for matching histogram and find out when you typically wake up
	private int getSleepTimeForDay(int day, int start_hour)
	{
		// Returns the first bucket index at or after start_hour whose normalized frequency exceeds
		// 0.15. Returns -1 if the file is missing or unreadable, or if no bucket qualifies.
		int retval = -1;
		int i;
		double thresh = 0.15;

		HistogramData hd = new HistogramData(TripAnalytic.DEFAULT_HISTOGRAM_RANGES);
		// There is one histogram file per day value: tripHistogram_<day>.dat in the log directory
		// on external storage.
		File many_trips_hist_file = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY + "tripHistogram_" + day + ".dat");

		try
		{
			if (many_trips_hist_file.exists())
			{
				DataInputStream dis = new DataInputStream(new FileInputStream(many_trips_hist_file));
				try
				{
					hd.initializeFromInputStream(dis);
				}
				finally
				{
					dis.close();
				}
					
				// find the first bucket above the threshold
				for (i = start_hour; i < hd.getNumBuckets() && retval < 0; ++i)
				{
					if (hd.getNormalizedFrequency(i) > thresh)
					{
						retval = i;
					}
				}
			}
		}
		catch (Exception ex)
		{
			Utilities.logException(ex);
		}
		return retval;
	}
}
