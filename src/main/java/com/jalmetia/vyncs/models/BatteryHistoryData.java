package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a response whose "first" object becomes the WebcallStatus and whose "second" array
 * becomes battery voltage points. Only points with a positive on-voltage are kept.
 */
public class BatteryHistoryData
{
    private static final String TAG = "BatterHistoryData";

    private WebcallStatus status;
    private List<BatteryVoltageGraphPoint> batteryVoltageList;


    public BatteryHistoryData(JSONObject batteryHistJson)
    {
        // Created before parsing, so the list is non-null even if parsing throws partway; points
        // read before the failure are kept.
        batteryVoltageList = new ArrayList<>();

        try
        {
            status = new WebcallStatus(batteryHistJson.optJSONObject("first"));

            JSONArray batteryVoltageArr = batteryHistJson.optJSONArray("second");
            if (batteryVoltageArr != null)
            {
                for (int i = 0; i < batteryVoltageArr.length(); i++)
                {
                    BatteryVoltageGraphPoint battVoltageGraphPoint =
                            new BatteryVoltageGraphPoint(
                                    batteryVoltageArr.optJSONObject(i));

                    // A missing "second" field parses as 0.0, and NaN fails this test, so both are
                    // dropped. For on-voltages [12.6, 0, 12.4], two points are kept.
                    if (battVoltageGraphPoint.getOnVoltage() > 0)
                    {
                        batteryVoltageList.add(battVoltageGraphPoint);
                    }
                }
            }

        }
        catch (Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    /**
     * Stores the given list as is, without the positive-voltage filter.
     */
    public BatteryHistoryData(WebcallStatus status, List<BatteryVoltageGraphPoint> batteryVoltageList)
    {
        this.status = status;
        this.batteryVoltageList = batteryVoltageList;
    }

    public WebcallStatus getStatus()
    {
        return status;
    }

    public List<BatteryVoltageGraphPoint> getBatteryVoltageList()
    {
        return batteryVoltageList;
    }
}
