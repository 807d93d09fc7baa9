/*
 * Represents one point on a trip map: a GPS fix, a speeding event or a high-G event, chosen by the
 * integer type field. Markers are built from explicit values through three constructors, or from a
 * JSON object. The JSON constructor reads type, latitude, longitude and timestamp for every
 * marker, then fills only the fields of the matching type; the rest keep their Java defaults. For
 * high-G markers it also derives a display name and description from the bean string.
 * getAddress(ReverseGeoCoder) picks between a stored speeding address and a geocoder lookup, and
 * caches the Future that the no-argument getAddress returns.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.ReverseGeoCoder;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class TripMarker {

    private static final String TAG = "TripMarker";

    /**
     * Type codes compared against the type field by the isType methods and the JSON constructor;
     * any other value matches none of them, so only the shared fields get filled.
     */
    private static final int TYPE_GPS = 1;
    private static final int TYPE_SPEEDING_EVENT = 2;
    private static final int TYPE_HIGH_G_EVENT = 3;

    /*
     * TYPE 1 - GPS Points
     * TYPE 2 - speeding event
     * TYPE 3 - High G / HarshBreaking/Accelerating/Cornering Events
     */


    private int altitude;
    private int cause;
    private String gpsSignal;
    private int hdop;
    private int heading;
    private double latitude;
    private double longitude;
    private boolean showBadIcon;
    private Date timeStamp;
    private int type;

    /**
     * The explicit zero is the same as the default; only the third constructor, the high-G JSON
     * branch and the setters assign these statistics.
     */
    private double maxGForce = 0;

    private double averageGForce = 0;
    private double averageSpecificG = 0;

    private double maxSpeedMPH = 0;
    private double averageSpeedMPH = 0;

    private Date startTimestamp;
    private long duration;
    private int evt;
    private String alertName;
    private String alertDescription;
    /**
     * Set only by the JSON constructor for speeding markers; getAddress(ReverseGeoCoder) uses it
     * instead of a geocoder lookup when it is non-empty.
     */
    private String speedingAddress;

    private double speedMPH;
    private int roadSpeedLimitMPH;
    private String speedImage;
    private String description;
    private String title;


    // highG event
    private String bean;

    /**
     * Null until getAddress(ReverseGeoCoder) runs; each call of that method replaces it.
     */
    private Future<String> address;



    /**
     * GPS-style marker: description, title, speed, speed limit and all high-G statistics stay at
     * null or 0.
     */
    public TripMarker(int altitude,
                      int cause,
                      String gpsSignal,
                      int hdop,
                      int heading,
                      double latitude,
                      double longitude,
                      boolean showBadIcon,
                      Date timeStamp,
                      int type ){

        this.altitude = altitude;
        this.cause = cause;
        this.gpsSignal = gpsSignal;
        this.hdop = hdop;
        this.heading = heading;
        this.latitude = latitude;
        this.longitude = longitude;
        this.showBadIcon = showBadIcon;
        this.timeStamp = timeStamp;
        this.type = type;

    }

    /**
     * Speeding-style marker; speedMPH arrives as an int and is widened into the double field, and
     * the high-G statistics stay 0.
     */
    public TripMarker(int altitude,
                      int cause,
                      String description,
                      String gpsSignal,
                      int hdop,
                      int heading,
                      double latitude,
                      double longitude,
                      int roadSpeedLimitMPH,
                      boolean showBadIcon,
                      String speedImage,
                      int speedMPH,
                      Date timeStamp,
                      String title,
                      int type) {

        this.altitude = altitude;
        this.cause = cause;
        this.description = description;
        this.gpsSignal = gpsSignal;
        this.hdop = hdop;
        this.heading = heading;
        this.latitude = latitude;
        this.longitude = longitude;
        this.roadSpeedLimitMPH = roadSpeedLimitMPH;
        this.showBadIcon = showBadIcon;
        this.speedImage = speedImage;
        this.speedMPH = speedMPH;
        this.timeStamp = timeStamp;
        this.title = title;
        this.type = type;

    }

    /**
     * High-G-style marker; unlike the JSON path it does not derive alertName or alertDescription
     * from bean, so both stay null unless set through their setters, and altitude, heading and
     * hdop stay 0.
     */
    public TripMarker(String description,
                      double latitude,
                      double longitude,
                      String title,
                      int type,
                      String bean,
                      double maxGForce,
                      double averageGForce,
                      double averageSpecificG,
                      double maxSpeedMPH,
                      double averageSpeedMPH,
                      Date startTimestamp,
                      Date timeStamp,
                      long duration,
                      int evt) {

        this.description = description;
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
        this.type = type;

        this.bean = bean;
        this.maxGForce = maxGForce;
        this.averageGForce = averageGForce;
        this.averageSpecificG = averageSpecificG;
        this.maxSpeedMPH = maxSpeedMPH;
        this.averageSpeedMPH = averageSpeedMPH;
        this.startTimestamp = startTimestamp;
        this.timeStamp = timeStamp;
        this.duration = duration;
        this.evt = evt;
    }

    /**
     * The opt methods return the given fallback for missing keys instead of throwing. If
     * jsonTripMarker is null, the first call throws, the catch only logs it, and the marker is
     * left with every field at its default.
     */
    public TripMarker(JSONObject jsonTripMarker) {

        try {
            // A missing type key gives 0, which matches no branch below, so only position and
            // timestamp get set.
            type = jsonTripMarker.optInt("type");

            latitude = jsonTripMarker.optDouble("latitude", 0);
            longitude = jsonTripMarker.optDouble("longitude", 0);

            // A missing timestampMillis gives -1, so timeStamp becomes a Date one millisecond
            // before the epoch rather than null, and getLocalTimeString can still format it.
            long timestampMillis = jsonTripMarker.optLong("timestampMillis", -1);
            timeStamp = new Date(timestampMillis);

            if(type == TYPE_GPS) {
                altitude = jsonTripMarker.optInt("altitude", 0);
                // When keys are missing, cause falls back to 10 and gpsSignal to "Very Good", the
                // same fallbacks the speeding branch uses.
                cause = jsonTripMarker.optInt("cause", 10);
                gpsSignal = jsonTripMarker.optString("gpsSignal", "Very Good");
                hdop = jsonTripMarker.optInt("hdop", 0);
                heading = jsonTripMarker.optInt("heading", 0);
                showBadIcon = jsonTripMarker.optBoolean("showBadIcon", false);
                speedMPH = jsonTripMarker.optDouble("speedMPH", 0);
            }
            else if( type == TYPE_SPEEDING_EVENT ) {

                // Read from the "address" key; the empty fallback makes
                // getAddress(ReverseGeoCoder) fall through to the geocoder.
                speedingAddress = jsonTripMarker.optString("address", "");

                altitude = jsonTripMarker.optInt("altitude", 0);
                cause = jsonTripMarker.optInt("cause", 10);
                gpsSignal = jsonTripMarker.optString("gpsSignal", "Very Good");
                hdop = jsonTripMarker.optInt("hdop", 0);
                heading = jsonTripMarker.optInt("heading", 0);
                showBadIcon = jsonTripMarker.optBoolean("showBadIcon", false);
                description = jsonTripMarker.optString("description", "");
                roadSpeedLimitMPH = jsonTripMarker.optInt("roadSpeedLimitMPH", 0);
                speedMPH = jsonTripMarker.optDouble("speedMPH", 0);
                // The field is filled from the "speedLimitImage" key, not from one named after the
                // field.
                speedImage = jsonTripMarker.optString("speedLimitImage", "");
                title = jsonTripMarker.optString("title", "");
            }
            else if( type == TYPE_HIGH_G_EVENT ) {
                // JSON key names differ from the field names here: aveGForce, aveSpecificG, and
                // below maxVelocity and avgVelocity map to maxSpeedMPH and averageSpeedMPH.
                averageGForce = jsonTripMarker.optDouble("aveGForce", 0);
                averageSpecificG = jsonTripMarker.optDouble("aveSpecificG", 0);
                maxGForce = jsonTripMarker.optDouble("maxGForce", 0);

                maxSpeedMPH = jsonTripMarker.optDouble("maxVelocity", 0);
                averageSpeedMPH = jsonTripMarker.optDouble("avgVelocity", 0);

                bean = jsonTripMarker.optString("bean", "");
                // Read with optInt, then widened into the long field.
                duration = jsonTripMarker.optInt("duration", 0);

                // A missing startTimestamp gives the epoch itself, Date(0), unlike the -1 fallback
                // used for timestampMillis.
                long startMillis = jsonTripMarker.optLong("startTimestamp", 0);
                startTimestamp = new Date(startMillis);
                title = jsonTripMarker.optString("title", "");

                evt = jsonTripMarker.optInt("evt", 0);

                description = jsonTripMarker.optString("description", "");
                gpsSignal = jsonTripMarker.optString("gpsSignal", "Very Good");
                // These two are derived only on this path. bean comes from optString with an empty
                // fallback, so the parsers get a string; for example, an empty bean yields "High G
                // Event" and the generic description.
                alertName = parseBeanForName(bean);
                alertDescription = parseBeanForDescription(bean);
            }


        }catch( Exception e ) {
            // Logged at verbose level only; the constructor still returns a marker holding
            // whatever was assigned before the failure.
            AndroidLogger.v(TAG, "Exception caught while parsing json",e);
        }
    }

    public boolean isTypeGPS() {
        return (type == TYPE_GPS);
    }

    public boolean isTypeSpeedingEvent(){
        return (type == TYPE_SPEEDING_EVENT);
    }

    public boolean isTypeHighGEvent() {return (type == TYPE_HIGH_G_EVENT);}

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public int getCause() {
        return cause;
    }

    public void setCause(int cause) {
        this.cause = cause;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGpsSignal() {
        return gpsSignal;
    }

    public void setGpsSignal(String gpsSignal) {
        this.gpsSignal = gpsSignal;
    }

    public int getHdop() {
        return hdop;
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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getRoadSpeedLimitMPH() {
        return roadSpeedLimitMPH;
    }

    public void setRoadSpeedLimitMPH(int roadSpeedLimitMPH) {
        this.roadSpeedLimitMPH = roadSpeedLimitMPH;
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

    public double getSpeedMPH() {
        return speedMPH;
    }

    public void setSpeedMPH(double speedMPH) {
        this.speedMPH = speedMPH;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBean() {
        return bean;
    }

    public void setBean(String bean) {
        this.bean = bean;
    }

    public String getAlertName() {
        return alertName;
    }

    public void setAlertName(String alertName) {
        this.alertName = alertName;
    }

    public String getAlertDescription() {
        return alertDescription;
    }

    public void setAlertDescription(String alertDescription) {
        this.alertDescription = alertDescription;
    }

    public double getMaxGForce() {
        return maxGForce;
    }

    public void setMaxGForce(double maxGForce) {
        this.maxGForce = maxGForce;
    }

    public double getAverageGForce() {
        return averageGForce;
    }

    public void setAverageGForce(double averageGForce) {
        this.averageGForce = averageGForce;
    }

    public double getAverageSpecificG() {
        return averageSpecificG;
    }

    public void setAverageSpecificG(double averageSpecificG) {
        this.averageSpecificG = averageSpecificG;
    }

    public double getMaxSpeedMPH() {
        return maxSpeedMPH;
    }

    public void setMaxSpeedMPH(double maxSpeedMPH) {
        this.maxSpeedMPH = maxSpeedMPH;
    }

    public double getAverageSpeedMPH() {
        return averageSpeedMPH;
    }

    public void setAverageSpeedMPH(double averageSpeedMPH) {
        this.averageSpeedMPH = averageSpeedMPH;
    }

    public Date getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(Date startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getEvt() {
        return evt;
    }

    public void setEvt(int evt) {
        this.evt = evt;
    }

    /**
     * Returns the Future cached by the last getAddress(ReverseGeoCoder) call, or null if that
     * method was never called.
     */
    public Future<String> getAddress() {
        return address;
    }

    /**
     * Speeding markers with a non-empty stored address get an already-finished Future wrapping
     * that string, and geoCoder is not touched. Every other marker calls geoCoder.getAddress with
     * its coordinates, so geoCoder must be non-null on that path.
     */
    public Future<String> getAddress(ReverseGeoCoder geoCoder) {
        if (type == TYPE_SPEEDING_EVENT && speedingAddress != null && !speedingAddress.isEmpty()) {
            // This Future is always done and cannot be cancelled, and both get variants return the
            // stored string at once, ignoring any timeout. Callers can therefore treat it the same
            // way as a geocoder Future.
            address = new Future<String>() {
                @Override
                public boolean cancel(boolean mayInterruptIfRunning) {
                    return false;
                }

                @Override
                public boolean isCancelled() {
                    return false;
                }

                @Override
                public boolean isDone() {
                    return true;
                }

                @Override
                public String get() throws ExecutionException, InterruptedException {
                    return speedingAddress;
                }

                @Override
                public String get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
                    return speedingAddress;
                }
            };
        } else {
            address = geoCoder.getAddress(latitude, longitude);
        }
        return address;
    }

    /**
     * Builds a new Mapbox LatLng on each call from the current coordinates.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    /**
     * Formats timeStamp as month abbreviation, day, year, then 12-hour time with an AM/PM marker,
     * using a new SimpleDateFormat on each call.
     */
    public String getLocalTimeString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd yyyy hh:mm a");
        Calendar calendar = Calendar.getInstance();
        // The zone comes from a fresh Calendar, which carries the device's default time zone.
        simpleDateFormat.setTimeZone(calendar.getTimeZone());
        return simpleDateFormat.format(timeStamp);
    }

    /**
     * Checks run in order: any bean containing "turning" wins before the two exact matches, and
     * anything else gets the generic sentence. The branches mirror parseBeanForName, so the two
     * must change together.
     */
    private static String parseBeanForDescription(String myBean) {
        if (myBean.contains("turning")) {
            return "Driver took a sharp turn that exceeded safe thresholds.";
        }
        else if (myBean.equals("driveranalysis.accelerometer.acceleration")) {
            return "Driver Accelerated Harshly";
        }
        else if (myBean.equals("driveranalysis.accelerometer.breaking")) {
            return "Driver Broke Harshly";
        }
        else{
            return "The device detected unsafe driving behavior";
        }
    }

    /**
     * Uses the same order and matches as parseBeanForDescription. For example,
     * "driveranalysis.accelerometer.breaking" gives "Harsh Braking", and a bean such as
     * "x.turning.y" gives "Sharp Turn".
     */
    private static String parseBeanForName(String myBean) {
        if (myBean.contains("turning")) {
            return "Sharp Turn";
        }
        else if (myBean.equals("driveranalysis.accelerometer.acceleration")) {
            return "Harsh Acceleration";
        }
        else if (myBean.equals("driveranalysis.accelerometer.breaking")) {
            return "Harsh Braking";
        }
        else{
            return "High G Event";
        }
    }


}
