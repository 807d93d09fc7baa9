/*
 * Parses an RMA lookup response: the call status, the base RMA, a list of history entries from
 * "rmaHistory" and a list of status-code and entry pairs from "rmaHistoryByStatus". The second
 * constructor sets only status and histories, leaving the base RMA and the by-status list null.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RMAHistoryStatus {
	private static final String TAG = "RMAStatus";

    private WebcallStatus status;
    private List<RMAHistory> rmaHistories;
    private RMA baseRma;
	private List<Pair<Integer, RMAHistory>> rmaHistoryByStatus;

    public RMAHistoryStatus(JSONObject jsonResponse) {
    	try {
    		status = new WebcallStatus(jsonResponse.optJSONObject("status"));
    		baseRma = new RMA(jsonResponse.optJSONObject("rma"));

    		// Both lists are created only after status and base RMA are parsed, so a throw before
    		// this point leaves them null rather than empty.
    		rmaHistories = new ArrayList<>();
			rmaHistoryByStatus = new ArrayList<>();
		    JSONArray jsonRmaHistories = jsonResponse.optJSONArray("rmaHistory");
		    if (jsonRmaHistories != null) {
		    	for (int i = 0; i < jsonRmaHistories.length(); i++) {
		    		JSONObject jsonRmaHistory = jsonRmaHistories.optJSONObject(i);
		    		rmaHistories.add(new RMAHistory(jsonRmaHistory));
		    	}
		    }

			JSONArray jsonRmaHistoryByStatus = jsonResponse.optJSONArray("rmaHistoryByStatus");
			if (jsonRmaHistoryByStatus != null) {
				for (int i = 0; i < jsonRmaHistoryByStatus.length(); i++) {
					JSONObject jsonRmaHst = jsonRmaHistoryByStatus.optJSONObject(i);

					int newStatus = jsonRmaHst.optInt("first");
					// A pair whose "second" is missing is still added, with a null entry, e.g.
					// {"first":3} gives the pair (3, null); a missing "first" reads as 0.
					JSONObject jsonSecond = jsonRmaHst.optJSONObject("second");
					RMAHistory rmaHistory = null;
					if (jsonSecond != null) {
						rmaHistory = new RMAHistory(jsonSecond);
					}

					rmaHistoryByStatus.add(new Pair<>(newStatus, rmaHistory));
				}
			}
	   	} catch (Exception e) {
			AndroidLogger.v(TAG, "Exception caught while parsing json", e);
		}
    }
    
    public RMAHistoryStatus(WebcallStatus status, List<RMAHistory> rmaHistories) {
    	this.status = status;
    	this.rmaHistories = rmaHistories;
    }
    
    public WebcallStatus getStatus() {
    	return status;
    }
    
    public List<RMAHistory> getRmaHistories() {
    	return rmaHistories;
    }

	public List<Pair<Integer, RMAHistory>> getRmaHistoryByStatus() {
		return rmaHistoryByStatus;
	}

	public RMA getBaseRma() {
    	return baseRma;
    }
}
