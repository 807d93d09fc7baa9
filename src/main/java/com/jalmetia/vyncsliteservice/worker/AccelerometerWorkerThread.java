/*
 * Passes each raw accelerometer point to the processor's log as a copy built with the argument 16,
 * then feeds it to a 64-point three-axis FFT filter. When addValue reports the window is ready,
 * the filtered points are written into a reusable array and each one is added to the tuple queue
 * through updateRotation. The filter is then reset. The raw point is always returned to
 * AccelerometerSensor, and processPoint reports true whenever the tuple holds at least one point,
 * so the base class enqueues a Tuple.
 */
package com.jalmetia.vyncsliteservice.worker;

import android.hardware.Sensor;

import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.sensorpoints.AccelerometerSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.filters.ThreeAxisFourierTransformFilter;
import com.jalmetia.vyncsliteservice.sensor.AccelerometerSensor;

import java.util.Collection;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AccelerometerWorkerThread extends QueueWorkerThread
{
	public static final int ACC_WORKER_WINDOW_SIZE = 64;
	
	private static final int TUPLE_SIZE = 1;
	
	private ConcurrentLinkedQueue<SensorPoint> tuple = new ConcurrentLinkedQueue<SensorPoint>();
	private ThreeAxisFourierTransformFilter filter = new ThreeAxisFourierTransformFilter(ACC_WORKER_WINDOW_SIZE,Sensor.TYPE_ACCELEROMETER);

	/**
	 * Preallocated buffer that getFilteredPoints overwrites each time the window fills. The tuple
	 * receives these array objects themselves, not copies.
	 */
	private AccelerometerSensorPoint points[] = new AccelerometerSensorPoint[ACC_WORKER_WINDOW_SIZE];
	
	public AccelerometerWorkerThread(ConcurrentLinkedQueue<SensorPoint> data, SensorDataTupleProccessor proc) 
	{
		super(data,proc, Sensor.TYPE_ACCELEROMETER);
		
		for(int i=0;i<points.length;i++)
		{
			points[i] = new AccelerometerSensorPoint(0f,0f,0f); 
		}
	}
	
	/**
	 * Swaps in a new filter and a new zero-filled buffer of size newFilterWindow. Any samples
	 * already gathered by the old filter are discarded by its reset.
	 */
	public synchronized void changeFilterWindow(int newFilterWindow)
	{
		filter.reset();
		filter = new ThreeAxisFourierTransformFilter(newFilterWindow,Sensor.TYPE_ACCELEROMETER);
		AccelerometerSensorPoint newPoints[] = new AccelerometerSensorPoint[newFilterWindow];
		for(int i=0;i<newPoints.length;i++)
		{
			newPoints[i] = new AccelerometerSensorPoint(0f,0f,0f);
		}
		points = newPoints;
	}

	@Override
	protected boolean processPoint(SensorPoint point) 
	{
		AccelerometerSensorPoint accSensorPoint = (AccelerometerSensorPoint)point;
		
		AccelerometerSensorPoint normalPoint = new AccelerometerSensorPoint(accSensorPoint,16);
		this.processor.logPoint(normalPoint);
		
		boolean addedPoint = filter.addValue(accSensorPoint);
		
		if(addedPoint)
		{						
			// Run FFT on accelerometer data
			boolean calibrate = false;
			
			filter.getFilteredPoints(points, true, calibrate, null);
						
			for(AccelerometerSensorPoint pt : points)
			{
				Collection<ThreeAxisSensorPoint> pts = updateRotation(pt);
				for(ThreeAxisSensorPoint threeDPt : pts)
				{
					tuple.add(threeDPt);
				}
			}		
			
			// After calculations are completed RESET the filter again		
			filter.reset();
		}
		
		// The raw point goes back to AccelerometerSensor only after both the log copy and the
		// filter have used it, and it is not touched again here.
		AccelerometerSensor.freeSensorPoint(accSensorPoint);
		
		return tuple.size() >= TUPLE_SIZE;
	}
	
	/**
	 * Returns a one-element list that holds the same point unchanged.
	 */
	private Collection<ThreeAxisSensorPoint> updateRotation(ThreeAxisSensorPoint point)
	{		
		LinkedList<ThreeAxisSensorPoint> pts = new LinkedList<ThreeAxisSensorPoint>();
		
		pts.addLast(point);

		return pts;
	}
	
	@Override
	protected Tuple getTupleToProcess() 
	{
		return new Tuple(TUPLE_SIZE, tuple);
	}

}
