package com.jalmetia.vyncsliteservice.data;

import android.location.Location;

import org.gavaghan.geodesy.GlobalCoordinates;
import com.jalmetia.vyncsliteservice.service.Utilities;
import com.jalmetia.vyncsliteservice.worker.AcceleromterAndGyroscopeWorkerThread;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A Location that can carry an approximate speed next to the provider's GPS speed, plus signal
 * strength and satellite count.
 */
public class JalmetiaLocation extends Location {
	/**
	 * -1 means no approximate speed; any value >= 0 marks one as available.
	 */
	private double approximateSpeed = -1.0D;
	 public static final double SPEED_TO_MPH_CONVERSION = 2.23694;
	 private short signalStrength;
	 private int numSatellites;

	private boolean isApproximateSpeedAvailable = false;
	private long creationTimestamp = 0;
	
	
	public JalmetiaLocation(String provider)
	{
		super(provider);
		isApproximateSpeedAvailable = false;
		creationTimestamp = System.currentTimeMillis();
	}
	
	public JalmetiaLocation(GlobalCoordinates gc){
		super(JalmetiaLocation.DE_FAULT_LOC_PROVIDER);
		creationTimestamp = System.currentTimeMillis();
		this.setLatitude(gc.getLatitude());
		this.setLongitude(gc.getLongitude());
		this.setAccuracy((float)AcceleromterAndGyroscopeWorkerThread.MAXIMUM_GPS_ACCURACY_FOR_SPEED - 1.0f);
		this.setSpeed(-1.0f);
		this.setTime(this.creationTimestamp);
	}
	
	public JalmetiaLocation(Location loc)
	{
		// The GPS speed is passed as the approximate speed, so a non-negative GPS speed also marks
		// an approximate speed as available.
		this(loc, -1, -1, loc.getSpeed());
	}

	public JalmetiaLocation(Location loc, int signalStrength, int numSatellites)
	{
		this(loc,signalStrength, numSatellites, -1.0D);
		isApproximateSpeedAvailable = false;
		creationTimestamp = System.currentTimeMillis();
	}

	/**
	 * super(...) must be the first statement, so this helper substitutes an empty location with
	 * the "approximate" provider when null is given.
	 */
	private static Location makeSureLocationIsNotNull(Location loc){
		Location check = (loc != null)? loc : new Location(DE_FAULT_LOC_PROVIDER);
		return check;
	}
	
	public JalmetiaLocation(Location loc, int signalStrength, int numSatellites, double approximateSpeed) {
		super(makeSureLocationIsNotNull(loc));
		isApproximateSpeedAvailable = false;
		creationTimestamp = 0;
		this.signalStrength = (short)signalStrength;
		this.numSatellites = numSatellites;
		this.approximateSpeed = approximateSpeed;
		creationTimestamp = System.currentTimeMillis();
		if (approximateSpeed >= 0.0){
			isApproximateSpeedAvailable = true;
		}
	}

	private static final String DE_FAULT_LOC_PROVIDER = "approximate";

	/**
	 * Degrees are scaled by 1e7 and truncated toward zero, e.g. 40.1234567 -> 401234567. Even 180
	 * degrees (1,800,000,000) fits in an int.
	 */
	public int getPersistableLattitude(){
		return (int)(this.getLatitude() * (Math.pow(10, 7)));
	}

	public int getPersistableLongitude(){
		return (int)(this.getLongitude() * Math.pow(10, 7));
	}

	public short getSignalStrength() {
		return this.signalStrength;
	}
	public void setSignalStrength(short ss) {
		this.signalStrength = ss;
	}
	/**
	 * Metres become truncated hundredths, e.g. 123.456 -> 12345.
	 */
	public int getPersistableAltitude() {
		return (int) (this.getAltitude()*100);
	}
	public int getNumSatellites() {
		return this.numSatellites;
	}
	public void setNumSatellites(int numSatellites) {
		this.numSatellites = numSatellites;
	}

	public double getApproximateSpeed() {
		return this.approximateSpeed;
	}

	public double getGPSSpeed(){
		return super.getSpeed();
	}

	/**
	 * A negative value does not clear the availability flag; only
	 * setApproximateSpeedAvailable(false) does that.
	 */
	public void setApproximateSpeed(double approximateSpeed) {
		if (approximateSpeed >= 0.0){
			isApproximateSpeedAvailable = true;
		}
		this.approximateSpeed = approximateSpeed;
	}

	/***
	 * This method returns whether or not there is an approximate GPS speed that has been set. 
	 * This should not be confused with the hasSpeed() method. If hasSpeed() returns true, then there is a GPS speed from the location service.
	 * This method will return true if an approximate speed has been set and is valid. Right now that is true if the approximate speed is >= 0.
	 * @return whether an approximate speed is available
	 */
	public boolean isApproximateSpeedAvailable() {
		return isApproximateSpeedAvailable;
	}

	public void setApproximateSpeedAvailable(boolean isApproximateSpeedAvailable) {
		this.isApproximateSpeedAvailable = isApproximateSpeedAvailable;
	}

	/***
	 * This method returns the GPS speed.
	 * If there is no GPS Speed, it will return the approximate speed.
	 * If there is a GPS speed, then it will use that as priority.
	 */
	@Override
	public float getSpeed() {
		// Without a GPS speed this returns the approximate speed, which is -1 when none was set.
		double speed = super.hasSpeed() ? super.getSpeed() : this.approximateSpeed;

		return (float)speed;
	}

	@Override
	public String toString(){
		return String.format("'%s', %d, %f, %f, %f, %f, %b, %f, %f, %d, %d",
				this.getProvider(), this.getTime(), this.getLatitude(), this.getLongitude(), this.getAccuracy(), this.getGPSSpeed(), this.hasSpeed(), this.getApproximateSpeed(), this.getBearing(), this.getNumSatellites(), this.getSignalStrength());
	}

	public long getCreationTimestamp() {
		return creationTimestamp;
	}

	public void setCreationTimestamp(long creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}

	/*
	 * Persists the jalmetia loc.
	 * In order to take up less storage, there are a few fields that are not being saved, but can be if that information was deemed important
	 */
	public void persistSelf(DataOutputStream out) throws IOException {
		out.writeUTF(this.getProvider());
		out.writeDouble(this.getLatitude());
		out.writeDouble(this.getLongitude());
		out.writeDouble(this.getAltitude());
		out.writeFloat(this.getAccuracy());
		out.writeFloat(this.getSpeed());
		out.writeLong(this.creationTimestamp);
		out.writeLong(this.getTime());
	}

	/**
	 * Errors are logged, not thrown. The result is null if the provider cannot be read, and partly
	 * filled if a later field fails.
	 */
	public static JalmetiaLocation readPointFromInput(DataInputStream in){
		JalmetiaLocation superTemp = null;
		try {
			String provider = in.readUTF();
			superTemp = new JalmetiaLocation(provider);

			superTemp.setLatitude(in.readDouble());
			superTemp.setLongitude(in.readDouble());
			superTemp.setAltitude(in.readDouble());
			superTemp.setAccuracy(in.readFloat());

			superTemp.setSpeed(in.readFloat());
			superTemp.setCreationTimestamp(in.readLong());
			superTemp.setTime(in.readLong());
		} catch (Exception e) {
			Utilities.logException(e);
		}
		return superTemp;
	}

	public JalmetiaLocation copySelf() {
		// The constructor resets the creation timestamp to now, so the setters below restore it.
		// setSpeed stores getSpeed(), which may be the approximate speed.
		JalmetiaLocation copy = new JalmetiaLocation(this, this.getSignalStrength(), this.getNumSatellites(),this.getApproximateSpeed());
		copy.setLatitude(this.getLatitude());
		copy.setLongitude(this.getLongitude());
		copy.setAltitude(this.getAltitude());
		copy.setAccuracy(this.getAccuracy());
		copy.setSpeed(this.getSpeed());
		copy.setCreationTimestamp(this.getCreationTimestamp());
		copy.setTime(this.getTime());
		
		return copy;
	}
}
