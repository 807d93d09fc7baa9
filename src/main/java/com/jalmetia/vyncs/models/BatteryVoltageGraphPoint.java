/*
 * Represents one battery voltage sample: a millisecond timestamp with its matching Date, plus on
 * and off voltages. It is read from JSON keys "first", "second" and "third", each defaulting to 0
 * when missing.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.Date;

import org.json.JSONObject;

public class BatteryVoltageGraphPoint
{
    private static final String TAG = "BatteryVoltageGraphPoint";

    private long timestamp;
    private Date date;
    private double onVoltage;
    private double offVoltage;


    public BatteryVoltageGraphPoint(long timestamp, double onVoltage, double offVoltage)
    {
        this.timestamp = timestamp;
        // The Date is built from the same milliseconds, so comparing dates is the same as
        // comparing timestamps.
        this.date = new Date(timestamp);
        this.onVoltage = onVoltage;
        this.offVoltage = offVoltage;
    }

    public BatteryVoltageGraphPoint(JSONObject batteryVoltagePointJson)
    {
        try
        {
            timestamp = batteryVoltagePointJson.optLong("first", 0);
            date = new Date(timestamp);

            onVoltage = batteryVoltagePointJson.optDouble("second", 0.0d);
            offVoltage = batteryVoltagePointJson.optDouble("third", 0.0d);

        }
        catch (Exception e)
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

    public double getOnVoltage()
    {
        return onVoltage;
    }

    public double getOffVoltage()
    {
        return offVoltage;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        if (!(o instanceof BatteryVoltageGraphPoint))
        {
            return false;
        }

        BatteryVoltageGraphPoint battVoltageO = (BatteryVoltageGraphPoint) o;

        // Voltages are compared with exact double equality, with no tolerance.
        return battVoltageO.getDate().equals(date)
                && battVoltageO.getOnVoltage() == onVoltage
                && battVoltageO.getOffVoltage() == offVoltage;
    }

    @Override
    public int hashCode()
    {
        // Voltages are truncated to int, so 12.6 and 12.4 both contribute 12. Points that are
        // equal still hash alike, since equal doubles truncate to the same int.
        int hash = 13;

        hash = 31*hash + date.hashCode();
        hash = 31*hash + (int) onVoltage;
        hash = 31*hash + (int) offVoltage;

        return hash;
    }
}
