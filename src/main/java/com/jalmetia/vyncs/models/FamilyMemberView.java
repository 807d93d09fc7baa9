/*
 * Holds what the app shows for one family member or vehicle: names, image URL, last location and
 * time, and a cause code, parsed from server JSON or set through the constructor and setters.
 * Bitmaps and the address are not in the JSON. Callers fill the bitmaps with setters and start the
 * address lookup with getAddress(ReverseGeoCoder), whose Future the no-argument getAddress returns
 * later. Equality and hashing use only the vehicle mapping's VID, so both need a non-null mapping.
 */
package com.jalmetia.vyncs.models;

import android.graphics.Bitmap;

import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.ReverseGeoCoder;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.Date;
import java.util.concurrent.Future;

import org.json.JSONObject;

public class FamilyMemberView
{
    private static final String TAG = "FamilyMemberView";

    private FamilyGroup         FamilyGroup;
    private FamilyVehicleMapping VehicleMapping;
    private String              FirstName;
    private String              LastName;
    private String              ImageUrl;
    private Bitmap              Image;
    private LatLng              Location;
    private Date                Timestamp;
    private boolean             IsVehicle;
    private Bitmap              BaseUserImage;
    private Future<String> address;
    /**
     * Cause is read only from JSON. The field constructor leaves it at 0, so supportsDoze() is
     * false for such objects.
     */
    private int Cause;
    public FamilyMemberView(FamilyGroup FamilyGroup, FamilyVehicleMapping VehicleMapping, String FirstName, String LastName,
                            String Image, LatLng Location, Date Timestamp)
    {
        this.FamilyGroup = FamilyGroup;
        this.VehicleMapping = VehicleMapping;
        this.FirstName = FirstName;
        this.LastName = LastName;
        this.ImageUrl = Image;
        this.Location = Location;
        this.Timestamp = Timestamp;
    }

    public FamilyMemberView(JSONObject jObj)
    {
        try
        {
            JSONObject  familyGroupJson         = jObj.optJSONObject("FamilyGroup");
            JSONObject  familyVehicleMappingJson= jObj.optJSONObject("FamilyVehicleMapping");
            String      firstName               = jObj.optString("FirstName", "");
            String      lastName                = jObj.optString("LastName", "");
            String      image                   = jObj.optString("Image", "");
            // Missing coordinates default to 0, which gives a location at (0, 0) rather than null.
            double      latitude                = jObj.optDouble("Latitude", 0D);
            double      longitude               = jObj.optDouble("Longitude", 0D);
            // A missing cause becomes 10, which is neither 29 nor 30, so supportsDoze() and
            // isDozing() both return false.
            int      cause                = jObj.optInt("Cause", 10);
            boolean      IsVehicle                = jObj.optBoolean("IsVehicle", false);
            // A missing timestamp gives millisecond 0, the Unix epoch, not null.
            long        timestampMillis         = jObj.optLong("TimestampMillis", 0);

            // Fields are assigned only when both the group and the vehicle mapping objects are
            // present. Otherwise they stay null, 0 or false, and equals or hashCode would then
            // reach a null mapping.
            if (familyGroupJson != null && familyVehicleMappingJson != null)
            {
                this.FamilyGroup        = new FamilyGroup(familyGroupJson);
                this.VehicleMapping     = new FamilyVehicleMapping(familyVehicleMappingJson);
                this.FirstName          = firstName;
                this.LastName           = lastName;
                this.ImageUrl              = image;
                this.Location           = new LatLng(latitude, longitude);
                this.Cause = cause;
                this.IsVehicle = IsVehicle;
                this.Timestamp          = new Date(timestampMillis);
            }
        }
        catch (Exception e)
        {
            AndroidLogger.v(TAG, "Exception while parsing FamilyMemberView json", e);
        }
    }

    public FamilyGroup getFamilyGroup()
    {
        return FamilyGroup;
    }

    public void setFamilyGroup(FamilyGroup familyGroup)
    {
        this.FamilyGroup = familyGroup;
    }

    public FamilyVehicleMapping getVehicleMapping()
    {
        return VehicleMapping;
    }

    public void setVehicleMapping(FamilyVehicleMapping vehicleMapping)
    {
        this.VehicleMapping = vehicleMapping;
    }

    public String getFirstName()
    {
        return FirstName;
    }

    public void setFirstName(String firstName)
    {
        this.FirstName = firstName;
    }

    public String getLastName()
    {
        return LastName;
    }

    public void setLastName(String lastName)
    {
        this.LastName = lastName;
    }

    public String getImageUrl()
    {
        // The stored value is returned only if it contains .png, .jpg or .gif anywhere, ignoring
        // case. For example "photo.JPG" is returned, while "photo.webp" or null yields an empty
        // string.
        if(ImageUrl!=null && (ImageUrl.toLowerCase().contains(".png")
                ||ImageUrl.toLowerCase().contains(".jpg")
                ||ImageUrl.toLowerCase().contains(".gif"))) {
            return ImageUrl;
        }
        return "";
    }

    public void setImageUrl(String image)
    {
        this.ImageUrl = image;
    }

    public Bitmap getImage()
    {
        return Image;
    }

    public void setImage(Bitmap image)
    {
        this.Image = image;
    }

    public LatLng getLocation()
    {
        return Location;
    }

    public void setLocation(LatLng location)
    {
        this.Location = location;
    }
    /**
     * True only for cause codes 29 and 30.
     */
    public boolean supportsDoze() {
        return Cause==29 || Cause==30;
    }

    /**
     * Of the two codes supportsDoze() accepts, only 30 counts as dozing; 29 gives false.
     */
    public boolean isDozing() {return supportsDoze() && Cause == 30;  }
    public boolean isVehicle()
    {
        return IsVehicle;
    }

    public Date getTimestamp()
    {
        return Timestamp;
    }

    public void setTimestamp(Date timestamp)
    {
        this.Timestamp = timestamp;
    }

    public Bitmap getBaseUserImage()
    {
        return BaseUserImage;
    }

    public void setBaseUserImage(Bitmap baseUserImage)
    {
        this.BaseUserImage = baseUserImage;
    }

    public Future<String> getAddress()
    {
        return address;
    }

    /**
     * Starts a fresh lookup on every call while a location is set and replaces the cached Future.
     * With no location, the previously cached Future is returned unchanged, and it may be null.
     */
    public Future<String> getAddress(ReverseGeoCoder reverseGeoCoder)
    {
        if (Location != null) {
            this.address = reverseGeoCoder.getAddress(Location.getLatitude(),Location.getLongitude());
        }
        return address;
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == null) return false;
        if (this == object) return true;
        if (object.getClass() != getClass()) return false;

        FamilyMemberView member = (FamilyMemberView)object;

        // Two views are equal when their vehicle mappings carry the same VID; group, names and
        // location are ignored.
        return (getVehicleMapping().getVID().equals(member.getVehicleMapping().getVID()));
    }

    @Override public int hashCode()
    {
        final int prime = 31;
        int result = 17;

        // Hashes the same VID that equals compares, giving 527 plus the VID's hash.
        result = prime * result + getVehicleMapping().getVID().hashCode();

        return result;
    }
}
