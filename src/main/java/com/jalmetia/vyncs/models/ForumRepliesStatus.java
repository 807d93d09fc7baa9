/*
 * Parses a pair-shaped response into the call status from "first" and one ForumReplies per entry
 * of the "second" array.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumRepliesStatus
{
    private static final String                     TAG = "ForumRepliesStatus";

    private WebcallStatus                           status;

    private List<ForumReplies>                    replyList;

    /**
     * Stores the given list as is, so it may be null here, unlike in the JSON constructor.
     */
    public ForumRepliesStatus(WebcallStatus status, List<ForumReplies> replyList)
    {
        this.status = status;
        this.replyList = replyList;
    }

    public ForumRepliesStatus(JSONObject jObj)
    {
        // Created before parsing, so the JSON constructor never leaves the list null. An exception
        // partway through the loop keeps the replies already added.
        replyList = new ArrayList<ForumReplies>();
        try
        {
            status = new WebcallStatus(jObj.optJSONObject("first"));
            JSONArray topicArray = jObj.optJSONArray("second");
            // A missing array leaves the list empty.
            if(topicArray !=null) {
                for(int i=0;i<topicArray.length();i++)
                {
                    ForumReplies replies = new ForumReplies(topicArray.optJSONObject(i));
                    replyList.add(replies);
                }
            }
        }
        catch (Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public WebcallStatus getStatus() {
        return status;
    }

    public void setStatus(WebcallStatus status) {
        this.status = status;
    }

    public List<ForumReplies> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ForumReplies> replyList) {
        this.replyList = replyList;
    }
}
