/*
 * Parses a web-call response into a WebcallStatus and a list of RMA entries, or holds both values
 * when they are passed in directly. The JSON constructor reads the "status" object and then each
 * element of the "rmaHistory" array in order. If parsing throws, the exception is logged and the
 * fields set so far keep their values.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RMAStatus
{
    private static final String TAG = "RMAStatus";

    private WebcallStatus status;
    private List<RMA> rmas;

    public RMAStatus(JSONObject json)
    {
        try
        {
            status = new
                    WebcallStatus(json.optJSONObject("status"));
            // The list is created before the array is read, so a response without "rmaHistory"
            // gives an empty list rather than null.
            rmas = new ArrayList<>();
            JSONArray jarr = json.optJSONArray("rmaHistory");
            if (jarr != null)
            {
                for (int i = 0; i<jarr.length(); i++)
                {
                    rmas.add(new RMA(jarr.optJSONObject(i)));
                }
            }
        }catch (Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public RMAStatus(WebcallStatus status, List<RMA> rmas)
    {
        this.status = status;
        this.rmas = rmas;
    }

    public WebcallStatus getStatus()
    {
        return status;
    }

    public List<RMA> getRmas()
    {
        return rmas;
    }
}
