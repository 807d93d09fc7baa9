/*
 * A mutable holder that pairs a device id with whether that device has roadside coverage and a
 * message. It does no parsing, and its fields change only through the constructor or the setters.
 */
package com.jalmetia.vyncs.models;

public class DeviceRoadsideStatus
{
    private long deviceId;
    private boolean hasRoadside;
    private String message;

    /**
     * Stores the three values as given, with no validation.
     */
    public DeviceRoadsideStatus(long deviceId, boolean hasRoadside, String message)
    {
        this.deviceId = deviceId;
        this.hasRoadside = hasRoadside;
        this.message = message;
    }

    public long getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(long deviceId)
    {
        this.deviceId = deviceId;
    }

    public boolean hasRoadside()
    {
        return hasRoadside;
    }

    public void setHasRoadside(boolean hasRoadside)
    {
        this.hasRoadside = hasRoadside;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
