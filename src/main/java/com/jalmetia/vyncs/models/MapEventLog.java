/*
 * Records a map interaction as an event code plus the moment it was created, formatted as
 * "yyyy-MM-dd HH:mm:ss" in GMT. Both values are written into a JSON object by toJSON, which
 * toString also uses.
 */
package com.jalmetia.vyncs.models;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;

public class MapEventLog {
    /**
     * The constructor and setter accept any int, and these three values are the named codes.
     */
    public static final int EVENT_MAP_LOAD = 1;
    public static final int EVENT_ZOOM = 2;
    public static final int EVENT_MAP_TYPE_CHANGE = 3;

    private int eventType;
    private String logTime;

    public MapEventLog(int eventType) {
        super();
        this.eventType = eventType;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Fixing the formatter to GMT makes the log time independent of the device's time zone.
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        logTime = sdf.format(Calendar.getInstance().getTime());
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    /**
     * Builds a new object on each call. If put throws, the exception is swallowed and the object
     * is returned as far as it was filled.
     */
    public JSONObject toJSON() {
        JSONObject jsob = new JSONObject();

        try {
            jsob.put("eventType", this.eventType);
            jsob.put("logTime", this.logTime);
        } catch (Exception e) {}

        return jsob;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
