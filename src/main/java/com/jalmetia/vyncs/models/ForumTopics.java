package com.jalmetia.vyncs.models;

import org.json.JSONObject;

/**
 * One forum topic. The name is "" when missing, never null.
 */
public class ForumTopics {

    private String name;

    public ForumTopics(JSONObject jObj)
    {
        name = jObj.optString("name", "");
    }

    public String getName() {
        return name;
    }
}
