package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FuelEconomyHistory {
    private static final String TAG = "FuelEconomyHistory";

    private WebcallStatus status;

    // The list of fuel points that will be graphed.
    private List<FuelLevelGraphPoint> fuelEconomyHistory;

    /**
     * The response pairs a status object under "first" with an array of graph points under
     * "second".
     */
    public FuelEconomyHistory(JSONObject data) {
        // Any exception is logged and swallowed. If the status parse throws, the list stays null;
        // if a point throws, the list keeps only the points added before it.
        try {
            // Parse the fuel economy response data to obtain the response status.
            status = new WebcallStatus(data.optJSONObject("first"));

            fuelEconomyHistory = new ArrayList<>();

            // Parse the fuel economy response data to obtain the information,
            // if there is any information.
            JSONArray tempArray = data.optJSONArray("second");
            // A missing or empty "second" array leaves an empty, non-null list.
            if (tempArray != null && tempArray.length() != 0) {
                for (int i = 0; i < tempArray.length(); i++) {
                    fuelEconomyHistory.add(new FuelLevelGraphPoint(tempArray.optJSONObject(i)));
                }
            }

        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public WebcallStatus getStatus() {
        return status;
    }

    public List<FuelLevelGraphPoint> getFuelEconomyHistory() {
        return fuelEconomyHistory;
    }
}
