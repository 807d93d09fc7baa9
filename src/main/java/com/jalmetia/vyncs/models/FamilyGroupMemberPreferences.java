package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

/*
 * Represents that user's preferences when associated with the various Family Groups that they
 * are associated with
 */
public class FamilyGroupMemberPreferences
{
    private static final String TAG = "FamilyGroupMemberPreferences";

    private static final String DEFAULT_COLOR = "#1565c0";

    // Defines the user's preferred color for the family group
    private String      FamilyColorHex;

    //  Defines if Location Sharing is Enabled for the group or not
    private boolean     LocationSharingEnabled;

    //  Optional user's image to be used for Locate Me
    private String LocationImage;

    public FamilyGroupMemberPreferences(String FamilyColorHex, boolean LocationSharingEnabled)
    {
        this.FamilyColorHex = FamilyColorHex;
        this.LocationSharingEnabled = LocationSharingEnabled;
    }

    public FamilyGroupMemberPreferences(String FamilyColorHex, boolean LocationSharingEnabled,String image)
    {
        this.FamilyColorHex = FamilyColorHex;
        this.LocationSharingEnabled = LocationSharingEnabled;
        this.LocationImage = image;
    }

    public FamilyGroupMemberPreferences(JSONObject jObj)
    {
        try
        {
            String  localFamilyColorHex = jObj.optString("FamilyColorHex", "");
            boolean localLocationSharingEnabled = jObj.optBoolean("LocationSharingEnabled", true);
            String  localImage                  = jObj.optString("LocationImageH2X", "");
            if (!localFamilyColorHex.isEmpty())
            {
                this.FamilyColorHex = localFamilyColorHex;
                this.LocationSharingEnabled = localLocationSharingEnabled;
                this.LocationImage  = localImage;
            }

        }
        catch (Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing FamilyGroupMemberPreferences json", e);
        }
    }

    public String getFamilyColorHex()
    {
        if (FamilyColorHex == null || FamilyColorHex.isEmpty() || FamilyColorHex.contains("null"))
            FamilyColorHex = DEFAULT_COLOR;

        return FamilyColorHex;
    }

    public boolean isLocationSharingEnabled()
    {
        return LocationSharingEnabled;
    }

    public String getLocationImage()
    {
        return LocationImage;
    }
}
