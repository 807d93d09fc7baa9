/*
 * Buffers raw magnetic-field points in a 64-point three-axis FFT filter. When addValue signals a
 * full window, the filtered points are read into a reusable array, each is copied into a new
 * MagneticFieldSensorPoint in the tuple queue, and the filter is reset. The raw point is then
 * returned to MagneticFieldSensor whether or not a window completed.
 */
package com.jalmetia.vyncsliteservice.worker;

import android.hardware.Sensor;

import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.sensorpoints.MagneticFieldSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.filters.ThreeAxisFourierTransformFilter;
import com.jalmetia.vyncsliteservice.sensor.MagneticFieldSensor;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MagneticFieldWorkerThread extends QueueWorkerThread
{
	protected static final int WINDOW_SIZE = 64;
	
	private static final int TUPLE_SIZE = 1;
	
	private ThreeAxisFourierTransformFilter filter = new ThreeAxisFourierTransformFilter(WINDOW_SIZE,Sensor.TYPE_MAGNETIC_FIELD);

	private ConcurrentLinkedQueue<SensorPoint> tuple = new ConcurrentLinkedQueue<SensorPoint>();

	/**
	 * Reused on every full window. Each entry is copied out below, so later windows do not
	 * overwrite points already in the tuple.
	 */
	private MagneticFieldSensorPoint points[] = new MagneticFieldSensorPoint[WINDOW_SIZE];
	
	public MagneticFieldWorkerThread(ConcurrentLinkedQueue<SensorPoint> data, SensorDataTupleProccessor proc) 
	{
		super(data,proc, Sensor.TYPE_MAGNETIC_FIELD);
		
		for(int i=0;i<points.length;i++)
		{
			points[i] = new MagneticFieldSensorPoint(0f,0f,0f);
		}
	}

	@Override
	protected boolean processPoint(SensorPoint point) 
	{
		MagneticFieldSensorPoint magSensorPoint = (MagneticFieldSensorPoint) point;
		
		boolean addPoint = filter.addValue(magSensorPoint);
		
		if(addPoint)
		{
			// Copy the filtered data out of the filter
			filter.getFilteredPoints(points, false, false, null);
						
			for(MagneticFieldSensorPoint pt : points)
			{
				// A copy is made from the timestamp and the three axes, so the buffer entry can be
				// refilled safely.
				tuple.add(new MagneticFieldSensorPoint(pt.getTimestamp(),pt.getX(),pt.getY(),pt.getZ()));
			}		
			
			// After calculations are completed call RESET the filter again		
			filter.reset();
		}
		
		MagneticFieldSensor.freeSensorPoint(magSensorPoint);
		
		// With TUPLE_SIZE 1 this reports true as soon as one point is queued, so the base class
		// enqueues a Tuple.
		return tuple.size() >= TUPLE_SIZE;
	}

	@Override
	protected Tuple getTupleToProcess() 
	{
		return new Tuple(Sensor.TYPE_MAGNETIC_FIELD, tuple);
	}

}
