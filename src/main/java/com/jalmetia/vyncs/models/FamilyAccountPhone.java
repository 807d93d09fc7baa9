/*
 * A phone in a family account, holding a name and a phone id string, with a helper that reads the
 * id as a long.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class FamilyAccountPhone
{
    public static final String TAG = "FamilyAccountPhone";
	
	private String Name;
	private String PhoneId;
	
	public FamilyAccountPhone(String name, String phoneID)
	{
		this.Name = name;
		this.PhoneId = phoneID;
	}
	
	public FamilyAccountPhone(JSONObject phoneObj)
	{
		try
		{
			String name = phoneObj.optString("Name", "");
			String jalmetiaID = phoneObj.optString("PhoneId", "");
			
			// Both fields are set only when both values are non-empty. Otherwise both stay null.
			if(!name.isEmpty() && !jalmetiaID.isEmpty())
			{
				this.Name = name;
				this.PhoneId = jalmetiaID;
			}
		}
		catch(Exception e)
		{
			AndroidLogger.v(TAG, "Exception caught while parsing FamilyAccountPhone json", e);
		}
	}
	
	public String getName()
	{
		return this.Name;
	}
	
	public String getPhoneId()
	{
		return this.PhoneId;
	}
	
	/**
	 * Parses PhoneId as a long and returns 0 for a null or non-numeric id. For example, "1234"
	 * gives 1234 and "12a" gives 0.
	 */
	public long getPhoneIdLong()
	{
		long id = 0;
		
		try
		{
			id = Long.parseLong(this.PhoneId);
		}
		catch(Exception e)
		{
			//just return 0, no need for stack trace
		}
		
		return id;
	}
}
