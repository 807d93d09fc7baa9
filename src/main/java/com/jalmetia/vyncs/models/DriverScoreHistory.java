/*
 * Parses a driver's score history reply into a WebcallStatus, a Driver and a list of
 * DriverScoreGraphPoint entries read from driverScoreHistory.scoreHistory. The list is created
 * before parsing, so it is non-null even when parsing fails or the array is absent. Two histories
 * are equal when their drivers are equal, whatever their status or points.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverScoreHistory
{
    private static final String TAG = "DriverScoreHistory";

    private WebcallStatus status;
    private Driver driver;
    private List<DriverScoreGraphPoint> driverScorePoints;

    public DriverScoreHistory(JSONObject json)
    {
        driverScorePoints = new ArrayList<DriverScoreGraphPoint>();

        try
        {
            status = new WebcallStatus(json.optJSONObject("status"));
            driver = new Driver(json.optJSONObject("driver"));

            JSONObject scores = json.optJSONObject("driverScoreHistory");
            if(scores != null)
            {
                JSONArray array = scores.optJSONArray("scoreHistory");
                if(array != null)
                {
                    // Each element goes to DriverScoreGraphPoint. A non-object element arrives
                    // there as null, and that point keeps timestamp 0, score 0 and a null date.
                    for(int i = 0; i < array.length(); i++)
                        driverScorePoints.add(new DriverScoreGraphPoint(array.optJSONObject(i)));
                }
            }
        }
        catch(Exception e)
        {
            // An exception partway through keeps the points already added.
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public WebcallStatus getStatus()
    {
        return status;
    }

    public Driver getDriver()
    {
        return driver;
    }

    public List<DriverScoreGraphPoint> getDriverScorePoints()
    {
        return driverScorePoints;
    }

    @Override
    public boolean equals(Object o)
    {
        if(o == null)
            return false;

        if(!(o instanceof DriverScoreHistory))
            return false;

        DriverScoreHistory pf = (DriverScoreHistory) o;

        // Only the driver decides equality, and hashCode below likewise hashes only the driver.
        return driver.equals(pf.getDriver());
    }

    @Override
    public int hashCode()
    {
        int hash = 13;
        hash = 31 * hash + driver.hashCode();

        return hash;
    }
}
