/*
 * Accumulates the distance and drive time for one block of hours, together with a velocity
 * Distribution. Callers add to the totals through the update methods, and reset zeroes them while
 * keeping the hour bounds.
 */
package com.jalmetia.vyncsliteservice.data;

public class TimeSegment
{
    private byte startHour;
    private byte endHour;
    private float distance;
    private int driveTime;

    private Distribution velocityDistribution;

    public TimeSegment(byte startHour, byte endHour)
    {
        this.startHour = startHour;
        this.endHour = endHour;

        this.velocityDistribution = new Distribution();
        this.distance = 0;
        this.driveTime = 0;
    }

    public void reset()
    {
        this.distance = 0;
        this.driveTime = 0;

        this.velocityDistribution.reset();
    }

    public void updateDistance(float distanceChange)
    {
        this.distance += distanceChange;
    }

    public void updateDriveTime(int driveTimeChange)
    {
        this.driveTime += driveTimeChange;
    }

    public boolean isHourBetweenRanges(byte hour)
    {
        // The hour range is half-open: with startHour 6 and endHour 10, hour 6 matches and hour 10
        // does not.
        return (hour >= startHour && hour < endHour);
    }

    public byte getStartHour()
    {
        return this.startHour;
    }

    public byte getEndHour()
    {
        return endHour;
    }

    public float getDistance()
    {
        return distance;
    }

    public int getDriveTime()
    {
        return driveTime;
    }

    public Distribution getVelocityDistribution()
    {
        return velocityDistribution;
    }
}
