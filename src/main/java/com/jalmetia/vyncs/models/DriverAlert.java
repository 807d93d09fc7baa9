/*
 * Extends Alert with three string fields read from the same JSON the superclass receives. Missing
 * keys become empty strings.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class DriverAlert extends Alert
{
    private static final String TAG = "VehicleAlert";

    private String bean;
    private String recommendation;
    private String driverName;

    public DriverAlert(JSONObject json)
    {
        // Alert's constructor parses the shared fields before this class reads its own.
        super(json);

        try
        {
            bean = json.optString("bean", "");
            recommendation = json.optString("recommendation", "");
            // The driver name comes from the "vin" key, so getDriverName depends on that key.
            driverName = json.optString("vin", "");
        }
        catch(Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public String getBean()
    {
        return bean;
    }

    public String getRecommendation()
    {
        return recommendation;
    }

    public String getDriverName()
    {
        return driverName;
    }
}
