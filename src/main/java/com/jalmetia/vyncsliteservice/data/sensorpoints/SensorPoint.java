/*
 * Base for every sensor reading: it stores a numeric type and a timestamp, orders readings by
 * time, and builds the comma-separated log line from the subclass's formatData.
 */
package com.jalmetia.vyncsliteservice.data.sensorpoints;

public abstract class SensorPoint implements Comparable<SensorPoint> {

	protected int sensorType;
	protected long timestamp;
	public SensorPoint(long timestamp, int type){
		this.timestamp = timestamp;
		this.sensorType = type;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setSensorType(int sensorType) {
		this.sensorType = sensorType;
	}
	public int getSensorType() {
		return this.sensorType;
	}
	protected abstract String formatData();

	@Override
	public int compareTo(SensorPoint rhs) {
		// A null argument gives 1. Equal timestamps fall back to the difference of the sensor
		// types, so readings with the same time and type compare as 0.
		int ret = rhs==null? 1: Long.compare(this.getTimestamp(), rhs.getTimestamp());
		return ret == 0 ? sensorType - rhs.getSensorType() : ret;
	}
	/**
	 * Two points are equal when their timestamp and type match, even if their data differs.
	 */
	public boolean equals (Object o) {
		if (o == null) {
			return false;
		}
		return (o instanceof SensorPoint && compareTo(((SensorPoint) o)) == 0);
	}
	/**
	 * For type 5, timestamp 1000 and data "12.000000", the result is "5, 1000,12.000000\n".
	 */
	public String persistLogData() {
		return "" + sensorType + ", " +timestamp+","
				+formatData()+"\n";
	}
	public String toString(){
		return ""+ sensorType + ", " +timestamp+","
				+formatData();
	}

}
