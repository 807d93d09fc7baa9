/*
 * Runs as an Android service that collects motion sensor and GPS data, drives a
 * sleep/stationary/moving state machine through a tuple processor, and arms wake alarms and
 * geofences to wake itself when the device might be moving again. onCreate builds the processor,
 * the communication manager, the analytics and the Google API client. onStartCommand resolves the
 * device id, dispatches on the intent extras (periodic alarm, histogram alarm, moving check,
 * geofence event) and calls startService once to register sensors and start worker threads. Much
 * of the state is static and shared through the instance field, so other classes reach the running
 * service without binding. A persisted ultra lite flag decides which sensors, alarms and wake
 * locks are used.
 */
package com.jalmetia.vyncsliteservice.sensor;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;

import androidx.core.app.NotificationCompat;

import com.jalmetia.vyncsliteservice.analytic.JalmetiaAnalytic;
import com.jalmetia.vyncsliteservice.analytic.BatteryVoltageAnalytic;
import com.jalmetia.vyncsliteservice.analytic.DriverSignatureAnalytic;
import com.jalmetia.vyncsliteservice.analytic.GPSTripAnalytic;
import com.jalmetia.vyncsliteservice.communication.CommunicationManager;
import com.jalmetia.vyncsliteservice.communication.JsonWebCallAsyncTask;
import com.jalmetia.vyncsliteservice.communication.ServerRequests;
import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.error.CustomExceptionHandler;
import com.jalmetia.vyncsliteservice.experts.state.BluetoothStateExpert;
import com.jalmetia.vyncsliteservice.fsm.MovingState;
import com.jalmetia.vyncsliteservice.math.JalmetiaMath;
import com.jalmetia.vyncsliteservice.service.JalmetiaPushNotification;
import com.jalmetia.vyncsliteservice.service.Utilities;
import com.jalmetia.vyncsliteservice.worker.AcceleromterAndGyroscopeWorkerThread;
import com.jalmetia.vyncsliteservice.worker.QueueWorkerThread;
import com.jalmetia.vyncsliteservice.worker.SensorDataTupleProccessor;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Both the service and the Google API callback target: addGeofences results come back to onResult,
 * and the client's connection events reach onConnected, onConnectionSuspended and
 * onConnectionFailed.
 */
public class JalmetiaSensorManager extends Service implements ResultCallback,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	// program constants
	
	public static final int MSG_START_LOGGING = 0;

	/**
	 * Message codes for clients. Only MSG_START_LOGGING and MSG_STOP_LOGGING are declared, and no
	 * handler in this class switches on them.
	 */
	public static final int MSG_STOP_LOGGING = 1;

	// keys for storing the device ID
	public final static String KEY_DID = "driver id key";

	/**
	 * The stored username and password are read together by getAuthToken and onCreate, and are
	 * written by createVyncsLiteAccount when the server returns a new account.
	 */
	public final static String KEY_PASSWORD = "PASSWORD KEY";

	public final static String KEY_MINEFLEET_USERNAME = "MINEFLEET USERNAME KEY";

	/**
	 * Holds the wall-clock time of the last successful check-in. onStartCommand compares it to
	 * TIME_BETWEEN_CHECKINS.
	 */
	public static final String KEY_CHECKIN_TIMESTAMP_MILLISECONDS = "LAST_CHECKIN_TIMESTAMP_KEY";

	/**
	 * 1000*60*60*12 = 43,200,000 ms. This is still inside int range, so the product does not
	 * overflow before it is widened to long.
	 */
	public static final long TIME_BETWEEN_CHECKINS = 1000*60*60*12; // every 12 hours
	
	public static final String KEY_DEBUG_TIMESTAMP_MILLISECONDS = "DEBUG_ENABLED_TIMESTAMP_KEY";
	
	public static final boolean IS_DEBUG_BUILD = true;
	
	public static final boolean shouldSendShortStrings = true;
	
	/**
	 * Name of the SharedPreferences file used throughout this class for credentials, mode flag,
	 * device id, GCM token and the check-in time.
	 */
	public static final String PREF_FILENAME = "JALMETIA_PREFERANCES.txt";
	
	/**
	 * 60*60*1000 = 3,600,000 ms. It is used both as the wake lock timeout and as the period of the
	 * timer that renews it, so the lock is re-acquired just as it would expire.
	 */
	private static final long WAKE_LOCK_TIME = 60*60*1000; // one hour in milliseconds

	// SharedPreference keys
	
	public static final String MY_FLURRY_APIKEY = "YOUR_FLURRY_API_KEY";
	
	/**
	 * Boolean preference that selects ultra lite mode. isInUltraLiteMode treats a missing value as
	 * true.
	 */
	public static final String IS_ULTRA_LITE_MODE_KEY = "IS_ULTRA_LITE_MODE";
	
	/**
	 * onStartCommand writes the literal "DEVICE_ID", which is the same key, so the value read here
	 * is the one saved on the previous start.
	 */
	public static final String DEVICE_ID_KEY = "DEVICE_ID";
	
	public static final String KEY_GCM_TOKEN = "GCM token";

	// helper strings
	
	private final static String LICENSE_DIRECTORY = "Vyncs" + File.separator + "License" + File.separator;

	/**
	 * Properties file written under LICENSE_DIRECTORY on external storage by
	 * updateAuthorizationFile.
	 */
	private final static String LICENSE_FILENAME = "authentication.properties";

	// placeholder key material
	private static final byte[] AES_KEY = new byte[32];

	/**
	 * Initialisation vector handed to IvParameterSpec alongside AES_KEY in
	 * updateAuthorizationFile. Both are fixed at class load, so every write of the license file
	 * uses the same key and IV pair.
	 */
	private static final byte[] AES_IV = new byte[] { 67, 39, 59, 104, 38, 81,
			37, 63, 63, 73, 17, 84, 59, 105, 25, 63 };

	// PendingIntent request codes
	public static final int ALARM_REQUEST_CODE = 25;
	
	/**
	 * Separate request codes keep the histogram wake alarm and its wake lock release alarm as
	 * distinct PendingIntents, so FLAG_UPDATE_CURRENT on one does not replace the other.
	 */
	public static final int ALARM_HISTOGRM_REQUEST_CODE = 26;
	
	public static final int ALARM_HISTOGRM_REQUEST_CODE_SLEEP = 27;
	
	public static final int ALARM_CHECK_MOVING_REQUEST_CODE_SLEEP = 27;
	
	// Static variables
	
	public static boolean isGyroAvailable = false;

	/** message handler for GPS communications etc */
	private static Handler handler;

	/**
	 * Taken from the "receiver" extra of each intent in onStartCommand. An intent without that
	 * extra sets it to null.
	 */
	public static ResultReceiver resultReceiver;

	/**
	 * Guards the body of startService so sensors and threads are set up only once per service
	 * life. onStartCommand sets it after the first start and shutdown clears it.
	 */
	public static boolean hasBeenStartedOnce = false;

	// handles writing all data loged
	private ConcurrentHashMap<Integer, QueueWorkerThread> workers;

	// phone wireless status bits
	private static final int GPS_ENABLED = 2;
	
	/**
	 * Bit flags combined into a wireless status code: WIFI_ENABLED is bit 0 and GPS_ENABLED is bit
	 * 1, so both on gives 3.
	 */
	private static final int WIFI_ENABLED = 1;

	/**
	 * Static so analytics and static helpers read it without a reference. setDeviceId is the only
	 * writer in this class.
	 */
	public static long deviceId = 0;

	/**
	 * Set by _aquireWakeLock and cleared by _releaseWakeLock. It is not read anywhere in this
	 * class.
	 */
	public static boolean shouldHoldWakeLock = false;

	/**
	 * The base geofence radius. The primary geofence uses the current radius and the secondary one
	 * four times it, so the default gives 100 m and 400 m.
	 */
	public static final float DEFAULT_GEOFENCE_RADIUS_IN_METERS = 100;

	/**
	 * setGeofenceCallback schedules its fallback timer only while currentGeoRadiusInMeters is
	 * below this value.
	 */
	public static final float MAX_GEOFENCE_RADIUS_IN_METERS = 1000;
	
	// implementation private variables
	
	private static Bitmap icon;

	/**
	 * Assigned at the end of onCreate and again in startService. Static helpers such as
	 * isInUltraLiteMode, sendAllFiles and the switch methods are no-ops or use defaults while it
	 * is null.
	 */
	public static JalmetiaSensorManager instance = null;

	private static JalmetiaPushNotification gpsNotification = null;

	public GPSSensor gpsSensor;

	/**
	 * Visibility flags make the show and dismiss methods idempotent, so repeated broadcasts do not
	 * post or cancel the same notification twice.
	 */
	private static boolean gpsNotifVisible = false;

	private static JalmetiaPushNotification wifiNotification = null;

	
	private static boolean wifiNotifVisible = false;

	/**
	 * Cached mode flag. It is refreshed from preferences only while no trip is running, so a mode
	 * change made mid-trip takes effect after the trip ends.
	 */
	private static boolean isUltraLite = true;

	/**
	 * Read by isInUltraLiteMode to freeze the cached mode during a trip. Written only through
	 * setIsTripRunning.
	 */
	private static boolean isTripRunning = false;
	
	private static Notification foregroundNotification = null;
	
	/**
	 * -1 until registerForegroundNotification or loadSavedNotifications sets it. moveToForeground
	 * uses it when it has to build its own notification.
	 */
	private static int notificationIconId = -1;
	
	private static String notificationTitle = null;
	
	/**
	 * Set from speed in ultra lite mode, reset to the default by cancelGeoFenceCallback(true), and
	 * compared against the distance from sleepGeofenceLocation to decide whether the device has
	 * left the fence.
	 */
	public static float currentGeoRadiusInMeters = (float) DEFAULT_GEOFENCE_RADIUS_IN_METERS;

	private BroadcastReceiver mGPSListener;

	private BroadcastReceiver mWifiListener;

	private NotificationManager mNotificationManager;

	private LocationManager mLocationManager;

	/**
	 * Counts fallback timer firings since the last reset. Values below 3 also index
	 * geofenceAttemptedPoints in createandAddGeofence.
	 */
	private static int numberOfTimesGeoFenceFailed = 0;
	
	/**
	 * Set when switchToVyncsLite is refused because the device is moving. setIsTripRunning(false)
	 * retries the switch once the trip ends.
	 */
	private static boolean needToSwitch = false;
	
	private Collection<JalmetiaAnalytic> analytics;
	
	private CommunicationManager commManager;

	private SensorDataTupleProccessor processor;

	/**
	 * Stores the flag before checking needToSwitch, so isInUltraLiteMode below re-reads the
	 * preference instead of returning the frozen trip value.
	 */
	public void setIsTripRunning(boolean isTripRunning) {
		JalmetiaSensorManager.isTripRunning = isTripRunning;
		
		if (!isTripRunning && needToSwitch) {
			if (isInUltraLiteMode()) {
				switchToVyncsUltraLite();
			} else {
				switchToVyncsLite();
			}
		}
	}

	/**
	 * Returns true when the service does not exist yet. Otherwise it refreshes the cached flag
	 * from preferences unless a trip is running, and any preference error leaves the previous
	 * cached value.
	 */
	public static boolean isInUltraLiteMode() {
		if (instance == null) {
			return true;
		}
		
		try {
			if (!isTripRunning) {
				SharedPreferences preferences = instance.getSharedPreferences(PREF_FILENAME, 0);
				isUltraLite = preferences.getBoolean(IS_ULTRA_LITE_MODE_KEY,
						true);
			}
		} catch (Exception e) {
		}
		return isUltraLite;
	}

	/**
	 * Forwards to the communication manager so it can pick up a newly written data file for
	 * upload.
	 */
	public void notifyFileReadyToSend() {
		commManager.notifyNewFileExists();
	}

	/**
	 * Sets up sensors, threads, receivers and the wake lock on the first call only; later calls
	 * just log and fall through to the notification refresh. Exceptions are logged and do not stop
	 * that refresh.
	 */
	public void startService(String reason) {

		try {

			getAppIconAndId();

			instance = this;
			Log.v("JalmetiaSensorManager", "Starting service...");

			if (hasBeenStartedOnce == false) {
				
				// Restores the moving-check counter from tripSleepCount.dat, so a restart in the
				// middle of a check sequence keeps counting from where it stopped.
				sleepCheckCount = unarchiveSleepCount();
				Utilities.CreateAndLogFile(
						"ServiceStartStop.txt",
						"Started Service: " + getDeviceId_2()
								+ "  "
								+ new Date().toString() + " reason " + reason);
				
				Log.v("JalmetiaSensorManager", "Starting service for real");
				
				Log.v("debug", "STARTING PROCESS TUPLE SCHEDULER");
				
				// The client may already exist from onCreate. It is connected here if needed so
				// geofence and location calls later in startup have a live client.
				if (mGoogleApiClient == null) {
					buildGoogleApiClient();
				}
				
				if (!mGoogleApiClient.isConnected()) {		
					mGoogleApiClient.connect();
					Utilities
							.CreateAndLogFile("Geofence.txt",
									(new Date().toString())+" START SERVICE CONNECT TO GOOGLE API : on thread "
											+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
				}

				// Tears down any sensors, workers and queues left from an earlier run before new
				// ones are registered, so sensors are not registered twice.
				stopAllRunningServices();

				detectAndInitializeAvailableSensors();

				// The processor is reset and then run on a fresh thread. It must be restarted
				// before the thread starts so the thread sees clean state.
				processor.restart();

				new Thread(processor).start();

				commManager.restart();

				serviceStartTimestamp = System.currentTimeMillis();

				setupNotificationsAndListen();
				
				// Has effect only outside ultra lite mode, because _aquireWakeLock checks the
				// mode.
				acquireWakeLock();

			} else {
				Log.v("debug", "\n\n\n\n\n\nSERVICE ALREADY STARTED DO NOT START AGAIN\n\n\n\n\n\n\n");
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utilities.logException(e);
		}
		
		/* If the user has been notified previously, let's update it */
		if (isHighAccuracyEnabled())
			dismissGPSNotification();
		else
			showGPSNotification();
		// Runs whether or not the main body ran, after the GPS notification was refreshed from the
		// location mode. The wifi notification is then shown or dismissed to match the current
		// wifi state.
		final WifiManager wifi = (WifiManager) getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		if (wifi.isWifiEnabled()) {
			dismissWifiNotification();
		} else {
			showWifiNotification();
		}

	}
	/**
	 * Returns getMinValue of the registered sensor for this type, or -Double.MAX_VALUE when the
	 * type has no sensor, so callers can clamp without a null check.
	 */
	public double getSensorMinRange(int sensorType)
	{
		if (mDeviceSensors.containsKey(sensorType))
			return mDeviceSensors.get(sensorType).getMinValue();
		else return -Double.MAX_VALUE;
		
	}
	/**
	 * Mirror of getSensorMinRange: an unknown type gives Double.MAX_VALUE, which leaves any range
	 * test open on the upper side.
	 */
	public double getSensorMaxRange(int sensorType)
	{
		if (mDeviceSensors.containsKey(sensorType))
			return mDeviceSensors.get(sensorType).getMaxRange();
		else return Double.MAX_VALUE;
		
	}
	
	/**
	 * Stops logging and rotation before deregistering sensors, so the processor stops consuming
	 * before its input ends. Then it shuts down the communication and processor threads, cancels
	 * each worker and empties the maps. The maps themselves stay allocated, so
	 * detectAndInitializeAvailableSensors can reuse them.
	 */
	private void stopAllRunningServices() {

		stopLogging();
		
		notifyAccelerometerStopRotating();
		
		Log.v("JalmetiaSensorManager",
				"Shutting down Service (probably a button click)");

		deregisterAllSensors();

		if (commManager != null){ 
			commManager.shutdown();
		}

		if (processor != null) {
			processor.shutdown();
		}

		if (workers != null) {
			for (QueueWorkerThread worker : workers.values() ) {
				worker.cancel();
			}
			
			workers.clear();
		}
		
		
		if (sensorData != null) {
			sensorData.clear();
		}
		
	}

	
	/**
	 * Deletes the driversig.dat profile on external storage and asks every DRIVER_SIGNATURE
	 * analytic to reset its learning. It returns true whether or not the file existed.
	 */
	public boolean resetDriverBehaviorProfile() {
		
		File profileFile = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY+"driversig.dat");
		
		if (profileFile.exists()) {
			profileFile.delete();
		}
		
		if (analytics != null) {
			for (JalmetiaAnalytic analytic : analytics) {
				if (analytic.getAnalyticType() == JalmetiaAnalytic.AnalyticType.DRIVER_SIGNATURE) {
					((DriverSignatureAnalytic) analytic).resetDriverLearning();
				}
			}
		}
		
		return true;
	}

	/**
	 * Both state queries delegate to the processor and expect onCreate to have created it.
	 */
	public boolean isInMovingstate() {
		return processor.isInMovingState();
	}
	
	public boolean isInSleepState() {
		return processor.isInSleepState();
	}

	public void persistLog() {
		processor.persistLog();
	}

	/**
	 * Re-registers the GPS sensor with the given rate. The third argument is the same force flag
	 * that changeSensorSamplingRate passes through.
	 */
	public void startGPSSampling(int rate) {
		gpsSensor.registerSensor(this, rate, true);
	}

	public void stopGPSSampling() {
		gpsSensor.deregisterSensor(this);
	}

	/**
	 * Static entry point that works without a bound reference. It does nothing until the service
	 * instance exists.
	 */
	public static void sendAllFiles(){
		if (instance != null) {
			instance.commManager.restartResending();
		}
	}

	public void startLogging() {
		Log.v("JalmetiaSensorManager",
				"+++++++++++++++++++++++++++++ LOGGING STARTED +++++++++++++++++++++++++++++++++++++++");;
		
		if (processor != null) {
			processor.startLogging();
		}
	}

	/**
	 * Concatenates username and password with no separator. Missing keys default to the empty
	 * string, so with only a username "abc" stored the result is "abc".
	 */
	public String getAuthToken() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				JalmetiaSensorManager.PREF_FILENAME, 0);

		String username = sharedPreferences.getString(
				JalmetiaSensorManager.KEY_MINEFLEET_USERNAME, "");
		String password = sharedPreferences.getString(
				JalmetiaSensorManager.KEY_PASSWORD, "");

		if (username != null && password != null) {
			return username + password;
		}
		
		return null;
	}

	public void stopLogging() {
        Log.v("JalmetiaSensorManager",
                "----------------------------- LOGGING STOPPED ---------------------------------------");

        if (processor != null) {
            processor.stopLogging();
        }
    }
	
	/**
	 * This and the next three state changes are ignored in ultra lite mode or before the processor
	 * exists, so callers cannot force states that the ultra lite workflow handles itself.
	 */
	public void manualEnterMovingState() {
		if (processor != null && !isInUltraLiteMode()) {
			processor.manuallyEnterMovingState();
		}
	}

	public void manuallyEnterStationaryState() {
		if (processor != null && !isInUltraLiteMode()) {
			processor.manuallyEnterStationaryState();
		}
	}
	
	public void manuallyEnterSleepState() {
		if (processor != null && !isInUltraLiteMode()) {
			processor.manuallyEnterSleepState();
		}
	}

	public void forceStationary() {
		if (processor != null && !isInUltraLiteMode()) {
			processor.forceStationary();
		}
	}
	

	public List<Sensor> getallSupportedSensors() {
		return mSensorManager.getSensorList(Sensor.TYPE_ALL);
	}

	/**
	 * Builds a fresh sensor map and one shared point queue. Outside ultra lite mode it registers
	 * the accelerometer, magnetic field and gyroscope, each with its own worker thread reading
	 * that queue. The GPS sensor and its worker are then added under key 14 in every mode.
	 */
	public void detectAndInitializeAvailableSensors() {

		List<Sensor> deviceSensors = mSensorManager
				.getSensorList(Sensor.TYPE_ALL);

		// A new map is created instead of clearing the old one, so a reference taken from
		// getSensor before this call still points at the previous sensors.
		mDeviceSensors = new ConcurrentHashMap<Integer, JalmetiaSensor>();
		// All sensors push into this single queue, and sensorData maps each sensor type to the
		// same queue object.
		ConcurrentLinkedQueue<SensorPoint> queue = new ConcurrentLinkedQueue<SensorPoint>();
		
		// Requires onCreate to have allocated sensorData and workers. Clearing them drops
		// references left by an earlier start.
		sensorData.clear();
		workers.clear();
		
		// In ultra lite mode this loop is skipped, so only the GPS entry below is created.
		if (!isInUltraLiteMode()) {
			for (Sensor sensor : deviceSensors) {
				JalmetiaSensor jalmetiaSensor = null;
				QueueWorkerThread worker = null;
				
				// Only these three hardware types get a sensor object and a worker. Every other
				// sensor the device reports is skipped.
				if (sensor.getType() == Sensor.TYPE_ACCELEROMETER
						|| sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD
						|| sensor.getType() == Sensor.TYPE_GYROSCOPE) {
					
					jalmetiaSensor = JalmetiaSensor.createSensorInstance(sensor, queue);
				
					worker = QueueWorkerThread
							.createInstanceOfWorkerThread(sensor.getType(), queue,
									processor, this);
					// A device with more than one sensor of the same type overwrites the earlier
					// entry under the same key in each map.
					sensorData.put(sensor.getType(), queue);
					
					if (sensor.getType() == Sensor.TYPE_GYROSCOPE) {
						isGyroAvailable = true;
					}
				}

				// A worker is started only when its sensor object was created, so a type without a
				// sensor never gets a running thread.
				if (jalmetiaSensor != null) {
					
					if (worker != null) {
						workers.put(sensor.getType(), worker);
						new Thread(worker).start();
					}
					
					// Registration happens after the worker thread is started, so the queue
					// already has a consumer when points begin arriving.
					jalmetiaSensor.registerSensor(this,
							ConfigurableConstants.SENSOR_SAMPLING_RATE);
					mDeviceSensors.put(sensor.getType(), jalmetiaSensor);
				}
			}
			
		}
		
		// A null hardware sensor produces the GPS sensor object. The cast assumes
		// createSensorInstance returns a GPSSensor for null.
		gpsSensor = (GPSSensor) JalmetiaSensor.createSensorInstance(null, queue);
		
		// 14 is the key this class uses for the GPS slot in workers, sensorData and
		// mDeviceSensors.
		QueueWorkerThread worker14 = QueueWorkerThread
				.createInstanceOfWorkerThread(14, queue, processor, this);
		
		if (gpsSensor != null) {
			
			Log.v("JalmetiaSensorManager", "Adding GPS 'Sensor'");
			
			if (worker14 != null) {
				workers.put(14, worker14);
				new Thread(worker14).start();
			}
			
			// The GPS queue entry is the same shared queue used by the motion sensors.
			sensorData.put(14, queue);
			gpsSensor.registerSensor(this);

			mDeviceSensors.put(14, gpsSensor);
			
			// Ultra lite mode has no motion sensors, so GPS sampling is started right away through
			// the handler with rate "0", the same message startGPS sends.
			if (isInUltraLiteMode()) {
				Message m = getHandler().obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("message", "startGPS");
				bundle.putString("rate", "" + 0);
				m.setData(bundle);

				getHandler().sendMessage(m);
			}
		}
	}

	/**
	 * Deregisters every sensor but leaves the entries in the map, so changeSensorSamplingRate can
	 * re-register them later.
	 */
	public void deregisterAllSensors() {
		if (mDeviceSensors != null) {
			for (JalmetiaSensor sensor : mDeviceSensors.values()) {
				sensor.deregisterSensor(this);
			}
		}
	}

	/**
	 * An unknown sensor type is ignored.
	 */
	public void deregisterSensor(int sensorToUnregister) {
		JalmetiaSensor oldSensor = mDeviceSensors.get(sensorToUnregister);
		
		if (oldSensor != null) {
			oldSensor.deregisterSensor(this);
		}
	}
	
	/**
	 * Returns null when the type has no sensor. The parameter name is reused from
	 * deregisterSensor; it is only a lookup key here.
	 */
	public JalmetiaSensor getSensor(int sensorToUnregister){
		return mDeviceSensors.get(sensorToUnregister);
	}
	/**
	 * ConcurrentHashMap extends AbstractMap, so the cast holds. The returned key set is a live
	 * view of the current map.
	 */
	public Set<Integer> getAllSensorKeys(){
		return ((AbstractMap<Integer, JalmetiaSensor>) mDeviceSensors).keySet();
	}
	
	/**
	 * Key 1 is Sensor.TYPE_ACCELEROMETER. The worker under that key is cast to the accelerometer
	 * and gyroscope worker, and nothing happens when none exists.
	 */
	public void notifyAccelerometerWindowSizeChange(int newWindowsSize) {
		AcceleromterAndGyroscopeWorkerThread worker = (AcceleromterAndGyroscopeWorkerThread) workers.get(1);
		
		if (worker != null) {
			worker.changeFilterWindow(newWindowsSize);
		}
	}
	
	/**
	 * Unlike its siblings it checks workers for null, because stopAllRunningServices calls it and
	 * may run before the map exists.
	 */
	public void notifyAccelerometerStopRotating() {
		if (workers != null) {
			AcceleromterAndGyroscopeWorkerThread worker = (AcceleromterAndGyroscopeWorkerThread) workers.get(1);
		
			if (worker != null) {
				worker.stopRotationCalculation();
			}
		}
	}
	
	public void notifyAccelerometerStartRotating() {
		AcceleromterAndGyroscopeWorkerThread worker = (AcceleromterAndGyroscopeWorkerThread) workers.get(1);
		
		if (worker != null) {
			worker.startRotationCalculation();
		}
	}


	/**
	 * Deregisters each sensor whose type is not in sensorsToKeep, for example {TYPE_ACCELEROMETER}
	 * leaves only the accelerometer registered. The entries stay in the map.
	 */
	public void deregisterAllButThese(int[] sensorsToKeep) {
		if (mDeviceSensors != null) {
			for (JalmetiaSensor sensor : mDeviceSensors.values()) {
				if (!isSensorContainedInList(sensor.getType(), sensorsToKeep)) {	
					deregisterSensor(sensor.getType());
				}
			}
		}

	}

	public void changeSensorSamplingRate(int sensorType, int newSamplingRate) {
		changeSensorSamplingRate(sensorType, newSamplingRate, false);
	}

	/**
	 * Changes the rate by deregistering and registering again with the new rate. The force flag
	 * passes through unchanged, and a type with no sensor is ignored.
	 */
	public void changeSensorSamplingRate(int sensorType, int newSamplingRate,
			boolean force) {

		if (mDeviceSensors != null) {
			JalmetiaSensor oldSensor = mDeviceSensors.get(sensorType);
		
			if (oldSensor != null) {
				oldSensor.deregisterSensor(this);
				oldSensor.registerSensor(this, newSamplingRate, force);
			}
		}
	}

	public SensorManager getSensorManager() {
		return mSensorManager;
	}

	/**
	 * Points are dropped when the processor does not exist.
	 */
	private void addPointToLoggingQueue(SensorPoint newPoint) {
		if (processor != null) {
			processor.logPoint(newPoint);
		}
	}

	/**
	 * Wraps a free-text message in a LoggingSensorPoint so it goes through the same processor
	 * queue as sensor data and lands in the same log.
	 */
	public void annotateLogs(String message) {
		addPointToLoggingQueue(new LoggingSensorPoint(message));
	}

	/**
	 * Linear scan that returns true at the first match. An empty array returns false, so
	 * deregisterAllButThese with no types to keep deregisters every sensor.
	 */
	private boolean isSensorContainedInList(int sensorToFind,
			int[] sensorsToKeep) {

		boolean sensorFound = false;
		
		for (int index = 0;  index < sensorsToKeep.length && sensorFound == false; index++) {
			int sensorToKeep = sensorsToKeep[index];
			if (sensorToFind == sensorToKeep) {
				sensorFound = true;
				return true;
			} else {
				sensorFound = false;
			}
		}
		return sensorFound;
	}

	// Private variables

	private ConcurrentHashMap<Integer, JalmetiaSensor> mDeviceSensors = null;

	// In memory data structures and queues

	private ConcurrentHashMap<Integer, ConcurrentLinkedQueue<SensorPoint>> sensorData;

	/**
	 * Set each time sensors are started, in startService and switchToVyncsLite. It is public so
	 * other components can measure uptime since that point.
	 */
	public long serviceStartTimestamp = 0;

	private SensorManager mSensorManager;
	
	/**
	 * Class for clients to access. Because we know this service always runs in
	 * the same process as its clients, we don't need to deal with IPC.
	 */
	public class LocalBinder extends Binder {
		/**
		 * Clients bound in the same process get the service object directly and call its methods
		 * without messaging.
		 */
		public JalmetiaSensorManager getService() {
			return JalmetiaSensorManager.this;
		}
	}

	/**
	 * One binder for all clients. onBind returns this same object each time.
	 */
	private final IBinder mBinder = new LocalBinder();

	/**
	 * Created once on first acquire and never reference counted, so release frees it however many
	 * times acquire was called.
	 */
	private PowerManager.WakeLock wakeLock = null;

	/**
	 * Periodic 15-minute wake alarm, rebuilt by onCreate in ultra lite mode and by
	 * _releaseWakeLock outside it. _aquireWakeLock cancels it.
	 */
	protected PendingIntent alarmIntent;
	protected PendingIntent alarmHistogramIntent;
	protected PendingIntent alarmCheckMovingIntent;
	
	protected PendingIntent alarmSleepIntent;

	private AlarmManager alarmMgr;

	private Timer wakeLockTimer;

	private TimerTask wakeLockTimerTask;
	
	private Timer geofenceNotificationTimer;
	
	private TimerTask geofenceNotificationTimerTask;

	private int gpsNotifId = 12376;

	private int wifiNotifId = 12377;

	private PendingIntent mGeofencePendingIntent = null;

	private PendingIntent mSecondGeofencePendingIntent = null;

	
	private GoogleApiClient mGoogleApiClient;

	/**
	 * Set when createandAddGeofence runs without a connected client. onConnected clears it and
	 * registers the geofences already built into mGeofenceList.
	 */
	private boolean arePendingGeoFencesWaiting = false;

	/**
	 * Set in onConnected and cleared in onConnectionFailed. Geofence code treats either this flag
	 * or isConnected() as connected.
	 */
	private boolean isConnectedToGoogleAPIClient = false;

	/**
	 * Centre of the current sleep geofence, set only for SLEEP_GEOFENCE_ID. Alarm handling
	 * measures distance from it, and onResult clears it when registration fails.
	 */
	public LatLng sleepGeofenceLocation = null;

	public LinkedList<BluetoothDevice> nearbyBluetoothDevices = new LinkedList<BluetoothDevice>();

	public static final String SLEEP_GEOFENCE_ID = "SleepGeoFence";

	public static final String SLEEP_SECONDARY_GEOFENCE_ID = "SecondarySleepGeoFence";
	
	/**
	 * Kept so a later start without a deviceId extra, such as an alarm, can reuse the device id
	 * from the last intent that had one.
	 */
	private Intent lastIntent = null;
	
	private Timer stopLearningTimer;
	
	private StopLearningTimerTask stopLearningTimerTask;

	// Persistent storage for geofences

	private LinkedList<Geofence> mGeofenceList = new LinkedList<Geofence>();
	
	/**
	 * Set at geofence creation. Geofence transitions within 7 seconds of it are treated as the
	 * initial trigger and not as movement.
	 */
	private long geofenceCreationTimestamp = 0;

	/**
	 * Centres of up to three geofence attempts, indexed by the failure count at the time each was
	 * created. The fallback timer compares them pairwise.
	 */
	Pair<Double,Double>[] geofenceAttemptedPoints = new Pair[3];
	
	/**
	 * Counts consecutive AlarmMovingCheck wakeups and is persisted to tripSleepCount.dat. The
	 * third wakeup finalizes the trip.
	 */
	public int sleepCheckCount = 0;
	
	@Override
	public void onCreate() {

		// Installs the custom crash handler only once, even if the service is created again in the
		// same process.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(
					ConfigurableConstants.LOG_DIRECTORY, null, this));
		}
		
		Utilities.CreateAndLogFile(
				"ServiceStartStop.txt",
				"Service Created: " + getDeviceId_2() + " "
						+ new Date().toString());

		
		final SharedPreferences airplanePrefs = getSharedPreferences("AIRPLANE_PREFS", 0);
		// Restores the transport mode saved in AIRPLANE_PREFS, with -1 when none is saved.
		// onStartCommand branches on this value when a periodic alarm arrives.
		MovingState.transportMode = airplanePrefs.getInt("TRANSPORTATION_MODE_KEY", -1);
		
		try {


		  	super.onCreate();
			alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

			// The static handler is created once per process and survives later service instances.
			// Its callbacks call startGPSSampling and stopGPSSampling on the current object.
			if (handler == null) {
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {

						Log.v("JalmetiaSensorManager", "RECEIVING MESSAGE :: " + msg);
						Bundle data = msg.getData();
						String message = data.getString("message");
						String rateString = data.getString("rate");

						// A missing or non-numeric "rate" string leaves the rate at 0.
						int rate = 0;
						try {
							rate = Integer.parseInt(rateString);
						} catch (Exception e) {

						}

						if (message != null) {
							Log.v("JalmetiaSensorManager", "Starting GPS sampling with rate "
									+ rate);

							// Any message other than "startGPS" stops sampling, and a bundle with
							// no "message" is ignored.
							if (message.equals("startGPS")) {
								startGPSSampling(rate);
							} else {
								stopGPSSampling();
							}
						}
					}
				};

			
			}
			
			// Only ultra lite mode arms the periodic alarm here. It fires after 900,000 ms (15
			// minutes) and then about every 15 minutes, and each firing reaches onStartCommand
			// with the "Alarm" extra.
			if (isInUltraLiteMode()) {

				Intent intent = new Intent(this, JalmetiaSensorManager.class);
				intent.putExtra("Alarm", "true");
				alarmIntent = PendingIntent.getService(this, ALARM_REQUEST_CODE,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);

				if (alarmMgr == null) {
					alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				}

				// first alarm after 15 minutes, then every 15 minutes
				alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						SystemClock.elapsedRealtime()+ 1000 * 60 * 15, 1000 * 60 * 15,
						alarmIntent);
			}

			// Sensor stuff
			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

			// Allocated here because startService and detectAndInitializeAvailableSensors clear
			// these maps without null checks.
			sensorData = new ConcurrentHashMap<Integer, ConcurrentLinkedQueue<SensorPoint>>();

			workers = new ConcurrentHashMap<Integer, QueueWorkerThread>();
			
			Log.v("debug", "CREATING SensorDataTupleProccessor");
			// The processor gets the same static handler, so it can start or stop GPS sampling by
			// message.
			processor = new SensorDataTupleProccessor(this, handler );

			// Read in user shared prefernaces to log in this device
			SharedPreferences sharedPreferences = getSharedPreferences(
					JalmetiaSensorManager.PREF_FILENAME, 0);

			String storedUsername = sharedPreferences.getString(
					JalmetiaSensorManager.KEY_MINEFLEET_USERNAME, "");
			String storedPassword = sharedPreferences.getString(
					JalmetiaSensorManager.KEY_PASSWORD, "");
			
			// A stored slider value of 0 to 100 sets the GPS sampling interval. The -1 default
			// skips it and leaves GPSSensor's current rate.
			int storedAccuracy = sharedPreferences.getInt("accuracy settings value",-1);
			if (storedAccuracy>=0){
				setGPSAccuracy(storedAccuracy);
			}
			
			// Only when both credentials are absent is a new account requested, keyed by the
			// current static deviceId. Otherwise the license file is rewritten with the stored
			// values.
			if (storedUsername.isEmpty() && storedPassword.isEmpty()) {
				createVyncsLiteAccount(""+deviceId);
			} else {
				updateAuthorizationFile(deviceId, storedUsername, storedPassword);
			}
			
			// start the server communication for fleet tracker to send out all
			// data

			if (commManager == null) {
				// Reuses the shared CommunicationManager singleton if none is attached yet.
				commManager = CommunicationManager.instance();
			}

			// Creates the analytics with the communication manager. onStartCommand iterates this
			// collection to push the device id.
			analytics = JalmetiaAnalytic.createAllAnalytics(this, commManager);
			
			buildGoogleApiClient();
			
			FlurryAgent.setLogEnabled(false);
			new FlurryAgent.Builder().build(this, MY_FLURRY_APIKEY);
			
		} catch (Exception e) {
			e.printStackTrace();
			Utilities.logException(e);
		}
		
		// Set after the try block, so static helpers see the instance even when part of setup
		// threw.
		instance = this;

	}


	/**
	 * Overwrites the license file on each call. It writes two properties, deviceId and authToken,
	 * through a CipherOutputStream set up with AES/CBC/PKCS5Padding and the static key and IV.
	 * Each checked exception is printed and swallowed, so callers never learn whether the file was
	 * written.
	 */
	private void updateAuthorizationFile(long driverId, String minefleetUsername,
			String minefleetPassword) {
		File outFile = new File(Environment.getExternalStorageDirectory(), JalmetiaSensorManager.LICENSE_DIRECTORY + JalmetiaSensorManager.LICENSE_FILENAME);

		try {
			// Creates the Vyncs/License folders on first use; FileOutputStream would fail with
			// FileNotFoundException if they were missing.
			outFile.getParentFile().mkdirs();

			FileOutputStream fileOutputStream = new FileOutputStream(outFile, false);

			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");

			SecretKeySpec key = new SecretKeySpec(AES_KEY, "AES");
			c.init(Cipher.DECRYPT_MODE, key,new IvParameterSpec(AES_IV));

			CipherOutputStream cipherOutputStream = new CipherOutputStream(fileOutputStream,c);

			Properties p = new Properties();
			p.setProperty("deviceId",""+driverId);
			// The token is "username:password", for example "abc:xyz".
			p.setProperty("authToken",  minefleetUsername + ":" + minefleetPassword);
			p.store(cipherOutputStream, "");
			
			// Closing the cipher stream finishes the last padded block and closes the file stream
			// underneath.
			cipherOutputStream.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Runs the account request on the async task. The result handler stores the returned
	 * credentials and writes the license file with them.
	 */
	private void createVyncsLiteAccount(final String deviceIdString) {
		 new JsonWebCallAsyncTask() {
             @Override
             public JSONObject webCall() throws IOException, XmlPullParserException {
                     return ServerRequests.createVyncsLiteAccount(deviceIdString);
             }

             @Override
             public void resultMethod(boolean success, boolean cancelled, String result) {
            	 Log.v("WebCall", "IN RESULT METHOD");
            	 try {
            		 JSONObject response = new JSONObject(result);
            		 
            		 // optJSONObject returns null for a missing "user" field, so a reply without
            		 // it leaves both credentials null and nothing is stored.
            		 JSONObject user = response.optJSONObject("user");
            		 
            		 String username = user == null ? null : user.optString("username",null);
            		 String password = user == null ? null : user.optString("password",null);
            		 
            		 // Both fields must be present. A reply with only one of them changes nothing.
            		 if (username != null && password != null) {
            			 SharedPreferences prefs = getSharedPreferences(PREF_FILENAME, 0);
            			 SharedPreferences.Editor edit = prefs.edit();
            			 edit.putString(KEY_MINEFLEET_USERNAME, username);
            			 edit.putString(KEY_PASSWORD, password);
            			 // commit writes synchronously, so the new credentials are on disk before
            			 // the license file is rewritten.
            			 edit.commit();
            			 
            			 updateAuthorizationFile(JalmetiaSensorManager.deviceId, username, password);
            		 }
            		 
            	 } catch (Exception e) {
            		 e.printStackTrace();
            	 }
             }
 		}.execute();		
		
	}


	/**
	 * Only unregisters the receivers, ends the analytics session and logs. Sensors, threads and
	 * wake lock are not torn down here; shutdown does that.
	 */
	@Override
	public void onDestroy() {
		try {

			Log.v("JalmetiaSensorManager", "onDestroy... THIS SHOULD ONLY HAPPEN WHEN MEMORY IS LOW");

			unregisterListeners();
			
			FlurryAgent.onEndSession(this);
			
			Utilities.CreateAndLogFile(
					"ServiceStartStop.txt",
					"Stopped Killed: " + getDeviceId_2() + " " + new Date().toString() + " ON DESTROY");
			

		} catch (Exception e) {
			e.printStackTrace();
			Utilities.logException(e);
		}
	}

	/**
	 * Resolves the device id, then acts on the intent extras: "Alarm" for the periodic check,
	 * "AlarmHistogram" for scheduled wake lock changes, "AlarmMovingCheck" for trip end checks,
	 * and "GEOFENCE" for geofence transitions. It starts the service on the first call and does a
	 * device check-in at most once per 12 hours.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// Stays START_STICKY unless this is the first start, when the superclass value is
		// returned. The catch block resets it to START_STICKY.
		int returnValue = START_STICKY;
		
		String extras = "";
		
		// Builds a comma list of extra keys for the log, for example "Alarm,". No values are
		// included.
		if (intent != null && intent.getExtras() != null && intent.getExtras().keySet() != null) {
			
			for (String extraKey : intent.getExtras().keySet()) {
				extras +=extraKey+",";
			}
		}
		

		SharedPreferences sharedPreferences = getSharedPreferences(PREF_FILENAME, 0);
		
		// Device id precedence: an explicit extra on this intent, then the extra on the last
		// intent that had one, then the value saved in preferences. The first two also push the id
		// to each analytic and to the trip analytic.
		if (intent != null && intent.hasExtra("deviceId")) {
			lastIntent = intent;
			setDeviceId(intent.getLongExtra("deviceId", deviceId));
			
			for (JalmetiaAnalytic analytic : analytics) {
	 			analytic.setDeviceId(deviceId);
	 		}
			
			GPSTripAnalytic.instance(this).setDeviceId(deviceId);
		} else if (lastIntent != null && lastIntent.hasExtra("deviceId")){
			setDeviceId(lastIntent.getLongExtra("deviceId", deviceId));
			
			for (JalmetiaAnalytic analytic : analytics) {
	 			analytic.setDeviceId(deviceId);
	 		}
			
			GPSTripAnalytic.instance(this).setDeviceId(deviceId);
		} else {
			// A saved id of 0 is treated as absent and the current static deviceId is kept.
			long lastDeviceId = sharedPreferences.getLong(DEVICE_ID_KEY, 0);
			
			if (lastDeviceId != 0) {
				setDeviceId(lastDeviceId);
				
				for (JalmetiaAnalytic analytic : analytics) {
		 			analytic.setDeviceId(lastDeviceId);
		 		}
				
				GPSTripAnalytic.instance(this).setDeviceId(lastDeviceId);
			}
		}
		
		// Whatever id was chosen, including an unchanged 0, is saved for the next start without an
		// id.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong("DEVICE_ID",deviceId);
		editor.commit();
		 		
		// Connecting here gives the location and geofence calls below a chance of a live client.
		if (mGoogleApiClient == null) {
			buildGoogleApiClient();
		}
		
		if (!mGoogleApiClient.isConnected()) {
			
			mGoogleApiClient.connect();
			
			Utilities
					.CreateAndLogFile(isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
							(new Date().toString())+" ON START COMMAND CONNECT TO GOOGLE API : on thread "
									+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
		}
		
		Utilities
		.CreateAndLogFile(isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
				(new Date().toString())+" OnStart Called With intent "+intent+" flags "+flags+" startId "+startId+" extras "+extras+": on thread "
						+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
		
		// Each start, whatever its cause, tells the communication manager to look for files to
		// send.
		commManager.notifyNewFileExists();
		
		try {
			
			String reasonForStart = "NO REASON";
			
			if (intent != null) {
				// Captured on every start, so an intent without a "receiver" extra clears the
				// previous receiver.
				resultReceiver = intent.getParcelableExtra("receiver");
				reasonForStart = intent.getStringExtra("reason");
				
				// Parsed for every intent. It is used only in the geofence branches, which also
				// require the "GEOFENCE" extra.
				GeofencingEvent geofenceEvent = GeofencingEvent.fromIntent(intent);
				
				// Periodic alarm. A transport mode of 4 or more is checked first, then the sleep
				// geofence distance, then the stationary and fallback cases.
				if (intent.hasExtra("Alarm")) {
					
					Utilities
							.CreateAndLogFile(isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
									(new Date().toString())+" ALARM event: on thread "
											+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
					
					// Ends an active non-car transport mode when the cached fix allows. Mode 4
					// ends once altitude is under 5000, and mode 8 ends once Utilities.isInWater
					// returns 0 for the fix.
					if (MovingState.transportMode >= 4) {
						//let's check to see when we are no longer in a moving state.
						JalmetiaLocation location = forceLocationQueryForCachedLocation();
						
						if (location != null && MovingState.transportMode == 4) {
							Utilities
									.CreateAndLogFile(isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
											(new Date().toString())+" PLANE DETECTION ENDING!!!!!!! "+location.getLatitude()+", "+location.getLongitude()+" and "+location.getAltitude()+" at time "+new Date(location.getTime()).toString()+": on thread "
													+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
							
							// With altitude 4000 the trip is closed at this fix; with 6000 the
							// mode stays active until a later alarm.
							if (location.getAltitude() < 5000) {
								forcePersistAnalytics(location.getLatitude(), location.getLongitude());
							}
						} else if (location != null && MovingState.transportMode == 8) {
							// Copied to finals so the background thread below can use them.
							final double lat = location.getLatitude();
							final double lon = location.getLongitude();
							//let's check to see if we are still in a water state
							new Thread(new Runnable() {
								// isInWater runs on its own thread, off the thread that delivers
								// onStartCommand.
								public void run() {
									if (Utilities.isInWater(lat, lon) == 0) {
										forcePersistAnalytics(lat, lon);
									}
								}}).start();
							
						} 
					} else if (sleepGeofenceLocation != null) {
						// A sleep geofence exists, so distance from its centre decides whether the
						// device has moved. In ultra lite mode pending trips are sent first.
						JalmetiaLocation location = forceLocationQueryForCachedLocation();
						
						if (isInUltraLiteMode()) {
							GPSTripAnalytic.instance(this).sendAllTrips();
						}
						
						if (location != null) {
							// If the fix is 150 m from the centre and the radius is 100 m, the
							// device counts as having left the fence.
							double distance = GPSSensor.appximateDistance(location.getLatitude(), location.getLongitude(), sleepGeofenceLocation.latitude,sleepGeofenceLocation.longitude);
							
							Utilities
									.CreateAndLogFile(isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
											(new Date().toString())+" Alarm Event Distance between "+location.getLatitude()+", "+location.getLongitude()+" and "+sleepGeofenceLocation.latitude+", "+sleepGeofenceLocation.longitude+" is "+distance+" at time "+new Date(location.getTime()).toString()+": on thread "
													+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
							// Outside the fence: the wake lock is taken and the leave time
							// stamped. Full mode then goes to stationary; ultra lite starts GPS,
							// arms a 2-minute moving check and re-centres the geofence on the new
							// fix.
							if (distance > currentGeoRadiusInMeters) {
								acquireWakeLock();
								
								MovingState.leavingMovingTimestamp = System.currentTimeMillis();
								
								if (!isInUltraLiteMode()) { //Handled in UltraLite workflow
									manuallyEnterStationaryState();
								} else {//redo geofence on the new location 
									// Re-centring uses this fix's speed to set the new radius
									// inside createandAddGeofence.
									startGPS();
									setAlarmforMovingCheck(2 * 60 * 1000, true);
									createandAddGeofence(SLEEP_GEOFENCE_ID, location);
								}
							} 
						} else {
							Utilities
									.CreateAndLogFile(isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
											(new Date().toString())+" LOCATION ESTIMATE NULL");
						}
					} else if (!isInMovingstate() && !isInUltraLiteMode()) {
						// try to get the updated location of the geofence
						Utilities
								.CreateAndLogFile(isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
										(new Date().toString())+" GEOFENCE NULL... go to stationary and try to get a fix");
						
						// No geofence exists and the device is not moving in full mode: a fresh
						// fix is requested and the processor goes to stationary, whose setup is
						// expected to create the geofence.
						acquireWakeLock();
						
						forceSingleLocationUpdate();
						
						MovingState.leavingMovingTimestamp = System.currentTimeMillis();
						
						manuallyEnterStationaryState();
						
						
						
					} else {
						//turn on the GPS and check periodically
						startGPS();
						// 2 * 60 * 1000 = 120,000 ms. The true argument resets sleepCheckCount so
						// the moving check sequence starts over.
						setAlarmforMovingCheck(2 * 60 * 1000, true);
							
							Utilities
									.CreateAndLogFile(isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
											(new Date().toString())+" GEOFENCE IS NULL, turn on GPS and set one.");
					}
					// Set after the branches so the start log names the periodic wakeup whichever
					// branch ran.
					reasonForStart = "periodic Wakeup";
				
				} else if (intent.hasExtra("AlarmHistogram")) {
					
						reasonForStart = "Histogram trigger";

						// true comes from setAlarmForWakeupAtTime and takes the lock. false comes
						// from setReleaseWakeLockTimer and releases it only if the processor is in
						// its sleep state.
						boolean acquireLock = intent.getBooleanExtra("AlarmHistogram",true);
						
						Utilities
								.CreateAndLogFile("Geofence.txt",
								 (new Date().toString())+" ALARM Histogram Event "+acquireLock+": on thread "
																	+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
						if (acquireLock) {
							acquireWakeLock();
						} else if (isInSleepState()) {
							releaseWakeLock();
						}
						
				} else if (intent.hasExtra("AlarmMovingCheck")) {
					
					Utilities
							.CreateAndLogFile(isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
									(new Date().toString())+" AlarmMovingCheck:: sleepCount "+sleepCheckCount);
					
					// Incremented before the test, so the first two checks restart GPS and the
					// third (count 3) resets the count and finalizes the trip at the cached
					// location.
					sleepCheckCount++;
					
					if (sleepCheckCount > 2) {
						sleepCheckCount = 0;
						
						JalmetiaLocation location = forceLocationQueryForCachedLocation();
						GPSTripAnalytic.instance(this).finalizeTrip(location);
					} else {
						startGPS(); //Start GPS to trigger alarm again
					}
					
					// Saved after every check so a process restart keeps the count.
					archiveSleepCount(sleepCheckCount);
				} else if (geofenceEvent != null && geofenceEvent.getGeofenceTransition() > 0  && intent.getStringExtra("GEOFENCE") != null
						&& System.currentTimeMillis() - geofenceCreationTimestamp > 7 * 1000) {
					
					Utilities
							.CreateAndLogFile(isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
									(new Date().toString())+" GEOFENCING event "+geofenceEvent+" reason "+geofenceEvent.getGeofenceTransition()+" extra "+intent.getStringExtra("GEOFENCE")+": on thread "
											+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
				
					// A real transition more than 7 seconds after the geofence was created.
					reasonForStart = "Geofence Moving";
			
					// Ultra lite mode starts GPS and arms a 2-minute moving check. The counter
					// resets only when the cached fix is outside the radius, and an unknown
					// distance of -1 keeps it.
					if (isInUltraLiteMode()) {
						startGPS();
						
						JalmetiaLocation location = forceLocationQueryForCachedLocation();
						
						// -1 stands for "unknown" when either the fix or the centre is missing.
						double distance = location == null || sleepGeofenceLocation == null ? -1 : GPSSensor.appximateDistance(location.getLatitude(), location.getLongitude(), sleepGeofenceLocation.latitude,sleepGeofenceLocation.longitude);
						
						Utilities
								.CreateAndLogFile(isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
										(new Date().toString())+" GEOFENCING event with distance "+distance+" vs "+currentGeoRadiusInMeters+": on thread "
												+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
						
						setAlarmforMovingCheck(2 * 60 * 1000, distance > currentGeoRadiusInMeters ? true : false);
					}
					
					// Full mode with a transport mode below 4 treats the transition as leaving the
					// fence. It removes both geofences, cancels the fallback timer and enters
					// moving.
					if (processor != null && MovingState.transportMode < 4 && !isInUltraLiteMode()) {//Handled in Ultralite
		
						// Geofences are removed only with a usable client. Otherwise the move to
						// moving still happens below.
						if (mGoogleApiClient != null && (mGoogleApiClient.isConnected() || isConnectedToGoogleAPIClient)) {
							try {
								LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient,
										getGeofencePendingIntent());
		
								LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient,
										getSecondaryGeofencePendingIntent());
		
								cancelGeoFenceCallback(true);
								
								
							} catch (Exception e) {
								Utilities.logException(e);
							}
						}
						
						
						Utilities
								.CreateAndLogFile("Geofence.txt", (new Date().toString())+" MOVING FROM SLEEP TO MOVING BY GEOFENCE: on thread "
										+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId()+" with the location "+LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient));
		
						// Uses the processor directly, unlike manualEnterMovingState, because this
						// branch already excluded ultra lite mode.
						processor.manuallyEnterMovingState();
					} 
				} else if (geofenceEvent != null && geofenceEvent.getGeofenceTransition() > 0  && intent.getStringExtra("GEOFENCE") != null) { 
					//Clean up the inital geofence request
					cancelGeoFenceCallback(true);
					// The transition came within 7 seconds of creation, which is the
					// INITIAL_TRIGGER_ENTER firing from getGeofencingRequest. Only the fallback
					// timer is cancelled and the radius reset; no state change follows.
					currentGeoRadiusInMeters = (float) DEFAULT_GEOFENCE_RADIUS_IN_METERS;
					reasonForStart = "Geofence initial trigger";
				} else {
					// Any other intent, such as one that only opens the app, falls through to
					// logging.
					Utilities
							.CreateAndLogFile(isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
									(new Date().toString())+" UNKNOWN event extra (probably app open) "+intent.getStringExtra("GEOFENCE")+": on thread "
											+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
				}
			}
			
			Utilities.CreateAndLogFile(
					"ServiceStartStop.txt",
					"onStartCommand: " + getDeviceId_2() + "  "
							+ new Date().toString() + " reason " + reasonForStart+": on thread "
							+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());

			// The first start runs startService and the superclass. Later starts only run the
			// dispatch above.
			if (hasBeenStartedOnce == false) {
				startService("ON START COMMAND INTENT "+intent);
				hasBeenStartedOnce = true;
				returnValue = super.onStartCommand(intent, flags, startId);
			}

			long lastWhen = sharedPreferences.getLong(
					JalmetiaSensorManager.KEY_CHECKIN_TIMESTAMP_MILLISECONDS, 0);
			
			Utilities.CreateAndLogFile(
					"ServiceStartStop.txt",
					"LastCheckinTime for device : " + getDeviceId_2() + "  "
							+ new Date().toString()+" time "+lastWhen+" vs "+System.currentTimeMillis()+" with delta "+(System.currentTimeMillis()-lastWhen)+": on thread "
							+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
			
			// Check-in runs when more than 43,200,000 ms (12 hours) have passed since the last
			// one. A missing timestamp of 0 forces it on the first start.
			if (System.currentTimeMillis() - lastWhen > JalmetiaSensorManager.TIME_BETWEEN_CHECKINS) {
				
				String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				
				JalmetiaLocation location = forceLocationQueryForCachedLocation();
				
				Utilities.CreateAndLogFile(
						"ServiceStartStop.txt",
						(new Date().toString())
								+ " Checking in with version " + versionName);
				
				// A missing fix sends 0, 0 as coordinates. The GCM token defaults to the empty
				// string.
				ServerRequests.deviceCheckIn(deviceId, versionName, location == null ? 0 : location.getLatitude(), location == null ? 0 : location.getLongitude(), sharedPreferences.getString(KEY_GCM_TOKEN, ""));

				SharedPreferences.Editor edit = sharedPreferences.edit();

				edit.putLong(KEY_CHECKIN_TIMESTAMP_MILLISECONDS, System.currentTimeMillis());
				
				edit.commit();
			}
			
			// 5*1024 = 5120 bytes; only log files at least that large are uploaded on this start.
			Utilities.uploadAllLogFilesWithMinimumSize(5*1024); //5 kilobyte min on startup.
			
			FlurryAgent.onStartSession(this);
			
		} catch (Exception e) {
			e.printStackTrace();
			Utilities.logException(e);
			returnValue = START_STICKY;
		}
	
		return returnValue;
	}

	/**
	 * Overwrites tripSleepCount.dat with one int. Failures are logged and the in-memory count is
	 * unaffected.
	 */
	private void archiveSleepCount(int sleepCount) {
		try {
			File trip = new File(
					Environment.getExternalStorageDirectory(),
					ConfigurableConstants.LOG_DIRECTORY+"tripSleepCount.dat");
			
			DataOutputStream out = new DataOutputStream(new FileOutputStream(trip));
			
			out.writeInt(sleepCount);
			
			out.close();
		} catch (Exception e) {
			Utilities.logException(e);
		}
	}

	/**
	 * A missing file or a read error yields 0, which restarts the moving-check sequence.
	 */
	private int unarchiveSleepCount() {
		int sleepCount = 0;
		
		try {
			File tripFile = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY+"tripSleepCount.dat");
			
			if (tripFile.exists()) {
				DataInputStream in = new DataInputStream(new FileInputStream(tripFile));
				sleepCount = in.readInt();
				
				in.close();
			}
		} catch (Exception e) {
			Utilities.logException(e);
		}
		
		return sleepCount;
	}


	/**
	 * Sends the same "startGPS" message with rate "0" that the ultra lite path uses, so sampling
	 * starts on the handler's thread.
	 */
	public void startGPS() {
				Message m = getHandler().obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("message", "startGPS");
				bundle.putString("rate", "" + 0);
				m.setData(bundle);

				getHandler().sendMessage(m);
	}


	/**
	 * Static check-in that reads preferences through instance. With no instance the call throws,
	 * and the catch block only logs it.
	 */
	public static void deviceCheckin() {

		try {
			

			SharedPreferences sharedPreferences = instance.getSharedPreferences(PREF_FILENAME, 0);
			

			String versionName = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
			
			JalmetiaLocation location = instance.forceLocationQueryForCachedLocation();
			
			ServerRequests.deviceCheckIn(deviceId, versionName, location == null ? 0 : location.getLatitude(), location == null ? 0 : location.getLongitude(), sharedPreferences.getString(KEY_GCM_TOKEN, ""));

		} catch (Exception e) {
			Utilities.logException(e);
		}
		
	}


	/**
	 * Closes out an active transport mode. Distance from the saved start point and time since the
	 * saved start are written into the phone status and ignition analytics, then the saved
	 * transport state in AIRPLANE_PREFS is reset.
	 */
	private void forcePersistAnalytics(final double lat, final double lon) {
		
		
		final SharedPreferences airplanePrefs = getSharedPreferences("AIRPLANE_PREFS", 0);
		
		// A missing start time of -1 makes the duration below about the whole current epoch time.
		long started = airplanePrefs.getLong("TRANPORT_START_TIME", -1);
		
		// The start point is stored as floats, so coordinates lose precision beyond float digits
		// before the distance is computed.
		double distance = GPSSensor.appximateDistance(airplanePrefs.getFloat("TRANPORT_START_LAT", -1), 
				airplanePrefs.getFloat("TRANPORT_START_LONG", -1), lat, lon);
		
		// Metres to miles: 16,093 m gives 16.093 * 0.621371, or about 10.0 miles.
		double distanceMiles = distance/1000 * .621371;
		
		int duration = (int) Math.abs(System.currentTimeMillis()-started);
		
		// Only PHONE_STATUS and IGNITION_ANALYTIC analytics are persisted. Only the ignition
		// analytic gets the distance override.
		for (JalmetiaAnalytic analytic : getAnalytics()) {
			if (analytic.getAnalyticType() == JalmetiaAnalytic.AnalyticType.PHONE_STATUS) {
				analytic.setDuration(duration);
				analytic.persistAnalytic(2, false);
			} else if (analytic.getAnalyticType() == JalmetiaAnalytic.AnalyticType.IGNITION_ANALYTIC) {
				analytic.setDuration(duration);
				analytic.overrideDistance(distanceMiles);
				analytic.persistAnalytic(2, false);
			}
		}
		
		// Resetting the mode to -1 means the next periodic alarm skips the transport branch once
		// onCreate reloads it.
		SharedPreferences.Editor editor = airplanePrefs.edit();
		editor.putInt("TRANSPORTATION_MODE_KEY",-1);
		editor.putFloat("TRANPORT_START_LAT",0);
		editor.putFloat("TRANPORT_START_LONG",0);
		editor.putLong("TRANPORT_START_TIME",0);
		editor.commit();
	}


	/**
	 * Stops the 7-second geofence fallback timer. With clear set it also resets the radius to the
	 * default and the failure count to 0, which ends the current retry sequence.
	 */
	public void cancelGeoFenceCallback(boolean clear) {
		
		try { 

			if (clear) {
				JalmetiaSensorManager.currentGeoRadiusInMeters = JalmetiaSensorManager.DEFAULT_GEOFENCE_RADIUS_IN_METERS;
				
				JalmetiaSensorManager.numberOfTimesGeoFenceFailed = 0;
			}
			

			Utilities.CreateAndLogFile(
					isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
											(new Date().toString())+" Canceling GEO Fence Callback "+JalmetiaSensorManager.numberOfTimesGeoFenceFailed+" on thread "
													+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
			
			// Cancelling an already cancelled Timer has no effect. The catch covers anything else
			// thrown here.
			if (geofenceNotificationTimer != null) {
				geofenceNotificationTimer.cancel();
			}
			
			if (geofenceNotificationTimerTask != null) {
				geofenceNotificationTimerTask.cancel();
				
			}

		} catch (Exception e) {
			//ignore.... already called
		}
	}

	/**
	 * start all sensors learning their current state
	 */
	public void startLearningSensors(long time) {
		// Starts learning on each registered sensor and replaces any pending stop timer, so only
		// the latest deadline ends learning after time milliseconds.
		if (mDeviceSensors != null) {
			for (JalmetiaSensor sensor : mDeviceSensors.values()) {
				sensor.startLearning();
			}
			
			if (stopLearningTimer != null) {
				stopLearningTimer.cancel();
			}
			
			if (stopLearningTimerTask != null) {
				stopLearningTimerTask.cancel();
			}
			
			stopLearningTimer = new Timer();
			stopLearningTimerTask = new StopLearningTimerTask(this);
			
			// The task runs stopLearningSensors on the Timer's own thread, not on the main thread.
			stopLearningTimer.schedule(stopLearningTimerTask, time);
		}
	}
	
	/**
	 * tell all sensor to stop learning
	 */
	public void stopLearningSensors() {
		// Ends learning and cancels the stop timer. It then keeps only the accelerometer
		// registered, at rate 500, as the post-learning configuration.
		if (mDeviceSensors != null) {
			for (JalmetiaSensor sensor : mDeviceSensors.values()) {
				sensor.stopLearning();
			}
			
			if (stopLearningTimerTask != null) {
				stopLearningTimerTask.cancel();
				stopLearningTimerTask = null;
			}
			
			if (stopLearningTimer != null) {
				stopLearningTimer.cancel();
				stopLearningTimer = null;
			}

			deregisterAllButThese(new int[] {Sensor.TYPE_ACCELEROMETER});
			changeSensorSamplingRate(Sensor.TYPE_ACCELEROMETER, 500);
		}
	}
	
	/**
	 * TimerTask wrapper so the learning deadline can call back into the manager. Exceptions are
	 * logged so they do not kill the timer thread silently.
	 */
	private class StopLearningTimerTask extends TimerTask {
		
		protected JalmetiaSensorManager mManager;
		
		public StopLearningTimerTask(JalmetiaSensorManager manager) {
			mManager = manager;
		}
		
		@Override
		public void run() {
			try {
				mManager.stopLearningSensors();	
			} catch (Exception e) {
				Utilities.logException(e);
			}
			
		}
	}
	

	/**
	 * Full stop: sensors and threads, the wake lock, the Bluetooth receiver kept in
	 * BluetoothStateExpert's static fields, battery listening and the wifi and GPS receivers.
	 * Clearing hasBeenStartedOnce lets a later onStartCommand run startService again.
	 */
	public void shutdown(String reason) {

		try {
			
			stopAllRunningServices();

			Utilities.CreateAndLogFile(
					"ServiceStartStop.txt",
					"Stopped Service: " + getDeviceId_2() + " "
							+ new Date().toString() + " reason " + reason);
			
			releaseWakeLock();
			
			// The receiver belongs to BluetoothStateExpert but was registered on this context. Its
			// static flags are reset even if unregistering throws.
			if (BluetoothStateExpert.mReceiver != null && BluetoothStateExpert.isRegistered) {
		        
		        try {
		        	unregisterReceiver(BluetoothStateExpert.mReceiver);
		        } catch (Exception e) {
		        	e.printStackTrace();
		        }
		        
		        BluetoothStateExpert.isRegistered = false;
		        BluetoothStateExpert.mReceiver = null;
		    }
			
			BatteryVoltageAnalytic.stopListeningForBattery();
			
			unregisterListeners();

		} catch (Exception e) {
			e.printStackTrace();
			Utilities.logException(e);
		}

		hasBeenStartedOnce = false;
		this.stopSelf();

	}

	/**
	 * Returns the package name from the context's application info. The value from
	 * getApplicationInfo is used only when that name is null.
	 */
	public String getPackageName(Context context) {
		PackageManager pm;

		ApplicationInfo ai = null;
		try {

			pm = context.getPackageManager();
			ai = pm.getApplicationInfo(
					context.getApplicationInfo().packageName, 0);

		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String stringApplicationName = context.getApplicationInfo().packageName;
		String stringNonLable = ai.packageName;
		if (stringApplicationName == null)
			stringApplicationName = stringNonLable;

		return stringApplicationName;
	}

	public String getAppLable(Context context) {
		PackageManager pm = context.getPackageManager();

		ApplicationInfo ai = null;
		try {

			ai = pm.getApplicationInfo(
					context.getApplicationInfo().packageName, 0);

		} catch (final PackageManager.NameNotFoundException e) {

		}

		// Falls back to "VyncsMiles" when the package lookup fails.
		final String stringApplicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "VyncsMiles");

		return stringApplicationName;
	}

	/**
	 * Keeps the client's foreground notification, icon and title in static fields and saves the
	 * icon and title to notif.dat, so a later service instance can rebuild a notification.
	 */
	public static void registerForegroundNotification(
			Notification foregroundNotification, int notificationIconId,
			String notificationTitle) {
		
		JalmetiaSensorManager.foregroundNotification = foregroundNotification;
		JalmetiaSensorManager.notificationIconId = notificationIconId;
		JalmetiaSensorManager.notificationTitle = notificationTitle;
		
		saveNotificationInformation();
		
	}

	/**
	 * Makes at most four attempts to create the directory and the file (++tryCount < 5 stops when
	 * tryCount reaches 5), then writes the icon id as an int and the title as UTF. A null title
	 * makes writeUTF throw, and the exception is logged.
	 */
	private static void saveNotificationInformation() {
		try {
			
			File dataDirectory = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY);
			
			
			int tryCount = 0;
			while (!dataDirectory.exists() && ++tryCount < 5) {
				try {
					dataDirectory.mkdir();
					Thread.sleep(1);
				} catch (Exception e) {
					Utilities.logException(e);
				}
			}
			
			File notificationProperties = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY+"notif.dat");
			
			tryCount = 0;
			while (!notificationProperties.exists() && ++tryCount < 5) {
				try {
					notificationProperties.createNewFile();
					Thread.sleep(1);
				} catch (Exception e) {
					Utilities.logException(e);
				}
			}
			
			// loadSavedNotifications reads in the same order, int then UTF, so the write order
			// must not change.
			DataOutputStream outStream = new DataOutputStream(new FileOutputStream(notificationProperties));
			
			outStream.writeInt(notificationIconId);
			
			outStream.writeUTF(notificationTitle);
			
			outStream.close();
		} catch (Exception e) {
			Utilities.logException(e);
		}
	}

	/**
	 * Reads notif.dat written by saveNotificationInformation. A missing file leaves the icon at -1
	 * and the title null, and the exception is logged.
	 */
	private static void loadSavedNotifications() {
		try {
			File dataDirectory = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY);
			
			if (!dataDirectory.exists()) {
				dataDirectory.mkdir();
			}
			
			File notificationProperties = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY+"notif.dat");

			DataInputStream inStream = new DataInputStream(new FileInputStream(notificationProperties));
		
			notificationIconId = inStream.readInt();
			notificationTitle = inStream.readUTF();
			inStream.close();
		
		} catch (Exception e) { 
			Utilities.logException(e);
		}
	}
	
	/**
	 * Runs in full mode, or in any mode on Android 8.0 and later. Without a registered
	 * notification it builds one from the saved icon and title.
	 */
	public void moveToForeground() {
		if (!isInUltraLiteMode() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (foregroundNotification == null) {
				loadSavedNotifications();
				
			    foregroundNotification = new NotificationCompat.Builder(this)
			    .setContentTitle(notificationTitle)
			    .setSmallIcon(notificationIconId)
			    .build();
			}
			
			Utilities
					.CreateAndLogFile(isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
							(new Date().toString())+" Switching to FOREGROUND (show icon) "+foregroundNotification+" : on thread "
									+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
			// The notification id 2007 is fixed, so repeated calls replace the same foreground
			// notification.
			startForeground(2007, foregroundNotification);
		}
	}
	
	/**
	 * acquire a lock which lasts for one hour and is renewed every hour
	 */
	public void acquireWakeLock() {
		// Callers use this public entry point, which delegates to _aquireWakeLock.
		_aquireWakeLock();
	}

	public void acquireWakeLockReal() {
	}
	
	/**
	 * Only full mode holds the lock. It acquires a partial wake lock with a one-hour timeout,
	 * restarts an hourly timer that renews it, and cancels the periodic alarm while the lock is
	 * held.
	 */
	public void _aquireWakeLock() {

		if (!isInUltraLiteMode()) {
			shouldHoldWakeLock = true;
			
			Utilities
					.CreateAndLogFile(isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
							(new Date().toString())+" Acquiring WAKELOCK and locationMode "+getLocationMode()+" : on thread "
									+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
			
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			
			// Non-reference-counted, so the timer's repeated acquire calls do not stack and a
			// single release frees the lock.
			if (wakeLock == null) {
				wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ServiceWakeLock");

				wakeLock.setReferenceCounted(false);
			}
			
			wakeLock.acquire(WAKE_LOCK_TIME);
			

			// Any earlier timer and task are cancelled so only one renewal loop runs.
			if (wakeLockTimer != null) {
				wakeLockTimer.cancel();
			}
			
			wakeLockTimer = new Timer();

			if (wakeLockTimerTask != null) {
				wakeLockTimerTask.cancel();
			}

			// re-acquire the lock every hour before it times out
			wakeLockTimerTask = new TimerTask() {

				@Override
				public void run() {
					try {
						wakeLock.acquire(WAKE_LOCK_TIME);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			};

			// The first renewal comes after 3,600,000 ms, as the first timeout ends, and then
			// every hour at a fixed rate.
			wakeLockTimer.scheduleAtFixedRate(wakeLockTimerTask, WAKE_LOCK_TIME,
					WAKE_LOCK_TIME);
			
			if (alarmMgr == null) {
				alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			}
			// While the lock is held the 15-minute alarm is not needed. _releaseWakeLock re-arms
			// it.
			alarmMgr.cancel(alarmIntent);
		}
	}

	/**
	 * Arms a one-shot RTC wakeup at alarmTime with the AlarmHistogram extra set to true, and a
	 * release alarm one hour later.
	 */
	public void setAlarmForWakeupAtTime(long alarmTime) {
		Intent intent = new Intent(this, JalmetiaSensorManager.class);
		intent.putExtra("AlarmHistogram", true);
		
		// A time already past is moved a week ahead, so a weekly slot that was missed today fires
		// next week.
		if (alarmTime < System.currentTimeMillis()) {
			alarmTime += AlarmManager.INTERVAL_DAY*7;
		}
		
		alarmHistogramIntent = PendingIntent.getService(
				this, JalmetiaSensorManager.ALARM_HISTOGRM_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		if (alarmMgr == null) {
			alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		}
		// FLAG_UPDATE_CURRENT with the same request code replaces any earlier histogram alarm.
		alarmMgr.set(AlarmManager.RTC_WAKEUP, alarmTime, alarmHistogramIntent);

		
		//set release lock timer.
		setReleaseWakeLockTimer(alarmTime);
	}
	
	/**
	 * Arms an exact RTC wakeup timeInFuture ms from now that arrives with the AlarmMovingCheck
	 * extra. With cleanUp set the sleep check counter starts again from 0.
	 */
	public void setAlarmforMovingCheck(long timeInFuture, boolean cleanUp) {
		
		if (cleanUp) {
			Utilities
			.CreateAndLogFile(isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
					(new Date().toString())+" AlarmMovingCheck:: sleepCount being reset to 0 for moving "+sleepCheckCount);
			sleepCheckCount = 0;
		}
		
		Intent intent = new Intent(this, JalmetiaSensorManager.class);
		intent.putExtra("AlarmMovingCheck", true);
		// The action also marks the intent, alongside the extra.
		intent.setAction("AlarmMovingCheck");
		
		alarmCheckMovingIntent = PendingIntent.getService(
				this, JalmetiaSensorManager.ALARM_CHECK_MOVING_REQUEST_CODE_SLEEP, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		if (alarmMgr == null) {
			alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		}
		
		// On Android 6.0 and later the alarm also fires in idle mode.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+timeInFuture, alarmCheckMovingIntent);
		} else {
			alarmMgr.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+timeInFuture, alarmCheckMovingIntent);
		}
	}
	
	/**
	 * Schedules the AlarmHistogram=false intent for alarmTime + 3,600,000 ms. onStartCommand then
	 * releases the lock if the processor is in its sleep state.
	 */
	public void setReleaseWakeLockTimer(long alarmTime) {
		Intent intent = new Intent(this, JalmetiaSensorManager.class);
		intent.putExtra("AlarmHistogram", false);
		
		alarmSleepIntent = PendingIntent.getService(
				this, JalmetiaSensorManager.ALARM_HISTOGRM_REQUEST_CODE_SLEEP, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		if (alarmMgr == null) {
			alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		}
		
		//wait one hour before release wakelock
		alarmMgr.set(AlarmManager.RTC_WAKEUP, alarmTime + 1000*60*60, alarmSleepIntent);
	}
	
	/**
	 * Releases the wakelock and, outside ultra lite mode, re-arms the periodic alarm.
	 */
	public void releaseWakeLock() {
		_releaseWakeLock();
	}

	public void releaseWakeLockReal() {
	}
	
	/**
	 * Cancels the renewal timer before releasing the lock so the timer cannot re-acquire it
	 * afterwards. Outside ultra lite mode it then re-arms the 15-minute periodic alarm that
	 * acquire had cancelled.
	 */
	private void _releaseWakeLock() {
	
		shouldHoldWakeLock = false;
		
		Utilities
		.CreateAndLogFile("Geofence.txt",
				 (new Date().toString())+" Releasing WAKELOCK: on thread "
														+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
		try {
			if (wakeLockTimer != null) {
				wakeLockTimer.cancel();
				
				wakeLockTimer = null;
			}
			
			if (wakeLockTimerTask != null) {
				wakeLockTimerTask.cancel();
				
				wakeLockTimerTask = null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The isHeld check avoids releasing a lock that has already timed out.
		if (wakeLock != null && wakeLock.isHeld()) {
			try {
				wakeLock.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		// Because of FLAG_UPDATE_CURRENT and ALARM_REQUEST_CODE, this replaces any earlier
		// periodic alarm instead of adding a second one.
		if (!isInUltraLiteMode()) {
			
	        Intent intent = new Intent(this, JalmetiaSensorManager.class);
	        intent.putExtra("Alarm", "true");
	        alarmIntent = PendingIntent.getService(this, JalmetiaSensorManager.ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	        
	        if (alarmMgr == null) {
				alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	        }
	        
			// first alarm after 15 minutes, then every 15 minutes
			alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime()+ 1000 * 60 * 15, 1000 * 60 * 15,
					alarmIntent);
		}
	
		
	}

	// don't think this should ever happen.
	@Override
	public boolean stopService(Intent name) {
		Log.v("JalmetiaSensorManager",
				"stopService - Don't think this should ever happen");
		return super.stopService(name);
	}


	/**
	 * Only removes the foreground notification. Sensors, threads and the wake lock keep running,
	 * unlike in shutdown.
	 */
	public void stopMySelf(String reason) {

		Utilities.CreateAndLogFile(
				"ServiceStartStop.txt",
				"Stopping ForeGround: " + getDeviceId_2() + "  "
						+ new Date().toString() + " reason " + reason);
		
		Utilities.CreateAndLogFile(
				"Geofence.txt",
				"Stopping ForeGround: " + getDeviceId_2() + "  "
						+ new Date().toString() + " reason " + reason);

		Utilities
				.CreateAndLogFile(isInUltraLiteMode() ? "UltraLite.txt" : "Geofence.txt",
						(new Date().toString())+" -=-=--=-=--=-=-=-=-=-=-=-=-= STOPPING ForeGround for "+reason+" : on thread "
								+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
		
		stopForeground(true);
	}

	/**
	 * The same LocalBinder is returned for any intent.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public long getDeviceId_2() {
		return deviceId;
	}

	public void setDeviceId(long deviceId) {
		JalmetiaSensorManager.deviceId = deviceId;
	}

	public Collection<JalmetiaAnalytic> getAnalytics() {
		return analytics;
	}

	public Handler getHandler() {
		return handler;
	}
	
	/**
	 * Plays the default notification sound once. Failures, such as having no default sound, are
	 * logged.
	 */
	public void makeNotificationSound() {
		try {
			
			Uri alertBell = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			Ringtone soundFile = RingtoneManager.getRingtone(
					getApplicationContext(), alertBell);

			soundFile.play();

		} catch (Exception e) {
			e.printStackTrace();
			Utilities.logException(e);
		}
	}
	
	public void makeRingtoneSound() {
		try {
			
			Uri alertBell = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

			final Ringtone soundFile = RingtoneManager.getRingtone(
					getApplicationContext(), alertBell);

			soundFile.play();
			
			// A one-shot Timer stops the ringtone after 5000 ms and then cancels itself so its
			// thread ends.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					soundFile.stop();
					timer.cancel();
					
				}}, 5000);
		} catch (Exception e) {
			e.printStackTrace();
			Utilities.logException(e);
		}
	}
	
	
	public void makeAlarmSound() {
		try {
			
			Uri alertBell = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_ALARM);

			final Ringtone soundFile = RingtoneManager.getRingtone(
					getApplicationContext(), alertBell);

			soundFile.play();
			
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					soundFile.stop();
					timer.cancel();
					
				}}, 5000);
		} catch (Exception e) {
			e.printStackTrace();
			Utilities.logException(e);
		}
	}

	/**
	 * tell the accelerometer worker to stop recalcuating roatation of the
	 * phone.
	 */
	public void invalidateWorkerThreadPCA() {
		// Targets the worker under key 1, the accelerometer worker, which resets its PCA with the
		// reason "Leaving Moving State".
		AcceleromterAndGyroscopeWorkerThread worker = (AcceleromterAndGyroscopeWorkerThread) workers.get(1);
		
		if (worker != null) {
			worker.invalidatePCA("Leaving Moving State");
		}
		
	}

	/**
	 * Passes the GPS speed to the worker's static correction, so it applies without a worker
	 * instance.
	 */
	public void correctSpeed(double GPSSpeed) {
		AcceleromterAndGyroscopeWorkerThread.correctSpeed(GPSSpeed);
	}

	/**
	 * Gets the last cached location from the fused location provider and
	 * requests a fresh fix if it is missing or older than 15 minutes. May
	 * return null.
	 */
	public JalmetiaLocation forceLocationQueryForCachedLocation() {
		
		// Builds and connects the client as needed. connect is asynchronous, so the
		// getLastLocation below may run before the connection is ready.
		if (mGoogleApiClient == null) {
			buildGoogleApiClient();
		}
		
		if (!mGoogleApiClient.isConnected()) {
			mGoogleApiClient.connect();
		}
		
		Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
		
		// A missing fix, or one older than 900,000 ms (15 minutes), triggers a GPS update. The
		// stale fix is still returned.
		if (location == null || System.currentTimeMillis() - location.getTime() > 1000 * 60 * 15) { //older than 15 minutes
			forceSingleLocationUpdate();
		} 
		
		// The -1 arguments go to JalmetiaLocation's constructor with the fused fix.
		return location == null ? null : new JalmetiaLocation(location, -1, -1);
	}

	/**
	 * Does nothing before detectAndInitializeAvailableSensors has created the GPS sensor.
	 */
	public void forceSingleLocationUpdate() {
		if (gpsSensor != null)
			gpsSensor.forceUpdateLocation();
	}

	/**
	 * Returns the Settings.Secure location mode Values: 0 - Location off 1 -
	 * Sensors only 2 - Battery saving 3 - High accuracy
	 */
	public static int getLocationMode() {
		// Defaults to 3 (high accuracy) when there is no instance or the setting cannot be read.
		int locationMode = 3;
		try {
			if (instance != null) {
				locationMode = Settings.Secure.getInt(
						instance.getContentResolver(), "location_mode");
			}
		} catch (Exception ignored) {

		}
		return locationMode;
	}

	/**
	 * Maps a 0–100 slider to a GPS sampling interval of 4 to 30 seconds, with higher values
	 * sampling more often. Values outside 0–100 return false and change nothing.
	 */
	public static boolean setGPSAccuracy(int accuracySlider) {
		boolean canApply = false;
		if (accuracySlider >=0 && accuracySlider<=100) {
			canApply = true;
			int userSetting = 100 - accuracySlider; //The opposite
			// Integer arithmetic: slider 0 gives 100*26/100+4 = 30 s, slider 50 gives 1300/100+4 =
			// 17 s, slider 100 gives 4 s.
			userSetting = userSetting * 26 / 100 + 4; //The range of selections
			GPSSensor.GPS_SAMPLING_RATE = userSetting * 1000;//Convert to milliseconds
		}
		
		return canApply;
		
	}
	
	/**
	 * Replaces the list with two concentric fences around the point: one with the given id at the
	 * current radius and a secondary one at four times that. A radius of 100 m gives fences of 100
	 * m and 400 m.
	 */
	private void createGeoFenceList(String id, double lat, double lon) {

		// Cleared first so each registration holds exactly these two fences.
		mGeofenceList.clear();
		mGeofenceList.add(new Geofence.Builder()
				// Set the request ID of the geofence. This is a string to
				// identify this
				// geofence.
				.setRequestId(id)

				// Set the circular region of this geofence.
				.setCircularRegion(lat,lon , currentGeoRadiusInMeters)
				
				// The geofence never expires.
				.setExpirationDuration(Geofence.NEVER_EXPIRE)
				// Alerts are generated for entry and exit transitions.

				.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
						| Geofence.GEOFENCE_TRANSITION_EXIT)

				// Create the geofence.
				.build());

		// The secondary fence always uses SLEEP_SECONDARY_GEOFENCE_ID, whatever id the primary
		// has.
		mGeofenceList.add(new Geofence.Builder()
		// Set the request ID of the geofence. This is a string to identify
		// this
		// geofence.
				.setRequestId(SLEEP_SECONDARY_GEOFENCE_ID)

				// Set the circular region of this geofence.
				.setCircularRegion(lat, lon, currentGeoRadiusInMeters * 4)
				// The geofence never expires.
				.setExpirationDuration(Geofence.NEVER_EXPIRE)
				// Alerts are generated for entry and exit transitions.

				.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
						| Geofence.GEOFENCE_TRANSITION_EXIT)

				// Create the geofence.
				.build());
		
		// Only the sleep fence moves the centre used for distance checks in onStartCommand.
		if (SLEEP_GEOFENCE_ID.equals(id)) {
			sleepGeofenceLocation = new LatLng(lat, lon);
		}
	}


	/**
	 * Specifies the list of geofences to be monitored and how they should be
	 * established.
	 */
	private GeofencingRequest getGeofencingRequest() {
		// INITIAL_TRIGGER_ENTER fires at once when the device is already inside. onStartCommand
		// absorbs that firing with its 7-second check against geofenceCreationTimestamp.
		GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

		// The INITIAL_TRIGGER_ENTER flag indicates that geofencing service
		// should trigger a
		// GEOFENCE_TRANSITION_ENTER notification when the geofence is added and
		// if the device
		// is already inside that geofence.
		builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);

		// Add the geofences to be monitored by geofencing service.
		builder.addGeofences(mGeofenceList);

		// Return a GeofencingRequest.
		return builder.build();
	}

	/**
	 * Return the PendingIntent that starts this service.
	 */
	private PendingIntent getGeofencePendingIntent() {
		// Reuse the PendingIntent if we already have it.
		if (mGeofencePendingIntent != null) {
			return mGeofencePendingIntent;
		}
		// The "GEOFENCE" extra is what lets onStartCommand tell a geofence intent apart from alarm
		// intents.
		Intent intent = new Intent(this, JalmetiaSensorManager.class);
		
	    intent.putExtra("GEOFENCE", "SleepGeofence");
		// We use FLAG_UPDATE_CURRENT so that we get the same pending intent
		// back when
		// calling addgeofences() and removegeofences().
		return mGeofencePendingIntent = PendingIntent.getService(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		
	}
	
	/**
	 * Return the PendingIntent that starts this service.
	 */
	private PendingIntent getSecondaryGeofencePendingIntent() {
		// Reuse the PendingIntent if we already have it.
		if (mSecondGeofencePendingIntent != null) {
			return mSecondGeofencePendingIntent;
		}
		// Built from the same intent and request code 0 as the primary. addGeofences is given only
		// the primary intent, and removeGeofences is called with both.
		Intent intent = new Intent(this, JalmetiaSensorManager.class);
		intent.putExtra("GEOFENCE", "SleepGeofence");
		
		// We use FLAG_UPDATE_CURRENT so that we get the same pending intent
		// back when
		// calling addgeofences() and removegeofences().
		return mSecondGeofencePendingIntent = PendingIntent.getService(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		
	}
	
	
	/**
	 * Writes the centre to geofenceCenterpoint.dat through JalmetiaLocation.persistSelf. Errors
	 * are ignored.
	 */
	private void archiveGeofenceCenterPoint(JalmetiaLocation location) {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
					ConfigurableConstants.LOG_DIRECTORY + "geofenceCenterpoint.dat")));

			location.persistSelf(out);

			out.close();
		} catch (Exception e) {
			/*
			 * Calling function will handle if a file does not exist. We
			 * shouldn't log any of these errors.
			 */
		}

	}
	
	/**
	 * Reads the centre saved by archiveGeofenceCenterPoint and returns null when the file is
	 * missing or unreadable.
	 */
	public static JalmetiaLocation getSavedGeofenceCenterPoint() {
		JalmetiaLocation location = null;
		
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(new File(Environment.getExternalStorageDirectory(),
					ConfigurableConstants.LOG_DIRECTORY + "geofenceCenterpoint.dat")));

			location = JalmetiaLocation.readPointFromInput(in);
			
			in.close();
		} catch (Exception e) {
			/*
			 * Calling function will handle if a file does not exist. We
			 * shouldn't log any of these errors.
			 */
		}
		
		return location;
	}
	
	/**
	 * Creates the geofences around the location and registers them, or
	 * connects the API client and registers them once it is connected.
	 */
	public void createandAddGeofence(String requestId, JalmetiaLocation location) {
		// Stamped before anything else so the initial-trigger filter in onStartCommand covers
		// transitions that arrive while registration is under way.
		geofenceCreationTimestamp = System.currentTimeMillis();
		
		// In ultra lite mode the radius follows speed. Full mode keeps the radius as
		// cancelGeoFenceCallback last set it.
		if (isInUltraLiteMode()) {
			currentGeoRadiusInMeters = computeGeofenceRadiusFromSpeed(location.getSpeed());
		}
		Utilities.CreateAndLogFile("Geofence.txt",(new Date().toString())+" CREATING GEOFENCE "+requestId+" lat = "+location.getLatitude()+", "+location.getLongitude()+" radius "+currentGeoRadiusInMeters+": from speed "+location.getSpeed()+" on thread "+android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
		
		createGeoFenceList(requestId,
				location.getLatitude(), location.getLongitude());
		// Saved before registration, so the centre is on disk even if registration is deferred or
		// fails.
		archiveGeofenceCenterPoint(location);
		// With a usable client the old fences are removed and the new list added, with results
		// going to onResult. Otherwise registration waits for onConnected.
		if (mGoogleApiClient != null && (mGoogleApiClient.isConnected() || isConnectedToGoogleAPIClient)) {

			LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient,
					getGeofencePendingIntent());
			
			LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient,
					getSecondaryGeofencePendingIntent());

			PendingResult<Status> result = LocationServices.GeofencingApi
					.addGeofences(mGoogleApiClient, getGeofencingRequest(),
							getGeofencePendingIntent());

			result.setResultCallback(this);
			
			Utilities.CreateAndLogFile(
					"Geofence.txt",
					(new Date().toString())
							+ " GEOFENCE ADDED AND REGISTERED: on thread "
							+ android.os.Process.myTid() + " tid "
							+ Thread.currentThread().getId());
			
			// set timer to call back just in case geofence doesn't work
			if (JalmetiaSensorManager.numberOfTimesGeoFenceFailed < 3) {
				// Records this centre in the slot for the current failure count, 0 to 2. Later
				// attempts past the third do not overwrite the three saved points.
				geofenceAttemptedPoints[JalmetiaSensorManager.numberOfTimesGeoFenceFailed] = new Pair<Double, Double>(location.getLatitude(), location.getLongitude());
			}
			// Starts the 7-second fallback timer after registration, so a geofence that never
			// reports still leads to a state decision.
			setGeofenceCallback();

		} else {

			// The client is connected, or built and connected, so onConnected can pick up the list
			// built above.
			if (mGoogleApiClient != null) {
				mGoogleApiClient.connect();
			} else {
				buildGoogleApiClient();
			}

			arePendingGeoFencesWaiting = true;
			Utilities
					.CreateAndLogFile("Geofence.txt",(new Date().toString())+" GEOFENCE NOT ADDED API Client Not connected: on thread "
									+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
		}
	}

	/**
	 * Passes the speed to JalmetiaMath with 0–35 m/s as the speed break points and 100–2100 m as
	 * the radii. Because setGeofenceCallback skips its timer at 1000 m or more, wide fences from
	 * high speeds get no fallback.
	 */
	private float computeGeofenceRadiusFromSpeed(float speedMetersPerSecond) {
		// These are places we've found to be good "break points" in the equation
		final float minRadius = (float) DEFAULT_GEOFENCE_RADIUS_IN_METERS;
		final float maxRadius = 2100;
				
		return (float) JalmetiaMath.computeLinerApproximation(speedMetersPerSecond, 0, 35,minRadius, maxRadius); 
	}

	/**
	 * Starts a 7 second timer (not a wakelock) as a fallback in case the
	 * geofence does not fire. After fewer than three failures it re-enters
	 * the stationary state; afterwards, if the last three attempted centre
	 * points are all more than 100 meters apart, it enters the moving state.
	 * 
	 * Always cancels any previously set callback first.
	 */
	public void setGeofenceCallback() {
		// Passing false cancels any previous timer without resetting the failure count, so
		// repeated attempts keep counting toward three.
		cancelGeoFenceCallback(false);
		
		Utilities.CreateAndLogFile("Geofence.txt",(new Date().toString())+" Setting GEOFENCE timer : on thread "
								+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
		
		geofenceNotificationTimer = new Timer();
		
		geofenceNotificationTimerTask = new TimerTask() {

			@Override
			public void run() {

				Utilities
				.CreateAndLogFile("Geofence.txt",(new Date().toString())+" GEOFence Timer hit radius is now "+currentGeoRadiusInMeters+" : on thread "
										+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());

				// The timer firing counts as a failure. The first two failures stamp the leave
				// time and re-enter stationary, which is expected to create another geofence.
				JalmetiaSensorManager.numberOfTimesGeoFenceFailed++;
				
				// From the third failure on, the three saved centres decide. Moving is entered
				// only when every pair is more than 100 m apart.
				if (JalmetiaSensorManager.numberOfTimesGeoFenceFailed < 3) {
						
					MovingState.leavingMovingTimestamp = System.currentTimeMillis();
					
					manuallyEnterStationaryState();
				} else {

						// but we've tried enough times and we won't end up stationary. Let's
						// check for within 100 meters from the last three points and if all
						// are more than a hundred meters than we can assume we're in a
						// moving state.
				
						
						if (geofenceAttemptedPoints != null && geofenceAttemptedPoints[0] != null && geofenceAttemptedPoints[1] != null && geofenceAttemptedPoints[2] != null) {
							
							// With centres (0,0), (0,200 m) and (0,400 m) the pairwise distances
							// are 200, 400 and 200, all over 100, so moving is entered.
							double firstToSecond = GPSSensor.appximateDistance(geofenceAttemptedPoints[0].first, geofenceAttemptedPoints[0].second, geofenceAttemptedPoints[1].first, geofenceAttemptedPoints[1].second);
							double firstToThird = GPSSensor.appximateDistance(geofenceAttemptedPoints[0].first, geofenceAttemptedPoints[0].second, geofenceAttemptedPoints[2].first, geofenceAttemptedPoints[2].second);
							double secondToThird = GPSSensor.appximateDistance(geofenceAttemptedPoints[1].first, geofenceAttemptedPoints[1].second, geofenceAttemptedPoints[2].first, geofenceAttemptedPoints[2].second);
						
							if (firstToSecond > 100 && firstToThird > 100 && secondToThird > 100) {
								
								Utilities
										.CreateAndLogFile("GPSMonitor.txt",(new Date().toString())+" THREE CONSECUTIVE POINTS TRIGGERED MOVING "+firstToSecond+","+firstToThird+","+secondToThird+" : "
												+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
								
								manualEnterMovingState();
								
							}
						}
				}
			}

		};
		
		// No timer is scheduled at 1000 m or more, so a wide geofence gets no fallback and the
		// failure count stops growing.
		if (currentGeoRadiusInMeters < MAX_GEOFENCE_RADIUS_IN_METERS) {
			geofenceNotificationTimer.schedule(geofenceNotificationTimerTask, 7000);
		}
	}

	private void killAllCurrentyRunningThreadsButMe() {
	}
	
	public void killAllAnalyticRunningThreads() {
	}

	/**
	 * Stores the client's notification object. Returning true does not depend on the argument, and
	 * a null argument makes later show and dismiss calls no-ops.
	 */
	public static boolean registerGPSNotification(
			JalmetiaPushNotification gpsNotification) {
		JalmetiaSensorManager.gpsNotification = gpsNotification;
		return true;
	}

	public static boolean registerWifiNotification(
			JalmetiaPushNotification wifiNotification) {
		JalmetiaSensorManager.wifiNotification = wifiNotification;
		return true;
	}

	/**
	 * Unregisters earlier receivers first so repeated calls do not stack them. It then registers
	 * one receiver for location provider changes and one for wifi state changes.
	 */
	public void setupNotificationsAndListen() {
		unregisterListeners();
		getAppIconAndId();

		final Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		
		this.mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		this.mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		// Any provider change re-reads the location mode and shows or hides the GPS notification.
		mGPSListener = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				if (isHighAccuracyEnabled()) {
					dismissGPSNotification();
				} else {
					showGPSNotification();
				}

			}
		};

		mWifiListener = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int wifiStateExtra = intent.getIntExtra(
						WifiManager.EXTRA_WIFI_STATE,
						WifiManager.WIFI_STATE_UNKNOWN);
				// Disabled, disabling and unknown states show the wifi notification; enabled and
				// enabling dismiss it.
				switch (wifiStateExtra) {
				case WifiManager.WIFI_STATE_DISABLED:
					showWifiNotification();
					break;
				case WifiManager.WIFI_STATE_DISABLING:
					showWifiNotification();
					break;
				case WifiManager.WIFI_STATE_ENABLED:
					dismissWifiNotification();
					break;
				case WifiManager.WIFI_STATE_ENABLING:
					dismissWifiNotification();
					break;
				case WifiManager.WIFI_STATE_UNKNOWN:
					showWifiNotification();
					break;
				}
			}
		};

		
		// Receivers are registered on this service's context, so unregisterListeners must run on
		// the same object.
		this.registerReceiver(mGPSListener, new IntentFilter(
				LocationManager.PROVIDERS_CHANGED_ACTION));
		this.registerReceiver(mWifiListener, new IntentFilter(
				WifiManager.WIFI_STATE_CHANGED_ACTION));
	}

	/**
	 * Each unregister is guarded on its own, so a receiver that is already gone does not stop the
	 * other from being removed. Both fields are nulled afterwards.
	 */
	private void unregisterListeners() {
		try {
			if (mGPSListener != null) {
				unregisterReceiver(mGPSListener);
			}
		} catch (Exception e) {
		}
		try {
			if (mWifiListener != null) {
				unregisterReceiver(mWifiListener);
			}
		} catch (Exception e) {
		}
		mGPSListener = null;
		mWifiListener = null;
	}

	/**
	 * Does nothing when no notification object was registered, and the visible flag stays false.
	 */
	private void showGPSNotification() {
		if (!gpsNotifVisible && gpsNotification != null) {
			gpsNotifVisible = true;
			gpsNotification.sendNotification();
		}
	}

	private void dismissGPSNotification() {
		if (gpsNotifVisible && gpsNotification != null) {
			gpsNotifVisible = false;
			gpsNotification.dismissNotification();
		}
	}

	private void showWifiNotification() {
		if (!wifiNotifVisible && wifiNotification != null) {
			wifiNotifVisible = true;
			wifiNotification.sendNotification();
		}
	}

	private void dismissWifiNotification() {
		if (wifiNotifVisible && wifiNotification != null) {
			wifiNotifVisible = false;
			wifiNotification.dismissNotification();
		}
	}
	
	

	private void updatePhoneWirelessStatus() {
		
		
		 new JsonWebCallAsyncTask() {
        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException {
        		final SharedPreferences sharedPreferences = getSharedPreferences(PREF_FILENAME, 0);
        		
                final String uName = sharedPreferences.getString(KEY_MINEFLEET_USERNAME, "");
                final String password = sharedPreferences.getString(KEY_PASSWORD, "");
                final String did = sharedPreferences.getString(KEY_DID, "");

        		int statusCode = 0;
        		//call the service with correct code.
        		if (!wifiNotifVisible) {
        			statusCode = WIFI_ENABLED;
        		} 
        		
        		if (!gpsNotifVisible) {
        			statusCode |= GPS_ENABLED;
        		} 
        		
        		return ServerRequests.updatePhoneWirelessStatus(uName, password, did, deviceId, statusCode);
                }

        @Override
        public void resultMethod(boolean success, boolean cancelled, String result) {
                Log.v("WebCall", "IN RESULT METHOD");
                try {
                	new JSONObject(result);
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
}.execute();
		 
	}

	/**
	 * Settings.Secure.LOCATION_MODE value 3 is high accuracy. A read failure counts as high
	 * accuracy, so the GPS notification stays hidden.
	 */
	private boolean isHighAccuracyEnabled() {
		int locationMode = 3;
		try {
			locationMode = Settings.Secure.getInt(this.getContentResolver(),
					Settings.Secure.LOCATION_MODE);
		} catch (Exception e) {
		}
		return locationMode == 3;
	}

	/**
	 * Switches to full mode only when the device is not moving. It restarts sensors, threads,
	 * receivers and the wake lock; otherwise it sets needToSwitch so setIsTripRunning(false)
	 * retries later.
	 */
	public static void switchToVyncsLite() {
		if (instance != null && !instance.isInMovingstate()) {
			needToSwitch = false;
			instance.stopAllRunningServices();
			instance.detectAndInitializeAvailableSensors();
			instance.processor.restart();
			instance.commManager.restart();
			instance.serviceStartTimestamp = System.currentTimeMillis();
			instance.setupNotificationsAndListen();
			instance.acquireWakeLock();
			// With hasBeenStartedOnce already true, startService skips its setup and only
			// refreshes the notifications. The restart has already been done by the calls above.
			instance.startService("Switched To VyncsLite");
		} else {
			needToSwitch = true;
		}
	}

	/**
	 * Stops sensors and threads, leaves the foreground and releases the lock. Since the mode is
	 * now ultra lite, _releaseWakeLock does not re-arm the periodic alarm.
	 */
	public static void switchToVyncsUltraLite() {
		if (instance != null) {
			instance.stopAllRunningServices();
			instance.stopForeground(true);
			instance.releaseWakeLock();
		}
	}

	public static void setVyncsDriverAssociation(String driverId, String vehicleId) {
		GPSTripAnalytic.setVyncsDriverAssociation(driverId, vehicleId);
	}

	/**
	 * Loads the application icon as a bitmap into the static icon field. Failures are logged and
	 * leave the previous icon.
	 */
	private void getAppIconAndId() {
		try {
			Drawable icondrawable = this.getPackageManager()
					.getApplicationIcon(getPackageName(this));

			Bitmap iconBitmap = drawableToBitmap(icondrawable);

			icon = iconBitmap;
		} catch (Exception e) {
			Utilities.logException(e);
		}

	}

	/**
	 * Returns a BitmapDrawable's own bitmap when it has one. Otherwise it draws the drawable onto
	 * a new ARGB_8888 bitmap of its intrinsic size.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			if (bitmapDrawable.getBitmap() != null) {
				return bitmapDrawable.getBitmap();
			}
		}

		Bitmap bitmap;
		// A drawable with no intrinsic size, such as a plain colour, gets a 1x1 bitmap.
		if (drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap of 1x1 pixel
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(bitmap);
		// Bounds are set to the canvas size so the drawable fills the whole bitmap.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);

		return bitmap;
	}
	

	/**
	 * Called when the client connects to the API; registers any geofences
	 * that were waiting for the connection.
	 */
	@Override
	public void onConnected(Bundle bundle) {
		// Runs for every connection, including reconnects. Only the first connection after a
		// deferred createandAddGeofence registers geofences.
		Utilities
						.CreateAndLogFile("Geofence.txt",(new Date().toString())+" Connection CONNECTED "+bundle+": on thread "
								+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
		isConnectedToGoogleAPIClient = true;
		
		// The flag is cleared before registering, so a second onConnected does not add the same
		// fences again.
		if (arePendingGeoFencesWaiting) {
			arePendingGeoFencesWaiting = false;
			
			LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient,
					getGeofencePendingIntent());
			
			LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient,
					getSecondaryGeofencePendingIntent());

			PendingResult<Status> result = LocationServices.GeofencingApi
					.addGeofences(mGoogleApiClient,
							getGeofencingRequest(),
							getGeofencePendingIntent());

			result.setResultCallback(this);
			Utilities
					.CreateAndLogFile("Geofence.txt",(new Date().toString())+" GEOFENCE ADDED AND REGISTERED: on thread "
									+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());

			setGeofenceCallback();
		}
		
	}
	
	/**
	 * Receives the addGeofences result. Success only logs; failure clears sleepGeofenceLocation,
	 * so the next periodic alarm takes a branch that sets up a new geofence.
	 */
	@Override
	public void onResult(Result result) {
		Utilities
				.CreateAndLogFile("Geofence.txt",(new Date().toString())+" ON RESULT CALLED "+result+": on thread "
						+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
		
		Log.v("AngnikSensorManagaer", "ON RESULT CALLED "+result);
        if (!result.getStatus().isSuccess()) {
            Utilities
			.CreateAndLogFile("Geofence.txt",(new Date().toString())+" FAILED TO REGISTER GEOFENCE..TRY AGAIN... in 15 minutes");
            
            sleepGeofenceLocation = null;
        }
	}

	/**
	 * Leaves isConnectedToGoogleAPIClient unchanged, so geofence code may still treat the client
	 * as connected while suspended.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		Utilities
		.CreateAndLogFile("Geofence.txt",(new Date().toString())+" Connection SUSPENDED "+cause+": on thread "
								+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());

	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Utilities
				.CreateAndLogFile("Geofence.txt",(new Date().toString())+" Connection FAILED "+result+": on thread "
								+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
		// Only failure clears the flag. isConnected() still decides when the client later
		// reconnects.
		isConnectedToGoogleAPIClient = false;
		
	}

	/**
	 * Builds a GoogleApiClient. Uses the addApi() method to request the
	 * LocationServices API.
	 */
	protected synchronized void buildGoogleApiClient() {
		// Synchronized so that concurrent callers cannot build two clients. The builder registers
		// this service for connection callbacks and failures.
		if (mGoogleApiClient == null) {
			Utilities
					.CreateAndLogFile("Geofence.txt",(new Date().toString())+" Building API Client : on thread "
									+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());


			mGoogleApiClient = new GoogleApiClient.Builder(this)
					.addApi(LocationServices.API).addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).build();
		}
		
		// Connects every time, including when a client already existed, so calling this also acts
		// as a reconnect.
		mGoogleApiClient.connect();
	}



}
