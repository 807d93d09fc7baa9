/*
 * Parses a fuel-level web response into a status, the current level and a list of graph points.
 * "first" is read as a WebcallStatus, and its message is parsed as a number to give the current
 * level. Each object in the "second" array then becomes a FuelLevelGraphPoint, in array order.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FuelLevelHistory {
    private static final String TAG = FuelLevelHistory.class.getSimpleName();

    private WebcallStatus status;
    private double currentFuelLevel;
    private List<FuelLevelGraphPoint> fuelLevelHistory;

    public FuelLevelHistory(JSONObject json) {
        try {
            this.status = new WebcallStatus(json.optJSONObject("first"));
            // A non-numeric message throws here, before the list is created, so after the logged
            // failure getFuelLevelHistory returns null rather than an empty list.
            this.currentFuelLevel = Double.parseDouble(status.getMessage());
            this.fuelLevelHistory = new ArrayList<>();

            // Get all the points
            JSONArray pointsArray = json.optJSONArray("second");
            // A missing or empty array leaves an empty, non-null list.
            if(pointsArray == null || pointsArray.length() == 0) {
                return;
            }
            for(int i = 0; i < pointsArray.length(); i++) {
                JSONObject pointJson = pointsArray.optJSONObject(i);
                fuelLevelHistory.add(new FuelLevelGraphPoint(pointJson));
            }
        } catch(Exception ex) {
            AndroidLogger.v(TAG, "Exception caught while parsing json", ex);
        }
    }

    public FuelLevelHistory(WebcallStatus status, double currentFuelLevel, List<FuelLevelGraphPoint> fuelLevelHistory) {
        this.status = status;
        this.currentFuelLevel = currentFuelLevel;
        this.fuelLevelHistory = fuelLevelHistory;
    }

    public WebcallStatus getStatus() {
        return status;
    }

    public double getCurrentFuelLevel() {
        return currentFuelLevel;
    }

    public List<FuelLevelGraphPoint> getFuelLevelHistory() {
        return fuelLevelHistory;
    }
}
