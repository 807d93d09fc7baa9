/*
 * Emits a tamper record: the payload is the cause byte twice, followed by the current time twice
 * as longs. shouldPersist returns false, and the constructor calls the base _persistAnalytic with
 * cause 2 and the vehicle off.
 */
package com.jalmetia.vyncsliteservice.analytic;

import com.jalmetia.vyncsliteservice.communication.CommunicationManager;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStream;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TamperAnalytic extends JalmetiaAnalytic{

	
	/**
	 * Written as both leading payload bytes. The persistAnalyticData parameter of the same name
	 * hides it, so that method refers to it by the class name.
	 */
	public static final int cause = 0x08; 

	public TamperAnalytic(long deviceID, CommunicationManager comm, JalmetiaSensorManager manager) {
		this(AnalyticType.TAMPER_DETECTION_ANALYTIC, deviceID, -1, comm, manager);
	}
	
	public TamperAnalytic(AnalyticType type, long deviceID, long schedule, CommunicationManager comm, JalmetiaSensorManager manager) {
		super(type, deviceID, schedule, comm, manager);
		// Runs during construction, after the base constructor has finished.
		super._persistAnalytic(2, false);
	}
	
	@Override
	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	protected void _updateAnalytic(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> movingSensorData) {
		
	}

	@Override
	protected void _resetAnalytic() {

	}

	@Override
	protected void persistAnalyticData(ChecksumOutputStream stream, int cause)
			throws IOException {
		// Qualified with the class name so that the constant 0x08 is written rather than the cause
		// argument.
		stream.write(TamperAnalytic.cause);
		stream.write(TamperAnalytic.cause);
		
		long now = System.currentTimeMillis();
		//First long is device time
		stream.writeLong(now);
		//Second one is GPS time, kept to maintain the format
		stream.writeLong(now);
	}

	@Override
	protected void startAnalyticSpecific(
			Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> movingSensorData) {
		
	}
	
	@Override
	protected boolean shouldPersist(){
		// Always false for this analytic, whatever the preferences say.
		return false;
	}

}
