/*
 * Parses one family-to-vehicle link from server JSON: an id, the owning family id, the member
 * license and username, and the vehicle VID. Equality and hashing use the family id and VID
 * together.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

/**
 * Data model for a family group-vehicle mapping.  Describes what vehicle belongs to a specific person
 * associated with a given family group
 */
public class FamilyVehicleMapping
{
    private static final String TAG = "FamilyVehicleMapping";

    private int     Id; // WebApi generated id
    private int     FamilyId; // Parent Family Group
    private String  MemberLicense; // Account Holder's
    private String  MemberUsername; // Associated Member
    private String  VID; // Vehicle ID

    public FamilyVehicleMapping(JSONObject jObj)
    {
        try
        {
            // Missing ids become -1. optString without a default returns an empty string for
            // missing keys, so after a normal parse the string fields are not null.
            this.Id                 = jObj.optInt("Id", -1);
            this.FamilyId           = jObj.optInt("FamilyId", -1);
            this.MemberLicense  = jObj.optString("MemberLicenseFk");
            this.MemberUsername = jObj.optString("MemberUsernameFk");
            this.VID                = jObj.optString("MemberVehicleVID");
        }
        catch (Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing FamilyVehicleMapping json", e);
        }
    }

    public int getId()
    {
        return Id;
    }

    public int getFamilyId()
    {
        return FamilyId;
    }

    public String getMemberLicense()
    {
        return MemberLicense;
    }

    public String getMemberUsername()
    {
        return MemberUsername;
    }

    public String getVID()
    {
        return VID;
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == null) return false;
        if (this == object) return true;
        if (object.getClass() != getClass()) return false;

        FamilyVehicleMapping mapping = (FamilyVehicleMapping)object;

        // The same VID under a different family id counts as a different mapping.
        return (mapping.getFamilyId() == this.getFamilyId() && mapping.getVID().equals(this.getVID()));
    }

    @Override public int hashCode()
    {
        final int prime = 31;
        int result = 17;

        result = prime * result + this.getFamilyId();
        // For FamilyId 5, the value before the VID step is 31*17 + 5 = 532. The final value is 532
        // * 31 + the VID hash, that is 16492 + the VID hash.
        result = prime * result + this.getVID().hashCode();

        return result;
    }
}
