/*
 * Parses one vehicle-to-driver assignment from JSON. It builds the Vehicle and Driver from their
 * nested objects and reads the device id and active flag from an "assignment" block.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class VehicleDriverAssignment
{
    private static final String TAG = "VehicleDriverAssignment";

    private Vehicle vehicle;
    private Driver driver;
    private long deviceId;
    private boolean isActive;

    public VehicleDriverAssignment(JSONObject json)
    {
        try
        {
            // A missing "vehicle" object hands null to Vehicle, which throws. The catch then
            // leaves vehicle, driver and the assignment fields unset.
            this.vehicle = new Vehicle(json.optJSONObject("vehicle"));
            this.driver = new Driver(json.optJSONObject("driver"));

            JSONObject assignment = json.optJSONObject("assignment");
            if (assignment != null)
            {
                deviceId = assignment.optLong("deviceId");
                isActive = assignment.optBoolean("isActive");

                if (vehicle != null)
                {
                    // The assignment's device id overrides the DeviceID the vehicle read from its
                    // own JSON; a missing key reads as 0, and a missing active flag as false.
                    vehicle.setDeviceId(deviceId);
                }
            }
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

    public long getDeviceId()
    {
        return deviceId;
    }

    public boolean isActive()
    {
        return isActive;
    }
}
