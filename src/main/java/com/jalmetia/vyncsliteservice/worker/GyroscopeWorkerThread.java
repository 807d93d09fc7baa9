/*
 * Buffers raw gyroscope points in a 64-point three-axis FFT filter. Each time addValue reports the
 * window is ready, the filtered points are read into a reusable array, and every point is copied
 * into a new GyroscopeSensorPoint in the tuple queue before the filter is reset. The raw point is
 * always returned to GyroscopeSensor afterwards.
 */
package com.jalmetia.vyncsliteservice.worker;

import android.hardware.Sensor;

import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.sensorpoints.GyroscopeSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.filters.ThreeAxisFourierTransformFilter;
import com.jalmetia.vyncsliteservice.sensor.GyroscopeSensor;

import java.util.concurrent.ConcurrentLinkedQueue;

public class GyroscopeWorkerThread extends QueueWorkerThread
{
	protected static final int WINDOW_SIZE = 64;
	
	private static final int TUPLE_SIZE = 1;
	
	private ThreeAxisFourierTransformFilter filter = new ThreeAxisFourierTransformFilter(WINDOW_SIZE,Sensor.TYPE_GYROSCOPE);

	private ConcurrentLinkedQueue<SensorPoint> tuple = new ConcurrentLinkedQueue<SensorPoint>();

	/**
	 * Scratch buffer that is overwritten on every full window. Its values are copied at each use
	 * so that the tuple's contents do not change when the next window fills.
	 */
	private GyroscopeSensorPoint points[] = new GyroscopeSensorPoint[WINDOW_SIZE];
	
	public GyroscopeWorkerThread(ConcurrentLinkedQueue<SensorPoint> data, SensorDataTupleProccessor proc) 
	{
		super(data,proc, Sensor.TYPE_GYROSCOPE);
		
		for(int i=0;i<points.length;i++)
		{
			points[i] = new GyroscopeSensorPoint(0f,0f,0f);
		}
	}

	@Override
	protected boolean processPoint(SensorPoint point) 
	{
		GyroscopeSensorPoint gyroSensorPoint = (GyroscopeSensorPoint) point;
		
		boolean addPoint = filter.addValue(gyroSensorPoint);
		
		if(addPoint)
		{
			// Copy the filtered data out of the filter
			filter.getFilteredPoints(points, false, false, null);
						
			for(GyroscopeSensorPoint pt : points)
			{
				// A new point is built from the timestamp and axes, because the buffer entry is
				// reused for the next window.
				tuple.add(new GyroscopeSensorPoint(pt.getTimestamp(),pt.getX(),pt.getY(),pt.getZ()));
			}		
			
			// After calculations are completed call RESET the filter again		
			filter.reset();
		}
		
		GyroscopeSensor.freeSensorPoint(gyroSensorPoint);
		
		// With TUPLE_SIZE 1 this is true whenever any point is queued, including points left over
		// from an earlier window.
		return tuple.size() >= TUPLE_SIZE;
	}

	
	@Override
	protected Tuple getTupleToProcess() 
	{
		return new Tuple(Sensor.TYPE_GYROSCOPE, tuple);
	}

}
