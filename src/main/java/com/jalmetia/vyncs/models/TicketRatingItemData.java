/*
 * Parses a rating form: a WebcallStatus from "status" and one TicketRatingItem per object in the
 * "category" array, each with a key from "first" and a title from "second". The score a user picks
 * is stored on each item through setRate and starts at 0. The status-only constructor leaves the
 * item list null.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketRatingItemData {

	private static final String TAG = "FAQStatus";

	private WebcallStatus status;
	private ArrayList<TicketRatingItem> ticketRatingItems;

	public TicketRatingItemData(JSONObject json)
	{
		try
		{
			status = new WebcallStatus(json.optJSONObject("status"));
			// Created before the array is read, so a missing "category" gives an empty list.
			ticketRatingItems = new ArrayList<TicketRatingItem>();
			JSONArray cat = json.optJSONArray("category");
			if(cat != null)
			{
				for (int i = 0; i<cat.length(); i++)
				{
					ticketRatingItems.add(new TicketRatingItem(cat.optJSONObject(i)));
				}
			}

		}catch (Exception e)
		{
			AndroidLogger.v(TAG, "Exception caught while parsing json", e);
		}

	}

	public WebcallStatus getStatus()
	{
		return status;
	}

	public ArrayList<TicketRatingItem> getTicketRatingItems()
	{
		return ticketRatingItems;
	}

	public TicketRatingItemData(WebcallStatus status)
	{
		this.status = status;
	}


	public static class TicketRatingItem
	{
		private String key;
		private String title;
		private int rate;

		public TicketRatingItem(JSONObject json)
		{
			key = json.optString("first", "");
			title = json.optString("second", "");
		}

		public String getTitle()
		{
			return title;
		}

		public String getKey() {
			return key;
		}

		public void setRate(int rate) {
			this.rate = rate;
		}

		public int getRate() {
			return rate;
		}
	}

	/**
	 * Pairs a rating key with its numeric value.
	 */
	public static class Rating
	{
		private String key;
		private int value;

		public Rating(String key, int value) {
			this.key = key;
			this.value = value;
		}
	}


}
