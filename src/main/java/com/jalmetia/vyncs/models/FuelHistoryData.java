/*
 * Keeps a fuel-history web response in raw form. It stores the top-level status string, the
 * "message" text of the nested "first" object as the fuel percentage, and the "second" array of
 * points unparsed for the caller. The JSON constructor expects "first" to be an object; the other
 * constructor and the setters fill the fields directly.
 */
package com.jalmetia.vyncs.models;

import org.json.JSONArray;
import org.json.JSONObject;

public class FuelHistoryData {
    String status;
    String fuelPercentage;
    JSONArray pointsArray;

    public FuelHistoryData(JSONObject json) {
        JSONObject jsonObject = json.optJSONObject("first");
        this.status = json.optString("status");
        this.fuelPercentage = jsonObject.optString("message");
        this.pointsArray = json.optJSONArray("second");
    }

    public FuelHistoryData(String status, String fuelPercentage, JSONArray pointsArray) {
        this.status = status;
        this.fuelPercentage = fuelPercentage;
        this.pointsArray = pointsArray;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFuelPercentage() {
        return fuelPercentage;
    }

    public void setFuelPercentage(String fuelPercentage) {
        this.fuelPercentage = fuelPercentage;
    }

    public JSONArray getPointsArray() {
        return pointsArray;
    }

    public void setPointsArray(JSONArray pointsArray) {
        this.pointsArray = pointsArray;
    }
}
