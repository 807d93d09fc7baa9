package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

/**
 * The status object of a web call reply: "status" ("success" or "failure") and "message". A
 * missing object counts as a failure with the generic connection message.
 */
public class WebcallStatus {
    private static final String TAG = "WebcallStatus";
    private static final String DEFAULT_ERROR = "An error occurred. Please ensure you have a data connection and try again.";

    private String status;
    private String message;

    public WebcallStatus(JSONObject json) {
        status = "failure";
        message = DEFAULT_ERROR;
        try {
            if (json != null) {
                status = json.optString("status", "failure");
                message = json.optString("message", "");
            }
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return "success".equalsIgnoreCase(status);
    }
}
