/*
 * Turns a server reply about creating a group into a valid flag, a user-facing message and, on
 * success, a phone id and group code. The JSON constructor reads the status object under "first".
 * A "failure" status keeps valid false and takes the server message. Any other status marks the
 * result valid and reads the phone and code from the optional "second" object. Any exception
 * during parsing gives an invalid result with a generic connection message.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class CreateGroupStatus
{
    private static final String TAG = "SendEmailStatus";

    private boolean valid;
    private String message;
    private long phoneId;
    private String groupCode;

    /**
     * Built directly, with phone id 0 and no group code.
     */
    public CreateGroupStatus(boolean valid, String message)
    {
        this.valid = valid;
        this.message = message;
        phoneId = 0;
        groupCode = null;
    }

    public CreateGroupStatus(JSONObject json)
    {
        try
        {
            // getJSONObject and getString throw when "first" or its "status" is missing, which
            // sends control to the catch below.
            JSONObject statusObj = json.getJSONObject("first");
            String status = statusObj.getString("status");

            // The comparison ignores case, so "FAILURE" also counts as failure, and valid stays at
            // its default false.
            if(status.equalsIgnoreCase("failure"))
            {
                message = statusObj.optString("message", "An error occurred. Please ensure you have a data connection and try again.");
            }
            else
            {
                valid = true;
                message = "";

                // When "second" is absent the result is still valid, but phoneId stays 0 and
                // groupCode stays null.
                JSONObject familyObj = json.optJSONObject("second");
                if(familyObj != null)
                {
                    json = familyObj;
                    FamilyAccountPhone phone = null;
                    JSONObject phoneObj = json.optJSONObject("Phone");
                    if(phoneObj != null)
                        phone = new FamilyAccountPhone(phoneObj);
                    // getPhoneIdLong gives 0 for a non-numeric id, so "abc" ends up the same as
                    // having no phone.
                    if(phone != null)
                        phoneId = phone.getPhoneIdLong();
                    else
                        phoneId = 0;
                    groupCode = json.optString("GroupCode", "");
                }
            }
        }
        catch(Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing device validation status", e);
            valid = false;
            message = "An error occurred. Please ensure you have a data connection and try again.";
        }
    }

    public boolean isValid()
    {
        return valid;
    }

    public void setValid(boolean valid)
    {
        this.valid = valid;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public long getPhoneId()
    {
        return phoneId;
    }

    public String getGroupCode()
    {
        return groupCode;
    }
}
