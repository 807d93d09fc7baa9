/*
 * Holds distance driven, a greenhouse score and total CO2 emissions, with getters that convert
 * units when asked. Parsed negative values are clamped to zero, while the direct constructor keeps
 * values as given.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class Emissions
{
    private static final String TAG = "Emissions";

    private double milesDriven;
    private double greenHouseScore;
    private double totalCo2Emissions;

    public Emissions(double greenHouseScore, double milesDriven, double totalCo2Emissions)
    {
        this.greenHouseScore = greenHouseScore;
        this.milesDriven = milesDriven;
        this.totalCo2Emissions = totalCo2Emissions;
    }

    public Emissions(JSONObject json)
    {
        try
        {
            greenHouseScore = json.optDouble("greenHouseScore", 0.0);
            milesDriven = json.optDouble("milesDriven", 0.0);
            totalCo2Emissions = json.optDouble("totalCo2Emission", 0.0);

            // For example, a milesDriven of -3.2 is stored as 0. Each value is clamped on its own.
            if(greenHouseScore < 0)
                greenHouseScore = 0;
            if(milesDriven < 0)
                milesDriven = 0;
            if(totalCo2Emissions < 0)
                totalCo2Emissions = 0;
        }
        catch(Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing emissions", e);
        }
    }

    public double getGreenHouseScore()
    {
        return greenHouseScore;
    }

    /**
     * Returns the stored miles as they are, or multiplied by about 1.609 for kilometres. For
     * example, 10 miles gives about 16.09 km.
     */
    public double getMilesDriven(boolean km)
    {
        double miles = milesDriven;
        if(km)
            miles *= 1.6093440055847168;
        return miles;
    }

    /**
     * The stored value is treated as kilograms. With kg false it is multiplied by about 2.2046, so
     * 5 kg gives about 11.02 pounds.
     */
    public double getTotalCo2Emissions(boolean kg)
    {
        double emissions = totalCo2Emissions;
        if(!kg)
            emissions *= 2.204622507095337;
        return emissions;
    }
}
