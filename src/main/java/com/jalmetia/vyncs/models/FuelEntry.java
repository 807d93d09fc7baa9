/*
 * Holds one fuel-fill record, built either from a server JSON object or empty for a manual entry,
 * and exposes it through getters and setters. Price, volume, odometer and economy are kept in one
 * stored unit system. Each accessor for them takes a metric flag that converts on the way in or
 * out, so the setter and getter must be given the same flag. JSON parsing replaces literal "null"
 * strings and negative quantities with defaults. entryType decides whether the record counts as
 * device or user generated.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.json.JSONObject;

public class FuelEntry {
    private static final String TAG = FuelEntry.class.getSimpleName();

    private int entryId;
    private String vehicleId;
    private String driverId;
    private long entryTime;
    private String vehicleName;
    private double fuelPrice;
    private double fuelVolume;
    private double vehicleOdometer;
    private double latitude;
    private double longitude;
    private double fuelLevel;
    /**
     * Defaults to -1 when the JSON lacks computedEconomy; getComputedEconomy leaves such negative
     * values unconverted.
     */
    private double computedEconomy;
    private double gasStationScore;
    private String currencyType;
    private String fuelType;
    private String fuelStationName;
    /**
     * -1 when the JSON has no fuel_station_id, but 0 from the no-argument constructor.
     */
    private int fuelStationId;
    private String entryType;
    private boolean isEditable;

    /**
     * Every field is read with an opt call and a fallback, so an absent key gives a default
     * instead of throwing. Any exception is logged at verbose level and leaves the fields as far
     * as they were assigned.
     */
    public FuelEntry(JSONObject json) {
        try {
            this.entryId = json.optInt("entryId", 0);
            this.vehicleId = json.optString("vehicle_id", "");
            this.driverId = json.optString("driver_id", "");
            this.entryTime = json.optLong("entry_Time", 0L);
            this.vehicleName = json.optString("vehicle_name", "");
            this.vehicleOdometer = json.optDouble("odometer", 0.0);
            this.latitude = json.optDouble("latitude", 0.0);
            this.longitude= json.optDouble("longitude", 0.0);
            this.fuelLevel= json.optDouble("fuel_level", 0.0);
            this.fuelPrice= json.optDouble("fuel_price", 0.0);
            this.fuelVolume= json.optDouble("fuelVolume", 0.0);
            this.fuelType = json.optString("fuel_type", "Gasoline/Petrol");
            this.isEditable = json.optBoolean("isEditable", false);
            this.entryType = json.optString("entryType", "device_generated");
            this.computedEconomy = json.optDouble("computedEconomy", -1);
            this.currencyType = json.optString("currency_type", "USD");
            this.fuelStationId = json.optInt("fuel_station_id", -1);
            this.fuelStationName = json.optString("fuel_station_name", "");
            this.gasStationScore = json.optDouble("gas_station_score", 0.0);

            //check for null string
            if(vehicleId.equalsIgnoreCase("null")){
                // A JSON null read through optString arrives as the text "null", so each such
                // string falls back to the same default it gets when the key is absent.
                // vehicleName is not checked and can keep "null".
                vehicleId = "";
            }
            if(driverId.equalsIgnoreCase("null")){
                driverId = "";
            }
            if(fuelStationName.equalsIgnoreCase("null")){
                fuelStationName = "";
            }
            if(fuelType.equalsIgnoreCase("null")){
                fuelType = "Gasoline/Petrol";
            }
            if(currencyType.equalsIgnoreCase("null")){
                currencyType = "USD";
            }
            if(entryType.equalsIgnoreCase("null")){
                entryType = "device_generated";
            }

            //check for negative values
            if(vehicleOdometer < 0.0) {
                // Negative odometer, price and volume are clamped to 0.0; fuelLevel, coordinates
                // and gasStationScore are kept as sent.
                vehicleOdometer = 0.0;
            }
            if(fuelPrice < 0.0) {
                fuelPrice = 0.0;
            }
            if(fuelVolume < 0.0) {
                fuelVolume = 0.0;
            }

        } catch(Exception ex) {
            AndroidLogger.v(TAG, "Exception caught while parsing fuel entry json", ex);
        }

    }

    /**
     * Starts a manual entry: strings get the JSON defaults except entryType, which is
     * user_generated, so isDeviceGenerated is false. Numbers stay 0, including computedEconomy and
     * fuelStationId, and vehicleName stays null.
     */
    public FuelEntry() {
        vehicleId = "";
        driverId = "";
        fuelStationName = "";
        fuelType = "Gasoline/Petrol";
        currencyType = "USD";
        entryType = "user_generated";

        vehicleOdometer = 0.0;
        fuelPrice = 0.0;
        fuelVolume = 0.0;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public Integer getEntryId() {
        return entryId;
    }

    /**
     * This setter and the other boxed-parameter setters unbox on assignment, so passing null
     * throws NullPointerException.
     */
    public void setEntryId(Integer entryId) {
        this.entryId = entryId;
    }

    public long getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(Long entryTime) {
        this.entryTime = entryTime;
    }

    public double getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(Double fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    // Stored per gallon; converted to per liter when metric
    public double getFuelPrice(boolean metric) {
        // Example: a stored 3.785411834716797 reads as 1.0 with metric true.
        return metric ? fuelPrice / 3.785411834716797 : fuelPrice;
    }

    public void setFuelPrice(Double fuelPrice, boolean metric) {
        // Inverse of getFuelPrice: setFuelPrice(1.0, true) stores 3.785411834716797, which
        // getFuelPrice(true) turns back into 1.0.
        this.fuelPrice = metric ? fuelPrice * 3.785411834716797 : fuelPrice;
    }

    public int getFuelStationId() {
        return fuelStationId;
    }

    public void setFuelStationId(int fuelStationId) {
        this.fuelStationId = fuelStationId;
    }

    public String getFuelStationName() {
        return fuelStationName;
    }

    public void setFuelStationName(String fuelStationName) {
        this.fuelStationName = fuelStationName;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public double getGasStationScore() {
        return gasStationScore;
    }

    public void setGasStationScore(Float gasStationScore) {
        this.gasStationScore = gasStationScore;
    }

    public boolean getEditable() {
        return isEditable;
    }

    public void setEditable(Boolean editable) {
        isEditable = editable;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getEntryType() {
        return entryType;
    }

    /**
     * Case-insensitive match. Any other entryType counts as user generated through
     * isUserGenerated, while isUserGeneratedType needs exactly user_generated.
     */
    public boolean isDeviceGenerated() {
        return entryType.equalsIgnoreCase("device_generated");
    }

    public boolean isUserGeneratedType() { return entryType.equalsIgnoreCase("user_generated"); }

    public double getFuelVolume(boolean metric) {
        // Multiplies by the factor getFuelPrice divides by: 2.0 stored reads as about 7.571 with
        // metric true.
        return metric ? fuelVolume * 3.785411834716797 : fuelVolume;
    }

    public void setFuelVolume(Double fuelVolume, boolean metric) {
        // Divides metric input so the stored value stays in the non-metric unit.
        this.fuelVolume = metric ? fuelVolume / 3.785411834716797: fuelVolume;
    }

    public double getVehicleOdometer(boolean metric) {
        // Example: 100.0 stored reads as about 160.934 with metric true; the setter below divides
        // by the same factor.
        return metric ? vehicleOdometer * 1.6093440055847168 : vehicleOdometer;
    }

    public void setVehicleOdometer(Double vehicleOdometer, boolean metric) {
        this.vehicleOdometer = metric ? vehicleOdometer / 1.6093440055847168 : vehicleOdometer;
    }

    public double getComputedEconomy(boolean metric) {
        // The >= 0 test keeps a negative value such as the -1 JSON default unscaled, so a negative
        // result stays negative in either unit system.
        return computedEconomy >= 0 && metric
                ? computedEconomy * 0.4251437187194824
                : computedEconomy;
    }

    public void setComputedEconomy(double computedEconomy, boolean metric) {
        this.computedEconomy = metric
                ? computedEconomy / 0.4251437187194824
                : computedEconomy;
    }

    public boolean needsUpdate() {
        // True only when price and volume are both zero or less and the station name is empty, as
        // for an entry from the no-argument constructor. Filling in any one of the three makes it
        // false.
        return fuelPrice <= 0.0 && fuelVolume <= 0.0 && fuelStationName.isEmpty();
    }

    public boolean isUserGenerated() { return !isDeviceGenerated(); }
}
