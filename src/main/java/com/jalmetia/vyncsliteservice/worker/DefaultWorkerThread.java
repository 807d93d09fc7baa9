package com.jalmetia.vyncsliteservice.worker;

import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * This is the default worker thread. It keeps the most recent points of a sensor
 * and hands on a tuple once it is full.
 */
public class DefaultWorkerThread extends QueueWorkerThread
{
	private static final int TUPLE_SIZE = 64;
	
	private ConcurrentLinkedQueue<SensorPoint> tuple = new ConcurrentLinkedQueue<SensorPoint>();

	public DefaultWorkerThread(ConcurrentLinkedQueue<SensorPoint> data, SensorDataTupleProccessor proc, int sensorType) 
	{
		super(data,proc, sensorType);
	}

	@Override
	protected boolean processPoint(SensorPoint point)
	{
		// Drops the oldest points so that adding one keeps at most 64. At 64 points, one is
		// removed and then the new one is added.
		while(tuple.size()>=TUPLE_SIZE)
		{
			tuple.poll();
		}
		
		tuple.add(point);
		
		// True for every point from the 64th on, so each new point yields a tuple over the latest
		// 64.
		return tuple.size() == TUPLE_SIZE;
	}

	@Override
	protected Tuple getTupleToProcess() 
	{
		return new Tuple(this.sensorType, tuple);
	}

}
