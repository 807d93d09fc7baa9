package com.jalmetia.vyncs.models;

import org.json.JSONObject;

/**
 * The type of the media holders of the forum (added media, added posts, posts on search): the
 * status of the reply, as the media upload posts it to addMedia.
 */
public class AddMedia extends WebcallStatus {
    public AddMedia(JSONObject json) {
        super(json);
    }
}
