/*
 * Bundles a call status with one vehicle and its driver, given directly or parsed from the
 * "status", "detailedVehicle" and "detailedDriver" JSON objects.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class VehicleDriverData
{
    public static final String TAG = "VehicleDriverData";

    private WebcallStatus status;
    private Vehicle vehicle;
    private Driver driver;

    public VehicleDriverData(WebcallStatus status, Vehicle vehicle, Driver driver)
    {
        this.status = status;
        this.vehicle = vehicle;
        this.driver = driver;
    }

    public VehicleDriverData(JSONObject json)
    {
        try
        {
            // Fields are built in this order, and a throw skips the rest. A missing
            // "detailedVehicle" makes Vehicle throw on null, leaving vehicle and driver null.
            this.status = new WebcallStatus(json.optJSONObject("status"));
            this.vehicle = new Vehicle(json.optJSONObject("detailedVehicle"));
            this.driver = new Driver(json.optJSONObject("detailedDriver"));
        }
        catch (Exception ex)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing json", ex);
        }
    }

    public WebcallStatus getStatus()
    {
        return status;
    }

    public Vehicle getVehicle()
    {
        return vehicle;
    }

    public Driver getDriver()
    {
        return driver;
    }
}
