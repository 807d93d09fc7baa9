package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

/**
 * The reply of the auto-refresh check. Only its status, under "first", is read; nothing reads
 * the rest yet.
 */
public class AutoRefreshData
{
    private static final String TAG = "AutoRefreshData";

    private WebcallStatus status;

    public AutoRefreshData(JSONObject json)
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
