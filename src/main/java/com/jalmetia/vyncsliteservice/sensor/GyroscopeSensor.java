/*
 * Turns gyroscope events into pooled three-axis points and queues them through the base class.
 * While learning, it also adds each point's magnitude to a histogram. Points are taken from a
 * static pool, and freeSensorPoint returns them to it.
 */
package com.jalmetia.vyncsliteservice.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.jalmetia.vyncsliteservice.data.HistogramDataWithAverage;
import com.jalmetia.vyncsliteservice.data.sensorpoints.GyroscopeSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ObjectPool;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;

import java.util.concurrent.ConcurrentLinkedQueue;

public class GyroscopeSensor extends JalmetiaSensor {
	
	/**
	 * Static and replaced by each new instance, so freeSensorPoint returns points to whichever
	 * pool was created last.
	 */
	private static ObjectPool<ThreeAxisSensorPoint> pooledPoints = null;
	
	/**
	 * Bucket edges for the magnitude histogram, which is filled only while learning.
	 */
	private static final double[] LEARNING_HISTOGRAM_RANGES = {0.0, 0.01, 0.02, 0.03, 0.04, 0.05, 0.06, 0.07, 0.08, 0.09, 0.1, 0.3, 0.4, 0.5, 1.0, 2.0, 5.0, 10.0};
	/**
	 * Gyroscope sensor to be used for data collection
	 * @param sensor from android api
	 * @param pointQueue
	 */
	public GyroscopeSensor(Sensor sensor,
			ConcurrentLinkedQueue<SensorPoint> pointQueue){
		super(sensor, pointQueue);
		pooledPoints = new ObjectPool<ThreeAxisSensorPoint>(GyroscopeSensorPoint.getInstance());
		sensorDistribution = new HistogramDataWithAverage(LEARNING_HISTOGRAM_RANGES);
	}	// end Constructor

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// We are not currently interested in this type of event
	}// end onAccuracyChange

	@Override
	public void registerSensor(JalmetiaSensorManager manager) {
    	// Registers with frequency 0 by default.
    	registerSensor(manager, 0);
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		
		final float xEvent  = event.values[0];
        final float yEvent  = event.values[1];
        final float zEvent  = event.values[2];
        // The point is reused from the pool and is overwritten by resetPoint, so nothing from its
        // earlier use is kept.
        GyroscopeSensorPoint point = (GyroscopeSensorPoint) pooledPoints.getInstance();
        point.resetPoint(4, System.currentTimeMillis(), xEvent, yEvent, zEvent);
        if(isLearning){
        	sensorDistribution.addSample(point.getMagnitude());
        }
        addMessageToQueue(point);
	}
	
	public static void freeSensorPoint(GyroscopeSensorPoint point){
		if(pooledPoints!=null){
			pooledPoints.freeObject(point);
		}
	}

}
