package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.Date;

import org.json.JSONObject;

/**
 * The fields every alert shares: its name, description, how many times it occurred and the first
 * and last occurrence (epoch milliseconds in the JSON). Missing values give "", a count of 0 and
 * the time 0, which the lists treat as "no occurrence recorded".
 */
public class Alert
{
    private static final String TAG = "Alert";

    private String name = "";
    private String description = "";
    private int count = 0;
    private Date firstOccurrence = new Date(0);
    private Date lastOccurrence = new Date(0);

    public Alert(JSONObject json)
    {
        try
        {
            name = json.optString("name", "");
            description = json.optString("description", "");
            count = json.optInt("numberOfOccurrences", 0);
            firstOccurrence = new Date(json.optLong("firstOccurrence", 0));
            lastOccurrence = new Date(json.optLong("lastOccurrence", 0));
        }
        catch (Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public int getCount()
    {
        return count;
    }

    public Date getFirstOccurrence()
    {
        return firstOccurrence;
    }

    public Date getLastOccurrence()
    {
        return lastOccurrence;
    }
}
