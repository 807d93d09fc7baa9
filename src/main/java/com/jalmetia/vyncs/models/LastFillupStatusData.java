/*
 * Parses a last-fill-up response into a call status and an optional FuelEntry. A parsing exception
 * is logged and leaves the fields that were not yet set as null.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class LastFillupStatusData {
	private static final String TAG = "LastFillupStatusData";

	private WebcallStatus webcallStatus;
	private FuelEntry fuelEntry;


	public LastFillupStatusData(JSONObject jsob) {
		try {
			webcallStatus = new WebcallStatus(jsob.getJSONObject("first"));
			// The FuelEntry is read only when the status message is non-empty and "second" exists.
			// Otherwise getFuelEntry returns null.
			if (webcallStatus.getMessage().length() > 0 && jsob.has("second")) {
				fuelEntry = new FuelEntry(jsob.getJSONObject("second"));
			}
		} catch (Exception e) {
			AndroidLogger.v(TAG, "Exception caught while parsing json", e);
		}
	}

	public WebcallStatus getWebcallStatus() {
		return webcallStatus;
	}

	public FuelEntry getFuelEntry() {
		return fuelEntry;
	}


}
