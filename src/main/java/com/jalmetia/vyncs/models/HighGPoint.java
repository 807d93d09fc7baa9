/*
 * Models one harsh-driving event: location, peak and average g-force, peak and average speed,
 * start time and duration. Every constructor turns the numeric event code into an Event through
 * getEventFromId. It also derives the alert name and description from the bean string through the
 * two parse methods. Later setters change single fields, and nothing is re-derived. Equality and
 * hashing use the id alone, and the static helpers map codes and events to display text.
 */
package com.jalmetia.vyncs.models;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class HighGPoint {
    /**
     * DEFAULT covers any code that getEventFromId does not recognise.
     */
    public static enum Event {
        DEFAULT, ACCELERATION, BRAKING, CORNERING, TAILGATING
    }
    private int id;
    private String bean;
    private String alertName;
    private String alertDescription;
    private double lat = 0;
    private double lon = 0;
    private double maxGForce = 0;
    private double averageGForce = 0;
    private double maxSpeedMPH = 0;
    private double averageSpeedMPH = 0;
    private Date timestamp;
    private long duration;
    private Event event;

    /**
     * The other constructors end up here or repeat its derivation steps, so event, alertName and
     * alertDescription are always computed from evt and bean at construction.
     */
    public HighGPoint(int id, String bean, double lat, double lon, double maxGForce, double averageGForce, double maxSpeedMPH, double averageSpeedMPH, Date timestamp, long duration, int evt) {
        super();
        this.id = id;
        this.bean = bean;
        this.lat = lat;
        this.lon = lon;
        this.maxGForce = maxGForce;
        this.averageGForce = averageGForce;
        this.maxSpeedMPH = maxSpeedMPH;
        this.averageSpeedMPH = averageSpeedMPH;
        this.timestamp = timestamp;
        this.duration = duration;
        this.event = getEventFromId(evt);
        this.alertName = parseBeanForName(bean);
        this.alertDescription = parseBeanForDescription(bean);
    }

    /**
     * Missing keys fall back to 0 or "". A missing startTimestamp therefore gives a Date at epoch
     * millisecond 0, and an empty bean gives the generic name and description.
     */
    public HighGPoint(JSONObject json) {
        super();
        id = json.optInt("id", 0);
        bean = json.optString("bean", "");
        lat = json.optDouble("latitude", 0);
        lon = json.optDouble("longitude", 0);
        maxGForce = json.optDouble("maxGForce", 0);
        averageGForce = json.optDouble("aveGForce", 0);
        maxSpeedMPH = json.optDouble("maxVelocity", 0);
        averageSpeedMPH = json.optDouble("avgVelocity", 0);
        long timestampInMillis = json.optLong("startTimestamp", 0);
        this.timestamp = new Date(timestampInMillis);
        this.duration = json.optLong("duration", 0);
        int evt = json.optInt("evt", 0);
        this.event = getEventFromId(evt);
        this.alertName = parseBeanForName(bean);
        this.alertDescription = parseBeanForDescription(bean);
    }

    /**
     * Uses id 0, a null bean and event code 0, so the result has the generic "High G Event" name,
     * the default description and Event.DEFAULT.
     */
    public HighGPoint(double lat, double lon, double maxGForce, Date timestamp) {
        this(0, null, lat, lon, maxGForce, 0, 0, 0, timestamp, 0, 0);
    }

    /**
     * Same as the Date constructor, with the start time given in epoch milliseconds.
     */
    public HighGPoint(int id, String bean, double lat, double lon, double maxGForce, double averageGForce, double maxSpeedMPH, double averageSpeedMPH, long timestamp, long duration, int evt) {
        this(id, bean, lat, lon, maxGForce, averageGForce, maxSpeedMPH, averageSpeedMPH, new Date(timestamp), duration, evt);
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getBean() {
        return bean;
    }

    /**
     * Only the raw bean changes; alertName and alertDescription keep the values derived when the
     * object was built.
     */
    public void setBean(String bean) {
        this.bean = bean;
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

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Uses the device's default time zone, taken from a fresh Calendar, and a 12-hour clock with
     * an AM/PM marker. The pattern is rebuilt on each call.
     */
    public String getLocalTimeString() {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy hh:mm a");
        Calendar calendar = Calendar.getInstance();
        sdf.setTimeZone(calendar.getTimeZone());
        return sdf.format(timestamp);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    /**
     * Several codes share one type. For example, 2, 15, 20, 24 and 25 all give BRAKING, 11 alone
     * gives TAILGATING, and an unlisted code such as 0 or 9 gives DEFAULT.
     */
    public static Event getEventFromId(int evt) {
        Event eventType;

        switch (evt) {
        case 1:
        case 6:
        case 7:
        case 8:
        case 14:
        case 21:
            eventType = Event.ACCELERATION;
            break;
        case 2:
        case 15:
        case 20:
            eventType = Event.BRAKING;
            break;
        case 3:
        case 4:
        case 5:
        case 10:
        case 16:
        case 19:
            eventType = Event.CORNERING;
            break;
        case 11:
            eventType = Event.TAILGATING;
            break;
        case 24:
        case 25:
            eventType = Event.BRAKING;
            break;
        default:
            eventType = Event.DEFAULT;
        }

        return eventType;
    }

    /**
     * DEFAULT and any other case give "Rapid Maneuvering", the same text as the initial value.
     */
    public static String getEventString(Event event) {
        String eventString = "Rapid Maneuvering";

        switch (event) {
        case ACCELERATION:
            eventString = "Acceleration";
            break;
        case BRAKING:
            eventString = "Braking";
            break;
        case CORNERING:
            eventString = "Cornering";
            break;
        case TAILGATING:
            eventString = "Tailgating";
            break;
        default:
            eventString = "Rapid Maneuvering";
        }

        return eventString;
    }

    /**
     * A bean containing "turning" anywhere is checked first and wins. The other two match only on
     * the exact full string, so a bean with extra text falls through to the generic description.
     */
    private static String parseBeanForDescription(String bean) {
        String description = "The device detected unsafe driving behavior";
        if (bean == null) {
            return description;
        }
        if (bean.contains("turning")) {
            description = "Driver took a sharp turn that exceeded safe thresholds.";
        } else if (bean.equals("driveranalysis.accelerometer.acceleration")) {
            description = "Driver Accelerated Harshly";
        } else if (bean.equals("driveranalysis.accelerometer.breaking")) {
            description = "Driver Broke Harshly";
        }

        return description;
    }

    /**
     * Uses the same three tests in the same order as parseBeanForDescription, so each name pairs
     * with its matching description. For example, "driveranalysis.accelerometer.breaking" gives
     * "Harsh Braking".
     */
    private static String parseBeanForName(String bean) {
        String name = "High G Event";
        if (bean == null) {
            return name;
        }
        if (bean.contains("turning")) {
            name = "Sharp Turn";
        } else if (bean.equals("driveranalysis.accelerometer.acceleration")) {
            name = "Harsh Acceleration";
        } else if (bean.equals("driveranalysis.accelerometer.breaking")) {
            name = "Harsh Braking";
        }

        return name;
    }

    /**
     * Two points are equal when their ids match, whatever their other data. All points made by the
     * four-argument constructor have id 0, so they compare equal to each other.
     */
    @Override
    public boolean equals(Object object) {
        boolean sameSame = false;

        if (object == null) {
            return false;
        }
        else if(!(object instanceof HighGPoint)) {
            return false;
        } else {
            HighGPoint hgp = (HighGPoint)object;
            sameSame = hgp.getId() == this.id;
        }

        return sameSame;
    }

    @Override
    public int hashCode() {
        // Depends only on id, which keeps it consistent with equals. For example, id 7 hashes to
        // 410.
        int hash = 403;
        hash += this.id;
        return hash;
    }

    @Override
    public String toString() {
        // The timestamp is printed through getLocalTimeString, so the text shows local device time
        // rather than epoch milliseconds.
        return new StringBuilder().append("{ id: ").append(id)
                .append(", alertName: ").append(alertName)
                .append(", alertDecription: ").append(alertDescription)
                .append(", lat: ").append(lat)
                .append(", lon: ").append(lon)
                .append(", timestamp: ").append(getLocalTimeString())
                .append(", maxG: ").append(maxGForce)
                .append(", maxSpeedMPH: ").append(maxSpeedMPH)
                .append(", duration: ").append(duration)
                .append(", bean: ").append(bean)
                .append(" }").toString();
    }
}
