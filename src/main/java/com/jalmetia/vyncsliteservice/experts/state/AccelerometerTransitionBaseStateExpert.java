/*
 * Classifies a phone's motion as stationary, walking or in a vehicle from batches of
 * accelerometer, gyroscope, light and GPS points. handleData takes each sensor's tuple queues one
 * tuple at a time into a shared buffer. Once at least 128 points are buffered, it sorts them and
 * sends each point to its per-sensor handler. Each accelerometer point updates the magnitude
 * window and two decision values, then calls isWalking. On every tenth call with a full window,
 * isWalking builds a spectrum, writes derived points back into the caller's tuple table under keys
 * 22 to 24, and adds weighted votes to the driving, stationary and walking counters. Many counters
 * are static and shared by all instances.
 */
package com.jalmetia.vyncsliteservice.experts.state;

import android.util.Log;

import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.enumerations.DriverPassengerClassification;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingWindow;
import com.jalmetia.vyncsliteservice.data.movingwindows.NonMovingStatisticWindow;
import com.jalmetia.vyncsliteservice.data.sensorpoints.DoubleArraySensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.DoubleSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.GPSSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.LightSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SpeedSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.experts.Expert;
import com.jalmetia.vyncsliteservice.experts.TeamOfExperts;
import com.jalmetia.vyncsliteservice.fsm.MovingState;
import com.jalmetia.vyncsliteservice.fsm.State;
import com.jalmetia.vyncsliteservice.math.SpectralAnalysis;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;
import com.jalmetia.vyncsliteservice.worker.AcceleromterAndGyroscopeWorkerThread;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentSkipListSet;

import org.apache.commons.math3.analysis.polynomials.PolynomialFunction;
import org.apache.commons.math3.fitting.PolynomialCurveFitter;
import org.apache.commons.math3.fitting.WeightedObservedPoints;
import org.jtransforms.fft.DoubleFFT_1D;

/**
 * The constructor does not create movingAccWindow, movingGyroWindow, movingAccSpectralWindow,
 * globalAccMagAverage or fft. The handlers and isWalking dereference these once accelerometer or
 * gyroscope points are sent, so a subclass must assign them before any data arrives.
 */
public abstract class AccelerometerTransitionBaseStateExpert extends Expert<State> {

	public static final boolean areWeLoggingSpectralWindow = false;
	
	protected static FileOutputStream loggingOutputStream = null;

	public static LinkedList<String> spectralLogQueue;

	// constants
	protected static final long STATIONARY_TIMEOUT_FOR_SLEEP = ConfigurableConstants
			.getLongConstant("STATIONARY_TIMEOUT_FOR_SLEEP");

	/**
	 * Sets the length of the accelerometer window, the two gyro axis windows and averageACCFFT.
	 * Every spectrum array built in isWalking also has this many entries.
	 */
	protected static final int WINDOW_SIZE = ConfigurableConstants
			.getIntConstant("WINDOW_SIZE");
	protected static final int BUCKET_COUNT_LOWER_THRESHOLD = ConfigurableConstants
			.getIntConstant("BUCKET_COUNT_LOWER_THRESHOLD");
	protected static final int BUCKET_COUNT_UPPER_THRESHOLD = ConfigurableConstants
			.getIntConstant("BUCKET_COUNT_UPPER_THRESHOLD");

	protected static final int GYR_WINDOW_SIZE = ConfigurableConstants
			.getIntConstant("GYR_WINDOW_SIZE");
	protected static final double CUTOFF_THRESHOLD = ConfigurableConstants
			.getDoubleConstant("CUTOFF_THRESHOLD");

	public static final int WALKING_COUNT_THRESHOLD = ConfigurableConstants
			.getIntConstant("WALKING_COUNT_THRESHOLD");
	public static final int MOVING_STATE_WALKING_COUNT_THRESHOLD = ConfigurableConstants
			.getIntConstant("MOVING_STATE_WALKING_COUNT_THRESHOLD");
	public static final int STATIONARY_COUNT_THRESHOLD = ConfigurableConstants
			.getIntConstant("STATIONARY_COUNT_THRESHOLD");
	public static final int WALKING_STATE_STATIONARY_COUNT_THRESHOLD = ConfigurableConstants
			.getIntConstant("WALKING_STATE_STATIONARY_COUNT_THRESHOLD");
	public static final int MOVING_STATE_STATIONARY_COUNT_THRESHOLD = ConfigurableConstants
			.getIntConstant("MOVING_STATE_STATIONARY_COUNT_THRESHOLD");
	public static final int MOVING_COUNT_THRESHOLD = ConfigurableConstants
			.getIntConstant("MOVING_COUNT_THRESHOLD");
	protected static final double sitGyrThreshold = 0.3;
	public static final int TWENTY_HERTZ_SAMPLE_RATE = ConfigurableConstants
			.getIntConstant("TWENTY_HERTZ_SAMPLE_RATE");

	/**
	 * isTrainByFFTPower compares the share of low bins against this fraction.
	 */
	public static final double TRAIN_PERCENT_THRESHOLD = ConfigurableConstants.getDoubleConstant("TRAIN_PERCENT_THRESHOLD");

	protected static final int TRAIN_SUB_WINDOW_SIZE = 16;

	/**
	 * Read as a long and widened to double, so any fractional part of the configured value is
	 * lost. isWalking compares currentSpeed against it.
	 */
	public static final double MAXIMUM_WALKING_SPEED = (ConfigurableConstants
			.getLongConstant("MAXIMUM_WALKING_SPEED"));

	// Stuff for Walking
	protected static final double FIRST_SPECTRUM_GYRO_LOWER_LIMIT = ConfigurableConstants.getDoubleConstant("FIRST_SPECTRUM_GYRO_LOWER_LIMIT");
	
	/**
	 * The two gyro band limits are compared with the bin fraction i / length in
	 * checkGyroFFTForWalkingFrequncies, not with bin indices.
	 */
	protected static final double FIRST_SPECTRUM_GYRO_UPPER_LIMIT = ConfigurableConstants.getDoubleConstant("FIRST_SPECTRUM_GYRO_UPPER_LIMIT");

	protected static final double SECOND_SPECTRUM_GYRO_LOWER_LIMIT = ConfigurableConstants.getDoubleConstant("SECOND_SPECTRUM_GYRO_LOWER_LIMIT");

	protected static final double SECOND_SPECTRUM_GYRO_UPPER_LIMIT = ConfigurableConstants.getDoubleConstant("SECOND_SPECTRUM_GYRO_UPPER_LIMIT");

	/**
	 * The accelerometer band limits are used as inclusive bin indices in
	 * checkAccFFTForWalkingFrequncies, after truncation to int. They must lie inside the spectrum
	 * array.
	 */
	protected static final double FIRST_SPECTRUM_ACC_LOWER_LIMIT = ConfigurableConstants.getDoubleConstant("FIRST_SPECTRUM_ACC_LOWER_LIMIT");

	protected static final double FIRST_SPECTRUM_ACC_UPPER_LIMIT = ConfigurableConstants.getDoubleConstant("FIRST_SPECTRUM_ACC_UPPER_LIMIT");

	protected static final double FIRST_SPECTRUM_ACC_WALKING_LOWER_THRESHOLD = ConfigurableConstants.getDoubleConstant("FIRST_SPECTRUM_ACC_WALKING_LOWER_THRESHOLD");

	protected static final double FIRST_SPECTRUM_ACC_WALKING_UPPER_THRESHOLD = ConfigurableConstants.getDoubleConstant("FIRST_SPECTRUM_ACC_WALKING_UPPER_THRESHOLD");

	protected static final double FIRST_SPECTRUM_ACC_WALKING_TOP_THRESHOLD = ConfigurableConstants.getDoubleConstant("FIRST_SPECTRUM_ACC_WALKING_TOP_THRESHOLD");

	protected static final double GYRO_FIRST_SPRECTAL_WALKING_LOWER_THRESHOLD = ConfigurableConstants.getDoubleConstant("GYRO_FIRST_SPRECTAL_WALKING_LOWER_THRESHOLD");

	protected static final double GYRO_FIRST_SPRECTAL_WALKING_UPPER_THRESHOLD = ConfigurableConstants.getDoubleConstant("GYRO_FIRST_SPRECTAL_WALKING_UPPER_THRESHOLD");

	protected static final double GYRO_SECOND_SPRECTAL_WALKING_LOWER_THRESHOLD = ConfigurableConstants.getDoubleConstant("GYRO_SECOND_SPRECTAL_WALKING_LOWER_THRESHOLD");

	protected static final double GYRO_SECOND_SPRECTAL_WALKING_UPPER_THRESHOLD = ConfigurableConstants.getDoubleConstant("GYRO_SECOND_SPRECTAL_WALKING_UPPER_THRESHOLD");

	protected static final double STATIONARY_SPECTRAL_LIMIT = ConfigurableConstants.getDoubleConstant("STATIONARY_SPECTRAL_LIMIT");

	protected static final double POCKET_STATIONARY_SPECTRAL_LIMIT = ConfigurableConstants.getDoubleConstant("POCKET_STATIONARY_SPECTRAL_LIMIT");

	protected static final double WALKING_SPECTRAL_LIMIT = ConfigurableConstants.getDoubleConstant("WALKING_SPECTRAL_LIMIT");


	protected static final double POCKET_WALKING_SPECTRAL_LIMIT = ConfigurableConstants.getDoubleConstant("POCKET_WALKING_SPECTRAL_LIMIT");


	protected static final int SPECTRAL_WINDOW_SIZE = ConfigurableConstants.getIntConstant("SPECTRAL_WINDOW_SIZE");

	protected static final double GYRO_PEAK_THRESHOLD = ConfigurableConstants.getDoubleConstant("GYRO_PEAK_THRESHOLD");
	protected static final double WALKING_GYRO_SPECTRAL_LOWER_LIMIT = ConfigurableConstants.getDoubleConstant("WALKING_GYRO_SPECTRAL_LOWER_LIMIT");
	protected static final double WALKING_GYRO_SPECTRAL_UPPER_LIMIT = ConfigurableConstants.getDoubleConstant("WALKING_GYRO_SPECTRAL_UPPER_LIMIT");

	protected static final long POCKET_WAIT_TIME = (ConfigurableConstants
			.getLongConstant("POCKET_WAIT_TIME"));
	protected static final int GYRO_SAMPLE_TIME_DURATION = (ConfigurableConstants
			.getIntConstant("GYRO_SAMPLE_TIME_DURATION"));

	/**
	 * Static, so it holds the last average spectral sum from whichever instance wrote it. It stays
	 * -1 until a window in which the spectral and gyro windows are both full.
	 */
	public static double lastAverageSpectralSum = -1;

	// =================================================FIELDS================================================================

	/**
	 * Latest speed reading
	 */
	protected double currentSpeed = -1;

	protected JalmetiaSensorManager manager;

	/**
	 * The driving, stationary and walking counters grow by numberOfDuplicateTimes for each
	 * evaluated window in isWalking. Nothing in this class resets them.
	 */
	protected long drivingCount = 0;
	protected long stationaryCount = 0;
	public long walkingCount = 0;

	protected int sampleCount = 0;
	/**
	 * Both pocket counters are zeroed on every change into or out of the pocket in
	 * handleLightData.
	 */
	protected int pocketWalkingCount = 0;
	protected int pocketStationaryCount = 0;

	protected DoubleFFT_1D fft;
	protected MovingWindow movingAccWindow;
	protected MovingWindow accDropWindow;
	protected MovingWindow movingGyroWindow;
	protected MovingWindow movingGyroWindowX;
	protected MovingWindow movingGyroWindowY;
	ThreeAxisSensorPoint previousFrequencyPoint = null;
	protected boolean dropFlag = false;
	protected double prevAccDropAvg = 0;
	protected long lastDropTime = 0;

	protected boolean highXGyr = false;
	protected boolean highYGyr = false;

	protected long highXGyrTime = 0;
	protected long highYGyrTime = 0;

	/**
	 * inPocket selects the pocket spectral limits over the normal ones in isWalking.
	 */
	protected boolean inPocket = false;

	protected long inPocketTimestamp = 0;

	protected long previoustimestamp = -1;

	protected long currentPointTimestamp = -1;
	protected MovingWindow movingAccTimestamps;
	protected MovingWindow movingAccSpectralWindow;
	/**
	 * Static and shared. Only whether it is null is read here: the gyro sampling rate is computed
	 * only while it is null.
	 */
	protected static TeamOfExperts<DriverPassengerClassification> isDriverDrivingExpert;

	protected int gyroCount;

	protected int samplingTime = 0;

	protected long lastGyroTimestamp = 0;
	protected double gyroSamplingRate;
	
	/**
	 * Allocated with WINDOW_SIZE entries, but isWalking only writes the first half. The peak check
	 * and the polynomial fit read only that half.
	 */
	protected double[] averageACCFFT = null;
	protected int averageACCFFTCount = 0;
	public static double lastDriverClassificationConfidence = 0.0;
	/**
	 * A sorted set of the magnitudes currently in movingAccWindow, so first() and last() give its
	 * minimum and maximum. It is created lazily on the first accelerometer point.
	 */
	protected ConcurrentSkipListSet<Double> accMagSkipList;
	/**
	 * Receives every accelerometer magnitude while the manager reports moving state. Its average
	 * is the reference the window average is compared with before cepstra are published.
	 */
	protected NonMovingStatisticWindow globalAccMagAverage;
	public static DriverPassengerClassification lastDriverClassification = DriverPassengerClassification.UNKNOWN;
	public static int bikingCount = 0;
	public static int moveCount = 0;
	/**
	 * Stays -1 until the first GPS fix. After that it holds the wall-clock millis of the latest
	 * fix that carried a speed, or a pushed-forward start time if the first fix had none.
	 */
	protected long lastGPSSpeedTimestamp = -1;

	/**
	 * 60 seconds in millis without speed from the GPS
	 */
	protected static final long TIME_WITHOUT_GPS_SPEED_LIMIT = 60000;

	int speedDecision = -1;
	int frequencyDecision = -1;

	double expectedDeltaT = ConfigurableConstants.MOVING_SENSOR_DELAY;

	/**
	 * Ten percent of expectedDeltaT, so the point gap in isWalking is clamped to 0.9 to 1.1 times
	 * the expected delay. For an expected delay of 20 that range is 18 to 22.
	 */
	double deltaTimeDeviance = expectedDeltaT * 0.1;

	/**
	 * Static, so every instance advances the same every-tenth-window schedule in isWalking.
	 */
	private static int numberOfPointsCount = 0;

	public static int tableCount = 0;
	public static int carCount = 0;

	private static int checkForPeaksAndEntropyCarOrBusFFTPrintCount = 0;

	/**
	 * The peak and valley values are written by fitAndPrintLineToAverageAccFFT and reset to -1
	 * after each peak that follows a recorded valley.
	 */
	protected double powerPeakValue = 0;

	protected double powerValleyValue = -1;

	public static int powerCarCount = 0;

	public static int powerTotalCount = 0;

	private int walkingFCCPrintCount = 0;

	/**
	 * Holds the freqSum passed to the most recent accelerometer walking check. isWalking reads it
	 * to decide whether walking may be accepted in moving state.
	 */
	private double lastWalkingSpectrumSum = 0;

	public static int spectralBusCount = 0;
	public static int spectralCarCount = 0;
	public static int bandBusPrintCount = 0;

	public static int frequencyBusCount = 0;

	public static int frequencyCarCount = 0;

	public static int frequencyPrintCount = 0;

	double avgspec;
	double gyrospec;

	protected static final double MOVING_MAX_POWER_FOR_WALKING = 0.15;

	MovingWindow interpolatedMagnitudeWindow = null;

	/**
	 * Points wait here across handleData calls until at least 128 have gathered. Only then are
	 * they sorted and handled.
	 */
	protected ConcurrentLinkedQueue<SensorPoint> myBufferedPoints;
	// =================================CONSTRUCTORS======================================

	protected AccelerometerTransitionBaseStateExpert(JalmetiaSensorManager manager) {
		this.manager = manager;
		// The drop window has a fixed 30 samples, whatever WINDOW_SIZE is.
		accDropWindow = new MovingWindow(30);
		movingGyroWindowX = new MovingWindow(WINDOW_SIZE);
		movingGyroWindowY = new MovingWindow(WINDOW_SIZE);
		myBufferedPoints = new ConcurrentLinkedQueue<SensorPoint>();
		averageACCFFT = new double[WINDOW_SIZE];
	}

	protected void handleLightData(LightSensorPoint point) {
		// Below 30 lux counts as in the pocket and above 30 as out of it. A reading of exactly 30
		// leaves inPocket unchanged.
		if (point.getLux() < 30) {
			// The counters and the entry timestamp change only on the transition into the pocket.
			// Repeated dark readings keep the first entry time.
			if (!inPocket) {
				pocketWalkingCount = 0;
				pocketStationaryCount = 0;
				inPocketTimestamp = System.currentTimeMillis();
			}
			inPocket = true;
		} else if (point.getLux() > 30) {
			if (inPocket) {
				pocketWalkingCount = 0;
				pocketStationaryCount = 0;
			}
			inPocket = false;
		}
	}
	
		/**
		 * Returns the dot product of 56 weights with alternating entries of the two arrays, plus
		 * the final weight as a bias. Even weight i reads x1[i + 4] and odd weight i reads x2[i +
		 * 4]. So x1 must have at least 59 entries and x2 at least 60, or an
		 * ArrayIndexOutOfBoundsException is thrown. Entries 0 to 3 of both arrays are never read.
		 */
		protected double dotHyperplane(double[] x1, double[] x2) {
			// the last weight is the bias term
			double[] w = { 6.714, -0.2964, -7.7974, 0.3407, 4.9354, -0.3795, -16.2691, 0.2726, 8.3421, -0.5776, -19.5005, 0.5073, 1.7554, 2.3015, -3.0176, 0.4038, 3.1702, 0.8306, 5.8752, 0.6979, 6.0514, 1.3338, 6.417, 0.3752, 1.9002, 0.4322, 0.985, 0.741, 0.3056, 0.441, -0.3027, 0.9215, -0.7338, 0.6001, 2.1596, 1.8105, -1.078, 0.8454, 2.2525, -0.6035, -2.6552, 13.5407, -5.1985, 5.9186, -1.3584, -2.0476, -1.5963, 0.5773, -0.4737, 1.3657, 2.1678, -0.3655, 5.023, -2.4641, 4.4033, 6.6887, 260.6675 };

			double res = 0;
			for (int i = 0; i < w.length - 1; i++) {
				res = res + (i % 2 == 0 ? x1[i + 4] : x2[i + 4]) * w[i];
			}
			res += w[w.length - 1];
			return res;
		}

	protected void handleGyroscopeData(ThreeAxisSensorPoint point) {
		// movingGyroWindow must be full before isWalking will make any spectral decision.
		movingGyroWindow.addSampleToMovingWindow(point.getMagnitude());
	}

	protected void handleData(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> tuples) {

		// The tuple table is keyed by sensor type: 1 accelerometer, 4 gyroscope, 5 light, 14 GPS
		// and 17 speed, as the casts in the dispatch below show. A missing key leaves that
		// iterator null, and that sensor is skipped.
		ConcurrentLinkedQueue<Tuple> accTuples = tuples.get(1);
		ConcurrentLinkedQueue<Tuple> gyrTuples = tuples.get(4);
		ConcurrentLinkedQueue<Tuple> lightTuples = tuples.get(5);
		ConcurrentLinkedQueue<Tuple> gpsSpeedTuples = tuples.get(17);
		ConcurrentLinkedQueue<Tuple> gpsTuples = tuples.get(14);

		Iterator<Tuple> accTuplesIter = (accTuples == null) ? null : accTuples.iterator();
		Iterator<Tuple> gyrTuplesIter = (gyrTuples == null) ? null : gyrTuples.iterator();
		Iterator<Tuple> lightTuplesIter = (lightTuples == null) ? null : lightTuples.iterator();
		Iterator<Tuple> gpsSpeedTuplesIter = (gpsSpeedTuples == null) ? null : gpsSpeedTuples.iterator();
		Iterator<Tuple> gpsTuplesIter = (gpsTuples == null) ? null : gpsTuples.iterator();

		boolean moreTuples = true;
		// Each outer pass takes the next tuple from every sensor queue, so tuples from different
		// sensors are taken in lockstep until all queues run out.
		while (moreTuples) {

			Iterator<SensorPoint> accIter = null;
			Iterator<SensorPoint> gyrIter = null;
			Iterator<SensorPoint> lightIter = null;
			Iterator<SensorPoint> gpsSpeedIter = null;
			Iterator<SensorPoint> gpsIter = null;

			if (accTuplesIter != null && accTuplesIter.hasNext()) {
				Tuple tuple = accTuplesIter.next();
				accIter = tuple.getData().iterator();
			}

			if (gyrTuplesIter != null && gyrTuplesIter.hasNext()) {
				Tuple tuple = gyrTuplesIter.next();
				gyrIter = tuple.getData().iterator();
			}

			if (lightTuplesIter != null && lightTuplesIter.hasNext()) {
				Tuple tuple = lightTuplesIter.next();
				lightIter = tuple.getData().iterator();
			}

			if (gpsSpeedTuplesIter != null && gpsSpeedTuplesIter.hasNext()) {
				Tuple tuple = gpsSpeedTuplesIter.next();
				gpsSpeedIter = tuple.getData().iterator();
			}

			if (gpsTuplesIter != null && gpsTuplesIter.hasNext()) {
				Tuple tuple = gpsTuplesIter.next();
				gpsIter = tuple.getData().iterator();
			}

			boolean moreData = true;
			// Each inner pass moves at most one point per sensor into the buffer. The light step
			// first sets moreData from its own iterator. Each later sensor can only set it back to
			// true if it still has points, so the loop ends once every tuple's points are drained.
			while (moreData) {

				if (lightIter != null && lightIter.hasNext()) {
					SensorPoint point = lightIter.next();
					if (point != null) {
						myBufferedPoints.add(point);
					}
					moreData = (lightIter.hasNext());
				} else {
					moreData = false;
				}

				if (gpsSpeedIter != null && gpsSpeedIter.hasNext()) {
					SensorPoint speed = gpsSpeedIter.next();
					if (speed != null) {
						myBufferedPoints.add(speed);
					}
					if (gpsSpeedIter.hasNext()) {
						moreData = true;
					}

				}

				if (gpsIter != null && gpsIter.hasNext()) {
					SensorPoint point = gpsIter.next();
					if (point != null) {
						myBufferedPoints.add(point);
					}
					if (gpsIter.hasNext()) {
						moreData = true;
					}
				}

				if (gyrIter != null && gyrIter.hasNext()) {
					ThreeAxisSensorPoint point = (ThreeAxisSensorPoint) gyrIter
							.next();
					if (point != null) {
						myBufferedPoints.add(point);
					}
					if (gyrIter.hasNext()) {
						moreData = true;
					}

					// Gyro timing is tracked per point as it is buffered, before sorting.
					// samplingTime therefore adds up the gaps in the order the points sit in their
					// tuples.
					gyroCount++;
					if (lastGyroTimestamp > 0) {
						samplingTime += (point.getTimestamp() - lastGyroTimestamp);
					}
					lastGyroTimestamp = point.getTimestamp();
					if (isDriverDrivingExpert == null) {
						// The rate is gyroCount divided by the elapsed sampling time and is only
						// computed while no driver classifier exists. Neither count is reset, so it
						// is recomputed on every later gyro point; 200 points over an elapsed
						// 10000 give 0.02.
						if (samplingTime >= GYRO_SAMPLE_TIME_DURATION) {
							gyroSamplingRate = (double) gyroCount / samplingTime;
						}
					}
				}

				if (accIter != null && accIter.hasNext()) {
					SensorPoint point = accIter.next();
					if (point != null) {
						myBufferedPoints.add(point);
					}
					if (accIter.hasNext()) {
						moreData = true;
					}
				}

			}

			moreTuples = ((gpsSpeedTuplesIter != null && gpsSpeedTuplesIter
					.hasNext())
					|| (lightTuplesIter != null && lightTuplesIter
							.hasNext())
					|| (gyrTuplesIter != null && gyrTuplesIter
							.hasNext())
					|| (accTuplesIter != null && accTuplesIter.hasNext()) || (gpsTuplesIter != null && gpsTuplesIter
					.hasNext()));
		}

		// Fewer than 128 buffered points are held for a later call. The snapshot is taken and the
		// buffer cleared before handling, so points added by the next call start a fresh batch.
		if (myBufferedPoints.size() >= 128) {

			SensorPoint[] sensorPointArray = new SensorPoint[myBufferedPoints.size()];

			sensorPointArray = myBufferedPoints.toArray(sensorPointArray);

			myBufferedPoints.clear();

			// Arrays.sort uses SensorPoint's natural ordering, so SensorPoint must be Comparable.
			// Otherwise this throws ClassCastException.
			Arrays.sort(sensorPointArray);

			for (int ij = 0; ij < sensorPointArray.length; ij++) {

				final SensorPoint point = sensorPointArray[ij];

				if (point.getSensorType() == 5) {
					handleLightData((LightSensorPoint) point);
				} else if (point.getSensorType() == 17) {
					handleSpeedData((SpeedSensorPoint) point);
				} else if (point.getSensorType() == 4) {
					handleGyroscopeData((ThreeAxisSensorPoint) point);
				} else if (point.getSensorType() == 14) {
					handleGPSData((GPSSensorPoint) point);
				} else if (point.getSensorType() == 1) {
					handleAccelerometerData((ThreeAxisSensorPoint) point);
					// currentPointTimestamp is set after handleAccelerometerData and before
					// isWalking, so isWalking measures the gap to the previous accelerometer
					// point.
					currentPointTimestamp = point.getTimestamp();

					// The whole tuple table is passed on so that isWalking can add its derived
					// points under keys 22, 23 and 24. handleData reads none of these keys.
					isWalking(tuples);

				}

			}
		}
	}

	protected void handleSpeedData(SpeedSensorPoint point) {
		currentSpeed = point.getSpeed();
	}

	protected void handleGPSData(GPSSensorPoint point) {		
		// Only a first fix without a speed sets the time 30 s ahead. A first fix at time t gives t
		// + 30000, so the 60 s no-speed test in isWalking first passes after t + 90000. Later
		// fixes without a speed leave the value as it is.
		if (lastGPSSpeedTimestamp == -1 && point.getLocation().hasSpeed() == false) {
			/* assuming that we are starting at this time */
			lastGPSSpeedTimestamp = System.currentTimeMillis() + (TIME_WITHOUT_GPS_SPEED_LIMIT / 2);
		} else {
			/* using the time we have a speed reading */
			if (point.getLocation().hasSpeed()) {
				lastGPSSpeedTimestamp = System.currentTimeMillis();
			}
		}
	}

	protected void handleAccelerometerData(ThreeAxisSensorPoint point) {

		// The returned Double is the magnitude pushed out of the full window, or null.
		// computeDecisionOnFrequeny uses it to keep accMagSkipList in step with the window.
		Double oldestMagnitude = movingAccWindow.addSampleToMovingWindow(point
				.getMagnitude());

		if (manager.isInMovingstate()) {
			globalAccMagAverage.add(point.getMagnitude());
		}

		frequencyDecision = computeDecisionOnFrequeny(point, oldestMagnitude);

		// speedDecision is 1 for a rotated point and 0 otherwise. isWalking reads it to skip the
		// spectral driving check and to vote for driving.
		speedDecision = point.isRotated() ? 1 : 0;
	}

	public static void resetCarCount() {
		tableCount = 0;
		carCount = 0;
	}

	protected void isWalking(
			Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> tuples) {

		// Nothing is evaluated until the accelerometer window holds exactly WINDOW_SIZE samples.
		if (movingAccWindow.size() == WINDOW_SIZE) {

			numberOfPointsCount++;
			// the spectrum is only computed on every tenth point of a full window
			if (numberOfPointsCount % 10 == 0) {
				numberOfPointsCount = 0;

				// In-pocket, build spectrum to determine what kind of
				// movement is occurring.
				double spectrumLimit = (inPocket) ? POCKET_STATIONARY_SPECTRAL_LIMIT
						: STATIONARY_SPECTRAL_LIMIT;
				double walkingSpectrumLimit = (inPocket) ? POCKET_WALKING_SPECTRAL_LIMIT
						: WALKING_SPECTRAL_LIMIT;

				// The buffer has twice the window length and is the output that computeFFT fills
				// from the ordered magnitudes.
				double fftData[] = new double[WINDOW_SIZE * 2];
				double magnitudeData[] = movingAccWindow
						.getOrderedMovingWindow();

				boolean isWalking = false;

				// deltaTime could be negative
				int numberOfDuplicateTimes = (int) Math.max(
						Math.min(Math.abs(this.currentPointTimestamp
								- previoustimestamp), expectedDeltaT
								+ deltaTimeDeviance), expectedDeltaT
								- deltaTimeDeviance)
						* 10;

				SpectralAnalysis.computeFFT(fft, magnitudeData, fftData);

				double spectrum[] = new double[WINDOW_SIZE];
				double magnitudeSpectrum[] = new double[WINDOW_SIZE];
				double cepstrumSpectrum[] = new double[WINDOW_SIZE];

				// magnitudeSpectrum keeps the raw magnitudes, which the vehicle, bus and walking
				// checks use. spectrum is its normalized copy, which feeds the sums, cepstra and
				// train checks.
				SpectralAnalysis.computeSpectralMagnitude(fftData,
						WINDOW_SIZE, false, magnitudeSpectrum);
				SpectralAnalysis.normalize(magnitudeSpectrum, WINDOW_SIZE,
						spectrum);

				if (manager.isInMovingstate()) {

					// Cepstra are published only in moving state, and only when the window average
					// differs from the global average by more than 0.035 and less than 0.075. A
					// window average of 1.05 against a global 1.00 differs by 0.05 and qualifies.
					if (Math.abs(movingAccWindow.getAverage() - globalAccMagAverage.getAverage()) > 0.035
							&& Math.abs(movingAccWindow.getAverage()
									- globalAccMagAverage.getAverage()) < 0.075) {

						boolean isCepstralValuesComputed = SpectralAnalysis
								.computeCepstralValuesFromSpectralMagnitude(
										spectrum,
										fft, cepstrumSpectrum);
						if (isCepstralValuesComputed) {

							// 24: cepstra
							DoubleArraySensorPoint point = new DoubleArraySensorPoint(
									24, cepstrumSpectrum);

							// A queue for a derived key is created on its first use. Each
							// published point is wrapped in its own Tuple.
							if (!tuples.containsKey(24))
								tuples.put(
										24,
										new ConcurrentLinkedQueue<Tuple>());

							ConcurrentLinkedQueue<SensorPoint> cepstralPoints = new ConcurrentLinkedQueue<SensorPoint>();

							cepstralPoints.add(point);
							tuples.get(24).add(
									new Tuple(24, cepstralPoints));

						}

					}

				}
				try {

					// The bin count is ceil(WINDOW_SIZE / 20.0) + 1, which for a window of 128 is
					// ceil(6.4) + 1 = 8.
					double mostAndLeastFrequentSum = SpectralAnalysis.computeMostAndLeastFrequentSum(
							spectrum,
							(int) Math.ceil(WINDOW_SIZE / 20.0) + 1);

					movingAccSpectralWindow
							.addSampleToMovingWindow(mostAndLeastFrequentSum);

					// All decisions and votes wait until both the spectral-sum window and the gyro
					// magnitude window are full.
					if (movingAccSpectralWindow.isWindowFull()
							&& movingGyroWindow.isWindowFull()) {
						double avgSpectralSum = 0;

						avgSpectralSum = movingAccSpectralWindow.getAverage();

						lastAverageSpectralSum = avgSpectralSum;

						// Car and table counts are kept only in the first 30 s after entering
						// moving state. Sums from 0.002 to 1.0 count as car and other positive
						// sums as table. Zero or negative sums count as neither.
						if (manager.isInMovingstate()
								&& System.currentTimeMillis()
										- MovingState
												.getInstance(manager).enterMovingStateTimestamp < 30 * 1000) {
							if (mostAndLeastFrequentSum >= 0.002 && mostAndLeastFrequentSum <= 1.0) {
								carCount++;
							} else if (mostAndLeastFrequentSum > 0.0) {
								tableCount++;
							}

						}

						// temp sums the normalized bins 1 to WINDOW_SIZE / 2 - 1, leaving out bin
						// 0. scaledTemp multiplies it by WINDOW_SIZE and serves as the denominator
						// for the ratios taken on magnitudeSpectrum.
						double temp = 0;
						for (int ag = 1; ag < WINDOW_SIZE / 2; ag++) {
							temp += spectrum[ag];
						}
						
						double scaledTemp = WINDOW_SIZE * temp;
						// publish the low frequency sum (23)
						DoubleSensorPoint point2 = new DoubleSensorPoint(
								23, temp);

						if (!tuples
								.containsKey(23))
							tuples.put(
									23,
									new ConcurrentLinkedQueue<Tuple>());

						ConcurrentLinkedQueue<SensorPoint> frequencySumPoints = new ConcurrentLinkedQueue<SensorPoint>();

						frequencySumPoints.add(point2);
						tuples.get(23).add(
								new Tuple(23, frequencySumPoints));

						boolean isDriving = false;
						// The spectral driving check runs only for points that are not rotated.
						// For rotated points isDriving stays false.
						if (speedDecision != 1) {

							boolean isSpectralBasedDriving = performAlternitiveVehicleMotionDetection(
									magnitudeSpectrum, scaledTemp);

							isDriving = isSpectralBasedDriving;

						}

						// This call is made for its effect on the static bus and car counters. Its
						// returned index is not used here.
						performFreqBasedBusCheck(magnitudeSpectrum);

						// Walking needs both the accelerometer band ratio test and
						// frequencyDecision 1, which is the variance and range test from the
						// latest point.
						if (checkAccFFTForWalkingFrequncies(magnitudeSpectrum, scaledTemp)
								&& frequencyDecision == 1) {
							isWalking = true;
						} else {

							isWalking = false;
						}

						// moveCount grows on every evaluated window. bikingCount grows only when a
						// walking pattern is seen while in moving state.
						if (isWalking && manager.isInMovingstate()) {
							bikingCount++;
							moveCount++;
						} else
							moveCount++;

						// The speed bar is half of MINIMUM_SPEED_FOR_BUMP_DETECTION, so a
						// configured 10 admits speeds of 5 and above.
						if (currentSpeed >= ConfigurableConstants
								.getDoubleConstant("MINIMUM_SPEED_FOR_BUMP_DETECTION") / 2.0
								&& manager.isInMovingstate()) {
							// The first half of the normalized spectrum overwrites averageACCFFT
							// on each qualifying window. Nothing is averaged across windows here.
							for (int ag = 0; ag < averageACCFFT.length / 2; ag++) {
								averageACCFFT[ag] = spectrum[ag];
							}
							boolean checkForPeaksAndEntropyCarOrBusFFT = checkForPeaksAndEntropyCarOrBusFFT(temp);

							if (checkForPeaksAndEntropyCarOrBusFFT) {
								powerCarCount++;
							}
							powerTotalCount++;

							performBandBasedBusCheck(magnitudeSpectrum);
						}

						// These conditions include those of the block above, so powerTotalCount is
						// at least 1 whenever the 32-window report below divides by it.
						if (currentSpeed >= ConfigurableConstants
								.getDoubleConstant("MINIMUM_SPEED_FOR_BUMP_DETECTION") / 2.0
								&& manager.isInMovingstate()
								&& AcceleromterAndGyroscopeWorkerThread
										.isRotationAvailable()) {
							boolean checkFFT = isTrainByFFTPower(spectrum,
									temp);
							boolean isTrainNew = checkFFT;

							double trainConfidence = isTrainNew ? 1.0 : 0.0;
							// 22: power based confidence
							DoubleSensorPoint point = new DoubleSensorPoint(
									22, trainConfidence);

							if (!tuples
									.containsKey(22))
								tuples.put(
										22,
										new ConcurrentLinkedQueue<Tuple>());

							ConcurrentLinkedQueue<SensorPoint> points = new ConcurrentLinkedQueue<SensorPoint>();

							points.add(point);
							tuples.get(22)
									.add(new Tuple(
											22, points));

							averageACCFFTCount++;

							if (averageACCFFTCount % 32 == 0) {
								// With 20 car windows out of 50, the ratio 0.4 gives "Bus" and a
								// confidence of (1 - 0.4) * 100 = 60.000.
								double carConfidence = (double) ((double) powerCarCount / (double) powerTotalCount);
								String vehicleType;
								if (carConfidence > 0.5) {
									vehicleType = "Car";
								} else {
									vehicleType = "Bus";
									carConfidence = 1 - carConfidence;
								}
								carConfidence = carConfidence * 100;

								Utilities.sendMessageToGUI(
										"cbus",
										String.format("%s,%.03f", vehicleType,
												carConfidence));

							}

						}

						sampleCount++;

						// avgSpectralSum falls into one of three bands: below spectrumLimit, from
						// spectrumLimit up to walkingSpectrumLimit, or above. Each band sends the
						// vote, weighted by numberOfDuplicateTimes, to one counter.
						if (avgSpectralSum < spectrumLimit) {
							if (isDriving) {
								drivingCount += numberOfDuplicateTimes;
							} else {
								stationaryCount += numberOfDuplicateTimes;

							}
						} else if (avgSpectralSum >= spectrumLimit
								&& avgSpectralSum < walkingSpectrumLimit) {
							if (isDriving) {
								drivingCount += numberOfDuplicateTimes;
							} else {
								// walking is accepted unless we are in moving state faster than
								// walking speed while GPS speed is recent or walking power is low
								if (isWalking) {
									// lastWalkingSpectrumSum here is the scaledTemp of this same
									// window, stored moments earlier by
									// checkAccFFTForWalkingFrequncies. A lastGPSSpeedTimestamp of
									// -1 means no fix has been seen, and the no-speed branch
									// cannot pass.
									if ((!manager.isInMovingstate() || currentSpeed <= MAXIMUM_WALKING_SPEED)
											|| (System.currentTimeMillis() - lastGPSSpeedTimestamp > TIME_WITHOUT_GPS_SPEED_LIMIT && lastGPSSpeedTimestamp != -1
													&& lastWalkingSpectrumSum >= MOVING_MAX_POWER_FOR_WALKING)) {

										Log.v("BaseState",
												"PHONE IS WALKING: "
														+ walkingCount);
										walkingCount += numberOfDuplicateTimes;
									} else if (speedDecision == 1
											|| manager
													.isInMovingstate() || isDriving) {
										drivingCount += numberOfDuplicateTimes;
									} else {
										stationaryCount += numberOfDuplicateTimes;

									}

								}

								// if driving
								else if (speedDecision == 1
										|| manager.isInMovingstate()
										|| isDriving) {
									drivingCount += numberOfDuplicateTimes;
								}

								// else can't distinguish driving from
								// stationary,
								// accelerometer readings are about the same.
								// stationary
								else {
									stationaryCount += numberOfDuplicateTimes;
								}
							}
						} else {
							// In the top band, a window without a walking pattern counts as
							// driving in moving state and as stationary otherwise.
							if (isDriving) {
								drivingCount += numberOfDuplicateTimes;
							} else {

								if (isWalking) {

									if ((!manager.isInMovingstate() || currentSpeed <= MAXIMUM_WALKING_SPEED)
											|| (System.currentTimeMillis() - lastGPSSpeedTimestamp > TIME_WITHOUT_GPS_SPEED_LIMIT && lastGPSSpeedTimestamp != -1
													&& lastWalkingSpectrumSum >= MOVING_MAX_POWER_FOR_WALKING)) {
										walkingCount += numberOfDuplicateTimes;
										Log.v("BaseState", "PHONE IS WALKING");

									} else {
										// in moving state and
										// moving faster than walking
										drivingCount += numberOfDuplicateTimes;
									}
								}
								else if (manager.isInMovingstate()) {
									drivingCount += numberOfDuplicateTimes;
								} else {
									stationaryCount += numberOfDuplicateTimes;
								}
							}
						}

					}
				} catch (Exception e) {
					// Any exception in the spectral steps is logged and the rest of the window's
					// voting is skipped. The timestamp below is still updated.
					Utilities.logException(e);
					e.printStackTrace();
				}
			}
		}
		// This is set on every call, also when no spectrum was computed, so the next gap measures
		// the time between calls. It takes the sensor point's timestamp, the same clock as
		// currentPointTimestamp.
		previoustimestamp = this.currentPointTimestamp;

	}

	protected boolean checkForPeaksAndEntropyCarOrBusFFT(double temp) {

		boolean isDetected = true;
		int peakCount = 0;

		// Only bins 7 to 44 are checked, and only those within the first half of averageACCFFT. A
		// bin is a peak when its share of temp is at least 0.05.
		for (int ic = 7; ic < averageACCFFT.length / 2 && ic < 45; ic++) {
			if ((averageACCFFT[ic] / temp) >= 0.05 && ic >= 7 && ic < 45) {
				peakCount++;
			}
			checkForPeaksAndEntropyCarOrBusFFTPrintCount++;

		}
		// True when at most two bins are peaks. For example, shares of 0.06, 0.07 and 0.08 in
		// three bins give false.
		isDetected = (peakCount <= 2);

		return isDetected;

	}

	protected int  fitAndPrintLineToAverageAccFFT() {

		// Fits a degree-5 polynomial to bins 1 to length / 2 - 1 of averageACCFFT, then walks the
		// fitted curve from x = 1.
		PolynomialCurveFitter fitter = PolynomialCurveFitter.create(5);

		final WeightedObservedPoints points = new WeightedObservedPoints();

		for (int i = 1; i < this.averageACCFFT.length / 2; i++) {
			points.add(i, averageACCFFT[i]);
		}
		PolynomialFunction fittedFFT;
		double[] fit = fitter.fit(points.toList());

		fittedFFT = new PolynomialFunction(fit);

		double prevValue = fittedFFT.value(0);

		int initialPointCount = 1;

		boolean prevIsAbove = false;

		boolean fail = false;

		int lastValley = -1;
		for (int i = initialPointCount; i < this.averageACCFFT.length / 2
				&& !fail; i++) {

			double currentValue = fittedFFT.value(i);

			boolean isAbove = currentValue >= prevValue;

			// A change from rising to falling marks a peak at i - 1. A change from falling to
			// rising marks a valley there. Only the first valley is kept until a peak consumes it,
			// though a valley at 0 can be replaced.
			if (isAbove == false && prevIsAbove == true) {
				// peak at the previous point
				powerPeakValue = prevValue;
				if (lastValley >= 0 && i - 1 > 0
						&& i - 1 > lastValley) {

					// The rise from valley to peak is divided by their bin distance, scaled by 128
					// * 64 / f(0), and turned into an angle in degrees. For a valley of 0.01, a
					// peak of 0.02, a distance of 4 and f(0) = 1, that gives atan(20.48), about 87
					// degrees, so fail becomes true.
					if (Math.toDegrees(Math.atan((powerPeakValue - powerValleyValue) / (double) ((i - 1) - lastValley)
							* 128.0 * 64.0 / fittedFFT.value(0))) > 5) {
						fail = true;
					}
					powerValleyValue = -1;
					powerPeakValue = -1;
					lastValley = -1;
				}
			} else if (isAbove == true && prevIsAbove == false) {
				// valley at the previous point
				if (lastValley <= 0) {
					powerValleyValue = prevValue;
					lastValley = i - 1;
				}
			}
			prevValue = currentValue;

			prevIsAbove = isAbove;

		}

		// Returns 1 when any peak after a valley is steeper than 5 degrees, otherwise 0. The walk
		// stops at the first failure.
		return (fail) ? 1 : 0;

	}

	private boolean checkGyroFFTForWalkingFrequncies(double[] returnMagnitude) {

		double firstSpectrumSum = 0, secondSpectrumSum = 0, totalSum = 0;
		double bucketRange = 0;

		for (int i = 1; i < returnMagnitude.length / 2; i++) {
			// Each bin is placed in a band by its fraction of the array length. With 128 entries,
			// bin 16 is 0.125. A bin in the first band is not also tested against the second.
			bucketRange = (double) i / returnMagnitude.length;

			if (bucketRange >= FIRST_SPECTRUM_GYRO_LOWER_LIMIT
					&& bucketRange <= FIRST_SPECTRUM_GYRO_UPPER_LIMIT) {
				firstSpectrumSum += returnMagnitude[i];
			} else if (bucketRange >= SECOND_SPECTRUM_GYRO_LOWER_LIMIT
					&& bucketRange <= SECOND_SPECTRUM_GYRO_UPPER_LIMIT) {
				secondSpectrumSum += returnMagnitude[i];
			}
			totalSum += returnMagnitude[i];
		}

		// If totalSum is 0, both ratios are NaN, every comparison fails, and the method returns
		// false.
		double firstSpectrumProb = firstSpectrumSum / totalSum;
		double secondSpectrumProb = secondSpectrumSum / totalSum;

		// True only when both band shares fall inside their own inclusive ranges.
		if (firstSpectrumProb >= GYRO_FIRST_SPRECTAL_WALKING_LOWER_THRESHOLD
				&& firstSpectrumProb <= GYRO_FIRST_SPRECTAL_WALKING_UPPER_THRESHOLD) {
			if (secondSpectrumProb >= GYRO_SECOND_SPRECTAL_WALKING_LOWER_THRESHOLD
					&& secondSpectrumProb <= GYRO_SECOND_SPRECTAL_WALKING_UPPER_THRESHOLD) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}

	}

	private boolean checkAccFFTForWalkingFrequncies(double[] returnMagnitude,
			double freqSum) {

		double firstSpectrumSum = 0;

		walkingFCCPrintCount++;

		// Bins from the truncated lower limit to the upper limit are summed, both ends inclusive.
		for (int i = (int) FIRST_SPECTRUM_ACC_LOWER_LIMIT; i <= FIRST_SPECTRUM_ACC_UPPER_LIMIT; i++) {
			firstSpectrumSum += returnMagnitude[i];
		}

		if (walkingFCCPrintCount % 1000 == 0) {
			walkingFCCPrintCount = 0;
		}

		// A freqSum of zero or less makes the share 0 instead of dividing. The second test
		// recomputes the same share.
		double firstSpectrumProb = (freqSum <= 0) ? 0 : firstSpectrumSum
				/ freqSum;

		// Walking is accepted for a share inside the lower and upper range, or for a share above
		// the top threshold.
		boolean res = (firstSpectrumProb >= FIRST_SPECTRUM_ACC_WALKING_LOWER_THRESHOLD && firstSpectrumProb <= FIRST_SPECTRUM_ACC_WALKING_UPPER_THRESHOLD)
				|| (((freqSum <= 0) ? 0 : firstSpectrumSum / freqSum) > FIRST_SPECTRUM_ACC_WALKING_TOP_THRESHOLD);

		lastWalkingSpectrumSum = freqSum;

		return res;

	}

	private boolean isTrainByFFTPower(double[] returnMagnitude,
			double freqSum) {
		double firstSpectrumSum = 0;
		// length / 2 is integer division before scaling. With 128 entries, bins 1 to 32 are
		// summed.
		int bucketLength = (int) Math
				.ceil((returnMagnitude.length / 2) * 0.50);

		for (int i = 1; i <= bucketLength; i++) {
			firstSpectrumSum += returnMagnitude[i];
		}

		// freqSum is temp, the sum of bins 1 to length / 2 - 1 of the same normalized spectrum, so
		// the share is the lower half of those bins.
		double firstSpectrumProb = firstSpectrumSum / freqSum;

		return firstSpectrumProb >= TRAIN_PERCENT_THRESHOLD;

	}

	public int computeDecisionOnFrequeny(ThreeAxisSensorPoint point,
			Double oldestMagnitude) {

		if (accMagSkipList == null) {
			accMagSkipList = new ConcurrentSkipListSet<Double>();
		}

		// The set holds each value once, so the evicted magnitude is removed only if no equal
		// sample is still in the window. This runs after the window add, so the window already
		// reflects the eviction.
		if (oldestMagnitude != null && !accWindowContains(oldestMagnitude)) {
			accMagSkipList.remove(oldestMagnitude);
		}

		accMagSkipList.add(point.getMagnitude());

		if (movingAccWindow.isWindowFull()) {

			double variance = movingAccWindow.getVariance();

			double magnitudeRange = accMagSkipList.last()
					- accMagSkipList.first();

			// Returns 1 only for a full window whose variance is at least 0.01 and whose max minus
			// min exceeds 0.5. Otherwise it returns -1.
			boolean passedcriteria = (variance >= 0.01 && magnitudeRange > 0.5);

			if (passedcriteria) {

				return 1;

			}

		}

		return -1;

	}

	
	private boolean accWindowContains(double value) {
		// Equality uses Double.compare, so equal values match exactly, and NaN matches NaN.
		for (double sample : movingAccWindow.getOrderedMovingWindow()) {
			if (Double.compare(sample, value) == 0) {
				return true;
			}
		}
		return false;
	}

	public int computeDecisionOnFrequeny(double[] returnMagnitudes) {
		int decision = -1;

		if (returnMagnitudes != null) {

			int length = returnMagnitudes.length;

			// diff starts as entry 1 minus entry 2. Index 1 is recorded first when entry 1 is the
			// larger.
			double diff = returnMagnitudes[1] - returnMagnitudes[2];

			ArrayList<Double> Peaks = new ArrayList<Double>();
			ArrayList<Integer> PeaksIndices = new ArrayList<Integer>();

			if (diff > 0) {
				Peaks.add(returnMagnitudes[1]);
				PeaksIndices.add(1);
			}

			// The loop reads index k + 1 up to length / 2 + 1, so the array needs more than length
			// / 2 + 1 entries. Equal neighbours are skipped without changing diff.
			for (int k = 2; k < length / 2 + 1; k++) {

				double current = returnMagnitudes[k];
				double next = returnMagnitudes[k + 1];

				double nextDiff = current - next;

				if (nextDiff != 0) {
					// An index is recorded when the values stop falling and start rising at k, so
					// entry k is lower than the nearest differing value on each side.
					if (diff * nextDiff < 0) {
						if (nextDiff < 0) {
							Peaks.add(returnMagnitudes[k]);
							PeaksIndices.add(k);
						}
					}
					diff = nextDiff;
				}
			}

			int totalGap = 0;
			for (int i = 0; i < PeaksIndices.size() - 1; i++) {
				totalGap += PeaksIndices.get(i + 1) - PeaksIndices.get(i);
			}
			double avgGap = 0.0;
			if (PeaksIndices.size() > 1) {
				// The average is taken with integer division before the cast. Recorded indices 5,
				// 60 and 120 give gaps totalling 115, and 115 / 2 = 57, so the decision is 1.
				avgGap = (double) (totalGap / (PeaksIndices.size() - 1));
			}

			// An average gap of 50 or more gives 1, 30 to 49 gives 2, and 20 to 29 gives 3.
			// Anything smaller, or fewer than two recorded indices, leaves -1.
			if (avgGap >= 50) {
				decision = 1;
			} else if (avgGap >= 30) {
				decision = 2;
			} else if (avgGap >= 20) {
				decision = 3;
			}

		}

		return decision;
	}
	
	public boolean performAlternitiveVehicleMotionDetection(
			double[] returnMagnitude, double accMagRatio) {

		boolean isDriving = false;
		
		// Only a full window with variance at most 0.0001 is examined, and any window in moving
		// state gives false.
		if (movingAccWindow.isWindowFull() && movingAccWindow.getVariance()<=0.0001) {
			
			if(manager.isInMovingstate())
			{
				isDriving = false;
			}
			else
			{
				double allowedMagnitudeRange = 0.004;
				
				// accMagSkipList is not empty here, since the current point was added to it before
				// isWalking ran.
				double magnitudeRange = accMagSkipList.last() - accMagSkipList.first();

				if (magnitudeRange > allowedMagnitudeRange) {

					double highestPeak = 0.0;

					double maxFreqbinSum = 0.0;

					for (int i2 = 1; i2 < returnMagnitude.length / 2; i2++) {
						if (returnMagnitude[i2] > highestPeak) {
							highestPeak = returnMagnitude[i2];
						}

						// Bins 59 to 63 are summed only when length / 2 exceeds them, which holds
						// for 128 entries or more.
						if (i2 >= 59 && i2 <= 63) {
							maxFreqbinSum += returnMagnitude[i2];
						}
					}

					double freqRatio = maxFreqbinSum / accMagRatio;

					// Driving needs the highest bin above 0.12 and bins 59 to 63 making up more
					// than 30 percent of accMagRatio.
					if(highestPeak>0.12 && freqRatio>0.30){
						isDriving = true;
					}
				}

			}

		
		}
		
		return isDriving;
		
}

		/**
		 * Returns -1 for every input. The moving-state call's result is discarded.
		 */
		public int performBandBasedBusCheck(double[] returnMagnitude) {
			manager.isInMovingstate();
			return -1;
		}
		
		public int performFreqBasedBusCheck(double[] returnMagnitude) {
			
			double max = 0;
			int returnIndex = -1;
			
			if(manager.isInMovingstate()){
				// Finds the first bin with the largest value among bins 1 to length / 2 - 1. If
				// every value is zero or less, the index stays -1.
				for (int i2 = 1; i2 < returnMagnitude.length / 2; i2++) {
					if (returnMagnitude[i2] > max) {
						max = returnMagnitude[i2];
						returnIndex=i2;
					}
				}
				// A peak in bins 11 to 29 counts toward bus and a peak above 30 counts toward car.
				// Bin 30 and bins up to 10 count toward neither.
				if(returnIndex<30 && returnIndex>10){
					frequencyBusCount++;
				}
				else if(returnIndex>30){
					frequencyCarCount++;
				}
			}
			// Returns -1 when the manager is not in moving state, or when no bin exceeded 0.
			return returnIndex;

		}

		
}
