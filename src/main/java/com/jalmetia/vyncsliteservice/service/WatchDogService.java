/*
 * Keeps JalmetiaSensorManager running by checking on a fixed-rate timer whether it appears in the
 * ActivityManager running-services list. On each tick it starts the manager when it is absent, or
 * when it is listed but its static hasBeenStartedOnce flag is still false. Each start intent
 * carries the manager's static resultReceiver and a reason string. The timer is created in
 * onCreate and recreated by onStartCommand if it has been cleared. stopService and onDestroy
 * cancel it, and onDestroy also sends a broadcast before doing so.
 */
package com.jalmetia.vyncsliteservice.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Polls on a fixed-rate timer and starts JalmetiaSensorManager again when it is missing from the
 * running-services list or its static started flag is still false.
 */
public class WatchDogService extends Service 
{
	/**
	 * Read once when the class loads. It is passed as both the initial delay and the period, which
	 * Timer treats as milliseconds.
	 */
	public static final long WATCH_DOG_POLLING_INTERVAL = ConfigurableConstants.getLongConstant("WATCH_DOG_POLLING_INTERVAL");
	
	/**
	 * Static, so it is shared by every instance in the process. Only the first onStartCommand
	 * after the class loads delegates to super.
	 */
	private static boolean hasBeenStartedOnce = false;
	private final IBinder mBinder = new LocalBinder();
	
	private Timer watchDogTimer = null;
	private TimerTask watchDogTimerTask = null;
	
	public class WatchDogTimerTask extends TimerTask
	{
		@Override
		public void run() 
		{
			Log.v("WatchDog", "WATCHDOG TIMER FIRED");
			
			// Matched by fully qualified class name, so renaming or moving JalmetiaSensorManager
			// without changing this string makes every tick start it again.
			if(!WatchDogService.this.isServiceRunning("com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager"))
			{
				Intent intent = new Intent(WatchDogService.this, JalmetiaSensorManager.class);
				intent.putExtra("receiver", JalmetiaSensorManager.resultReceiver);
				intent.putExtra("reason", "WATCHDOG NOT RUNNING");
				startService(intent);
				
				Log.v("WatchDog", "WATCHDOG TIMER FIRED STARTED SERVICE");
			}
			else
			{
				// The manager is listed as running but has not set its own flag, so it is started
				// again with a different reason.
				if(!JalmetiaSensorManager.hasBeenStartedOnce)
				{
					Intent intent = new Intent(WatchDogService.this, JalmetiaSensorManager.class);
					intent.putExtra("receiver", JalmetiaSensorManager.resultReceiver);
					intent.putExtra("reason", "WATCHDOG FLAG NOT SET");
					startService(intent);
					
					Log.v("WatchDog", "WATCHDOG TIMER FIRED STARTED SERVICE FROM BOOLEAN MANAGER");
				}
			}
		}		
	}
	
	public class LocalBinder extends Binder
	{
		public WatchDogService getService()
		{
			return WatchDogService.this;
		}
	}
	
	/**
	 * Nulls both fields after cancelling them so that the null check in onStartCommand sees the
	 * timer as cleared and rebuilds it.
	 */
	private void stopTimers()
	{
		if(watchDogTimerTask!=null)
		{
			watchDogTimerTask.cancel();
			watchDogTimerTask = null;
		}
		
		if(watchDogTimer!=null)
		{
			watchDogTimer.cancel();
			watchDogTimer = null;
		}
	}
	
	private void startTimers()
	{
		// Cancels any previous Timer first, so repeated calls never leave two timer threads
		// ticking at once.
		stopTimers();
		
		watchDogTimerTask = new WatchDogTimerTask();
		watchDogTimer = new Timer();

		// The first check runs one interval after scheduling, not immediately.
		watchDogTimer.scheduleAtFixedRate(watchDogTimerTask, WATCH_DOG_POLLING_INTERVAL, WATCH_DOG_POLLING_INTERVAL);
	}
	@Override
	public IBinder onBind(Intent intent) 
	{
		return mBinder;
	}

	@Override
	public boolean stopService(Intent name) 
	{
		Log.v("WatchDog", "stopService - Don't think this should ever happen");
		stopTimers();
		return super.stopService(name);
	}

	@Override
	public void onCreate()
	{
		try
		{
			// An exception here is only logged, so the service can be left without a timer until
			// onStartCommand recreates it.
			startTimers();
			super.onCreate();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Utilities.logException(e);
		}
	}
	
	@Override
	public void onDestroy()
	{
		try
		{
			Log.v("WatchDog", "onDestroy... THIS SHOULD ONLY HAPPEN WHEN MEMORY IS LOW");
			sendBroadcast(new Intent("com.jalmetia.vyncsliteservice.service"));
			stopTimers();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Utilities.logException(e);
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Returned on every call except the first one in the process, and also when an exception
		// is caught below.
		int returnVal = Service.START_STICKY;
		
		try
		{
			Log.v("WatchDog", "WATCHDOG ON START COMMAND CALLED");
			
			// If the timer has been cleared, create a new one and start it
			if(watchDogTimer==null || watchDogTimerTask == null)
			{
				startTimers();
			}
			
			if(!hasBeenStartedOnce)
			{
				hasBeenStartedOnce=true;
				returnVal = super.onStartCommand(intent, flags, startId);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Utilities.logException(e);
		}
		
		return returnVal;
	}
	
	/**
	 * Returns true on the first running service whose class name equals serviceName exactly, and
	 * false when none matches.
	 */
	public boolean isServiceRunning(String serviceName)
	{
		ActivityManager activityManager = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
		
		List<RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
		
		for(RunningServiceInfo serviceInfo : runningServices)
		{
			if(serviceInfo.service.getClassName().equals(serviceName))
			{
				return true;
			}
		}
		
		return false;
	}	
}
