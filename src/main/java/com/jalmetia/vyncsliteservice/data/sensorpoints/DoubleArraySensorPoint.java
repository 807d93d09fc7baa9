/*
 * Wraps an array of doubles under a caller-chosen sensor type, so the same array can be logged and
 * also handed to Apache Commons Math clustering through getPoint.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

import org.apache.commons.math3.ml.clustering.Clusterable;

public class DoubleArraySensorPoint extends SensorPoint implements Clusterable{
	
	private double [] value;
	
	public DoubleArraySensorPoint (long timestamp, int sensorType, double [] value){
		super(timestamp, sensorType);
		this.value = value;
	}
	
	public DoubleArraySensorPoint (int sensorType, double [] value){
		this(System.currentTimeMillis(),sensorType,value);
	}

	@Override
	protected String formatData() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i <value.length; i ++ ){
			sb.append((i==0?"":",") + value[i]);
		}
		return sb.toString();
	}
	
	/**
	 * Returns the stored array itself, so changes to it show through both getValue and getPoint.
	 */
	public double [] getValue(){
		return this.value;
	}

    @Override
    public double[] getPoint() {
        return value;
    }
}
