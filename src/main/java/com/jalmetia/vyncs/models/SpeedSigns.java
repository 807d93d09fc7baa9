/*
 * Holds one GPS sample (position, speed, accuracy, heading, altitude, signal label, icon flag,
 * image and time), built from values, a LatLng or a JSON object, with plain getters and setters.
 * The address is looked up lazily: getAddress(ReverseGeoCoder) starts a lookup for the current lat
 * and lon and caches the Future. The no-argument getAddress then returns that Future, or null if
 * no lookup has been started.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.ReverseGeoCoder;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.Date;
import java.util.concurrent.Future;

import org.json.JSONObject;

public class SpeedSigns {

	private double lat;
	private double lon;
	private double speedInMPH;
	private int hdop;
	private int heading;
	private int cause;
	private int altitude;
	private String gpsSignal;
	private boolean showBadIcon;
	private String speedImage;
	private Date timestamp;

	private Future<String> address;

	/**
	 * Defaults to coordinates 0, 0 through the LatLng constructor.
	 */
	public SpeedSigns()
	{
		this(new LatLng(0, 0));
	}

	public SpeedSigns(LatLng latlng)
	{
		// Everything except the position gets a placeholder: zero for the numbers, signal "NA", no
		// bad icon, an empty image and a fixed timestamp.
		this(latlng.getLatitude(), latlng.getLongitude(), 0, 0,
				0, 0, 0, "NA", false, "", new Date(315532800000L));
	}

	public SpeedSigns(double lat, double lon, double speedInMPH, int hdop, int heading,
					  int cause, int altitude, String gpsSignal,
					  boolean showBadIcon, String speedImage, Date timestamp) {
		this.lat = lat;
		this.lon = lon;
		this.speedInMPH = speedInMPH;
		this.hdop = hdop;
		this.heading = heading;
		this.cause = cause;
		this.altitude = altitude;
		this.gpsSignal = gpsSignal;
		this.showBadIcon = showBadIcon;
		this.speedImage = speedImage;
		this.timestamp = timestamp;
	}

	public SpeedSigns(JSONObject json)
	{
		// optInt gives 0 for a missing key, but optDouble gives NaN, so a response without
		// "latitude" or "longitude" yields NaN coordinates.
		this.altitude = json.optInt("altitude");
		this.cause = json.optInt("cause");
		this.gpsSignal = json.optString("gpsSignal");
		this.hdop = json.optInt("hdop");
		this.heading = json.optInt("heading");
		this.lat = json.optDouble("latitude");
		this.lon = json.optDouble("longitude");
		this.showBadIcon = json.optBoolean("showBadIcon", false);
		this.speedImage = json.optString("speedImage");
		// A missing "timestamp" becomes -1, which is a Date one millisecond before the epoch.
		long time = json.optLong("timestamp", -1);
		this.timestamp = new Date(time);
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getSpeedInMPH() {
		return speedInMPH;
	}

	public void setSpeedInMPH(double speedInMPH) {
		this.speedInMPH = speedInMPH;
	}

	public int getHdop() {
		return hdop;
	}

	public Future<String> getAddress()
	{
		return address;
	}

	public Future<String> getAddress(ReverseGeoCoder geoCoder)
	{
		// Each call starts a new lookup and replaces the cached Future, so later setLat or setLon
		// calls are not reflected until this method is called again.
		address = geoCoder.getAddress(lat, lon);
		return address;
	}

	public LatLng getLatLng()
	{
		// Returns a new LatLng on each call, so changing it does not change this sample.
		return new LatLng(lat, lon);
	}

	public void setHdop(int hdop) {
		this.hdop = hdop;
	}

	public int getHeading() {
		return heading;
	}

	public void setHeading(int heading) {
		this.heading = heading;
	}

	public int getCause() {
		return cause;
	}

	public void setCause(int cause) {
		this.cause = cause;
	}

	public int getAltitude() {
		return altitude;
	}

	public void setAltitude(int altitude) {
		this.altitude = altitude;
	}

	public String getGpsSignal() {
		return gpsSignal;
	}

	public void setGpsSignal(String gpsSignal) {
		this.gpsSignal = gpsSignal;
	}

	public boolean isShowBadIcon() {
		return showBadIcon;
	}

	public void setShowBadIcon(boolean showBadIcon) {
		this.showBadIcon = showBadIcon;
	}

	public String getSpeedImage() {
		return speedImage;
	}

	public void setSpeedImage(String speedImage) {
		this.speedImage = speedImage;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

}
