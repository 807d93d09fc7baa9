/*
 * Parses a pair-shaped response into a call status under "first" and a list of forum posts under
 * "second", logging the status and the list as it goes.
 */
package com.jalmetia.vyncs.models;

import android.util.Log;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumPostsStatus {

    private static final String TAG = "ForumPostsStatus";

    private WebcallStatus status;

    private List<ForumPosts> postsList;

    public ForumPostsStatus(JSONObject jObj)
    {
        // Created before the try, so the JSON constructor never leaves the list null. An exception
        // partway through the loop keeps the posts already added.
        postsList = new ArrayList<ForumPosts>();
        try
        {
            status = new WebcallStatus(jObj.optJSONObject("first"));
            Log.e("status","ForumPostsStatus: "+status.getStatus());
            JSONArray postsArray = jObj.optJSONArray("second");
            // A missing array leaves the list empty.
            if(postsArray !=null) {
                for(int i=0;i<postsArray.length();i++) {
                    postsList.add(new ForumPosts(postsArray.optJSONObject(i)));
                }
                Log.e("Topiclist", "Topics: " + postsList);
            }
        }
        catch (Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public ForumPostsStatus(WebcallStatus status, List<ForumPosts> postsList) {

        this.status = status;
        this.postsList = postsList;
    }

    public WebcallStatus getStatus() {
        return status;
    }

    public List<ForumPosts> getPostsList() {
        return postsList;
    }
}
