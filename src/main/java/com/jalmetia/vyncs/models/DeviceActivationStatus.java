/*
 * Reads a device activation reply whose WebcallStatus message carries semicolon-separated fields:
 * an activated flag, a display message and a monthly flag. The JSON constructor builds the status
 * first and then splits its message.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class DeviceActivationStatus
{
    public static final String TAG = "DeviceActivationStatus";

    private WebcallStatus status;
    private boolean activated;
    private String message;
    private boolean monthly;

    public DeviceActivationStatus(JSONObject json)
    {
        try
        {
            status = new WebcallStatus(json);
            message = status.getMessage();
            // For example, "true;Device active;false" gives activated true, message "Device
            // active" and monthly false. With a single field the whole text stays as the message.
            // parseBoolean treats anything other than "true", in any case, as false.
            String[] result = message.split(";");
            activated = Boolean.parseBoolean(result[0]);
            if(result.length > 1)
                message = result[1];
            if(result.length > 2)
                monthly = Boolean.parseBoolean(result[2]);
        }
        catch(Exception e)
        {
            // Fields set before the failure are kept, and the rest stay at their defaults of false
            // or null.
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    /**
     * Built without a WebcallStatus, so getStatus returns null.
     */
    public DeviceActivationStatus(boolean activated, boolean monthly, String message)
    {
        this.activated = activated;
        this.monthly = monthly;
        this.message = message;
    }

    public WebcallStatus getStatus()
    {
        return status;
    }

    public boolean isActivated()
    {
        return activated;
    }

    public boolean isMonthly()
    {
        return monthly;
    }

    public String getMessage()
    {
        return message;
    }
}
