/*
 * Holds one forum reply: its text fields, like and dislike counts, likeState and postIdFk. It is
 * filled from server JSON or through the constructor, and setters can change any field afterwards.
 */
package com.jalmetia.vyncs.models;

import org.json.JSONObject;

public class ForumReplies {

    /**
     * Fields are package-private, so other classes in this package can read and write them without
     * the accessors.
     */
    int dislikeCount;

    int id;

    int likeCount;

    String body;

    String repliedBy;
    String userImage;

    String repliedOn;

    int postIdFk;

    int likeState;

    /**
     * The arguments run body, repliedBy and repliedOn first, then the ints, with userImage last,
     * unlike the field order. Swapping two ints or two strings still compiles, so a mix-up goes
     * unnoticed.
     */
    public ForumReplies(String body, String repliedBy, String repliedOn, int dislikeCount, int id, int likeCount, int postIdFk, int likeState, String userImage) {
        this.body = body;
        this.repliedBy = repliedBy;
        this.repliedOn = repliedOn;
        this.dislikeCount = dislikeCount;
        this.id = id;
        this.likeCount = likeCount;
        this.postIdFk = postIdFk;
        this.likeState = likeState;
        this.userImage = userImage;
    }

    /**
     * Every key is optional: missing ints become 0 and missing strings become empty strings.
     * repliedOn stays as the server's text and is not parsed into a date.
     */
    public ForumReplies(JSONObject jObj)
    {
        dislikeCount = jObj.optInt("dislikeCount", 0);
        id = jObj.optInt("id", 0);
        likeCount = jObj.optInt("likeCount", 0);
        body = jObj.optString("body", "");
        repliedBy = jObj.optString("repliedBy", "");
        repliedOn = jObj.optString("repliedOn", "");
        userImage = jObj.optString("userImage", "");
        postIdFk = jObj.optInt("postIdFk", 0);
        likeState = jObj.optInt("likeState", 0);
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getRepliedBy() {
        return repliedBy;
    }

    public void setRepliedBy(String repliedBy) {
        this.repliedBy = repliedBy;
    }

    public String getRepliedOn() {
        return repliedOn;
    }

    public void setRepliedOn(String repliedOn) {
        this.repliedOn = repliedOn;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getPostIdFk() {
        return postIdFk;
    }

    public void setPostIdFk(int postIdFk) {
        this.postIdFk = postIdFk;
    }

    public int getLikeState() {
        return likeState;
    }

    public void setLikeState(int likeState) {
        this.likeState = likeState;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
