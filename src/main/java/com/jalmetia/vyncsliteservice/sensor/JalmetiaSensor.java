/*
 * Base for listeners that each wrap one Android sensor: subclasses convert hardware events into
 * SensorPoint objects and pass them to addMessageToQueue, which only records the latest point. A
 * java.util.Timer started by registerSensor republishes that point into the shared queue once per
 * period and wakes waiting consumers, so the output rate follows the timer rather than the
 * hardware. The same timer task also acts as a watchdog: when readings stop arriving, it
 * deregisters the sensor and schedules re-registration on a separate one-shot timer.
 * registerSensor must run before any data flows, and deregisterSensor stops both the listener and
 * the timer.
 */
package com.jalmetia.vyncsliteservice.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.ExponentialAverage;
import com.jalmetia.vyncsliteservice.data.HistogramDataWithAverage;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A Sensor is a concrete sensor class that manages a single physical sensor. It is responsible for subscribing, unsubscribing, adding events to the queue, and making a data point.
 *
 */

public abstract class JalmetiaSensor implements SensorEventListener {

	public static final int TYPE_GPS = 14;
	public static final int TYPE_LOGGING = 15;
	public static final int TYPE_RAW_ACCELEROMETER = 16;
	public static final int TYPE_SPEED = 17;
	public static final int TYPE_RAW_GYROSCOPE = 18;
	public static final int TYPE_SEAT_CLASSIFICATION = 19;
	public static final int TYPE_ORIENTATION = 20;
	public static final int TYPE_ACC_EARTH_ROTATION = 21;
	public static final int TYPE_IS_TRAIN_OR_CAR = 22;
	public static final int TYPE_ACC_MAG_SPECTRUM_POWER = 23;
	public static final int TYPE_ACC_MAG_CEPSTRUM = 24;


	/**
	 * In registerSensor, rates at or above this value are clamped to it for the listener, and
	 * rates above it select the slow timer period.
	 */
	protected static final int DEFAULT_SENSOR_SPEED = SensorManager.SENSOR_DELAY_NORMAL;
	public static final int SAMPLLING_FREQUENCY_WINDOW_SIZE = ConfigurableConstants.getIntConstant("SAMPLLING_FREQUENCY_WINDOW_SIZE");
	public static final long DEFAULT_SENSOR_DELAY = ConfigurableConstants.getLongConstant("DEFAULT_SENSOR_DELAY");
	public static final long SLOW_SENSOR_DELAY = ConfigurableConstants.getLongConstant("SLOW_SENSOR_DELAY");

	/**
	 * Wall-clock time of the last reading passed to addMessageToQueue; the timer task measures
	 * stalls from it.
	 */
	protected long lastTimestamp = 0;

	/**
	 * Set each time a timer is scheduled; the watchdog will not restart the sensor within 30 s of
	 * this time.
	 */
	protected long lastSensorReset = 0;

	/**
	 * Time of the previous timer tick, used to skip republishing when ticks bunch together.
	 */
	protected long lastTimerTick = 0;

	protected Sensor sensor;
	protected ConcurrentLinkedQueue<SensorPoint> sensorData;
	protected Timer timer;
	protected ScheduledSamplingRateTimerTask task;

	/**
	 * Stays null unless a subclass creates it.
	 */
	protected HistogramDataWithAverage sensorDistribution = null;

	protected int sensorType;
	/**
	 * Most recent reading; each timer tick restamps and requeues this same object.
	 */
	protected SensorPoint lastPoint = null;
	protected boolean isLearning = false;

	protected JalmetiaSensor(Sensor sensor, ConcurrentLinkedQueue<SensorPoint> sensorData) {
		this.sensor = sensor;
		this.sensorData = sensorData;
		if (this.sensor != null) {
			sensorType = this.sensor.getType();
		}
		// Created here but not scheduled; registerSensor replaces it with a configured task.
		task = new ScheduledSamplingRateTimerTask(this, false);
	}

	public double getMinValue() {
		// Assumes a symmetric range, so a maximum of 19.6 gives -19.6; both range methods need a
		// non-null sensor.
		return -sensor.getMaximumRange();
	}

	public double getMaxRange() {
		return sensor.getMaximumRange();
	}

	public void registerSensor(JalmetiaSensorManager sensorManager) {
		registerSensor(sensorManager, SensorManager.SENSOR_DELAY_NORMAL, false);
	}

	public synchronized void registerSensor(JalmetiaSensorManager sensorManager, int sensorRate) {
		registerSensor(sensorManager, sensorRate, false);
	}

	public synchronized void registerSensor(JalmetiaSensorManager sensorManager, int sensorRate, boolean isMoving) {
		// Rates above SENSOR_DELAY_NORMAL reach the listener as NORMAL, so a request of 20000
		// registers at NORMAL, while GAME (1) passes through unchanged.
		int sensorDelay = sensorRate >= DEFAULT_SENSOR_SPEED ? DEFAULT_SENSOR_SPEED : sensorRate;
		sensorManager.getSensorManager().registerListener(this, sensor, sensorDelay);

		// Set up a timer to trigger at the correct Android system sampling rate
		long timerDelay = sensorRate <= DEFAULT_SENSOR_SPEED ? DEFAULT_SENSOR_DELAY : SLOW_SENSOR_DELAY;

		// timerDelay is DEFAULT_SENSOR_DELAY for rates up to NORMAL and SLOW_SENSOR_DELAY for
		// larger ones such as 20000; moving mode overrides both.
		if (isMoving) {
			timerDelay = ConfigurableConstants.MOVING_SENSOR_DELAY;
		}

		// Stopping the previous task and timer first keeps re-registration from leaving two timers
		// republishing the same sensor.
		if (task != null) {
			task.cancel();
		}

		if (timer != null) {
			timer.purge();
			timer.cancel();
			timer = null;
		}

		if (timer == null) {
			try {
				task = new ScheduledSamplingRateTimerTask(this, isMoving);
				task.setRate((int) timerDelay);
				task.setSensorRate(sensorRate);
				task.setManager(sensorManager);

				timer = new Timer();
				// The first tick comes one period after registration and then repeats every
				// period; the reset time starts the watchdog's 30 s grace period.
				timer.scheduleAtFixedRate(task, timerDelay, timerDelay);
				lastSensorReset = System.currentTimeMillis();
			}

			catch (Exception ex) {
				Utilities.logException(ex);
				// On failure, wait one timer period, then try to schedule the timer again and ignore errors
				try {
					// Sleeps on the calling thread while holding this object's lock, then retries
					// once; a second failure is only logged.
					Thread.sleep(timerDelay);
					timer.scheduleAtFixedRate(task, timerDelay, timerDelay);
				}
				catch (Exception innerEx) {
					innerEx.printStackTrace();
					Utilities.logException(innerEx);
				}
			}
		}
	}


	/**
	 * Clearing task makes the next registerSensor start with a new task.
	 */
	public synchronized void deregisterSensor(JalmetiaSensorManager sensorManager) {
		sensorManager.getSensorManager().unregisterListener(this);
		if (timer != null) {
			timer.purge();
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}


	/**
	 * Adds a sensor point to the queue and wakes up the threads waiting on it. The queue is consumed on another thread.
	 * 
	 */
	protected synchronized void privateAddMessageToQueue(SensorPoint sensorPoint) {
		// notifyAll requires holding the queue's monitor, which is also the monitor consumers wait
		// on.
		synchronized (sensorData) {
			sensorData.add(sensorPoint);
			sensorData.notifyAll();
		}
	}

	/**
	 * Does not enqueue: it records the point and its arrival time, and the timer task publishes
	 * it.
	 */
	protected synchronized void addMessageToQueue(SensorPoint sensorPoint) {
		lastPoint = sensorPoint;

		lastTimestamp = System.currentTimeMillis();
	}


	/**
	 * Maps an Android sensor type to its wrapper; a null sensor yields a GPSSensor, and any
	 * unlisted type returns null.
	 */
	public static JalmetiaSensor createSensorInstance(Sensor sensor, ConcurrentLinkedQueue<SensorPoint> sensorQueue) {
		JalmetiaSensor jalmetiaSensor = null;
		if (null != sensor) {
			printSensor(sensor);
			int sensorType = sensor.getType();

			switch (sensorType) {
			case Sensor.TYPE_ACCELEROMETER:
				jalmetiaSensor = new AccelerometerSensor(sensor, sensorQueue);
				break;
			case Sensor.TYPE_MAGNETIC_FIELD:
				jalmetiaSensor = new MagneticFieldSensor(sensor, sensorQueue);
				break;
			case Sensor.TYPE_GYROSCOPE:
				jalmetiaSensor = new GyroscopeSensor(sensor, sensorQueue);
				break;
			case Sensor.TYPE_LIGHT:
				jalmetiaSensor = new LightSensor(sensor, sensorQueue);
				break;
			case Sensor.TYPE_PRESSURE:
				jalmetiaSensor = new BarometricPressureSensor(sensor, sensorQueue);
				break;
			case Sensor.TYPE_PROXIMITY:
				jalmetiaSensor = new ProximitySensor(sensor, sensorQueue);
				break;
			case Sensor.TYPE_RELATIVE_HUMIDITY:
				jalmetiaSensor = new HumiditySensor(sensor, sensorQueue);
				break;
			case Sensor.TYPE_GRAVITY:
				jalmetiaSensor = new GravitySensor(sensor, sensorQueue);
				break;
			case Sensor.TYPE_LINEAR_ACCELERATION:
				jalmetiaSensor = new LinearAccelerationSensor(sensor, sensorQueue);
				break;
			case Sensor.TYPE_AMBIENT_TEMPERATURE:
				jalmetiaSensor = new AmbientTemperatureSensor(sensor, sensorQueue);
				break;
			case Sensor.TYPE_ROTATION_VECTOR:
				jalmetiaSensor = new RotationVectorSensor(sensor, sensorQueue);
				break;
			}
		}
		else {
			jalmetiaSensor = new GPSSensor(sensor, sensorQueue);
		}
		return jalmetiaSensor;
	}


	public static void printSensor(Sensor sensor) {
		Log.v("JalmetiaSensor", "+++++++++++++++++++++++++++++++++++++++++++++++++++");
		Log.v("JalmetiaSensor", "Sensor Name        " + sensor.getName());
		Log.v("JalmetiaSensor", "Sensor Type        " + sensor.getType());
		Log.v("JalmetiaSensor", "Sensor Range       " + sensor.getMaximumRange());
		Log.v("JalmetiaSensor", "Sensor MinDelay    " + sensor.getMinDelay());
		Log.v("JalmetiaSensor", "Sensor Power       " + sensor.getPower());
		Log.v("JalmetiaSensor", "Sensor Resolution  " + sensor.getResolution());
		Log.v("JalmetiaSensor", "Sensor Vendor      " + sensor.getVendor());
		Log.v("JalmetiaSensor", "Sensor Version     " + sensor.getVersion());
		Log.v("JalmetiaSensor", "---------------------------------------------------");
	}

	public int getType() {
		return sensorType;
	}


	/**
	 * One-shot task run by the watchdog's second timer: it re-registers the sensor, then cancels
	 * its own timer so that thread ends; on an exception it only logs the error.
	 */
	private class RescheduleSensorTask extends TimerTask {

		protected int sensorRate = 0;
		protected JalmetiaSensorManager manager;
		protected JalmetiaSensor sensor;
		protected Timer myTimer;
		protected boolean isMoving;


		public RescheduleSensorTask(JalmetiaSensorManager sensorManager, int rate, JalmetiaSensor aSensor, Timer timer, boolean isMoving) {
			manager = sensorManager;
			sensor = aSensor;
			sensorRate = rate;
			myTimer = timer;
			this.isMoving = isMoving;
		}

		@Override
		public void run() {
			try {
				sensor.registerSensor(manager, sensorRate, isMoving);
				myTimer.cancel();
				this.cancel();
			}
			catch (Exception ex) {
				Utilities.logException(ex);
			}

		}

	}


	/**
	 * Periodic task that republishes lastPoint and watches for a stalled sensor, reading the
	 * enclosing sensor's fields.
	 */
	private class ScheduledSamplingRateTimerTask extends TimerTask {

		protected int rate = 0;
		protected int sensorRate = 0;
		protected JalmetiaSensorManager manager;
		protected JalmetiaSensor sensor;
		protected Timer secondTimer;
		protected ExponentialAverage accAverageSamplingRate = new ExponentialAverage(.95);

		boolean isMoving = false;


		public ScheduledSamplingRateTimerTask(JalmetiaSensor aSensor, boolean movingRate) {
			sensor = aSensor;
			this.isMoving = movingRate;

		}

		public void setRate(int rate) {
			this.rate = rate;
		}

		public void setSensorRate(int sensorRate) {
			this.sensorRate = sensorRate;
		}

		public void setManager(JalmetiaSensorManager manager) {
			this.manager = manager;
		}

		@Override
		public void run() {

			long now = System.currentTimeMillis();

			if (lastPoint != null) {
				// Republishes only if more than a quarter period has passed since the last tick;
				// with a 40 ms period that is 10 ms, which skips catch-up ticks that fixed-rate
				// scheduling fires in quick succession.
				if ((now - lastTimerTick) > rate / 4) {
					lastPoint.setTimestamp(now);
					privateAddMessageToQueue(lastPoint);
				}
				if (lastTimestamp != 0) {
					long sampleDelta = (now - lastTimestamp);
					// While no new reading arrives, the gap grows with each tick. A smoothed
					// average above 15 periods (600 ms for a 40 ms period) counts as a stall,
					// except for light and magnetic-field sensors, and a restart also requires 30
					// s since the last reset.
					accAverageSamplingRate.smooth(sampleDelta);
					// Check that the sensor hasn't flaked out
					if ((accAverageSamplingRate.average > (rate) * 15) && (sensorType != Sensor.TYPE_LIGHT) && (sensorType != Sensor.TYPE_MAGNETIC_FIELD)) { // 15 is a heuristic threshold
						// Make sure the sensor hasn't been reset recently
						if ((now - lastSensorReset) > 30000) {

							// Deregistering cancels the timer running this task; a fresh timer
							// re-registers the sensor after one period, which schedules a new task
							// and resets lastSensorReset.
							accAverageSamplingRate.reset();
							// Stop the sensor and schedule its restart after one timer period
							sensor.deregisterSensor(manager);
							secondTimer = new Timer();
							secondTimer.schedule(new RescheduleSensorTask(manager, sensorRate, sensor, secondTimer, isMoving), rate);
						}
					}
				}
			}
			else {
				// There is no reading yet, so no gap history is kept.
				accAverageSamplingRate.reset();
			}
			lastTimerTick = now;
		}
	}

	/**
	 * Only subclasses that check isLearning, such as the accelerometer, feed the histogram.
	 */
	public void startLearning() {
		isLearning = true;
	}

	public void stopLearning() {
		isLearning = false;
	}

	public HistogramDataWithAverage getSensorDistribution() {
		return sensorDistribution;
	}

}
