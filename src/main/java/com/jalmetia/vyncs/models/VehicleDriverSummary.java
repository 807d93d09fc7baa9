/*
 * Holds the dashboard figures for one vehicle and its driver. The JSON constructor builds most of
 * it: it pulls each section out of a summary response and turns it into fields or child model
 * objects. Missing or out-of-range values fall back to fixed defaults (scores of 100, counts and
 * costs of 0), so a partial response still yields usable numbers. The rest is getters and setters,
 * plus an odometer getter that converts units and a maximum over the daily carbon points. A
 * smaller constructor builds a summary from driver values that are already known.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleDriverSummary {

    /**
     * Stays null when built by the four-argument constructor; the JSON constructor sets it, using
     * latitude 0, longitude 0 when no location arrives.
     */
    private LatLng lastLocation = null;

    private double vehicleOdometer = 0;
    /**
     * Scores start at 100 and counters at 0, which is what the four-argument constructor leaves
     * for every value it does not assign.
     */
    private double healthScore = 100;
    private double driverScore = 100;
    private double emissionScore = 100;
    private double fuelScore = 100;
    private int notificationCount = 0;
    private int vehicleWarningCount = 0;
    private long totalIdle = 0;
    private double totalCost = 0;

    private boolean isMILOn = false;

    private Driver driver;
    private Vehicle vehicle;
    private List<Recall> recalls;
    private List<Maintenance> maintenanceDue;
    private List<Subsystem> subsystems;
    private Voltage voltage;
    private Emissions emissions;
    private List<EmissionsGraphPoint> carbonByDay;
    private FuelSavings fuelSavings;

    private String vehicleImage;
    private int vehicleYear;
    private String vehicleMake;
    private String vehicleModel;

    /**
     * Assigns only the driver, driver score and notification count; vehicle, lists and child
     * objects stay null.
     */
    public VehicleDriverSummary(Driver driver, double driverScore, double healthScore, int notificationCount) {
        this.driver = driver;
        this.driverScore = driverScore;
        this.notificationCount = notificationCount;
    }

    /**
     * The whole body sits in one try, so an exception part-way (for example a non-object entry in
     * one of the arrays) stops parsing there. Every later field keeps its default, list fields may
     * stay null, and the exception is only logged.
     */
    public VehicleDriverSummary(Vehicle vehicle, Driver driver, JSONObject summaryJSON) {
        super();

        try {
            this.vehicle = vehicle;
            this.driver = driver;

            // An absent vehicleSummary section is swapped for an empty object, so the score
            // lookups below fall through to their defaults instead of failing.
            JSONObject summaryObject = summaryJSON.optJSONObject("vehicleSummary");
            if (summaryObject == null) summaryObject = new JSONObject();
            JSONObject driverScoreAlertsAndWarnings = summaryJSON.optJSONObject("driverScoreAndAlertsJSON");
            JSONObject emissionsObject = summaryJSON.optJSONObject("emission");
            JSONObject fuelSavingsObject = summaryJSON.optJSONObject("fuelSavings");
            JSONObject vehicleOdometerObject = summaryJSON.optJSONObject("vehicleOdometerJSONS");
            JSONObject vehicleLocationObject = summaryJSON.optJSONObject("lastKnownLocation");
            JSONArray recallArray = summaryJSON.optJSONArray("recalls");
            JSONArray maintenanceRemindersArray = summaryJSON.optJSONArray("maintenanceReminders");
            JSONObject voltageJSON = summaryJSON.optJSONObject("vvd");
            JSONArray subsystemsJSON = summaryJSON.optJSONArray("subsystems");
            JSONObject carbonFootPrintObject = summaryJSON.optJSONObject("carbonFootprint");
            JSONObject detailedVehicleJSON = summaryJSON.optJSONObject("detailedVehicle");
            double vehicleLatitude = 0.00;
            double vehicleLongitude = 0.00;

            if (vehicleLocationObject != null) {
                vehicleLatitude = vehicleLocationObject.optDouble("latitude", 0);
                vehicleLongitude = vehicleLocationObject.optDouble("longitude", 0);
            }

            // No lastKnownLocation, or missing coordinates, gives a point at latitude 0, longitude
            // 0.
            lastLocation = new LatLng(vehicleLatitude, vehicleLongitude);

            double vehicleOdometerValue = vehicleOdometerObject != null ? vehicleOdometerObject.optDouble("currentOdometer", 0) : 0;
            // Negative odometer readings are clamped to 0.
            vehicleOdometer = vehicleOdometerValue < 0 ? 0 : vehicleOdometerValue;

            double healthScoreValue = summaryObject.optDouble("healthScore", 100);
            // Zero or negative health scores become 100, e.g. 0 gives 100 while 72.5 stays 72.5.
            healthScore = healthScoreValue <= 0 ? 100 : healthScoreValue;

            double emissionScoreValue;

            try {
                // The emission score arrives as text; a value such as "n/a" makes parseDouble
                // throw and lands in the catch, giving 100, and a parsed value of 0 or below is
                // also replaced by 100.
                emissionScoreValue = Double.parseDouble(summaryObject.optString("emissionScoreText", "100"));
                emissionScoreValue = emissionScoreValue <= 0 ? 100 : emissionScoreValue;
            } catch (Exception e) {
                emissionScoreValue = 100;
            }

            emissionScore = emissionScoreValue;

            double fuelScoreValue;
            try {
                // Same text parsing and fallback to 100 as the emission score.
                fuelScoreValue = Double.parseDouble(summaryObject.optString("fuelScoreText", "100"));
                fuelScoreValue = fuelScoreValue <= 0 ? 100 : fuelScoreValue;
            } catch (Exception e) {
                fuelScoreValue = 100;
            }
            fuelScore = fuelScoreValue;
            // Vehicle warnings come from the summary's alert count; notificationCount below is
            // separate and counts driver alert occurrences.
            vehicleWarningCount = summaryObject.optInt("numberOfAlerts", 0);

            // -987654 marks a missing bitmap; any other negative value means the MIL is on
            long MIL = summaryJSON.optLong("milBitmap", -987654);
            // Worked cases: absent gives -987654 and off, 0 or 5 give off, -1 gives on.
            isMILOn = !(MIL >= 0 || MIL == -987654);


            // Without this section, driverScore, totalIdle, totalCost and notificationCount keep
            // their field defaults of 100, 0, 0 and 0.
            if (driverScoreAlertsAndWarnings != null) {

                double driverScoreValue = driverScoreAlertsAndWarnings.optDouble("driverScore", 100);
                // Unlike the health score, a driver score of exactly 0 is kept; only negatives
                // become 100.
                driverScore = driverScoreValue < 0 ? 100 : driverScoreValue;

                long totalIdleValue = driverScoreAlertsAndWarnings.optLong("totalIdleTime", 0);
                totalIdle = totalIdleValue < 0 ? 0 : totalIdleValue;

                double totalCostValue = driverScoreAlertsAndWarnings.optDouble("totalTripCost", 0);
                totalCost = totalCostValue < 0 ? 0 : totalCostValue;

                JSONArray alertsArray = driverScoreAlertsAndWarnings.optJSONArray("driverAlerts");
                int occurrenceCount = 0;

                if (alertsArray != null) {
                    for (int i = 0; i < alertsArray.length(); i++) {
                        // Adds up occurrences across every alert entry, e.g. entries with 2 and 3
                        // occurrences give 5; an entry without the key adds 0.
                        occurrenceCount += alertsArray.optJSONObject(i).optInt("numberOfOccurrences", 0);
                    }
                }

                notificationCount = occurrenceCount;

            }

            // Recalls, maintenance reminders and subsystems each get a fresh list before their
            // array is read, so a missing array yields an empty list rather than null.
            recalls = new ArrayList<>();
            if (recallArray != null) {
                for (int i = 0; i < recallArray.length(); i++) {
                    Recall recall = new Recall(recallArray.optJSONObject(i));
                    recalls.add(recall);
                }
            }

            maintenanceDue = new ArrayList<>();
            if (maintenanceRemindersArray != null) {
                for (int i = 0; i < maintenanceRemindersArray.length(); i++) {
                    Maintenance maintenance = new Maintenance(maintenanceRemindersArray.optJSONObject(i));
                    maintenanceDue.add(maintenance);
                }
            }

            subsystems = new ArrayList<>();
            if (subsystemsJSON != null) {
                for (int i = 0; i < subsystemsJSON.length(); i++) {
                    Subsystem subsystem = new Subsystem(subsystemsJSON.optJSONObject(i));
                    subsystems.add(subsystem);
                }
            }

            // Child objects are built even when their section is null; Voltage's own constructor
            // catches the resulting error and keeps zeros with a null date and status.
            voltage = new Voltage(voltageJSON);

            emissions = new Emissions(emissionsObject);

            carbonByDay = new ArrayList<>();
            if (carbonFootPrintObject != null) {
            // This local array shadows the carbonByDay field, which is why the add below goes
            // through this.carbonByDay.
            JSONArray carbonByDay = carbonFootPrintObject.optJSONArray("carbonByDay");

                if (carbonByDay != null) {
                    for (int i = 0; i < carbonByDay.length(); i++) {
                        EmissionsGraphPoint emissionsGraphPoint = new EmissionsGraphPoint(carbonByDay.optJSONObject(i));
                        this.carbonByDay.add(emissionsGraphPoint);
                    }
                }
            }

            fuelSavings = new FuelSavings(fuelSavingsObject);

            if(detailedVehicleJSON != null) {
                // A missing image becomes an empty string and a missing make or model becomes
                // DEFAULT. Without vehicleType at all, year stays 0 and make and model stay null.
                vehicleImage = detailedVehicleJSON.optString("vehicleImage", "");
                JSONObject vehicleTypeObject = detailedVehicleJSON.optJSONObject("vehicleType");

                if(vehicleTypeObject != null) {
                    vehicleYear = vehicleTypeObject.optInt("year", 0);
                    vehicleMake = vehicleTypeObject.optString("make", "DEFAULT");
                    vehicleModel = vehicleTypeObject.optString("model", "DEFAULT");
                }
            }

        } catch (Exception e) {
            AndroidLogger.v("VehicleDriverSummary", "Exception caught while parsing summary json", e);
        }
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    /**
     * With isMetricUnit set, multiplies the stored reading by the mile-to-kilometre factor, e.g.
     * 1000 gives about 1609.34. The factor is a float literal, so the product carries float
     * rounding.
     */
    public double getVehicleOdometer(boolean isMetricUnit) {
        double convertedValue = vehicleOdometer;

        if (isMetricUnit)
            convertedValue = vehicleOdometer * 1.609344f;

        return convertedValue;
    }

    /**
     * Returns the stored reading with no unit conversion.
     */
    public double getVehicleOdometer() {
        return vehicleOdometer;
    }

    public void setVehicleOdometer(double vehicleOdometer) {
        this.vehicleOdometer = vehicleOdometer;
    }

    public double getHealthScore() {
        return healthScore;
    }

    public void setHealthScore(double healthScore) {
        this.healthScore = healthScore;
    }

    public double getDriverScore() {
        return driverScore;
    }

    public void setDriverScore(double driverScore) {
        this.driverScore = driverScore;
    }

    public double getEmissionScore() {
        return emissionScore;
    }

    public void setEmissionScore(double emissionScore) {
        this.emissionScore = emissionScore;
    }

    public double getFuelScore() {
        return fuelScore;
    }

    public void setFuelScore(double fuelScore) {
        this.fuelScore = fuelScore;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    public int getVehicleWarningCount() {
        return vehicleWarningCount;
    }

    public void setVehicleWarningCount(int vehicleWarningCount) {
        this.vehicleWarningCount = vehicleWarningCount;
    }

    public boolean isMILOn() {
        return isMILOn;
    }

    public void setMILOn(boolean MILOn) {
        isMILOn = MILOn;
    }

    /**
     * Returns the list field itself, so a caller that changes it changes this summary's recalls.
     */
    public List<Recall> getRecalls() {
        return recalls;
    }

    public List<Maintenance> getMaintenanceDue() {
        return maintenanceDue;
    }

    public void setMaintenanceDue(List<Maintenance> maintenanceDue) {
        this.maintenanceDue = maintenanceDue;
    }

    public List<Subsystem> getSubsystems() {
        return subsystems;
    }

    public void setSubsystems(List<Subsystem> subsystems) {
        this.subsystems = subsystems;
    }

    public Voltage getVoltage() {
        return voltage;
    }

    public void setVoltage(Voltage voltage) {
        this.voltage = voltage;
    }

    public Emissions getEmissions() {
        return emissions;
    }

    public void setEmissions(Emissions emissions) {
        this.emissions = emissions;
    }

    public List<EmissionsGraphPoint> getCarbonByDay() {
        return carbonByDay;
    }

    public void setCarbonByDay(List<EmissionsGraphPoint> carbonByDay) {
        this.carbonByDay = carbonByDay;
    }

    public FuelSavings getFuelSavings() {
        return fuelSavings;
    }

    public void setFuelSavings(FuelSavings fuelSavings) {
        this.fuelSavings = fuelSavings;
    }

    public int getVehicleYear() {
        return vehicleYear;
    }

    public String getVehicleMake() {
        return vehicleMake;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public LatLng getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(LatLng lastLocation) {
        this.lastLocation = lastLocation;
    }

    public void setRecalls(List<Recall> recalls) {
        this.recalls = recalls;
    }

    public void setVehicleYear(int vehicleYear) {
        this.vehicleYear = vehicleYear;
    }

    public void setVehicleMake(String vehicleMake) {
        this.vehicleMake = vehicleMake;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getVehicleImage() {
        return vehicleImage;
    }

    public void setVehicleImage(String vehicleImage) {
        this.vehicleImage = vehicleImage;
    }

    /**
     * Scans every daily point for the highest carbon value in the requested units. Starting from 0
     * means an empty or null list gives 0 and negative values never win.
     */
    public double getMaxCarbonEmissions(boolean isMetricUnit) {
        double maxCarCarbonEmission = 0;

        if(carbonByDay != null) {
            for(EmissionsGraphPoint emissionGraphPoint : carbonByDay) {
                maxCarCarbonEmission = Math.max(maxCarCarbonEmission, emissionGraphPoint.getCarbon(isMetricUnit));
            }
        }

        return maxCarCarbonEmission;
    }

    /**
     * Idle time and trip cost are clamped to 0 or above during parsing and have no setters.
     */
    public long getTotalIdle() {
        return totalIdle;
    }

    public double getTotalCost() {
        return totalCost;
    }
}
