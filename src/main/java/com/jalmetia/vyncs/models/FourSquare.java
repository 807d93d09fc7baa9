package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

/**
 * The reply with the FourSquare specials offered to the user. Only its status, under "first",
 * is read; nothing reads the rest yet.
 */
public class FourSquare
{
    private static final String TAG = "FourSquare";

    private WebcallStatus status;

    public FourSquare(JSONObject json)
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
