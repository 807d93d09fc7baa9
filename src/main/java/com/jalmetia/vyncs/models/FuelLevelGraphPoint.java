/*
 * Holds one point on a fuel-level graph: a millisecond timestamp, the Date built from it, and a
 * fuel level. A point comes either from a JSON pair, whose "first" is the timestamp and "second"
 * the level, or from explicit values. equals compares the date and the exact level, and hashCode
 * is built from the same two values.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.Date;

import org.json.JSONObject;

public class FuelLevelGraphPoint {
    private static final String TAG = FuelLevelGraphPoint.class.getSimpleName();

    private long timestamp;
    private Date date;
    private double fuelLevel;

    public FuelLevelGraphPoint(long timestamp, double fuelLevel) {
        this.timestamp = timestamp;
        this.date = new Date(timestamp);
        this.fuelLevel = fuelLevel;
    }

    public FuelLevelGraphPoint(JSONObject pointJson) {
        try {
            // Missing keys give timestamp 0 and level 0.0 rather than failing.
            this.timestamp = pointJson.optLong("first", 0L);
            this.date = new Date(timestamp);
            this.fuelLevel = pointJson.optDouble("second", 0.0);
        } catch(Exception ex) {
            AndroidLogger.v(TAG, "Exception caught while parsing miles graph point", ex);
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Date getDate() {
        return date;
    }

    public double getFuelLevel() {
        return fuelLevel;
    }

    @Override
    public boolean equals(Object o) {
        if(o == null) {
            return false;
        }
        if(!(o instanceof FuelLevelGraphPoint)) {
            return false;
        }

        FuelLevelGraphPoint point = (FuelLevelGraphPoint) o;
        return point.getDate().equals(this.date) && point.getFuelLevel() == this.fuelLevel;
    }

    @Override
    public int hashCode() {
        int hash = 13;
        hash = 31 * hash + this.date.hashCode();
        // The level is truncated to int, so levels 42.3 and 42.9 share a hash yet stay unequal.
        // Equal points still always hash alike.
        hash = 31 * hash + (int) this.fuelLevel;
        return hash;
    }


}
