/*
 * Parses a response whose "first" object becomes the WebcallStatus and whose "second" array
 * becomes DriverScoreHistory entries, kept in array order.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllDriverScoreHistory
{
    private static final String TAG = "AllDriverScoreHistory";

    private WebcallStatus status;
    private List<DriverScoreHistory> driverScoreHistoryList;


    public AllDriverScoreHistory(JSONObject driverScoreHistoryJson)
    {
        // The list is created before parsing, so it is non-null even when parsing throws.
        driverScoreHistoryList = new ArrayList<>();
        try
        {
            status = new WebcallStatus(driverScoreHistoryJson.optJSONObject("first"));

            JSONArray driverScoreArr = driverScoreHistoryJson.optJSONArray("second");
            if (driverScoreArr != null)
            {
                for (int i = 0; i < driverScoreArr.length(); i++)
                {
                    driverScoreHistoryList.add(
                            new DriverScoreHistory(
                                    driverScoreArr.optJSONObject(i)));
                }
            }
        }
        catch (Exception e)
        {
            // On failure, entries parsed before the exception stay in the list and status may
            // remain unset; the error is only logged.
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public WebcallStatus getStatus()
    {
        return status;
    }

    public List<DriverScoreHistory> getDriverScoreHistoryList()
    {
        return driverScoreHistoryList;
    }
}
