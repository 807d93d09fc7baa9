/*
 * Turns a device validation reply into a valid flag, a message and an integer category. On a
 * non-failure status the server's message field must hold the category as a number. A failure
 * status, the category -99, an unparsable number or any other exception each gives an invalid
 * result. The last three cases use a fixed retry message.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class DeviceValidationStatus
{
    private static final String DEFAULT_ERROR = "There was an error validating your device. Please try again.";
    private static final String TAG = "ValidationStatus";

    private boolean valid;
    private String message;
    private int category;

    /**
     * Statuses built with this constructor get category 0.
     */
    public DeviceValidationStatus(boolean valid, String message)
    {
        this.valid = valid;
        this.message = message;
        category = 0;
    }

    public DeviceValidationStatus(JSONObject json)
    {
        try
        {
            // A missing status defaults to "failure", so such a reply is invalid and shows the
            // message field, or the connection text when that is missing too.
            String status = json.optString("status", "failure");
            String msg = json.optString("message", "An error occurred. Please ensure you have a data connection and try again.");
            if(status.equalsIgnoreCase("failure"))
            {
                message = msg;
                valid = false;
            }
            else
            {
                // For example, a non-failure status with message "3" gives valid true, an empty
                // message and category 3. Message "abc" throws NumberFormatException, which is
                // caught just below.
                try
                {
                    // This local variable shadows the field. The field is assigned only on the
                    // success branch, so it stays 0 in every other case.
                    int category = Integer.parseInt(msg);

                    if(category == -99)
                    {
                        valid = false;
                        message = DEFAULT_ERROR;
                    }
                    else
                    {
                        valid = true;
                        message = "";
                        this.category = category;
                    }
                }
                catch(Exception e)
                {
                    AndroidLogger.v(TAG, "Exception caught while parsing category of device", e);
                    valid = false;
                    message = DEFAULT_ERROR;
                }
            }
        }
        catch(Exception e)
        {
            // The outer catch covers failures outside the number parse, such as a null json.
            AndroidLogger.v(TAG, "Exception caught while parsing device validation status", e);
            valid = false;
            message = DEFAULT_ERROR;
        }
    }

    public DeviceValidationStatus(boolean valid, String message, int category)
    {
        this.valid = valid;
        this.message = message;
        this.category = category;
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

    public int getCategory()
    {
        return category;
    }

    public void setCategory(int category)
    {
        this.category = category;
    }
}
