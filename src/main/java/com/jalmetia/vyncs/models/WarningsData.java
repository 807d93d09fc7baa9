/*
 * Carries the raw warnings array from a response without parsing it; the JSON constructor pulls it
 * out by key and leaves it null when the key is missing or not an array.
 */
package com.jalmetia.vyncs.models;

import org.json.JSONArray;
import org.json.JSONObject;

public class WarningsData {

    JSONArray warningsArray;

    public WarningsData(JSONObject warningsData) {
        warningsArray = warningsData.optJSONArray("warnings");
    }

    public WarningsData(JSONArray warningsArray) {
        this.warningsArray = warningsArray;
    }

    public JSONArray getWarningsArray() {
        return warningsArray;
    }

    public void setWarningsArray(JSONArray warningsArray) {
        this.warningsArray = warningsArray;
    }
}
