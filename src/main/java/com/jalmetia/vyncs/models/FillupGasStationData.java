/*
 * Parses a gas station response into a call status, a station list and origin coordinates. The
 * list is created before parsing, so it is never null, even when parsing throws.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FillupGasStationData {
    private static final String TAG = FillupGasStationData.class.getSimpleName();
    private WebcallStatus status;
    private List<JalmetiaGasStation> stationList;
    private double originLatitude = 0.0;
    private double originLongitude = 0.0;

    public FillupGasStationData(JSONObject jObj) {
        stationList = new ArrayList<>();
        try {
            status = new WebcallStatus(jObj.optJSONObject("statusJSON"));
            JSONArray array = jObj.optJSONArray("JalmetiaGasStationList");
            // Stations are read only when the status reports success and the array exists. A
            // failed status leaves the list empty, yet the origin below is still read.
            if (status.isSuccess() && array != null) {
                for (int i = 0; i < array.length(); i++) {
                    stationList.add(new JalmetiaGasStation(array.optJSONObject(i)));
                }
            }
            originLatitude = jObj.optDouble("originLatitude", 0D);
            // Read from the key "originLongitute" exactly as written here. A missing key, or an
            // exception before this point, leaves 0.0.
            originLongitude = jObj.optDouble("originLongitute", 0D);
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public WebcallStatus getStatus() {
        return status;
    }

    public List<JalmetiaGasStation> getStationList() {
        return stationList;
    }

    public double getOriginLatitude() {
        return originLatitude;
    }

    public double getOriginLongitude() {
        return originLongitude;
    }

    public static String getTAG() {
        return TAG;
    }
}
