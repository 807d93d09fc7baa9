/*
 * Wraps a JSON array of friend records, taken either directly or from the "friends" key of a JSON
 * object.
 */
package com.jalmetia.vyncs.models;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendsNudgeData {
    JSONArray  friendsData ;

    public  FriendsNudgeData (JSONObject friendsNudgeData) {
        // optJSONArray yields null when "friends" is missing or is not an array, so getFriendsData
        // can return null.
        friendsData = friendsNudgeData.optJSONArray("friends");
    }

    public FriendsNudgeData(JSONArray friendsNudge) {
        friendsData = friendsNudge;
    }

    public JSONArray getFriendsData() {
        return friendsData;
    }

    public void setFriendsData(JSONArray friendsData) {
        this.friendsData = friendsData;
    }
}
