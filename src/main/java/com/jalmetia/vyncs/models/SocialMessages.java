/*
 * Wraps a JSON array of messages, taken either from a response's "messagesIgot" key or passed in
 * directly. The field is null when that key is missing or is not an array.
 */
package com.jalmetia.vyncs.models;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialMessages
{
    JSONArray messagesArray;

    public SocialMessages(JSONObject jsonObject)
    {
        messagesArray = jsonObject.optJSONArray("messagesIgot");
    }

    public SocialMessages(JSONArray array)
    {
        messagesArray = array;
    }

    public JSONArray getMessagesArray()
    {
        return messagesArray;
    }

    public void setMessagesArray(JSONArray messagesArray)
    {
        this.messagesArray = messagesArray;
    }
}
