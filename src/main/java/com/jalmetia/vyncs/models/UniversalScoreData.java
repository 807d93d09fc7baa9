/*
 * Holds three JSON arrays for a universal score: user mappings, plus the bucket ranges and
 * frequencies of a histogram. They are read from a nested "second" object or passed in directly. A
 * missing "second" or "histogram" object leaves the matching arrays null rather than throwing.
 */
package com.jalmetia.vyncs.models;

import org.json.JSONArray;
import org.json.JSONObject;

public class UniversalScoreData {

    JSONArray userMappings;
    JSONArray ranges;
    JSONArray frequencies;

    public UniversalScoreData(JSONObject jsonUniversalScore) {

        JSONObject second = jsonUniversalScore.optJSONObject("second");

        if(second != null) {

            userMappings = second.optJSONArray("userMappings");

            JSONObject histogram = second.optJSONObject("histogram");

            if(histogram != null) {
                ranges = histogram.optJSONArray("bucketRanges");


                // The key is capitalised ("Frequencies"), unlike "bucketRanges" beside it.
                frequencies = histogram.optJSONArray("Frequencies");
            }
        }
    }
    public UniversalScoreData(JSONArray userMappings, JSONArray bucketRanges, JSONArray frequencies) {

        this.userMappings = userMappings;
        this.ranges = bucketRanges;
        this.frequencies = frequencies;

    }

    public JSONArray getUserMappings() {
        return userMappings;
    }

    public void setUserMappings(JSONArray userMappings) {
        this.userMappings = userMappings;
    }

    public JSONArray getRanges() {
        return ranges;
    }

    public void setRanges(JSONArray ranges) {
        this.ranges = ranges;
    }

    public JSONArray getFrequencies() {
        return frequencies;
    }

    public void setFrequencies(JSONArray frequencies) {
        this.frequencies = frequencies;
    }
}
