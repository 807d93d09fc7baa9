/*
 * Extends the alert parsed by Alert with a bean tag, recommendation text and vehicle label, and
 * classifies the alert as DTC_ALERT or NOTIFICATION from the bean value.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class VehicleAlert extends Alert
{
    private static final String TAG = "VehicleAlert";

    enum Type
    {
        NOTIFICATION,
        DTC_ALERT,
    }

    private String bean;
    private String recommendation;
    private String vehicleName;
    private Type type;

    public VehicleAlert(JSONObject json)
    {
        super(json);

        try
        {
            bean = json.optString("bean", "");
            recommendation = json.optString("recommendation", "");
            // The vehicle label is read from the "vin" key.
            vehicleName = json.optString("vin", "");
            type = Type.NOTIFICATION;
            // Only a bean equal to "alert", in any case, gives DTC_ALERT. A missing bean reads as
            // "" and stays NOTIFICATION.
            if(bean.equalsIgnoreCase("alert"))
            {
                type = Type.DTC_ALERT;
            }
        }
        catch (Exception ex)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing json", ex);
        }
    }

    public String getBean()
    {
        return bean;
    }

    public String getRecommendation()
    {
        return recommendation;
    }

    public String getVehicleName()
    {
        return vehicleName;
    }

    public Type getType()
    {
        return type;
    }

    /**
     * If parsing throws before type is set, type stays null, and this method and isNotification
     * both return false.
     */
    public boolean isDTCAlert()
    {
        return type == Type.DTC_ALERT;
    }

    public boolean isNotification()
    {
        return type == Type.NOTIFICATION;
    }
}
