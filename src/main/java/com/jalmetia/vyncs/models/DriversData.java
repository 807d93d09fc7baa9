/*
 * Wraps a drivers reply as its status string and the raw "drivers" JSONArray, which is left
 * unparsed for callers to read.
 */
package com.jalmetia.vyncs.models;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriversData {
    String status;
    JSONArray driverArray;

    public DriversData(JSONObject jsonObject) {
        this.status =  jsonObject.optString("status");
        // A missing status gives an empty string, and a missing or non-array "drivers" value gives
        // null.
        this.driverArray =  jsonObject.optJSONArray("drivers");

    }

    public DriversData(String status, JSONArray driverArray) {
        this.status = status;
        this.driverArray = driverArray;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public JSONArray getDriverArray() {
        return driverArray;
    }

    public void setDriverArray(JSONArray driverArray) {
        this.driverArray = driverArray;
    }
}
