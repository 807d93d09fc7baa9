/*
 * Turns raw accelerometer events into points measured in g, reusing point objects from a pool
 * shared by the whole class. Each event's timing is smoothed into a milliseconds-per-sample
 * estimate. While learning, each event's magnitude is also added to a histogram. The point is then
 * handed to the base class as the latest reading, which the base timer later publishes.
 * freeSensorPoint lets consumers return points to the pool.
 */
package com.jalmetia.vyncsliteservice.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.util.Log;

import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.ExponentialAverage;
import com.jalmetia.vyncsliteservice.data.HistogramDataWithAverage;
import com.jalmetia.vyncsliteservice.data.sensorpoints.AccelerometerSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ObjectPool;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AccelerometerSensor extends JalmetiaSensor {

	private static final double AVERAGE_ALPHA = ConfigurableConstants.getDoubleConstant("AVERAGE_ALPHA");
	private static final int MAX_ACCEPTABLE_SAMPLE_RATE = ConfigurableConstants.getIntConstant("MAX_ACCEPTABLE_SAMPLE_RATE");
	/**
	 * Histogram bin edges for the magnitude in g, packed tightly around 1 g, where a device at
	 * rest reads.
	 */
	private static final double[] LEARNING_HISTOGRAM_RANGES = { 0.0, 0.5, 0.60, 0.70, 0.75, 0.80, 0.85, 0.90, 0.95, 0.96, 0.97, 0.98, 0.99, 1, 1.01, 1.02, 1.03, 1.04, 1.05, 1.1, 1.5, 2.0,
		5.0, 10.0};  // The G factor


	// States
	private static ObjectPool<ThreeAxisSensorPoint> pooledPoints = null;
	private long lastSensorTimestamp = 0L;

	private double samplingRate = 0;

	private JalmetiaSensorManager manager = null;

	int count = 0;

	private ExponentialAverage averageSamplingRate;

	public AccelerometerSensor(Sensor sensor, ConcurrentLinkedQueue<SensorPoint> sensorData) {
		super(sensor, sensorData);
		// The pool is static, so each new instance replaces it, and freeSensorPoint returns points
		// to the pool of the most recently constructed accelerometer.
		pooledPoints = new ObjectPool<ThreeAxisSensorPoint>(AccelerometerSensorPoint.getInstance());
		averageSamplingRate = new ExponentialAverage(AVERAGE_ALPHA);
		sensorDistribution = new HistogramDataWithAverage(LEARNING_HISTOGRAM_RANGES);
	}


	@Override
	public void registerSensor(JalmetiaSensorManager sensorManager) {
		// Requests the fastest hardware rate. Because that rate is below SENSOR_DELAY_NORMAL, the
		// base class passes it to the listener unchanged and picks DEFAULT_SENSOR_DELAY as the
		// timer period.
		super.registerSensor(sensorManager, SensorManager.SENSOR_DELAY_FASTEST, false);
		manager = sensorManager;
	}


	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}


	@Override
	public void onSensorChanged(SensorEvent event) {
		// Convert to units of g
		float x = event.values[0] / 9.81F;
		float y = event.values[1] / 9.81F;
		float z = event.values[2] / 9.81F;

		AccelerometerSensorPoint p = (AccelerometerSensorPoint) pooledPoints.getInstance();
		p.resetPoint(1, System.currentTimeMillis(), x, y, z);

		// Sample rate will be miliseconds per sample
		if (lastSensorTimestamp != 0) {
			// Skipped on the first event, when there is no previous time; after that, each
			// wall-clock gap (for example 20 ms between events) is smoothed into samplingRate.
			samplingRate = averageSamplingRate.smooth(System.currentTimeMillis() - lastSensorTimestamp);
		}

		if (isLearning) {
			sensorDistribution.addSample(p.getMagnitude());
		}


		// Emit the point
		this.addMessageToQueue(p);
		// addMessageToQueue above only records the point as the latest reading, and the base timer
		// puts it on the queue; this timestamp feeds the next gap computation.
		lastSensorTimestamp = System.currentTimeMillis();

		// count starts at 0, so the first event and every hundredth after it (0, 100, 200) are
		// logged.
		if (count++ % 100 == 0) {
			Log.v("ACCELEROMETER", String.format("x:  %f, y:  %f, z:  %f, mag:  %f", x, y, z, p.getMagnitude()));
		}
	}


	/**
	 * Does nothing until some constructor has created the pool.
	 */
	public static void freeSensorPoint(AccelerometerSensorPoint p) {
		if (pooledPoints != null) {
			pooledPoints.freeObject(p);
		}
	}

}
