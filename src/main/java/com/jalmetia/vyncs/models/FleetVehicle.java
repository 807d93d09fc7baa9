package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

/**
 * A vehicle of a fleet account as listed for custom maintenance. Reads the same keys as Vehicle:
 * "vehicleName", "VIN", "odometer" (in miles) and "vehicleType" with year, make and model.
 */
public class FleetVehicle {
    private static final String TAG = "FleetVehicle";

    private String name = "Name Unavailable";
    private String vin = "";
    private double odometer = 0.0;
    private int year = 0;
    private String make = "DEFAULT";
    private String model = "DEFAULT";

    public FleetVehicle(JSONObject json) {
        try {
            name = json.optString("vehicleName", "Name Unavailable");
            vin = json.optString("VIN", "");
            odometer = json.optDouble("odometer", 0.0);

            JSONObject vehicleType = json.optJSONObject("vehicleType");
            if (vehicleType != null) {
                year = vehicleType.optInt("year", 0);
                make = vehicleType.optString("make", "DEFAULT");
                model = vehicleType.optString("model", "DEFAULT");
            }
        } catch (Exception e) {
            // A null entry keeps the defaults.
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public String getName() {
        return name;
    }

    public String getVin() {
        return vin;
    }

    public int getYear() {
        return year;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    /**
     * The stored value is in miles; metric output is in kilometres.
     */
    public double getOdometer(boolean metricSystem) {
        double odometer = this.odometer;
        if (metricSystem) {
            odometer = odometer * 1.60934400558471679688;
        }
        return odometer;
    }
}
