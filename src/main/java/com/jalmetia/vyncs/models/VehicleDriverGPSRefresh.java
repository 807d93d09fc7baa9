/*
 * Parses a refresh reply into an optional vehicle, an optional driver, a GPS point and an
 * auto-refresh status. Vehicle and driver are built only when their JSON objects are present. A
 * GPS point and a status are always created unless parsing throws first.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class VehicleDriverGPSRefresh
{
    private static final String TAG = "VehicleDriverGPSRefresh";

    private Vehicle vehicle;
    private Driver driver;
    private GPSPoint gps;
    private AutorefreshStatus autorefreshStatus;

    public VehicleDriverGPSRefresh(JSONObject json)
    {
        try
        {
            // This check keeps Vehicle and Driver from receiving null, which would throw and skip
            // the GPS and status steps.
            if (json.optJSONObject("vehicleJSON") != null)
            {
                vehicle = new Vehicle(json.optJSONObject("vehicleJSON"));
            }

            if (json.optJSONObject("driverJSON") != null)
            {
                driver = new Driver(json.optJSONObject("driverJSON"));
            }

            JSONObject gpsJSON = json.optJSONObject("gpsJSON");
            if (gpsJSON != null)
            {
                gps = new GPSPoint(gpsJSON);
            }
            else
            {
                // A missing "gpsJSON" still yields a GPSPoint, so getGps is not null after a
                // normal parse.
                gps = new GPSPoint();
            }

            boolean hasAutoRefresh = json.optBoolean("hasAutoRefresh", false);
            // Missing keys give no auto-refresh, a rate of 180 and an empty message.
            double gpsRate = json.optDouble("gpsRate", 180);
            String autoRefreshMessage = json.optString("autoRefreshMessage", "");

            // hasAutoRefresh is passed for two of the AutorefreshStatus parameters.
            this.autorefreshStatus = new AutorefreshStatus(0, hasAutoRefresh,
                    hasAutoRefresh, gpsRate, autoRefreshMessage);
        }
        catch (Exception ex)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing json", ex);
        }
    }

    public Vehicle getVehicle()
    {
        return vehicle;
    }

    public Driver getDriver()
    {
        return driver;
    }

    public GPSPoint getGps()
    {
        return gps;
    }

    public AutorefreshStatus getAutorefreshStatus()
    {
        return autorefreshStatus;
    }

    /**
     * Two refreshes are equal when their vehicles are equal, that is, the same VID ignoring case.
     * Driver, GPS and refresh status are ignored. Two refreshes without a vehicle are equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (!(obj instanceof VehicleDriverGPSRefresh))
        {
            return false;
        }
        else
        {
            VehicleDriverGPSRefresh vehicleDriver = (VehicleDriverGPSRefresh) obj;
            return this.vehicle == null ? vehicleDriver.getVehicle() == null : this.vehicle.equals(vehicleDriver.getVehicle());
        }
    }

    @Override
    public int hashCode()
    {
        // Matches equals: refreshes with equal vehicles share the vehicle's hash, and every
        // refresh without a vehicle hashes to 0.
        return vehicle == null ? 0 : vehicle.hashCode();
    }
}
