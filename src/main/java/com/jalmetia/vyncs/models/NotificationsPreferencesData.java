/*
 * Wraps a call status with notification preferences, read from the "first" and "second" members of
 * a JSON response or given directly.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class NotificationsPreferencesData {
    private static final String TAG = "NotifPrefData";

    /**
     * Package-private fields; both stay null if the JSON constructor throws, e.g. on a null
     * response, and the exception is only logged.
     */
    WebcallStatus status;
    NotificationPreferences notificationPreferences;

    public NotificationsPreferencesData(JSONObject jsonResponse) {
        try {
            status = new WebcallStatus(jsonResponse.optJSONObject("first"));
            notificationPreferences = new NotificationPreferences(jsonResponse.optJSONObject("second"));
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public NotificationsPreferencesData(WebcallStatus status, NotificationPreferences notificationPreferences) {
        this.status = status;
        this.notificationPreferences = notificationPreferences;
    }

    public WebcallStatus getStatus() {
        return status;
    }

    public NotificationPreferences getNotificationPreferences() {
        return notificationPreferences;
    }
}
