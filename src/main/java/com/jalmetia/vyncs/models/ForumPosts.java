package com.jalmetia.vyncs.models;

import org.json.JSONObject;

/**
 * One forum post. The body holds the title and the text separated by "^", and postedOn is a
 * "/Date(millis-offset)/" string; both are kept as sent. likeState is 0 (none), 1 (liked) or
 * 2 (disliked) for the logged-in user.
 */
public class ForumPosts {

    int id;

    String body;

    String topic;

    String postedBy;

    String postedOn;

    String userImage;

    String url;

    int likeCount;

    int dislikeCount;

    int likeState;

    int replyCount;

    int view;

    public ForumPosts(JSONObject jObj)
    {
        id = jObj.optInt("id", 0);
        body = jObj.optString("body", "");
        topic = jObj.optString("topic", "");
        postedBy = jObj.optString("postedBy", "");
        postedOn = jObj.optString("postedOn", "");
        userImage = jObj.optString("userImage", "");
        url = jObj.optString("url", "");
        likeCount = jObj.optInt("likeCount", 0);
        dislikeCount = jObj.optInt("dislikeCount", 0);
        likeState = jObj.optInt("likeState", 0);
        replyCount = jObj.optInt("replyCount", 0);
        view = jObj.optInt("view", 0);
    }

    public int getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getTopic() {
        return topic;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public String getPostedOn() {
        return postedOn;
    }

    public String getUserImg() {
        return userImage;
    }

    public String getUrl() {
        return url;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public int getLikeState() {
        return likeState;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getView() {
        return view;
    }
}
