/*
 * Parses a rewards response. The "first" object becomes a WebcallStatus whose message, on success,
 * holds the coin balance, and each entry of the "second" array becomes a Reward. A balance message
 * that is not an integer is logged and leaves the balance at 0 while parsing continues. An
 * exception anywhere else is logged and stops parsing.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardData
{
	private static final String TAG = "RewardData";
	private WebcallStatus status;
	private int coinBalance;
	private ArrayList<Reward> rewards;

	public RewardData(JSONObject json)
	{
		try
		{
			status = new WebcallStatus(json.optJSONObject("first"));
			// Set before the status check so that a failed call or a bad message reports 0 coins.
			coinBalance = 0;
			if(status.isSuccess())
			{
				try
				{
					// For example, the message "250" gives a balance of 250, while "" or "abc"
					// throws NumberFormatException, which is caught below.
					coinBalance = Integer.parseInt(status.getMessage());
				}catch (Exception e)
				{
					AndroidLogger.v(TAG, "Invalid reward coin balance", e);
				}
			}
			rewards = new ArrayList<>();
			JSONArray jarr = json.optJSONArray("second");
			if(jarr != null)
			{
				for (int i = 0; i<jarr.length(); i++)
				{
					rewards.add(new Reward(jarr.optJSONObject(i)));
				}
			}
		}catch (Exception e)
		{
			AndroidLogger.v(TAG, "Exception caught while parsing json", e);
		}
	}

	public WebcallStatus getStatus() {
		return status;
	}

	public int getCoinBalance() {
		return coinBalance;
	}

	public ArrayList<Reward> getRewards()
	{
		return rewards;
	}

	public static class Reward
	{
		private int id;
		private String description;
		private int coinsRequired;
		private int productId;
		private boolean redeemable;
		private String statusStr;
		private boolean requiresDeviceId;
		private String[] availableDeviceIds;//will be null if requiresDeviceId is false

		public Reward(JSONObject json)
		{
			id = json.optInt("third", -1);
			description = json.optString("first", "");
			coinsRequired = json.optInt("second", 0);
			productId = json.optInt("third", -1);
			// A reward counts as redeemable whenever its coin cost is non-zero. Every reward
			// starts with the status text "Not Eligible" and no device-id requirement, so
			// availableDeviceIds stays null.
			redeemable = coinsRequired != 0;
			statusStr = "Not Eligible";
			requiresDeviceId = false;
		}

		public int getId()
		{
			return id;
		}

		public String getDescription()
		{
			return description;
		}

		public int getCoinsRequired()
		{
			return coinsRequired;
		}

		public int getProductId()
		{
			return productId;
		}

		public boolean isRedeemable()
		{
			return redeemable;
		}

		public String getStatusStr()
		{
			return statusStr;
		}

		public boolean isRequiresDeviceId()
		{
			return requiresDeviceId;
		}

		public String[] getAvailableDeviceIds()
		{
			return availableDeviceIds;
		}
	}
}
