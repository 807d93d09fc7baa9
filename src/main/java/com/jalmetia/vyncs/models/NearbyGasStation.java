/*
 * Builds a gas station record from a JSON object: location, name, distance, address parts, the
 * user's fuel economy, per-grade prices with who updated them and when, and per-grade prior
 * economy from trip data. The constructor first zeroes prices, times and economies, then reads
 * scalar fields with defaults, then walks the optional "FuelPriceList" and
 * "userEconomyFromTripData" arrays to fill the four grades. Getters read these values back,
 * getGasPrice picks a price by grade name, and equals and hashCode both go by id ignoring case.
 * The marker drawable id is the only field with a setter.
 */
package com.jalmetia.vyncs.models;

import android.util.Log;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.util.Utils;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyGasStation {

    /**
     * Grade names as they may appear in gas_type; each grade also has a second spelling below, and
     * both are accepted when reading prices.
     */
    public static final String REGULAR_GAS = "regular";
    public static final String MEDIUM_GAS = "midgrade";
    public static final String PREMIUM_GAS = "premium";
    public static final String DIESEL = "diesel";

    public static final String REGULAR_GAS_2 = "gasoline_reg";
    public static final String MEDIUM_GAS_2 = "gasoline_mid";
    public static final String PREMIUM_GAS_2 = "gasoline_prem";
    /**
     * Same text as DIESEL, so a switch can list only one of the two; a second case label with an
     * equal constant would not compile.
     */
    public static final String DIESEL_2 = "diesel";
    
    private String id;
    private String mapquestId;
    private double lat;
    private double lon;
    private String name;
    private double distance;
    private String distanceUnit;
    private String address;
    private String city;
    private String state;
    private String postalCode;
    private String country;
    private double userFuelEconomy;

    private double regularGasPrice;
    private double mediumGasPrice;
    private double premiumGasPrice;
    private double dieselGasPrice;

    private String regularUpdatedBy;
    private String mediumUpdatedBy;
    private String premiumUpdatedBy;
    private String dieselUpdatedBy;

    private long regularUpdatedTime;
    private long mediumUpdatedTime;
    private long premiumUpdatedTime;
    private long dieselUpdatedTime;

    private double regularGasPriorEconomy;
    private double mediumGasPriorEconomy;
    private double premiumGasPriorEconomy;
    private double dieselGasPriorEconomy;

    private int marker;

    public NearbyGasStation(JSONObject js_station) {
        Log.e("TAGlist", "NearbyGasStation: "+js_station);
        // These defaults mean a grade absent from the arrays reports price 0.0, time 0 and prior
        // economy 0.0, while its updated-by string stays null.
        distance = 0.0;

        regularGasPrice = 0.0;
        mediumGasPrice = 0.0;
        premiumGasPrice = 0.0;
        dieselGasPrice = 0.0;

        regularUpdatedTime = 0;
        mediumUpdatedTime = 0;
        premiumUpdatedTime = 0;
        dieselUpdatedTime = 0;

        regularGasPriorEconomy = 0.0;
        mediumGasPriorEconomy = 0.0;
        premiumGasPriorEconomy = 0.0;
        dieselGasPriorEconomy = 0.0;

        // Every station starts with this marker drawable until setMarker replaces it.
        marker = R.drawable.gasstation_32_128x64;
        
        // An absent id becomes "-1", so stations that all lack ids compare equal to each other.
        id = js_station.optString("id", "-1");
        mapquestId = js_station.optString("mapquestId", "");
        lat = js_station.optDouble("lat", 0);
        lon = js_station.optDouble("lng", 0);
        name = js_station.optString("name", "");
        distance = js_station.optDouble("distance", 0);
        distanceUnit = js_station.optString("distanceUnit", "m");
        address = js_station.optString("address", "");
        city = js_station.optString("city", "");
        state = js_station.optString("state", "");
        postalCode = js_station.optString("postalCode", "");
        country = js_station.optString("country", "");
        // -1 marks an unknown economy; getUserFuelEconomy(boolean) leaves negative values
        // unconverted.
        userFuelEconomy = js_station.optDouble("userFuelEconomy", -1);

        JSONArray array = null;
        // A missing array leaves all four grades at their zeroed defaults.
        array = js_station.optJSONArray("FuelPriceList");
        if (array != null) {
            // Entries are applied in array order, so a later entry for the same grade overwrites
            // an earlier one; gas_type values matching no grade are ignored.
            for (int i=0; i<array.length(); ++i) {
                JSONObject js_obj = array.optJSONObject(i);
                String gasType = js_obj.optString("gas_type", "");
                String lastUpdateBy = js_obj.optString("last_upadated_by", "");
                long lastUpdateTime = js_obj.optLong("last_update_time", 0);
                double price = js_obj.optDouble("price", 0);

                // Lower-casing lets values such as "Regular" or "GASOLINE_REG" match the
                // constants.
                switch(gasType.toLowerCase()) {
                    case NearbyGasStation.REGULAR_GAS:
                    case NearbyGasStation.REGULAR_GAS_2:
                        regularGasPrice = price;
                        regularUpdatedBy = lastUpdateBy;
                        regularUpdatedTime = lastUpdateTime;
                        break;

                    case NearbyGasStation.MEDIUM_GAS:
                    case NearbyGasStation.MEDIUM_GAS_2:
                        mediumGasPrice = price;
                        mediumUpdatedBy = lastUpdateBy;
                        mediumUpdatedTime = lastUpdateTime;
                        break;

                    case NearbyGasStation.PREMIUM_GAS:
                    case NearbyGasStation.PREMIUM_GAS_2:
                        premiumGasPrice = price;
                        premiumUpdatedBy = lastUpdateBy;
                        premiumUpdatedTime = lastUpdateTime;
                        break;

                    // DIESEL and DIESEL_2 share the same value
                    case NearbyGasStation.DIESEL:
                        dieselGasPrice = price;
                        dieselUpdatedBy = lastUpdateBy;
                        dieselUpdatedTime = lastUpdateTime;
                        break;
                }
            }
        }

        array = js_station.optJSONArray("userEconomyFromTripData");
        if (array != null) {
            for (int i=0; i<array.length(); ++i) {
                JSONObject js_obj = array.optJSONObject(i);
                String gasType = js_obj.optString("gas_type", "").toLowerCase();
                double economy = js_obj.optDouble("economy", 0);

                // Only the short grade names match here, so an entry typed "gasoline_reg" leaves
                // the regular prior economy at 0.0.
                switch(gasType) {
                    case NearbyGasStation.REGULAR_GAS:
                        regularGasPriorEconomy = economy;
                        break;

                    case NearbyGasStation.MEDIUM_GAS:
                        mediumGasPriorEconomy = economy;
                        break;

                    case NearbyGasStation.PREMIUM_GAS:
                        premiumGasPriorEconomy = economy;
                        break;

                    case NearbyGasStation.DIESEL:
                        dieselGasPriorEconomy = economy;
                        break;
                }
            }
        }
    }

    public String getId() {
        return id;
    }
    
    public String getMapquestId() {
        return mapquestId;
    }
    
    public double getLat() {
        return lat;
    }
    
    public double getLon() {
        return lon;
    }
    
    /**
     * Creates a new Mapbox LatLng on each call from the stored lat and lng values.
     */
    public LatLng getLatLng() {
        return new LatLng(lat, lon);
    }
    
    public String getName() {
        return name;
    }
    
    // isKm as a flag to select distance return in km or mile
    // return km if isKm is true, miles otherwise
    public double getDistance(boolean isKm) {
        // Multiplies the stored distance by the mile-to-kilometre factor whatever distanceUnit
        // holds, e.g. 2.0 becomes about 3.219.
        if (isKm) {
            return distance * 1.60934400558471679688;
        }
        else {
            return distance;
        }
    }

    /**
     * Returns the stored distance as parsed, with no conversion.
     */
    public double getDistance() {
        return distance;
    }
    
    public String getDistanceUnit() {
        return distanceUnit;
    }
    
    public String getAddress() {
        return address;
    }

    public String getAddressStr() {
        // Joins address, city, "state postalCode" and country with commas, keeping the separators
        // even when a part is empty.
        return address + ", " + city + ", " + state + " " + postalCode + ", " + country;
    }
    
    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }
    
    public String getPostalCode() {
        return postalCode;
    }
    
    public String getCountry() {
        return country;
    }
    
    // Converts a valid (non-negative) fuel economy by a fixed factor if requested
    public double getUserFuelEconomy(boolean isKmpl) {
        // Scales only when the value is non-negative and isKmpl is true, e.g. 30.0 becomes about
        // 12.754; the -1 default, or a false flag, returns the raw value.
        if (userFuelEconomy >= 0 && isKmpl) {
            return userFuelEconomy * 0.4251437187194824;
        }
        else {
            return userFuelEconomy;
        }
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        else if (!(o instanceof NearbyGasStation)) {
            return false;
        }
        
        // Identity is the id alone, compared ignoring case, so stations with ids "A1" and "a1" are
        // equal even if prices or positions differ.
        return ((NearbyGasStation)o).getId().equalsIgnoreCase(id);        
    }

    public double getRegularGasPrice() {
        return this.regularGasPrice;
    }

    public double getMediumGasPrice() {
        return this.mediumGasPrice;
    }

    public double getPremiumGasPrice() {
        return this.premiumGasPrice;
    }

    public double getDieselGasPrice() {
        return this.dieselGasPrice;
    }

    public String getRegularUpdatedBy() {
        return this.regularUpdatedBy;
    }

    public String getMediumUpdatedBy() {
        return this.mediumUpdatedBy;
    }

    public String getPremiumUpdatedBy() {
        return this.premiumUpdatedBy;
    }

    public String getDieselUpdatedBy() {
        return this.dieselUpdatedBy;
    }

    public double getUserFuelEconomy() {
        return this.userFuelEconomy;
    }

    public long getRegularUpdatedTime() {
        return this.regularUpdatedTime;
    }

    public long getMediumUpdatedTime() {
        return this.mediumUpdatedTime;
    }

    public long getPremiumUpdatedTime() {
        return this.premiumUpdatedTime;
    }

    public long getDieselUpdatedTime() {
        return this.dieselUpdatedTime;
    }

    public double getRegularGasPriorEconomy() {
        return this.regularGasPriorEconomy;
    }

    public double getMediumGasPriorEconomy() {
        return this.mediumGasPriorEconomy;
    }

    public double getPremiumGasPriorEconomy() {
        return this.premiumGasPriorEconomy;
    }

    public double getDieselGasPriorEconomy() {
        return this.dieselGasPriorEconomy;
    }

    public int getMarker() {
        return this.marker;
    }

    public void setMarker(int marker) {
        this.marker = marker;
    }

    public double getGasPrice(String gasType) {
        // Accepts either spelling of each grade in any case; unknown grades return 0.0, the same
        // as a grade with no price.
        switch (gasType.toLowerCase()) {
            case NearbyGasStation.REGULAR_GAS:
            case NearbyGasStation.REGULAR_GAS_2:
                return this.regularGasPrice;

            case NearbyGasStation.MEDIUM_GAS:
            case NearbyGasStation.MEDIUM_GAS_2:
                return this.mediumGasPrice;

            case NearbyGasStation.PREMIUM_GAS:
            case NearbyGasStation.PREMIUM_GAS_2:
                return this.premiumGasPrice;

            // DIESEL and DIESEL_2 share the same value
            case NearbyGasStation.DIESEL:
                return this.dieselGasPrice;

            default:
                return 0.0;
        }
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        // Only id feeds the hash, through a case-insensitive helper, in line with equals, which
        // ignores case and every other field.
        int result = prime * 13;
        result = result + Utils.caseInsensitiveHashCode(id);
        return result;
    }
}
