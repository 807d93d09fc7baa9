/*
 * Represents a gas station read from JSON, with its location, name, distance, address parts and a
 * fuel economy figure. Distance and fuel economy are scaled by fixed factors when metric units are
 * requested. Equality and hashing use only the id, ignoring case.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.Utils;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.json.JSONObject;

public class JalmetiaGasStation
{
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

    /**
     * Every field has a fallback, so no key is required. Longitude is read from "lng",
     * distanceUnit defaults to "m", and userFuelEconomy defaults to -1.0.
     */
    public JalmetiaGasStation(JSONObject gasStationJson)
    {
        id = gasStationJson.optString("id", "");
        mapquestId = gasStationJson.optString("mapquestId", "");
        lat = gasStationJson.optDouble("lat", 0.0);
        lon = gasStationJson.optDouble("lng", 0.0);
        name = gasStationJson.optString("name", "");
        distance = gasStationJson.optDouble("distance", 0.0);
        distanceUnit = gasStationJson.optString("distanceUnit", "m");
        address = gasStationJson.optString("address", "");
        city = gasStationJson.optString("city", "");
        state = gasStationJson.optString("state", "");
        postalCode = gasStationJson.optString("postalCode", "");
        country = gasStationJson.optString("country", "");

        userFuelEconomy = gasStationJson.optDouble("userFuelEconomy", -1.0);
    }

    public String getId()
    {
        return id;
    }

    public String getMapquestId()
    {
        return mapquestId;
    }

    public double getLat()
    {
        return lat;
    }

    public double getLon()
    {
        return lon;
    }

    public LatLng getLatLng()
    {
        return new LatLng(lat, lon);
    }

    public String getName()
    {
        return name;
    }

    /**
     * Multiplies by the fixed factor whenever metricUnits is true, without consulting
     * distanceUnit; 2.0 becomes about 3.2187.
     */
    public double getDistance(boolean metricUnits)
    {
        if (metricUnits)
        {
            return distance * 1.6093440055847168;
        }
        else
        {
            return distance;
        }
    }

    public String getDistanceUnit()
    {
        return distanceUnit;
    }

    public String getAddress()
    {
        return address;
    }

    /**
     * Joins the parts even when they are empty, so a station with only address "1 Main" gives "1
     * Main, ,  , ".
     */
    public String getAddressStr()
    {
        return address + ", " + city + ", " + state + " " + postalCode + ", " + country;
    }

    public String getAddressStrDoubleLine()
    {
        return address + ", " + city + "\n" + state + " " + postalCode + ", " + country;
    }

    public String getCity()
    {
        return city;
    }

    public String getState()
    {
        return state;
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    public String getCountry()
    {
        return country;
    }

    /**
     * A negative value, including the -1.0 default, is returned unscaled in either unit system.
     * Otherwise metric multiplies by the fixed factor, so 30 becomes about 12.754.
     */
    public double getUserFuelEconomy(boolean metricUnits)
    {
        if (userFuelEconomy >= 0 && metricUnits)
        {
            return userFuelEconomy * 0.4251437187194824;
        }
        else
        {
            return userFuelEconomy;
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        if (!(o instanceof JalmetiaGasStation))
        {
            return false;
        }

        JalmetiaGasStation gasStationO = (JalmetiaGasStation) o;

        // Only id is compared, ignoring case; every other field is ignored.
        return gasStationO.getId().equalsIgnoreCase(id);
    }

    @Override
    public int hashCode()
    {
        // Works out to 403 + a case-insensitive hash of id. id is never null after the JSON constructor.
        int hash = 13;

        return 31*hash + Utils.caseInsensitiveHashCode(id);
    }
}
