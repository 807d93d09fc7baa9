/*
 * Describes a vehicle's year, make, model, engine size, transmission and drivetrain, built from
 * arguments or from a JSON reply. In that reply, "first" is the call status, "second" holds the
 * details and "third" is an updated flag. allValuesPopulated tells whether engine size,
 * transmission and drivetrain all hold text.
 */
package com.jalmetia.vyncs.models;

import org.json.JSONObject;

public class VehicleDefinition
{
    private WebcallStatus status;
    private String vid;
    private String name;
    private String odometer;
    /**
     * Year is kept as text, with "0" as its unset value.
     */
    private String year = "0";
    private String make = "DEFAULT";
    private String model  = "DEFAULT";
    private String engineSize;
    private String transmission;
    private String drivetrain;
    private boolean vehicleDefinitionUpdated;

    /**
     * Leaves name, odometer and status null and the updated flag false.
     */
    public VehicleDefinition(String vid, String year, String make, String model, String engineSize, String transmission, String drivetrain)
    {
        this.vid = vid;
        this.year = year;
        this.make = make;
        this.model = model;
        this.engineSize = engineSize;
        this.transmission = transmission;
        this.drivetrain = drivetrain;
    }

    public VehicleDefinition(String vid, String name, String odometer, String year, String make, String model, String engineSize, String transmission, String drivetrain)
    {
        this.vid = vid;
        this.name = name;
        this.odometer = odometer;
        this.year = year;
        this.make = make;
        this.model = model;
        this.engineSize = engineSize;
        this.transmission = transmission;
        this.drivetrain = drivetrain;
    }

    /**
     * There is no catch here, so a null json throws to the caller. Name and odometer are never set
     * from JSON.
     */
    public VehicleDefinition(JSONObject json, String vid)
    {
        this.vid = vid;

        this.status = new WebcallStatus(json.optJSONObject("first"));
        JSONObject details = json.optJSONObject("second");

        // Without a "second" object, engine size, transmission and drivetrain stay null, so
        // allValuesPopulated returns false.
        if (details != null)
        {
            year = details.optString("year", "0");
            make = details.optString("make", "DEFAULT");
            model = details.optString("model", "DEFAULT");
            // Engine size, transmission and drivetrain come from the keys "displ", "trany" and
            // "drive", and default to the empty string.
            engineSize = details.optString("displ", "");
            transmission = details.optString("trany", "");
            drivetrain = details.optString("drive", "");
        }

        vehicleDefinitionUpdated = json.optBoolean("third", false);
    }

    public WebcallStatus getStatus()
    {
        return this.status;
    }

    public String getName() {
        return name;
    }

    public String getOdometer() {
        return odometer;
    }

    public String getVid()
    {
        return this.vid;
    }

    public String getYear()
    {
        return this.year;
    }

    public String getMake()
    {
        return this.make;
    }

    public String getModel()
    {
        return this.model;
    }

    public String getEngineSize() {
        return engineSize;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getDrivetrain() {
        return drivetrain;
    }

    public boolean isVehicleDefinitionUpdated()
    {
        return vehicleDefinitionUpdated;
    }

    public boolean allValuesPopulated()
    {
        // The null checks come first, so isEmpty is never called on null. For example, "2.0",
        // "Automatic" and "" give false because drivetrain is empty.
        return engineSize != null
                && transmission != null
                && drivetrain != null
                && !engineSize.isEmpty()
                && !transmission.isEmpty()
                && !drivetrain.isEmpty();
    }
}
