/*
 * A family group with an id, an owner license and username, a name and a code, parsed from a JSON
 * object or from JSON text. Groups compare equal by id alone, and the hash follows the same single
 * field.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyGroup
{
    private static final String TAG = "FamilyGroup";
	
	private int Id;
	private String OwnerLicense;
    private String OwnerUsername;
	private String Name;
	private String Code;
	
	public FamilyGroup(int id, String ownerLicense, String ownerUsername, String name, String code)
	{
		this.Id = id;
		this.OwnerLicense = ownerLicense;
        this.OwnerUsername = ownerUsername;
		this.Name = name;
		this.Code = code;
	}
	
	public FamilyGroup(JSONObject jsonObj)
	{
		try
		{
			// Missing keys give -1 for the id and empty strings for the rest. The owner fields
			// come from the "LicenseFk" and "UsernameFk" keys.
			this.Id = jsonObj.optInt("Id", -1);
			this.OwnerLicense = jsonObj.optString("LicenseFk", "");
            this.OwnerUsername = jsonObj.optString("UsernameFk", "");
			this.Name = jsonObj.optString("Name", "");
			this.Code = jsonObj.optString("Code", "");
		}
		catch(Exception e)
		{
			// A null jsonObj reaches this catch before any field is set, leaving the id at 0
			// rather than -1 and the strings null.
			AndroidLogger.v(TAG, "Exception caught while parsing FamilyGroup", e);
		}
	}
	
	/**
	 * Parses the text first, so malformed text throws JSONException to the caller. The object
	 * constructor, by contrast, catches its own errors.
	 */
	public FamilyGroup(String json) throws JSONException
	{
		this(new JSONObject(json));
	}
	
	public int getId()
	{
		return this.Id;
	}
	
	public String getOwnerLicense()
	{
		return this.OwnerLicense;
	}

    public String getOwnerUsername()
    {
        return this.OwnerUsername;
    }
	
	public String getName()
	{
		return this.Name;
	}
	
	public String getCode()
	{
		return this.Code;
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
        
        // The exact class check keeps subclass instances from being equal to a FamilyGroup.
        if((obj.getClass() != this.getClass()))
        	return false;
        
        FamilyGroup group = (FamilyGroup) obj;
        
        // Name, code and owners are ignored, so two groups with id 7 are equal.
        if(group.getId() == this.getId())
        	return true;
        return false;
	}
	
	@Override
	public int hashCode()
	{
		int hash = 17;
		// Matches equals by hashing only the id. For example, id 7 gives 17*31+7 = 534.
		hash = 31 * hash + this.getId();
		
		return hash;
	}
}
