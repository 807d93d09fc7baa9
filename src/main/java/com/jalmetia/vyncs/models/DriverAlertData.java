package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The driver alerts of one response, from its "driverAlerts" array, in response order.
 */
public class DriverAlertData {
    private static final String TAG = "DriverAlertData";

    private List<DriverAlert> driverAlerts;

    public DriverAlertData(JSONObject json) {
        // Created before parsing, so the getter never returns null.
        driverAlerts = new ArrayList<>();
        try {
            JSONArray alertsArray = json.optJSONArray("driverAlerts");
            if (alertsArray != null) {
                for (int i = 0; i < alertsArray.length(); i++) {
                    JSONObject alertJson = alertsArray.optJSONObject(i);
                    if (alertJson != null) {
                        driverAlerts.add(new DriverAlert(alertJson));
                    }
                }
            }
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public List<DriverAlert> getDriverAlerts() {
        return driverAlerts;
    }
}
