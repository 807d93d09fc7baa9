/*
 * Wraps a response listing vehicle models as a status object plus a list of names, built either
 * from JSON or from ready-made values.
 */
package com.jalmetia.vyncs.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleModelsData {

    WebcallStatus status;
    List<String> models;
    public static final String TAG = "VehicleModelsData";

    public VehicleModelsData(JSONObject makesData) {
        try {
            status = new WebcallStatus(makesData.optJSONObject("status"));
            // Reads the names from the array under the makes key. With no such array the list
            // stays empty, and any exception is swallowed without logging.
            models = new ArrayList<String>();
            JSONArray modelsArray = makesData.optJSONArray("makes");
            if(modelsArray != null) {
                for(int i = 0; i < modelsArray.length(); i++) {
                    models.add(modelsArray.optString(i));
                }
            }
        } catch (Exception e) {
        }
    }

    public VehicleModelsData(WebcallStatus status, List<String> models) {
        this.status = status;
        this.models = models;
    }

    public WebcallStatus getStatus() {
        return status;
    }

    public List<String> getModels() {
        return models;
    }
}
