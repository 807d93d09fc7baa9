/*
 * One point on an emissions chart: a millisecond "day" timestamp, its Date and a carbon amount,
 * stored in the unit that getCarbon(true) returns. getCarbon converts to pounds when asked.
 * Equality and hashing use the date and the stored amount.
 */
package com.jalmetia.vyncs.models;

import android.util.Log;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.Date;

import org.json.JSONObject;

public class EmissionsGraphPoint
{
    private static final String TAG = "MilesGraphPoint";

    private long timestamp;
    private Date date;
    private double carbon;

    public EmissionsGraphPoint(long timestamp, double carbon)
    {
        this.timestamp = timestamp;
        this.date = new Date(timestamp);
        this.carbon = carbon;
    }

    public EmissionsGraphPoint(JSONObject json)
    {
        try
        {
            // Logs the whole incoming object at error level before any field is read.
            Log.e(TAG, "EmissionsGraphPoint: "+json);
            timestamp = json.optLong("day", 0);
            date = new Date(timestamp);
            carbon = json.optDouble("carbon", 0.0);
        }
        catch(Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing miles graph point", e);
        }
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public Date getDate()
    {
        return date;
    }

    public double getCarbon(boolean kg)
    {
        // Working on a local copy leaves the field unchanged, so repeated calls with kg false
        // never compound the conversion. For example, 2.0 gives about 4.41 every time.
        double carbon = this.carbon;

        if(!kg)
            carbon *= 2.204622507095337;

        return carbon;
    }

    @Override
    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        if(!(o instanceof EmissionsGraphPoint))
            return false;

        EmissionsGraphPoint p = (EmissionsGraphPoint) o;

        // getCarbon(true) returns the stored amount unconverted, so this compares raw values
        // exactly.
        return p.getDate().equals(date) && (p.getCarbon(true) == carbon);
    }

    @Override
    public int hashCode()
    {
        int hash = 13;
        hash = 31 * hash + date.hashCode();
        // Truncation to int makes 1.2 and 1.9 hash alike, while equals still separates them.
        hash = 31 * hash + (int) carbon;

        return hash;
    }
}
