/*
 * Maps a driver, identified by license, username and DID, into a family group. Both constructors
 * replace an id of 0 or less with a random int, so an unset id becomes a random one. Equality and
 * hashing use only the id and the family id. Every constructor and getter logs its call at verbose
 * level.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.Random;

import org.json.JSONObject;

public class FamilyDriverMapping
{
    private static final String TAG = "FamilyDriverMapping";
    /**
     * One generator shared by every instance and by both constructors.
     */
    private static final Random ID_RANDOM = new Random();
	
	private int Id;
	private int FamilyId;
    private String MemberLicense;
    private String MemberUsername;
	private String DID;
	
	public FamilyDriverMapping(int mappingId, int familyId, String memberLicense, String memberUsername, String DID)
	{
        AndroidLogger.v(TAG, "FamilyDriverMapping()");
		// An id of 0 or less is replaced with a random int, which may itself be negative.
		if(mappingId <= 0)
			this.Id = ID_RANDOM.nextInt();
		else this.Id = mappingId;
		this.FamilyId = familyId;
		this.MemberLicense = memberLicense;
		this.MemberUsername = memberUsername;
		this.DID = DID;
	}
	
	public FamilyDriverMapping(JSONObject jsonObj)
	{
        AndroidLogger.v(TAG, "FamilyDriverMapping()");
		try
		{
			// A missing "Id" defaults to -1, which the check below replaces with a random id, in
			// the same way as an explicit 0.
			int id = jsonObj.optInt("Id", -1);
			
			if(id <= 0)
				this.Id = ID_RANDOM.nextInt();
			else this.Id = id;
			
			// FamilyId defaults to -1 when missing. The string fields use optString without a
			// fallback, so missing keys give empty strings.
			this.FamilyId = jsonObj.optInt("FamilyId", -1);
			this.MemberLicense = jsonObj.optString("MemberLicenseFk");
            this.MemberUsername = jsonObj.optString("MemberUsernameFk");
			this.DID = jsonObj.optString("MemberDriverDID");
		}
		catch(Exception e)
		{
			AndroidLogger.v(TAG, "Exception caught while parsing FamilyVehicleMapping json", e);
		}
	}
	
	public int getId()
	{
        AndroidLogger.v(TAG, "getId()");
		return this.Id;
	}
	
	public int getFamilyId()
	{
        AndroidLogger.v(TAG, "getFamilyId()");
		return this.FamilyId;
	}
	
	public String getMemberLicense()
	{
        AndroidLogger.v(TAG, "getMemberLicense()");
		return this.MemberLicense;
	}

	public String getMemberUsername()
	{
        AndroidLogger.v(TAG, "getMemberUsername()");
		return this.MemberUsername;
	}

	public String getDID()
	{
        AndroidLogger.v(TAG, "getDID()");
		return this.DID;
	}
	
	@Override
	public boolean equals(Object obj)
	{
        if(obj == null)
            return false;
		
		if (obj == this)
	    {
	      return true;
	    }
		
		// This is an exact class match rather than instanceof, so a subclass instance never equals
		// a FamilyDriverMapping.
		if((obj.getClass() != this.getClass()))
        	return false;
		
		FamilyDriverMapping mapping = (FamilyDriverMapping) obj;
		
		// License, username and DID are ignored. For example, two mappings with id 5 and family 2
		// are equal even when their drivers differ.
		if((mapping.getId() == this.getId()) && (mapping.getFamilyId() == this.getFamilyId()))
			return true;
		return false;
	}
	
	@Override
	public int hashCode()
	{
		int hash = 17;
		// Hashes the same two fields that equals compares, so equal mappings hash alike. With id 5
		// and family 2 the result is (17*31+5)*31+2 = 16494.
		hash = 31 * hash + this.getId();
		hash = 31 * hash + this.getFamilyId();
		
		return hash;
	}
}
