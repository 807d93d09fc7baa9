/*
 * Holds one history entry of an RMA, with its ids, status text and code, and a timestamp in
 * milliseconds, read from JSON.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class RMAHistory {
	private static final String TAG = "RMAHistory";
	
	private int rmaId;
	private int historyId;
	private String statusStr;
	private int status;
	private long time;
	
	public RMAHistory(JSONObject jsonRMAHistory) {
		try {
			// Missing keys read as 0 or an empty string; if parsing throws, for example on a null
			// object, the fields keep their defaults and the error is only logged.
			rmaId = jsonRMAHistory.optInt("rma_id", 0);
			historyId = jsonRMAHistory.optInt("history_id", 0);
			statusStr = jsonRMAHistory.optString("statusStr", "");
			status = jsonRMAHistory.optInt("status", 0);
			time = jsonRMAHistory.optLong("timestampMillis", 0);
		} catch (Exception e) {
			AndroidLogger.v(TAG, "Exception caught while parsing json", e);
		}
	}

	public int getRmaId() {
		return rmaId;
	}

	public int getHistoryId() {
		return historyId;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public int getStatus() {
		return status;
	}
	
	public long getTime() {
		return time;
	}
}
