/*
 * Parses a last-fill-up response in which "second" wraps a pair: its "first" is a FuelEntry and
 * its "second" a NearbyGasStation. Each part is optional and stays null when absent. An exception
 * is logged and stops parsing, keeping whatever was already set.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class LastFillupStatusDataOld {
	private static final String TAG = "LastFillupStatusData";
	
	private WebcallStatus webcallStatus;
	private FuelEntry fuelEntry;
	private NearbyGasStation nearbyGasStation;
	

	public LastFillupStatusDataOld(JSONObject jsob) {
		try {
			webcallStatus = new WebcallStatus(jsob.getJSONObject("first"));
			JSONObject dataObject = jsob.optJSONObject("second");
			if (dataObject != null) {
				// The two parts are checked separately, so a response can carry a nearby station
				// without a fuel entry.
				if (dataObject.has("first")) {
					fuelEntry = new FuelEntry(dataObject.getJSONObject("first"));
				}
				
				if (dataObject.has("second")) {
					nearbyGasStation = new NearbyGasStation(dataObject.getJSONObject("second"));
				}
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

	public NearbyGasStation getNearbyGasStation() {
		return nearbyGasStation;
	}
	

}
