/*
 * Represents one GPS fix with position, speed, signal quality, heading, cause code and time, built
 * from a JSON record or from explicit values. Points built from values always get cause 0 and
 * heading 0, which isLocationOnly uses to tell bare locations from full readings. A
 * reverse-geocoded address is fetched through a ReverseGeoCoder and cached as a Future; the
 * no-argument getAddress only returns that cached Future. equals and hashCode cover position,
 * cause, time, hdop, heading and speed, but not the signal text or the bad-signal flag.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.ReverseGeoCoder;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Future;

import org.json.JSONObject;

public class GPSPoint {

    private double lat;
    private double lon;
    private int cause;
    private Date timestamp;
    private int hdop;
    private int heading;
    private double speedInMPH;
    private Future<String> address;

    private String gpsSignal;
    private boolean showBadIcon;

    public GPSPoint() {
        // Uses 0.0, 0.0, which isEmpty treats as no position.
        this(new LatLng(0.0, 0.0));
    }

    public GPSPoint(LatLng latLng) {
        // Fills speed 0.0, hdop 0, signal "NA" and a fixed timestamp. A point made from
        // coordinates alone therefore satisfies isLocationOnly unless it lies at 0.0, 0.0.
        this(latLng.getLatitude(), latLng.getLongitude(), 0.0, 0, "NA", false, new Date(315532800000L));
    }
    public GPSPoint(double lat, double lon, double speedInMPH, int hdop, String gpsSignal, boolean isBadSignal, Date timestamp) {
        this.lat = lat;
        this.lon = lon;
        this.speedInMPH = speedInMPH;
        this.hdop = hdop;
        this.gpsSignal = gpsSignal;
        this.showBadIcon = isBadSignal;
        this.timestamp = timestamp;

        // Points not parsed from JSON are always marked with cause 0
        this.cause = 0;
    }

    public GPSPoint(JSONObject json) {
        this.lat = json.optDouble("latitude", 0.0);
        this.lon = json.optDouble("longitude", 0.0);
        // A missing timestamp becomes -1 ms rather than null, so the Date is never null for
        // getLocalTimeString, equals or hashCode.
        long epochTime = json.optLong("timestamp", -1);
        this.timestamp = new Date(epochTime);

        this.hdop = json.optInt("hdop", 0);
        this.heading = json.optInt("heading", 0);
        // JSON points default to cause 10 and signal "Very Good", so a JSON point missing these
        // keys is not treated as location only.
        this.cause = json.optInt("cause", 10);
        this.gpsSignal = json.optString("gpsSignal","Very Good");
        this.showBadIcon = json.optBoolean("showBadIcon",false);
        this.speedInMPH = json.optDouble("speed", 0.0);
    }

    public double getLat() {
        return this.lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return this.lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getSpeedInMPH() {
        return this.speedInMPH;
    }

    public void setSpeedInMPH(double speedInMPH) {
        this.speedInMPH = speedInMPH;
    }

    public int getHdop() {
        return this.hdop;
    }

    public void setHdop(int hdop) { this.hdop = hdop; }

    public int getHeading() {
        return this.heading;
    }

    public void setHeading(int heading) { this.heading = heading; }

    public int getCause() {
        return this.cause;
    }

    public void setCause(int cause) {
        this.cause = cause;
    }

    public String getGpsSignal() { return gpsSignal; }

    public void setGpsSignal(String gpsSignal) { this.gpsSignal = gpsSignal; }

    public boolean isShowBadIcon() { return showBadIcon; }

    public void setShowBadIcon(boolean showBadIcon) { this.showBadIcon = showBadIcon; }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getLocalTimeString() {
        // Uses a 12-hour clock with an AM/PM marker in the device's default zone at call time; a
        // new formatter is made on each call.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM dd yyyy hh:mm a");
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        dateFormatter.setTimeZone(timeZone);
        return dateFormatter.format(this.timestamp);
    }

    public LatLng getLatLng() {
        return new LatLng(lat, lon);
    }

    public Future<String> getAddress() {
        // Returns null until getAddress(geoCoder) has been called.
        return address;
    }
    public Future<String> getAddress(ReverseGeoCoder geoCoder) {
        // Each call replaces the cached Future with whatever the geocoder returns.
        address = geoCoder.getAddress(lat, lon);
        return address;
    }

    public boolean isEmpty() {
        // A real fix exactly at 0.0, 0.0 is also treated as empty.
        return this.lat == 0.0
                && this.lon == 0.0;
    }

    public boolean isLocationOnly() {
        return !isEmpty() && this.speedInMPH == 0.0 && this.hdop == 0
                && this.heading == 0 && this.cause == 0;
    }

    @Override
    public boolean equals(Object o) {
        if(o == null) {
            return false;
        }

        if(!(o instanceof GPSPoint)) {
            return false;
        }

        GPSPoint otherGPSPoint = (GPSPoint) o;
        return otherGPSPoint.getLat() == this.lat
                && otherGPSPoint.getLon() == this.lon
                && otherGPSPoint.getCause() == this.cause
                && otherGPSPoint.getTimestamp().equals(this.timestamp)
                && otherGPSPoint.getHdop() == this.hdop
                && otherGPSPoint.getHeading() == this.heading
                && otherGPSPoint.getSpeedInMPH() == this.speedInMPH;
    }

    @Override
    public int hashCode() {
        int hash = 13;
        // Coordinates and speed are truncated to int, so nearby points often share a hash. Equal
        // points still hash alike because equals compares the full values.
        hash = 31 * hash + (int) this.lat;
        hash = 31 * hash + (int) this.lon;
        hash = 31 * hash + this.cause;
        hash = 31 * hash + this.timestamp.hashCode();
        hash = 31 * hash + this.hdop;
        hash = 31 * hash + this.heading;
        hash = 31 * hash + (int) this.speedInMPH;
        return hash;
    }

    @Override
    public String toString() {
        DecimalFormat df = new DecimalFormat("#.######");
        return isEmpty() ?
                "{ EMPTY }" :
                "{ lat/lng: (" + df.format(lat) + ", " + df.format(lon) + "), "
                + "timestamp: " + getLocalTimeString() + ", "
                + "speed(mph): " + df.format(speedInMPH) + ", "
                + "signal: " + gpsSignal + " }";
    }

}
