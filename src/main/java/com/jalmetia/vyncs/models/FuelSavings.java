/*
 * Holds a driving fuel-savings summary: fuel used, distance, a potential economy figure, three
 * savings amounts for idling, RPM and speed, and a tip text for each. Both constructors clamp
 * negative numbers to 0.0 and then set totalSavings to the sum of the three savings. The total is
 * therefore fixed at construction. The fuel, distance and economy getters take a metric flag and
 * convert from the stored units; savings are returned as stored.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class FuelSavings {
    private static final String TAG = FuelSavings.class.getSimpleName();

    private double fuelConsumed;
    private double milesDriven;
    private double potentialFuelEcon;
    private double idleSavings;
    private double rpmSavings;
    private double velocitySavings;
    private double totalSavings;
    private String idlingTip;
    private String rpmTip;
    private String velocityTips;

    public FuelSavings(double fuelConsumed, double milesDriven, double potentialFuelEcon, double idleSavings,
                       double rpmSavings, double velocitySavings, String idlingTip, String rpmTip, String velocityTips) {

        // Make sure nothing is below 0
        double normalizedMiles = milesDriven < 0.0 ? 0.0 : milesDriven;
        double normalizedPotentialFuelEcon = potentialFuelEcon < 0.0 ? 0.0 : potentialFuelEcon;
        double normalizedIdle = idleSavings < 0.0 ? 0.0 : idleSavings;
        double normalizedRPMs = rpmSavings < 0.0 ? 0.0 : rpmSavings;
        double normalizedVelocity = velocitySavings < 0.0 ? 0.0 : velocitySavings;

        this.fuelConsumed = fuelConsumed < 0.0 ? 0.0 : fuelConsumed;
        this.milesDriven = normalizedMiles;
        this.potentialFuelEcon = normalizedPotentialFuelEcon;
        this.idleSavings = normalizedIdle;
        this.rpmSavings = normalizedRPMs;
        this.velocitySavings = normalizedVelocity;
        this.idlingTip = idlingTip;
        this.rpmTip = rpmTip;
        this.velocityTips = velocityTips;
        this.totalSavings = this.velocitySavings + this.rpmSavings + this.idleSavings;
    }

    public FuelSavings(JSONObject json) {
        try {
            this.fuelConsumed = json.optDouble("fuelConsumed", 0.0);
            this.milesDriven = json.optDouble("milesDriven", 0.0);
            // The potential economy comes from the key expectedSpeedMPG, RPM savings from
            // RPMSavings and the RPM tip from rpmTips, so several keys differ from the field
            // names.
            this.potentialFuelEcon = json.optDouble("expectedSpeedMPG", 0.0);
            this.idleSavings = json.optDouble("idleSavings", 0.0);
            this.rpmSavings = json.optDouble("RPMSavings", 0.0);
            this.velocitySavings = json.optDouble("speedSavings", 0.0);
            this.idlingTip = json.optString("idlingTip", "");
            this.rpmTip = json.optString("rpmTips", "");
            this.velocityTips = json.optString("velocityTips", "");

            // Make sure nothing is below 0
            if(this.fuelConsumed < 0.0) {
                this.fuelConsumed = 0.0;
            }
            if(this.milesDriven < 0.0) {
                this.milesDriven = 0.0;
            }
            if(this.potentialFuelEcon < 0.0) {
                this.potentialFuelEcon = 0.0;
            }
            if(this.idleSavings < 0.0) {
                this.idleSavings = 0.0;
            }
            if(this.rpmSavings < 0.0) {
                this.rpmSavings = 0.0;
            }
            if(this.velocitySavings < 0.0) {
                this.velocitySavings = 0.0;
            }

            this.totalSavings = this.velocitySavings + this.rpmSavings + this.idleSavings;
        } catch(Exception ex) {
            AndroidLogger.v(TAG, "Exception caught while parsing fuel savings", ex);
        }
    }

    // Units are either liters or gallons
    public double getFuelConsumed(boolean metric) {
        return metric ? fuelConsumed * 3.785411834716797 : fuelConsumed;
    }

    // Units are either km or miles
    public double getMilesDriven(boolean metric) {
        return metric ? milesDriven * 1.6093440055847168 : milesDriven;
    }

    // Units are either km/l or mpg
    public double getFuelEconomy(boolean metric) {
        // Checks the stored amount; fuel and distance are then converted with the same flag,
        // giving mpg or km per liter. Example: 300 miles on 10 gallons gives 30.0, and with metric
        // true about 482.8 km over 37.85 L gives about 12.75.
        if (fuelConsumed > 0.0) {
            double liters = getFuelConsumed(metric);
            double miles = getMilesDriven(metric);
            return miles / liters;
        } else {
            return 0.0; // if no gas used yet return 0
        }
    }

    // Units are either km/l or mpg
    public double getPotentialFuelEcon(boolean metric) {
        // Scales the stored figure by a fixed factor: 30.0 becomes about 12.75 with metric true,
        // in line with getFuelEconomy for the same trip.
        return metric ? potentialFuelEcon * 0.42514368891716003 : potentialFuelEcon;
    }

    // The savings values are returned without unit conversion
    public double getIdleSavings() {
        return idleSavings;
    }

    public double getRpmSavings() {
        return rpmSavings;
    }

    public double getVelocitySavings() {
        return velocitySavings;
    }

    public double getTotalSavings() {
        return totalSavings;
    }

    public String getIdlingTip() {
        return idlingTip;
    }

    public String getRpmTip() {
        return rpmTip;
    }

    public String getVelocityTips() {
        return velocityTips;
    }

}
