/*
 * Appends every GPS point to the tuple queue and logs it with its index. Because TUPLE_SIZE is 1,
 * each point makes processPoint return true, so the base class enqueues a Tuple tagged 14 after
 * every point.
 */
package com.jalmetia.vyncsliteservice.worker;

import android.util.Log;

import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;

import java.util.concurrent.ConcurrentLinkedQueue;

public class GPSWorkerThread  extends QueueWorkerThread
{
	private static final int TUPLE_SIZE = 1;
	
	private ConcurrentLinkedQueue<SensorPoint> tuple = new ConcurrentLinkedQueue<SensorPoint>();

	public GPSWorkerThread(ConcurrentLinkedQueue<SensorPoint> data, SensorDataTupleProccessor proc) 
	{
		// The same 14 is used as the tag in getTupleToProcess, so the two values must change
		// together.
		super(data,proc, 14);
	}

	@Override
	protected boolean processPoint(SensorPoint point) 
	{
		tuple.add(point);
		
		Log.v("GPSWorkerThread", "Adding GPS Point["+(tuple.size()-1)+"]: "+point.toString());
		
		return tuple.size() >= TUPLE_SIZE;
	}

	@Override
	protected Tuple getTupleToProcess() 
	{
		return new Tuple(14, tuple);
	}

}
