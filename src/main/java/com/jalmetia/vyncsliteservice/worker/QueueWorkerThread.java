/*
 * Base Runnable that drains a shared queue of sensor points. It hands each point to the subclass's
 * processPoint and enqueues getTupleToProcess's Tuple to the processor whenever processPoint
 * returns true. The sensorData queue also serves as the monitor: the loop waits on it for up to
 * 750 ms at a time, and cancel or restart wake it with notifyAll. hasThreadBeenStarted makes a
 * second run of the same instance wait until the active one finishes. On exit the flags are reset,
 * so the instance can be run again.
 */
package com.jalmetia.vyncsliteservice.worker;

import android.hardware.Sensor;
import android.util.Log;

import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The main worker thread takes data from the sensors base classes 
 *
 */
public abstract class QueueWorkerThread implements Runnable 
{
	protected int sensorType;
	protected ConcurrentLinkedQueue<SensorPoint> sensorData;
	protected SensorDataTupleProccessor processor;
	
	protected boolean isAllowedToRun = true;
	
	protected boolean hasThreadBeenStarted = false;
	
	public synchronized boolean isAllowedToRun()
	{
		return isAllowedToRun;
	}
	
	public QueueWorkerThread(ConcurrentLinkedQueue<SensorPoint> data, SensorDataTupleProccessor proc, int sensorType)
	{
		this.sensorData = data;
		this.processor = proc;
		this.sensorType = sensorType;
	}
	
	protected abstract Tuple getTupleToProcess();
	protected abstract boolean processPoint(SensorPoint point);
	
	@Override
	public void run() 
	{
        synchronized(sensorData)
        {
            // Waits in 750 ms steps while the worker is cancelled or another run of this instance
            // is still active. An interrupt returns without claiming the flag.
            while (!isAllowedToRun() || hasThreadBeenStarted)
            {
                Log.v("WORKER THREAD", "THREAD STARTED BEFORE PARENT FINISHED... WAIT BEFORE STARTING");
        		try
        		{
    	            sensorData.wait(750);
        		}
        		catch(InterruptedException e)
        		{
        			Thread.currentThread().interrupt();
        			return;
        		}
        		catch(Exception e)
        		{
        			e.printStackTrace();
        			Utilities.logException(e);
        		}
            }
            
            // Set while holding the lock, so only one waiting run can pass through.
            hasThreadBeenStarted = true;
        }
        while(isAllowedToRun())
		{
        	SensorPoint point=null;
			
			// While there is data to process and we are allowed to run
			while(((point = this.sensorData.poll()) != null) && isAllowedToRun)
			{
    			// If data has been processed to a certain point then we should pass on the data!
    			if(processPoint(point) && isAllowedToRun)
    			{
    				Tuple tuple = getTupleToProcess();
    				processor.enqueueTuple(tuple);
    			}
			}			
			
			// Now put our queue worker to sleep
			try
			{
	            // Keep going if we HAVEN'T explictly stopped running
	            if(isAllowedToRun)
	            {
	                // Wait on the next incoming set of data for this sensor
	                synchronized(sensorData)
	                {
	                    // Returns early on notifyAll from cancel or restart. Otherwise the 750 ms
	                    // timeout re-polls the queue even if nothing signalled it.
	                    sensorData.wait(750);
	                }
	            }
			}
			catch(InterruptedException e)
			{
				// Restores the interrupt status and leaves the loop, so the flag reset below still
				// runs.
				Thread.currentThread().interrupt();
				break;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Utilities.logException(e);
			}
		}
        
        synchronized(sensorData)
        {
            // Cancellation lasts only until this run ends. Resetting both flags lets the next run
            // start without calling restart.
            this.isAllowedToRun = true;
            hasThreadBeenStarted = false;
        }
	}
	
	/**
	 * Clears the run flag under the lock and wakes both waits. The loop stops after the point it
	 * is currently processing.
	 */
	public void cancel()
	{
		synchronized(sensorData)
		{
			isAllowedToRun = false;
			sensorData.notifyAll();
		}
	}
	
	public void restart()
	{
		synchronized(sensorData)
		{
			isAllowedToRun = true;
			sensorData.notifyAll();
		}
	}
	
	/**
	 * Accelerometer data gets the worker from AcceleromterAndGyroscopeWorkerThread.getInstance.
	 * The listed types get a DefaultWorkerThread tagged with that type, and any other type returns
	 * null. Only a non-null worker has restart called on it.
	 */
	public static QueueWorkerThread createInstanceOfWorkerThread(int sensorType, ConcurrentLinkedQueue<SensorPoint> data, SensorDataTupleProccessor proc, JalmetiaSensorManager sensorManager)
	{
		QueueWorkerThread worker = null;
		
		switch(sensorType)
		{
			case Sensor.TYPE_ACCELEROMETER:
			{
				worker = AcceleromterAndGyroscopeWorkerThread.getInstance(data, proc, sensorManager);
				break;
			}
			case 5:
			case Sensor.TYPE_PRESSURE:
			case Sensor.TYPE_PROXIMITY:
			case 9:
			case 10:
			case 11:
			case 12:
			case Sensor.TYPE_AMBIENT_TEMPERATURE:
			{
				worker = new DefaultWorkerThread(data, proc, sensorType);
				break;
			}
		}
		
		if(worker!=null)
			worker.restart();
		
		return worker;
	}
}
