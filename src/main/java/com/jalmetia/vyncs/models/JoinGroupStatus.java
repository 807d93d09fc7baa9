/*
 * Reads the response to a join-group request. The "first" member becomes the call status, and on
 * success a phone id is read from a FamilyAccountPhone built from an object nested inside the
 * "second" member. Every path that finds no phone, including a failed status or an exception, sets
 * phoneId to 0.
 */
package com.jalmetia.vyncs.models;

import android.util.Log;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class JoinGroupStatus {
    private static final String TAG = "SendEmailStatus";
    private WebcallStatus status;
    private long phoneId;

    public JoinGroupStatus(JSONObject jsob) {
        try {
            Log.d("xyz", jsob + "");

            // getJSONObject throws when "first" is missing. Control then goes to the catch block,
            // which leaves status null and phoneId 0.
            status = new WebcallStatus(jsob.getJSONObject("first"));
            Log.d("xyz", status.getStatus() + "");
            if (status.isSuccess()) {
                // read phone data

                JSONObject phoneData = jsob.optJSONObject("second");
                // When the status succeeds but "second" is absent, this branch is skipped and
                // phoneId keeps its default of 0.
                if (phoneData != null) {
                    JSONObject familyLocation = phoneData.optJSONObject("");
                    Log.d("xyz", familyLocation + "");
                    FamilyAccountPhone familyAccountPhone = null;
                    if (familyLocation != null) {
                        familyAccountPhone = new FamilyAccountPhone(familyLocation);

                    }

                    if (familyAccountPhone != null) {
                        phoneId = familyAccountPhone.getPhoneIdLong();
                    } else {
                        phoneId = 0;
                    }
                }

            } else {
                phoneId = 0;
            }

        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while parsing device validation status", e);
            phoneId = 0;
        }
    }

    /**
     * Builds the result directly from values that are already known, with no parsing or logging.
     */
    public JoinGroupStatus(WebcallStatus status, long phoneId) {
        this.status = status;
        this.phoneId = phoneId;
    }

    public WebcallStatus getStatus() {
        return status;
    }

    public long getPhoneId() {
        return phoneId;
    }
}
