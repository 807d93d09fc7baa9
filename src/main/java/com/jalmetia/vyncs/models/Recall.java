/*
 * Holds one recall, built either from explicit values or from a JSON object whose missing keys
 * fall back to 0 or empty strings. Two recalls are equal when their recall ids match, and the hash
 * code comes from the id alone, so equals and hashCode agree for sets and maps.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.Date;

import org.json.JSONObject;

public class Recall
{

		private static final String TAG = "Recall";
		private int recallId;
		private Date recallDate;
		private String component;
		private String consequence;
		private String description;
		private String remedy;
		private String vin;

	public Recall(int id, long date, String component, String consequence,
				  String description, String remedy, String vin)
	{
			this.recallId = id;
			// The long is read as milliseconds since the epoch, as java.util.Date expects.
			this.recallDate = new Date(date);
			this.component = component;
			this.consequence = consequence;
			this.description = description;
			this.remedy = remedy;
			this.vin = vin;
	}

	public Recall(JSONObject json)
	{
		try
		{
			recallId = json.optInt("recallID", 0);
			// A missing "releaseDate" gives a Date at epoch zero rather than null.
			recallDate = new Date(json.optLong("releaseDate",  0));
			component = json.optString("component", "");
			consequence = json.optString("consequence", "");
			description = json.optString("description", "");
			remedy = json.optString("remedy", "");
			vin = json.optString("vin", "");
		}catch (Exception e)
		{
			AndroidLogger.v(TAG, "Exception caught while parsing recall", e);
		}
	}

		public int getRecallId()
		{
				return recallId;
		}

		public Date getRecallDate()
		{
				return recallDate;
		}

		public String getComponent()
		{
				return component;
		}

		public String getConsequence()
		{
				return consequence;
		}

		public String getDescription()
		{
				return description;
		}

		public String getRemedy()
		{
				return remedy;
		}

		public String getVin()
		{
				return vin;
		}

		@Override
		public boolean equals(Object obj)
		{
				if(obj == null)
						return false;

				if(!(obj instanceof Recall))
						return false;
				else 
				{
						Recall recall = (Recall) obj;
						return recall.getRecallId() == recallId;
				}
		}

		@Override
		public int hashCode()
		{
				int hash = 31;
				// For example, id 5 gives 31 * 13 + 5 = 408.
				hash = hash * 13 + recallId;
				return hash;
		}

}
