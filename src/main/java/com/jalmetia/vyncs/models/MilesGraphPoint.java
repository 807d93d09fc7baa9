/*
 * Holds one point of a miles graph, a timestamp and a distance in miles, built from raw values or
 * from a JSON object, with equality on both values and an optional conversion to kilometres when
 * read.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.Date;

import org.json.JSONObject;

public class MilesGraphPoint {
	private static final String TAG = "MilesGraphPoint";
    
	private Date date;
	private double miles;
	

	public MilesGraphPoint(long time, double miles) {
		date = new Date(time);
		this.miles = miles;
	}

	/**
	 * Missing "date" or "miles" keys fall back to 0, so such a point sits at epoch time with zero
	 * distance; if parsing throws, the exception is only logged.
	 */
	public MilesGraphPoint(JSONObject jsonMilesGraphpoint) {
		try {
			long time = jsonMilesGraphpoint.optLong("date", 0);
			double miles = jsonMilesGraphpoint.optDouble("miles", 0);
			
			date = new Date(time);
			this.miles = miles;
		} catch (Exception e) {
			AndroidLogger.v(TAG, "Exception caught while parsing miles graph point", e);
		}
	}

	public Date getDate() {
		return date;
	}
	
	// Returns the value in km if isKm is true, otherwise in miles
	public double getMiles(boolean isKm) {
	    if (isKm) {
	        return miles * 1.60934400558471679688;
	    }
	    else
	        return miles;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		else if (!(o instanceof MilesGraphPoint)) {
			return false;
		}
		
		MilesGraphPoint point = (MilesGraphPoint) o;
		if (!(point.getDate().equals(date)) || !(point.getMiles(false) == miles)) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
	    int result = prime * 13;
	    result = result + date.hashCode();
	    // Truncates miles to an int, so 12.3 and 12.9 hash alike; equal points still hash equal
	    // because equals compares exact miles.
	    result = prime * result + (int) miles;
	    return result;
	}
}
