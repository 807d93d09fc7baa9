/*
 * Passes the alert JSON unchanged to Alert's constructor and adds nothing else.
 */
package com.jalmetia.vyncs.models;

import org.json.JSONObject;

public class BatteryAlert extends Alert
{
    private static final String TAG = "BatteryAlert";

    public BatteryAlert(JSONObject alertJson)
    {
        super(alertJson);
    }
}
