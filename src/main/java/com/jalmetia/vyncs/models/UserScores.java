/*
 * Holds four integer scores, health, trip, emission and fuel, set directly or read from a JSON
 * object's vehicle_score, driver_score, emission and fuel members.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class UserScores {
	private final static String TAG = "UserScores";
	private int healthScore;
	private int tripScore;
	private int emissionScore;
	private int fuelScore;
	
	public UserScores (int healthScore, int tripScore, int emissionScore, int fuelScore) {
		this.healthScore = healthScore;
		this.tripScore = tripScore;
		this.emissionScore = emissionScore;
		this.fuelScore = fuelScore;
	}
	
	/**
	 * Each missing or non-numeric member defaults to 100 through optInt, and a negative value is
	 * replaced by 100, so driver_score -1 gives a trip score of 100; the setters and the other
	 * constructor apply no such check.
	 */
	public UserScores (JSONObject scoresObj) {
		try {
			healthScore = scoresObj.optInt("vehicle_score", 100);
			tripScore =  scoresObj.optInt("driver_score", 100);
			emissionScore =  scoresObj.optInt("emission", 100);
			fuelScore =  scoresObj.optInt("fuel", 100);
			
			if(healthScore < 0)
				healthScore = 100;
			if(tripScore < 0)
				tripScore = 100;
			if(emissionScore < 0)
				emissionScore = 100;
			if(fuelScore < 0)
				fuelScore = 100;
		} catch (Exception e) {
			AndroidLogger.v(TAG, "Exception caught while parsing json", e);
		}
	}
	
	public int getHealthScore() {
		return healthScore;
	}
	
	public void setHealthScore(int newHealthScore) {
		healthScore = newHealthScore;
	}
	public int getTripScore() {
		return tripScore;
	}
	
	public void setTripScore(int newTripScore) {
		tripScore = newTripScore;
	}
	
	public int getEmissionScore() {
		return emissionScore;
	}
	
	public void setEmissionScore(int newEmissionScore) {
		emissionScore = newEmissionScore;
	}
	
	public int getFuelScore() {
		return fuelScore;
	}
	
	public void setFuelScore(int newFuelScore) {
		fuelScore = newFuelScore;
	}
}
