/*
 * Wraps a response listing vehicle makes. The JSON constructor splits it into a status object and
 * a list of make names, and a second constructor takes both ready-made.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleMakesData {

    WebcallStatus status;
    List<String> makes;
    private static final String TAG = "VehicleMakesData";

    public VehicleMakesData(JSONObject makesData) {
        try {
            status = new WebcallStatus(makesData.optJSONObject("status"));
            // The list is created before the array is read, so a missing makes array gives an
            // empty list; optString turns any non-string entry into its text form.
            makes = new ArrayList<String>();
            JSONArray makesArray = makesData.optJSONArray("makes");
            if(makesArray != null) {
                for(int i = 0; i < makesArray.length(); i++) {
                    makes.add(makesArray.optString(i));
                }
            }
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public VehicleMakesData(WebcallStatus status, List<String> makes) {
        this.status = status;
        this.makes = makes;
    }

    public WebcallStatus getStatus() {
        return status;
    }

    public List<String> getMakes() {
        return makes;
    }
}
