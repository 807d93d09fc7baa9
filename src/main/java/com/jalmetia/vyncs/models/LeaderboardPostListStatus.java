/*
 * Holds a call status and a list of leaderboard post entries. The list is either passed in
 * directly or parsed from JSON, where "first" is the status and "second" an array of posts. The
 * JSON constructor creates the list before parsing, so on that path it is never null, even when
 * parsing fails. The other constructor and the setter store whatever list reference they receive,
 * including null.
 */
package com.jalmetia.vyncs.models;

import android.util.Log;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaderboardPostListStatus {
    private static final String TAG = "ForumRepliesStatus";
    private WebcallStatus status;
    private List<LeaderboardPostList> leaderboardPostList;

    public LeaderboardPostListStatus(WebcallStatus webcallStatus, List<LeaderboardPostList> forumReplyList) {
        status = webcallStatus;
        leaderboardPostList = forumReplyList;
    }

    public LeaderboardPostListStatus(JSONObject jsob) {
        // Created before the try block, so a failure partway through keeps the entries parsed so
        // far and the rest are dropped.
        this.leaderboardPostList = new ArrayList<>();
        try {
            status = new WebcallStatus(jsob.optJSONObject("first"));
            Log.e("status", "ForumPostsStatus: " + status.getStatus());
            JSONArray topicsList = jsob.optJSONArray("second");

            // A missing "second" array leaves the list empty rather than failing.
            if (topicsList != null) {
                for (int index = 0; index < topicsList.length(); index++) {
                    LeaderboardPostList singletopic = new LeaderboardPostList(topicsList.optJSONObject(index));
                    leaderboardPostList.add(singletopic);
                }
                Log.e("Topiclist", "Topics: " + leaderboardPostList);
            }
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public WebcallStatus getStatus() {
        return status;
    }

    public void setStatus(WebcallStatus status) {
        this.status = status;
    }

    public List<LeaderboardPostList> getLeaderboardPostList() {
        return leaderboardPostList;
    }

    public void setLeaderboardPostList(List<LeaderboardPostList> leaderboardPostList) {
        this.leaderboardPostList = leaderboardPostList;
    }
}
