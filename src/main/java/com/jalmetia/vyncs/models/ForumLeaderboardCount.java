/*
 * Parses a pair-shaped response whose "first" holds the call status and whose "second" holds an
 * array of counts kept as strings.
 */
package com.jalmetia.vyncs.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumLeaderboardCount {
    private WebcallStatus status;
    private List<String> counts;

    public ForumLeaderboardCount(WebcallStatus status, List<String> counts) {
        this.status = status;
        this.counts = counts;
    }

    public ForumLeaderboardCount(JSONObject jobj)
    {
        status = new WebcallStatus(jobj.optJSONObject("first"));
        counts = new ArrayList<>();
        JSONArray countArray = jobj.optJSONArray("second");
        // A missing array leaves counts empty rather than null. Each entry goes through optString,
        // so numbers are turned into text.
        if(countArray!=null)
        {
            for(int i=0;i<countArray.length();i++)
            {
                counts.add(countArray.optString(i));
            }
        }
    }

    public WebcallStatus getStatus()
    {
        return status;
    }

    public List<String> getCounts()
    {
        return counts;
    }
}
