package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

/**
 * The reply listing the devices whose service can be renewed. Only its status, under "first",
 * is read; nothing reads the rest yet.
 */
public class RenewDevices
{
    private static final String TAG = "RenewDevices";

    private WebcallStatus status;

    public RenewDevices(JSONObject json)
    {
        try
        {
            status = new WebcallStatus(json.optJSONObject("first"));
        }
        catch (Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }
}
