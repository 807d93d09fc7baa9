/*
 * Holds a web-call status and a list of device ids, built either from a JSON object whose "first"
 * member is the status and whose "second" array holds the ids, or from values given directly.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDevices {
	private final static String TAG = "UserDevice";
	private WebcallStatus status;
	private List<Long> devices;
	
	public UserDevices (JSONObject obj) {
		devices = new ArrayList<Long>();
		try {
			status = new WebcallStatus(obj.optJSONObject("first"));
			JSONArray arry = obj.optJSONArray("second");
			// A missing array leaves the list empty, and optLong turns each non-numeric entry into
			// 0; any exception is logged, and the ids added so far are kept.
			if (arry != null) {
				for (int i = 0; i < arry.length(); i++)
					devices.add(arry.optLong(i));
			}
		} catch (Exception e) {
			AndroidLogger.v(TAG, "Exception caught while parsing json", e);
		}
	}
	public UserDevices (WebcallStatus status, List<Long> devices) {
		this.status = status;
		this.devices = devices;
	}
	
    public WebcallStatus getStatus() {
    	return status;
    }
	
    public List<Long> getDevices() {
    	return devices;
    }
	
}
