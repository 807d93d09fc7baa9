/*
 * Parses a notifications response into four lists: vehicle alerts from "VehicleAlerts", recalls,
 * maintenance items and battery alerts, each item built by its own model's JSON constructor. The
 * lists are created before any parsing, so the getters never return null, and an absent array just
 * leaves its list empty.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationsData {
	private static final String TAG = "NotificationsData";
	
	private List<VehicleAlert> vehicleAlerts;
	private List<Recall> recalls;
	private List<Maintenance> maintenanceList;
	private List<BatteryAlert> batteryAlerts;
	
	public NotificationsData(JSONObject jsonResponse) {
        vehicleAlerts = new ArrayList<VehicleAlert>();
        recalls = new ArrayList<Recall>();
        maintenanceList = new ArrayList<Maintenance>();
        batteryAlerts = new ArrayList<BatteryAlert>();
	    
		// Arrays are read in a fixed order inside one try, so an exception stops parsing there:
		// lists filled earlier keep their items, later ones stay empty, and the error is only
		// logged.
		try {
			JSONArray jsonVAlerts = jsonResponse.optJSONArray("VehicleAlerts");
			if (jsonVAlerts != null) {
				for (int i = 0; i < jsonVAlerts.length(); i++) {
					// optJSONObject yields null for a non-object entry, and that null is passed on
					// to the item's constructor as is.
					JSONObject jsonVAlert = jsonVAlerts.optJSONObject(i);
					vehicleAlerts.add(new VehicleAlert(jsonVAlert));
				}
			}
			
			JSONArray jsonRecalls = jsonResponse.optJSONArray("recalls");
			if (jsonRecalls != null) {
				for (int i = 0; i < jsonRecalls.length(); i++) {
					JSONObject jsonRecall = jsonRecalls.optJSONObject(i);
					recalls.add(new Recall(jsonRecall));
				}
			}

            JSONArray jsonMaintenances = jsonResponse.optJSONArray("maintenance");
            if (jsonMaintenances != null) {
                for (int i = 0; i < jsonMaintenances.length(); i++) {
                    JSONObject jsonMaintenance = jsonMaintenances.optJSONObject(i);
                    maintenanceList.add(new Maintenance(jsonMaintenance));
                }
            }

			JSONArray jsonBatteries = jsonResponse.optJSONArray("battery");
			if (jsonBatteries != null) {
				for (int i = 0; i < jsonBatteries.length(); i++) {
					JSONObject jsonBattery = jsonBatteries.optJSONObject(i);
					batteryAlerts.add(new BatteryAlert(jsonBattery));
				}
			}	
		} catch (Exception e) {
			AndroidLogger.v(TAG, "Exception caught while parsing json", e);
		}
		
	}

	public List<VehicleAlert> getVehicleAlerts() {
		return vehicleAlerts;
	}

	public List<Recall> getRecalls() {
		return recalls;
	}

    public List<Maintenance> getMaintenanceList() {
        return maintenanceList;
    }

	public List<BatteryAlert> getBatteryAlerts() {
		return batteryAlerts;
	}

}
