/*
 * Turns Android location fixes into GPS sensor points and uses them to drive the manager's moving,
 * stationary and geofence decisions. registerSensor stores the manager, picks an interval and
 * calls startGPSListening, which requests criteria-based updates. Every listener sends each fix to
 * makeUseOfNewLocation, which checks the sleep geofence, derives a speed from the previous fix,
 * counts late fixes, queues or buffers the point, and in ultra-lite mode decides when to stop GPS.
 * deregisterSensor removes the listeners and clears the flags; the static lastKnownLocation and
 * lastSpeed are shared by every instance.
 */
package com.jalmetia.vyncsliteservice.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jalmetia.vyncsliteservice.analytic.GPSTripAnalytic;
import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.sensorpoints.GPSSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.experts.state.AccelerometerTransitionBaseStateExpert;
import com.jalmetia.vyncsliteservice.fsm.MovingState;
import com.jalmetia.vyncsliteservice.worker.AcceleromterAndGyroscopeWorkerThread;

import static com.jalmetia.vyncsliteservice.service.Utilities.CreateAndLogFile;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GPSSensor extends JalmetiaSensor implements
                                           LocationListener
{
    /**
     * Read once when the class loads and used as milliseconds: it is the normal request interval,
     * and twice its value is the gap that marks a fix as delayed.
     */
    public static long GPS_SAMPLING_RATE = ConfigurableConstants.getLongConstant("GPS_SAMPLING_RATE");
    /**
     * Previous processed fix, used for the speed and delay checks; null means there is nothing to
     * compare against, as after startGPSListening.
     */
    public static JalmetiaLocation lastKnownLocation = null;
    /**
     * Speed derived from the previous pair of fixes; it is the baseline for the acceleration test
     * and is updated even when that speed was rejected.
     */
    private static double lastSpeed = 0.0;
    /**
     * Interval in milliseconds used when registerSensor is called with frequency 0.
     */
    private static final long GPS_FAST_SAMPLING_RATE = 1000;
    /**
     * Sphere radius used by appximateDistance; its dot product is divided by this value squared.
     */
    private static final int RADIUS_OF_EARTH_IN_METERS = 6378100;
    
    private LocationManager locationManager                  = null;
    private LocationListener locationListenerGPS             = null;
    private LocationListener locationListenerNetwork         = null;
    private LocationListener locationListenerCriteria        = null;
    private PhoneStateListener phoneStateListener            = null;
    /**
     * Set by the phone-state listener and copied into each location; it stays 0 until the first
     * signal callback arrives.
     */
    private int currentSignalStrength                        = 0;
    /**
     * Outside ultra-lite mode, fixes only pass the main processing block while this is true.
     */
    private boolean isListeningForGPS                        = false;
    /**
     * Set by sampleAllGPSSources; while true the delayed-point check is skipped, until
     * deregisterSensor clears it.
     */
    private boolean areSamplingAllSensors                    = false;
    /**
     * Net count of late fixes; above 3 it triggers sampleAllGPSSources.
     */
    private int numberOfDelayedPoints                        = 0;
    private Timer timer 									= null;
    private TimerTask timerTask 							= null;
    @SuppressWarnings("unused")
	private boolean isVeryFastGPSRequested                  = false;
    /**
     * Set only by registerSensor; startGPSListening, makeUseOfNewLocation and sampleAllGPSSources
     * dereference it, so registerSensor must run first.
     */
    private JalmetiaSensorManager manager						= null;
    private Criteria criteria                               = new Criteria();
    /**
     * Milliseconds summed between consecutive fixes in ultra-lite mode; reset to zero when GPS is
     * turned off.
     */
    private long timeSpentGPSSampling						= 0l;
    /**
     * Wall-clock receipt time of the last fix; 0 means no fix since listening started or since GPS
     * was stopped.
     */
    private long lastGPSReceivedTimestamp					= 0l;
    
    public GPSSensor(Sensor sensor,
                     ConcurrentLinkedQueue<SensorPoint> pointQueue)
    {
        super(sensor, pointQueue);
        
        sensorType = 14;
        // The location manager picks a provider from these settings: fine accuracy, high-accuracy
        // bearing and speed, high power allowed, no cost.
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setBearingRequired(true);
        criteria.setBearingAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        criteria.setSpeedRequired(true);
        criteria.setCostAllowed(false);
        criteria.setSpeedAccuracy(Criteria.ACCURACY_HIGH);
        
        // Created here so that the phone-state listener already exists when registerSensor
        // attaches it to telephony.
        initializeListeners();
        
        
    }
    
    @Override
    public void registerSensor(JalmetiaSensorManager manager)
    {
    	// Frequency 0 selects the one-second interval.
    	registerSensor(manager, 0);
    	
    }// end registerSensor
    
    @Override
    public void registerSensor(JalmetiaSensorManager jalmetiaSensorManager, int frequency){
    	
    	registerSensor(jalmetiaSensorManager, frequency, true);
    	
    }
    
    @Override
    public void registerSensor(JalmetiaSensorManager jalmetiaSensorManager, int frequency, boolean isGPSCached)
    {
    	// The manager must be stored before startGPSListening, which calls it.
    	manager = jalmetiaSensorManager;
    	locationManager = (LocationManager) jalmetiaSensorManager
				.getSystemService(Context.LOCATION_SERVICE);
    	
    	// Frequency 2 first removes all listeners and the timer, so old updates are dropped before
    	// the new request is made.
    	if(frequency == 2){
    		deregisterSensor(jalmetiaSensorManager);
    	}
    	
    	// For example, frequency 0 gives 1000 ms, while 1 or 2 gives GPS_SAMPLING_RATE; a distance
    	// of -1.0f is passed with either interval.
    	long gpsRate = GPS_SAMPLING_RATE;
    	
    	if(frequency == 0){
    		gpsRate = GPS_FAST_SAMPLING_RATE;
    	}
    	
    	startGPSListening(gpsRate, -1.0f, frequency);
        // This local variable shadows the manager field and holds only the telephony service.
        TelephonyManager manager = (TelephonyManager) jalmetiaSensorManager
                                    .getSystemService(Context.TELEPHONY_SERVICE);
        
        // Signal strength is tracked only while GPS is registered, so each fix carries the current
        // reading.
        if(manager != null && phoneStateListener != null)
        {
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    	
    	
    }
    
    /**
     * Stop listening for UPDATES
     */
    @Override
    public void deregisterSensor(JalmetiaSensorManager jalmetiaSensorManager)
    {
        Log.v("JalmetiaLocationServices", "------------------------DE-REGISTERING LOCATION LISTENERS");
        CreateAndLogFile("GPSMonitor.txt", (new Date().toString()) + "------------------------DE-REGISTERING LOCATION LISTENERS on thread "+Process.myTid()+" tid "+Thread.currentThread().getId());
        if(JalmetiaSensorManager.isInUltraLiteMode()){
			CreateAndLogFile("UltraLite.txt", (new Date().toString()) + "------------------------DE-REGISTERING LOCATION LISTENERS on thread "+Process.myTid()+" tid "+Thread.currentThread().getId());
		}
        // With both flags cleared, a fix that arrives late outside ultra-lite mode skips the
        // processing block and is not queued.
        isListeningForGPS = false;
        areSamplingAllSensors = false;
        numberOfDelayedPoints = 0;
        // locationManager is set in registerSensor, so deregistering before any registration fails
        // here.
        locationManager.removeUpdates(locationListenerCriteria);
        locationManager.removeUpdates(locationListenerGPS);
        locationManager.removeUpdates(locationListenerNetwork);
        TelephonyManager manager = (TelephonyManager) jalmetiaSensorManager
                .getSystemService(Context.TELEPHONY_SERVICE);
        
        if(manager != null && phoneStateListener != null)
        {
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        
        // Both the task and the timer are cancelled and nulled, so a repeated deregister only
        // skips these steps.
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        
        if(timer != null){
        	   timer.cancel();
           
        	   timer=null;
        }

        
    }// end deregisterSensor
    
    
    /**
     * Resets the delay count, the receipt timestamp and lastKnownLocation so that the first fix of
     * a session is not compared with one from an earlier session. It then moves the manager to the
     * foreground and requests updates with the criteria. A null looper makes the callbacks run on
     * the calling thread's looper.
     */
    public void startGPSListening(long interval, float distance,int frequency){
    	numberOfDelayedPoints = 0;
    	lastGPSReceivedTimestamp = 0;
    	GPSSensor.lastKnownLocation = null;
    	manager.moveToForeground();
    	Log.v("JalmetiaLocationServices", "++++++++++++++++++++++REGISTERING LOCATION LISTENERS "+interval+", "+distance+", "+frequency);
    	CreateAndLogFile("GPSMonitor.txt", (new Date().toString()) + "++++++++++++++++++++++REGISTERING LOCATION LISTENERS "+interval+", "+distance+", "+frequency+" on thread "+Process.myTid()+" tid "+Thread.currentThread().getId());
    	if(JalmetiaSensorManager.isInUltraLiteMode()){
			CreateAndLogFile("UltraLite.txt", (new Date().toString()) + "++++++++++++++++++++++REGISTERING LOCATION LISTENERS "+interval+", "+distance+", "+frequency+" on thread "+Process.myTid()+" tid "+Thread.currentThread().getId());
		}
        // Only creates listeners that are still null; deregistering does not null them, so the
        // same criteria listener is reused across sessions.
        initializeListeners();
        locationManager.requestLocationUpdates(interval, distance, criteria, locationListenerCriteria, null);
        isListeningForGPS = true;
    }
    
    /**
     * Asks the manager's handler to start fast GPS sampling
     * and marks that all sources are being sampled.
     */
    private void sampleAllGPSSources()
    {
        // Posts a "startGPS" request with rate "1" to the manager's handler. The flags are then
        // set so that the delay check stays off until deregisterSensor.
        initializeListeners();
        
        Message sampleMessage = manager.getHandler().obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("message", "startGPS");
        bundle.putString("rate", "1");
        sampleMessage.setData(bundle);
        manager.getHandler().sendMessage(sampleMessage);
        isListeningForGPS = true;
        areSamplingAllSensors = true;
        numberOfDelayedPoints = 0;
    }
    
    @Override
    public void onLocationChanged(Location location)
    {   
        // Fixes delivered to the sensor object itself get the same handling as the listeners'
        // fixes, with cacheLocation false.
        makeUseOfNewLocation(location, false);        
    }// end onLocationChanged

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        
    }// end onAccuracyChanged
    
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        Log.v("JalmetiaLocationServices", "STATUS CHANGED FOR GPS PROVIDER" + provider + "::" +status);
    }// end onStatusChanged
    
    @Override
    public void onProviderEnabled(String provider)
    {
       Log.v("JalmetiaLocationServices", "PROVIDER ENABLED::" + provider);
    }// end onProviderEnabled
    
    @Override
    public void onProviderDisabled(String provider)
    {
       Log.v("JalmetiaLocationServices", "PROVIDER DISABLED::" + provider);
    }// end onProviderDisabled
        
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // do nothing with this we're only concerned with GPS data
    }// end onSensorChange
    
    /**
     * Processes one fix in four stages: a sleep-geofence check while not moving, building and
     * scoring the point, forcing the moving state on a fast fix, and in ultra-lite mode deciding
     * whether to stop GPS. Passing cacheLocation true skips the geofence check, the satellite
     * count and the forced-moving check.
     */
    public void makeUseOfNewLocation(Location location, boolean cacheLocation)
    {
    	boolean stopSampling = false;
    	
    	//----------------------------LOGGING------------------------------
    	
    	if(JalmetiaSensorManager.isInUltraLiteMode()){
    		CreateAndLogFile("UltraLite.txt", (new Date().toString()) + " Received GPS "+location.toString()+" on thread "+Process.myTid()+" tid "+Thread.currentThread().getId());
		}else{
			CreateAndLogFile("GPSMonitor.txt", (new Date().toString()) + " Received GPS "+location.toString()+" on thread "+Process.myTid()+" tid "+Thread.currentThread().getId());
		}
    	
    	//----------------------------------------------------------------
    	
        // while not moving, check the point against the sleep geofence
        if(cacheLocation == false && !manager.isInMovingstate() && location != null && location.getAccuracy() < AcceleromterAndGyroscopeWorkerThread.MAXIMUM_GPS_ACCURACY_FOR_SPEED){
            double distance;
    		// With no geofence set, the distance defaults to 200, which passes the 100 m test, so
    		// the first accurate fix while not moving always takes the branch below.
    		if(manager.sleepGeofenceLocation == null){
        		distance = 200;
        	}else{
        		distance = GPSSensor.appximateDistance(location.getLatitude(), location.getLongitude(), manager.sleepGeofenceLocation.latitude, manager.sleepGeofenceLocation.longitude);
        	}
    		CreateAndLogFile("GPSMonitor.txt", (new Date().toString()) + " GPS In Sleep State sleep geofence = "+manager.sleepGeofenceLocation+" and distance is "+distance+" on thread "+Process.myTid()+" tid "+Thread.currentThread().getId());
	    	// For example, a fix 150 m from the geofence centre leaves the fence. Outside
	    	// ultra-lite mode the manager records the leaving time and enters the stationary
	    	// state; in ultra-lite mode the fix becomes the centre of a new sleep geofence.
	    	if(distance >= 100){
	    		CreateAndLogFile("Geofence.txt", (new Date().toString()) + " GPSSensor Received Point and setting GEOFENCE");
	    		if(!JalmetiaSensorManager.isInUltraLiteMode()) {
					MovingState.leavingMovingTimestamp = System.currentTimeMillis();
					manager.manuallyEnterStationaryState();
				} else {
					JalmetiaLocation gpsPoint = new JalmetiaLocation(location, -1, -1);
		    		manager.createandAddGeofence("SleepGeoFence", gpsPoint);
				}
	    	}
        }
        
        // In ultra-lite mode fixes are processed even when isListeningForGPS is false.
        if(isListeningForGPS || JalmetiaSensorManager.isInUltraLiteMode()){
	        int numSats = -1;
	        
	        // The satellite count stays -1 for cached fixes or fixes without extras, and is 0 when
	        // the extras have no "satellites" key.
	        if(!cacheLocation && location.getExtras() != null)
	        {
	            // its best this be explicitly set as zero if missing.
	            numSats = location.getExtras().getInt("satellites", 0);
	        }
	        
	        JalmetiaLocation myLocation = new JalmetiaLocation(location,
	        								             currentSignalStrength,
	        								             numSats);
	        
	
			// calculate approximated speed
			double speed = 0.0;
			double acceleration = 0.0;
			double deltaTime;
			// When there is no previous fix, the 65-second placeholder is above the 60-second
			// limit below, so no speed is derived.
			if(lastKnownLocation == null) {
				deltaTime = 65;	// remember deltaTime is in seconds
			} else {
				deltaTime = Math.abs(myLocation.getTime() - lastKnownLocation.getTime()) / (double)1000;
			}
			// Speed is derived only when the fixes are between 0.5 and 60 seconds apart and both
			// are accurate enough. For example, 30 m in 2 s gives 15 m/s; with lastSpeed 12 the
			// acceleration is 1.5 m/s², so the speed is kept. A speed of 43 m/s or more, an
			// acceleration of 3 m/s² or more, or the -1 from approximateSpeed leaves the point
			// without a speed.
			if (lastKnownLocation != null && deltaTime < 60 && deltaTime > 0.5 && myLocation.getAccuracy() <= AcceleromterAndGyroscopeWorkerThread.MAXIMUM_GPS_ACCURACY_FOR_SPEED
					&& lastKnownLocation.getAccuracy() <= AcceleromterAndGyroscopeWorkerThread.MAXIMUM_GPS_ACCURACY_FOR_SPEED) {
				speed = approximateSpeed(lastKnownLocation, myLocation);
				acceleration = Math.abs(speed - lastSpeed) /
						((myLocation.getTime() - lastKnownLocation.getTime()) / (double)1000);
				if (speed >= 0 && speed < 43 && acceleration < 3) {
					myLocation.setApproximateSpeed(speed);
				}
				lastSpeed = speed;
			}
	        
			// check if sampling needs to change.  Do not do this if doing fast sampling for gravity vectors
			if(!areSamplingAllSensors)
			{
				// Delay counting is skipped while all sources are being sampled, so the counter
				// cannot trigger again during that fast sampling.
				checkAndChangeSamplingSpeedIfApplicable(myLocation);
			}
	
	        // Queuing allows twice the accuracy limit used for speed, and only outside ultra-lite
	        // mode; in ultra-lite mode the point goes to the trip analytic below instead.
	        if(location.getAccuracy() <= AcceleromterAndGyroscopeWorkerThread.MAXIMUM_GPS_ACCURACY_FOR_SPEED * 2)
	        {
	        	CreateAndLogFile("GPSMonitor.txt", (new Date().toString()) + " USING GPS " + myLocation.toString() + " on thread "+Process.myTid()+" tid "+Thread.currentThread().getId());
	        	if(!JalmetiaSensorManager.isInUltraLiteMode()) {
	        		privateAddMessageToQueue(new GPSSensorPoint(myLocation, cacheLocation));
				}
			}
			if(JalmetiaSensorManager.isInUltraLiteMode())
			{
		        GPSTripAnalytic gpsTripAnalytic = GPSTripAnalytic.instance(manager);
		        gpsTripAnalytic.updateAndBufferTrip(myLocation, 9);
			}
	        
	        // record the last know location
	        lastKnownLocation = myLocation;
        }
        
        // a fast point while not moving forces the moving state
        if (cacheLocation == false && !manager.isInMovingstate() && location != null 
                && location.getAccuracy() < AcceleromterAndGyroscopeWorkerThread.MAXIMUM_GPS_ACCURACY_FOR_SPEED &&
                        location.getSpeed() > AccelerometerTransitionBaseStateExpert.MAXIMUM_WALKING_SPEED)
        {
        	// Outside ultra-lite mode a fix faster than walking speed puts the manager straight
        	// into the moving state. In ultra-lite mode the fix is buffered and a 120,000 ms
        	// moving-check alarm is set.
        	if(!JalmetiaSensorManager.isInUltraLiteMode()) {
				CreateAndLogFile("GPSMonitor.txt", (new Date().toString()) + " GPS In Speed forced moving with speed "+location.getSpeed()+" on thread "+Process.myTid()+" tid "+Thread.currentThread().getId());
				manager.manualEnterMovingState();
			} else {
				CreateAndLogFile("UltraLite.txt", "Updating trip buffer with GPS point and setting 2 minute alarm because we are moving");
				GPSTripAnalytic.instance(manager).updateAndBufferTrip(new JalmetiaLocation(location, -1, -1), 1);
				manager.setAlarmforMovingCheck(120*1000L, true);
			}
        }
        
        //Check for the case when GPS has been ON for a whole minute
        if(lastGPSReceivedTimestamp > 0 && JalmetiaSensorManager.isInUltraLiteMode()) {
        	// Only the gaps between consecutive fixes are added, so the first fix after a start
        	// adds nothing, because its timestamp is still 0.
        	long curtime = System.currentTimeMillis();
        	long curdelta = curtime - lastGPSReceivedTimestamp;
        	timeSpentGPSSampling += curdelta;
        	
        	long deltaTimeOfPoint = System.currentTimeMillis() - location.getTime();
        	CreateAndLogFile("UltraLite.txt", new Date().toString()+" GPS has been running for "+timeSpentGPSSampling+" from "+curdelta+" with deltaPointTime "+deltaTimeOfPoint);
        	// GPS stops after more than 60 s in total, or on a fix younger than 60 s that is
        	// better than 20 m, or better than 100 m after 10 s, or better than 200 m after 30 s.
        	// For example, a fresh 80 m fix after 12 s stops it through the third test.
        	if(timeSpentGPSSampling > (1 * 60 * 1000) ||
        			(location.getAccuracy() > 0.0 && location.getAccuracy() < 20 && deltaTimeOfPoint < (1* 60 * 1000)) ||
        			(timeSpentGPSSampling > (10 * 1000) && location.getAccuracy() < 100 && deltaTimeOfPoint < (1* 60 * 1000)) ||
        					(timeSpentGPSSampling > (30 * 1000) && location.getAccuracy() < 200 && deltaTimeOfPoint < (1* 60 * 1000))){
        		//Turn off GPS to go to sleep
        		manager.stopGPSSampling();
        		// Both counters are cleared so the next session starts from zero; stopSampling
        		// also keeps the timestamp at 0, so the time spent asleep is not added next time.
        		lastGPSReceivedTimestamp = 0;
        		timeSpentGPSSampling = 0;
        		stopSampling = true;
        		CreateAndLogFile("UltraLite.txt", (new Date().toString()) + " Turned off GPS due to time or accuracy");
        		// The last fix is buffered and becomes the new sleep-geofence centre, and a
        		// 120,000 ms moving-check alarm is set with false.
        		JalmetiaLocation gpsPoint = new JalmetiaLocation(location, -1, -1);
        		
        		GPSTripAnalytic gpsTripAnalytic = GPSTripAnalytic.instance(manager);
    	        gpsTripAnalytic.updateAndBufferTrip(gpsPoint, 3);
	        	manager.createandAddGeofence("SleepGeoFence", gpsPoint);
	        	manager.setAlarmforMovingCheck(120*1000L, false);
        	}
        }
        //Capture last GPS update if the GPS has not been turned off
        if(!stopSampling){
        	// Receipt time uses the wall clock and not the fix time, so timeSpentGPSSampling
        	// measures how long GPS actually ran.
        	lastGPSReceivedTimestamp = System.currentTimeMillis();
        }

    }// end makeUseGfNewLocation
    
    /**
     * Counts delayed points and switches to sampling all
     * GPS sources when too many occur.
     */
    private void checkAndChangeSamplingSpeedIfApplicable(JalmetiaLocation myLocation)
    {
    	Log.v("Location", "PRE checkAndChangeSamplingSpeedIfApplicable "+numberOfDelayedPoints);
    	
    	// if location is null our GPS failed to get something
        if(myLocation == null)
        {
            // A missing fix counts as delayed.
            ++numberOfDelayedPoints;
            Log.v("Location", "My Location NULL");
        }
        // if the time delta between this is too long then 
        // GPS wasn't able to get a fix on first request
        else if(lastKnownLocation != null
                && (myLocation.getTime() - lastKnownLocation.getTime()) > (GPS_SAMPLING_RATE * 2))
        {
            // For example, with a 10000 ms sampling rate any gap over 20000 ms counts as delayed.
            ++numberOfDelayedPoints;
            Log.v("Location", "delta Time greater than 30 "+(myLocation.getTime() - lastKnownLocation.getTime()));
        }
        else if(lastKnownLocation != null
                && numberOfDelayedPoints > 0)
        {
            // An on-time fix cancels one earlier delay, so the counter tracks net delays and never
            // goes below zero.
            numberOfDelayedPoints--;
        }
        
        // too many delayed points, sample all GPS sources
        if(numberOfDelayedPoints > 3)
        {
        	// The fourth net delay switches to sampling all sources and restarts the count.
        	sampleAllGPSSources();
        	numberOfDelayedPoints = 0;
        }
        
        Log.v("Location", "POST checkAndChangeSamplingSpeedIfApplicable "+numberOfDelayedPoints);
    }
    
    
    /**
     * Requests a single location update on the main looper.
     */
    public void forceUpdateLocation()
    {
    	CreateAndLogFile("GPSMonitor.txt", (new Date().toString()) + "++++++++++++++++++++++REGISTERING FOR A SINGLE UPDATE on thread "+Process.myTid()+" tid "+Thread.currentThread().getId());
        // Needs locationManager from registerSensor. Using the main looper delivers the single fix
        // on the main thread, whichever thread calls this.
        if(criteria != null && locationListenerCriteria != null)
        {
            locationManager.requestSingleUpdate(criteria,
                                                locationListenerCriteria,
                                                Looper.getMainLooper());
        }// end if
    }
    
    /**
     * Places both points on a sphere as Cartesian vectors, takes the angle between them from the
     * normalised dot product, and returns the arc length, which is the angle times the radius. For
     * example, points 0.001° of latitude apart at the equator give about 1.745e-5 rad, or about
     * 111.3 m.
     */
    public static double appximateDistance(double lat1, double lon1, double lat2, double lon2){
    	double radian_lat = (lat1 * Math.PI) /  180;
    	double radian_lon = (lon1 * Math.PI) /  180;
    	double new_radian_lat = (lat2 * Math.PI) /  180;
    	double new_radian_lon = (lon2 * Math.PI) /  180;
    	
    	double a_x = RADIUS_OF_EARTH_IN_METERS * Math.cos(radian_lat);
    	double b_x = a_x * Math.cos(radian_lon);
    	double a_y = RADIUS_OF_EARTH_IN_METERS * Math.cos(radian_lat);
    	double b_y = a_y * Math.sin(radian_lon);
    	double c_x = RADIUS_OF_EARTH_IN_METERS * Math.cos(new_radian_lat);
    	double d_x = c_x * Math.cos(new_radian_lon);
    	double c_y = RADIUS_OF_EARTH_IN_METERS * Math.cos(new_radian_lat);
    	double d_y = c_y * Math.sin(new_radian_lon);
    	
    	double z1 = RADIUS_OF_EARTH_IN_METERS * Math.sin(radian_lat);
    	double z2 = RADIUS_OF_EARTH_IN_METERS * Math.sin(new_radian_lat);
    	
    	double dotProd = b_x * d_x + b_y * d_y + z1 * z2;
    	double ang = Math.acos(dotProd/((double)RADIUS_OF_EARTH_IN_METERS*RADIUS_OF_EARTH_IN_METERS));
    	// For nearly identical points, rounding can push the acos argument just past 1, which
    	// gives NaN; that case returns 0.
    	if(Double.isNaN(ang)){
    		return 0;
    	}else{
    		return ang * RADIUS_OF_EARTH_IN_METERS;
    	}
    }
    
    /** Calculate speed based on two latitude and longitude points
     *  speed = distance / time
     * @param prevLocation
     * @param location
     * @return approximated speed in m/s
     */
    private double approximateSpeed(JalmetiaLocation prevLocation, JalmetiaLocation location) {
    	final double distanceInMeters = appximateDistance(prevLocation.getLatitude(), prevLocation.getLongitude(),
				location.getLatitude(), location.getLongitude());
    	
    	double timeInSeconds = ((double)location.getTime() - prevLocation.getTime()) / (double)1000;
    	// Returns -1 when the second fix is not later than the first, and the caller rejects that
    	// value through its speed >= 0 test.
    	return (timeInSeconds > 0) ? distanceInMeters / timeInSeconds : -1;
    }
    
    /**
     * Creates the location and signal strength listeners if missing.
     */
    private void initializeListeners()
    {
        // All three location listeners behave the same and pass fixes on with cacheLocation false.
        // Each is created once and then reused, so removeUpdates always receives the same objects
        // that were registered.
        if(locationListenerNetwork == null)
        {
            locationListenerNetwork = new LocationListener() {
                
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras)
                {
                    Log.v("JalmetiaLocationServices", "STATRUS CHANGED FOR GPS PROVIDER" + provider + "::" +status);
                }
                
                @Override
                public void onProviderEnabled(String provider)
                {
                   Log.v("JalmetiaLocationServices", "PROVIDER ENABLED::" + provider);
                }
                
                @Override
                public void onProviderDisabled(String provider)
                {
                   Log.v("JalmetiaLocationServices", "PROVIDER DISABLED::" + provider);
                }
                
                @Override
                public void onLocationChanged(Location location)
                {
                    makeUseOfNewLocation(location, false);
                }// end onLocationChanged
            };
        }
        
        if(locationListenerGPS == null)
        {
            locationListenerGPS = new LocationListener() {
                
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras)
                {
                    Log.v("JalmetiaLocationServices", "STATRUS CHANGED FOR GPS PROVIDER" + provider + "::" +status);
                }
                
                @Override
                public void onProviderEnabled(String provider)
                {
                   Log.v("JalmetiaLocationServices", "PROVIDER ENABLED::" + provider);
                }
                
                @Override
                public void onProviderDisabled(String provider)
                {
                   Log.v("JalmetiaLocationServices", "PROVIDER DISABLED::" + provider);
                }
                
                @Override
                public void onLocationChanged(Location location)
                {
                    makeUseOfNewLocation(location, false);
                }// end onLocationChanged
            };
        }
        
        if(locationListenerCriteria == null)
        {
        	Log.v("JalmetiaGPS", "CREATED LOCATION CRITERIA LISTENER");
            locationListenerCriteria = new LocationListener() {
                
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras)
                {
                    Log.v("JalmetiaLocationServices", "STATRUS CHANGED FOR GPS PROVIDER" + provider + "::" +status);
                }
                
                @Override
                public void onProviderEnabled(String provider)
                {
                   Log.v("JalmetiaLocationServices", "PROVIDER ENABLED::" + provider);
                }
                
                @Override
                public void onProviderDisabled(String provider)
                {
                   Log.v("JalmetiaLocationServices", "PROVIDER DISABLED::" + provider);
                }
                
                @Override
                public void onLocationChanged(Location location)
                {
                    makeUseOfNewLocation(location, false);
                }// end onLocationChanged
            };
        }
        
        if(phoneStateListener == null)
        {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength){
                    // The units differ by network: on GSM the value is the ASU signal strength,
                    // and on CDMA it is in dBm.
                    if(signalStrength.isGsm())
                    {
                        GPSSensor.this.currentSignalStrength = signalStrength.getGsmSignalStrength();
                    }
                    else
                    {
                        GPSSensor.this.currentSignalStrength = signalStrength.getCdmaDbm();
                    }
                }
            };
        }
    }
    
    /**
     * @return the isListeningForGPS
     */
    public boolean getIsListeningForGPS()
    {
        return isListeningForGPS;
    }
}// end class
