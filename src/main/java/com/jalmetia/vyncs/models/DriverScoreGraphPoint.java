/*
 * One point on a driver score chart: a millisecond timestamp, its Date and a score. Parsed points
 * multiply the server's "second" value by 100, while points built from values keep the score
 * unchanged. Two points are equal when both the date and the exact score match.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.Date;

import org.json.JSONObject;

public class DriverScoreGraphPoint
{
    private static final String TAG = "DriverScoreGraphPoint";

    private long timestamp;
    private Date date;
    private double score;

    public DriverScoreGraphPoint(long timestamp, double score)
    {
        this.timestamp = timestamp;
        this.date = new Date(timestamp);
        this.score = score;
    }

    public DriverScoreGraphPoint(JSONObject json)
    {
        try
        {
            timestamp = json.optLong("first", 0);
            // For example, {"first": 1500, "second": 0.87} gives a score of about 87. Missing
            // values give 0 and the epoch date.
            score = json.optDouble("second", 0.0) * 100;
            date = new Date(timestamp);
        }
        catch(Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing driver score graph point", e);
        }
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public Date getDate()
    {
        return date;
    }

    public double getScore()
    {
        return score;
    }

    @Override
    public boolean equals(Object o) 
    {
        if(o == null)
            return false;
        if(!(o instanceof DriverScoreGraphPoint))
            return false;

        DriverScoreGraphPoint p = (DriverScoreGraphPoint) o;

        // Comparing Dates compares their millisecond values, so this matches on the timestamp and
        // the exact double score.
        return p.getDate().equals(date) && (p.getScore() == score);
    }

    @Override
    public int hashCode()
    {
        int hash = 13;
        hash = 31 * hash + date.hashCode();
        // The score is truncated to int for hashing, so 87.4 and 87.9 hash alike while equals
        // still tells them apart.
        hash = 31 * hash + (int) score;

        return hash;
    }
}
