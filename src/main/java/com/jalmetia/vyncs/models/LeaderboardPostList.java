package com.jalmetia.vyncs.models;

import org.json.JSONObject;

/**
 * One post or reply of a leaderboard member. The body holds "^"-separated parts: title and text
 * for a post, three parts with the text last for a reply. postedOn is a "/Date(millis-offset)/"
 * string.
 */
public class LeaderboardPostList {

    String body;

    String category;

    String postedBy;

    String postedOn;

    public LeaderboardPostList(JSONObject jObj)
    {
        body = jObj.optString("body", "");
        category = jObj.optString("category", "");
        postedBy = jObj.optString("postedBy", "");
        postedOn = jObj.optString("postedOn", "");
    }

    public String getBody() {
        return body;
    }

    public String getCategory() {
        return category;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public String getPostedOn() {
        return postedOn;
    }
}
