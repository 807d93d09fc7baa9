/*
 * Mutable holder for one device's autorefresh settings: whether autorefresh is available, whether
 * it is on for the device, its rate in seconds, and a message. Every field has a plain getter and
 * setter.
 */
package com.jalmetia.vyncs.models;

import java.text.DecimalFormat;

public class AutorefreshStatus
{
    private long deviceId;
    private boolean hasAutorefresh;
    private boolean enabledForDevice;
    private double refreshRateSeconds;
    private String message;

    public AutorefreshStatus(long deviceId, boolean hasAutorefresh, boolean enabledForDevice,
                             double refreshRateSeconds, String message)
    {
        this.deviceId = deviceId;
        this.hasAutorefresh = hasAutorefresh;
        this.enabledForDevice = enabledForDevice;
        this.refreshRateSeconds = refreshRateSeconds;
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

    public boolean hasAutorefresh()
    {
        return hasAutorefresh;
    }

    public void setHasAutorefresh(boolean hasAutorefresh)
    {
        this.hasAutorefresh = hasAutorefresh;
    }

    public boolean isEnabledForDevice()
    {
        return enabledForDevice;
    }

    public void setEnabledForDevice(boolean enabledForDevice)
    {
        this.enabledForDevice = enabledForDevice;
    }

    public double getRefreshRateSeconds()
    {
        return refreshRateSeconds;
    }

    public void setRefreshRateSeconds(double refreshRateSeconds)
    {
        this.refreshRateSeconds = refreshRateSeconds;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * Leaves out hasAutorefresh and message.
     */
    @Override
    public String toString()
    {
        // The "#" pattern prints the rate with no fractional digits, rounding half-even by
        // DecimalFormat's default, so 30.6 gives "31" and 2.5 gives "2".
        DecimalFormat df = new DecimalFormat("#");
        return "{ deviceId: " + deviceId + ", enabled: " + enabledForDevice + ", rate: " + df.format(refreshRateSeconds) + " }";
    }
}
