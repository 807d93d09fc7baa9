/*
 * Extends Alert: the superclass parses the shared fields from the JSON, and this class adds the
 * name of the subsystem the alert belongs to, defaulting to an empty string.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class SubsystemAlert extends Alert
{
    private static final String TAG = "SubsystemAlert";

    private String subsystem;

    public SubsystemAlert(JSONObject json)
    {
        super(json);
        try
        {
            subsystem = json.optString("subsystem", "");
        } catch (Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public String getSubsystem()
    {
        return subsystem;
    }
}
