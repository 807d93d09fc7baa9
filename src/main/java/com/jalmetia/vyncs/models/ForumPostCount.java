/*
 * Parses a pair-shaped response holding a call status under "first" and an integer post count
 * under "second".
 */
package com.jalmetia.vyncs.models;

import android.util.Log;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class ForumPostCount {

    private static final String TAG = "ForumRepliesStatus";

    private WebcallStatus status;

    int count;

    /**
     * Leaves status null; only the JSON constructor sets it.
     */
    public ForumPostCount(int count) {

        this.count = count;

    }

    public ForumPostCount(JSONObject jObj)
    {
        try
        {
            status = new WebcallStatus(jObj.optJSONObject("first"));
            Log.e("status","ForumPostsStatus: "+status.getStatus());
            // A missing or non-numeric count becomes 0. An exception while handling the status
            // also leaves count at 0.
            count = jObj.optInt("second",0);
        }
        catch (Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public WebcallStatus getStatus() {
        return status;
    }

    public void setStatus(WebcallStatus status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
