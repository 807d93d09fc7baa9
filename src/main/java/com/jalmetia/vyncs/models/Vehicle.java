/*
 * Holds one vehicle's identity, display data, device link and odometer, filled either from
 * explicit arguments or from a JSON object whose missing keys fall back to fixed defaults. Only
 * the JSON constructor sets the odometer and the nested year, make and model; the other
 * constructors leave 0.0, 0 and "DEFAULT". Equality and hashing use the VID alone, ignoring case,
 * so vehicles with different names or devices still match.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.Utils;

import org.json.JSONObject;

public class Vehicle
{
    private String vid;
    private String name;
    private String vin;
    private String imageUrl;
    private boolean isAssociated;
    private String associationMessage;
    private String associationImageUrl;
    private long deviceId;
    /**
     * Stored as read from JSON; getOdometer does any unit conversion on each read.
     */
    private double odometer = 0.0;

    private int year = 0;
    private String make = "DEFAULT";
    private String model = "DEFAULT";

    public Vehicle(String vid, String name, String vin, String imageUrl, boolean isAssociated, String associationMessage,
                   String associationImageUrl,
                   long deviceId)
    {
        this.vid = vid;
        this.name = name;
        this.vin = vin;
        this.imageUrl = imageUrl;
        this.isAssociated = isAssociated;
        this.associationMessage = associationMessage;
        this.associationImageUrl = associationImageUrl;
        this.deviceId = deviceId;
    }

    public Vehicle(String vid, String name, String imageUrl, boolean isAssociated, String associationMessage,
                   String associationImageUrl, long deviceId)
    {
        // Without a VIN argument, the VIN becomes the empty string rather than null.
        this(vid, name, "", imageUrl, isAssociated, associationMessage, associationImageUrl, deviceId);
    }

    public Vehicle(JSONObject json)
    {
        // Each key is read with a default, so an absent key never throws, but a null json does, at
        // this first optLong call.
        this.deviceId = json.optLong("DeviceID", 0);
        this.vid = json.optString("VID", "");
        this.imageUrl = json.optString("vehicleImage", "");
        this.name = json.optString("vehicleName", "Name Unavailable");
        this.vin = json.optString("VIN", "");
        // A missing flag counts as associated, and the default message matches that state.
        this.isAssociated = json.optBoolean("isVehicleAssociated", true);
        this.associationMessage = json.optString("vehicleAssociationMessage", "Your vehicle is correctly assigned with a driver and device.");
        this.associationImageUrl = json.optString("associationImageURL", "");
        this.odometer = json.optDouble("odometer", 0.0);

        // Without a "vehicleType" object, the field defaults of 0 and "DEFAULT" remain.
        JSONObject vehicleType = json.optJSONObject("vehicleType");
        if (vehicleType != null)
        {
            year = vehicleType.optInt("year", 0);
            make = vehicleType.optString("make", "DEFAULT");
            model = vehicleType.optString("model", "DEFAULT");
        }
    }

    public String getVid()
    {
        return this.vid;
    }

    public void setVid(String vid)
    {
        this.vid = vid;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getVin()
    {
        return this.vin;
    }

    public void setVin(String vin)
    {
        this.vin = vin;
    }

    public String getImageUrl()
    {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public boolean isAssociated()
    {
        return this.isAssociated;
    }

    public void setAssociated(boolean isAssociated)
    {
        this.isAssociated = isAssociated;
    }

    public String getAssociationMessage()
    {
        return this.associationMessage;
    }

    public void setAssociationMessage(String associationMessage)
    {
        this.associationMessage = associationMessage;
    }

    public String getAssociationImageUrl()
    {
        return this.associationImageUrl;
    }

    public void setAssociationImageUrl(String associationImageUrl)
    {
        this.associationImageUrl = associationImageUrl;
    }

    public long getDeviceId()
    {
        return this.deviceId;
    }

    /**
     * VehicleDriverAssignment calls this to replace the DeviceID read from the vehicle's JSON with
     * the one from its assignment block.
     */
    public void setDeviceId(long deviceId)
    {
        this.deviceId = deviceId;
    }

    public int getYear()
    {
        return year;
    }

    public String getMake()
    {
        return make;
    }

    public String getModel()
    {
        return model;
    }

    /**
     * With metricSystem true, the stored value is multiplied by about 1.609344, the
     * miles-to-kilometres factor, so 100.0 becomes about 160.93. With false, it is returned as
     * stored. The field itself is never changed.
     */
    public double getOdometer(boolean metricSystem)
    {
        double odometer = this.odometer;
        if(metricSystem)
        {
            odometer = odometer * 1.60934400558471679688;
        }
        return odometer;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if ( ! (obj instanceof Vehicle))
        {
            return false;
        }
        else
        {
            // The other vehicle's VID is compared to this one ignoring case, so "AB12" and "ab12"
            // are equal.
            return ((Vehicle) obj).getVid().equalsIgnoreCase(this.vid);
        }
    }

    @Override
    public int hashCode()
    {
        // Only vid feeds the hash, case-folded, in line with equals, which looks only at vid ignoring case.
        return 13 * 31 + Utils.caseInsensitiveHashCode(this.vid);
    }
}
