/*
 * Turns one fuel-economy JSON response into a model that is only read after construction. It holds
 * the call status and the city and highway mileage, both 0 when their keys are missing. It also
 * holds two lists of per-fuel-type economy entries, built element by element from their JSON
 * arrays. A missing array leaves its list empty rather than null, so callers can iterate without
 * checks.
 */
package com.jalmetia.vyncs.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GasStationEconomy {
	
	private WebcallStatus webcallStatus;
	private double cityMileage;
	private double highwayMileage;
	private ArrayList<TypeEconomy> makeModelEconomyList;
	private ArrayList<TypeEconomy> similarVehicleEconomyList;
	
	public GasStationEconomy(JSONObject jsob) {
		webcallStatus = new WebcallStatus(jsob.optJSONObject("statusJSON"));
		cityMileage = jsob.optDouble("CityMilage", 0);
		highwayMileage = jsob.optDouble("HighwayMilage", 0);
		makeModelEconomyList = new ArrayList<TypeEconomy>();
		similarVehicleEconomyList = new ArrayList<TypeEconomy>();
		JSONArray eco1 = jsob.optJSONArray("EconomyForSameMakeModelJsonList");
		JSONArray eco2 = jsob.optJSONArray("EconomyForSimilarTypeJsonList");
		
		// Each array is copied in order, so list positions match the response order.
		if (eco1 != null) {
			for (int index = 0; index < eco1.length(); index++) {
				makeModelEconomyList.add(new TypeEconomy(eco1.optJSONObject(index)));
			}
		}
		
		if (eco2 != null) {
			for (int j = 0; j < eco2.length(); j++) {
				similarVehicleEconomyList.add(new TypeEconomy(eco2.optJSONObject(j)));
			}
		}
		
	}

	public WebcallStatus getWebcallStatus() {
		return webcallStatus;
	}

	public double getCityMileage() {
		return cityMileage;
	}

	public double getHighwayMileage() {
		return highwayMileage;
	}

	public ArrayList<TypeEconomy> getMakeModelEconomyList() {
		return makeModelEconomyList;
	}

	public ArrayList<TypeEconomy> getSimilarVehicleEconomyList() {
		return similarVehicleEconomyList;
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing GasStationEconomy; here they are
	 * only made by the outer constructor. A missing gas_type becomes "" and a missing economy
	 * becomes 0.
	 */
	public class TypeEconomy {
		
		private String gasType;
		private double economy;
		
		public TypeEconomy(JSONObject jsob) {
			gasType = jsob.optString("gas_type", "");
			economy = jsob.optDouble("economy", 0);
		}

		public String getGasType() {
			return gasType;
		}

		public double getEconomy() {
			return economy;
		}

	}
	
}
