/*
 * Parses a maintenance-history response. "first" is the call status and "second" an array whose
 * elements each become a MaintenanceHistory. The nested class keeps its own static id counter,
 * separate from the one in Maintenance. It reads capitalised keys and extracts the performed time
 * from a "/Date(millis±hhmm)/" string. Distance and odometer values are stored in miles, and the
 * getters convert them to kilometres on request.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaintenanceHistoryData {
	private static final String TAG = "MaintenanceHistoryData";
	private WebcallStatus webcallStatus;
	/**
	 * Initialised at declaration, so getMaintenanceList never returns null, even when parsing
	 * fails.
	 */
	private List<MaintenanceHistory> maintenanceList = new ArrayList<MaintenanceHistory>();
	
	public static class MaintenanceHistory {
		private static final String TAG = "Maintenance";

		/**
		 * Shared by all MaintenanceHistory instances and raised only by the JSON constructor. Ids
		 * passed to the other constructors do not move it.
		 */
		private static int lastId;
		private int id;
		private String maintenanceName;
		private String vehicleName;
		private double odometer;
		private double distance;
		private double performedOdometer = 0;
		private double vehicleScheduledOdometerRange = 0;
		private String vid;
		private long performedTimestamp = -1;
		private int taskType = 0;
		private int offset = 0;
		private boolean recurring;
		/**
		 * Group 1 captures the millisecond digits and group 2 the sign with four offset digits.
		 * For example, "/Date(1000+0000)/" gives group 1 "1000".
		 */
		private Pattern jsonDatePattern = Pattern.compile("/Date\\((\\d+)([+-]\\d{4})\\)/");

		public MaintenanceHistory(int recordId, String name, double odometer) {
			super();
			this.id = recordId;
			this.maintenanceName = name;
			this.odometer = odometer;
		}

		/**
		 * Builds a task without an id: id stays 0 and the counter is untouched.
		 */
		public MaintenanceHistory(String name, double miles, int offset, boolean isRecurring) {
			super();
			this.maintenanceName = name;
			this.distance = miles;
			this.offset = offset;
			this.recurring = isRecurring;
		}

		public MaintenanceHistory(JSONObject maintenanceJson) {
			super();

			try {
				// A missing or zero Id draws the next value from the counter. Any other id raises
				// the counter to it if it is higher.
				id = maintenanceJson.optInt("Id", 0);
				if (id == 0) {
					id = nextId();
				}
				else {
					lastId = Math.max(lastId, id);
				}

				vid = maintenanceJson.optString("VIN", "");
				vehicleName = maintenanceJson.optString("VehicleName", "");
				maintenanceName = maintenanceJson.optString("Name", "");
				distance = maintenanceJson.optDouble("MILES", 0);
				odometer = maintenanceJson.optDouble("PreviouslyScheduledOdometer", 0);
				vehicleScheduledOdometerRange = maintenanceJson.optDouble("PerformedOdometerNew", 0);
				offset = maintenanceJson.optInt("Offset", 0);
				performedOdometer = maintenanceJson.optDouble("PerformedOdometer", 0);
				taskType = maintenanceJson.optInt("TaskType", 0);
				recurring = maintenanceJson.optBoolean("ISRecurring", false);
				// The key is read as spelled here. A missing value or any string not fully
				// matching the pattern gives 0.
				Matcher timestampMatcher = jsonDatePattern.matcher(maintenanceJson.optString("PerformaedDate", ""));
				if (timestampMatcher.matches()) {
					// Only the millisecond group is used and the offset group is ignored, so the
					// stored value is the raw epoch milliseconds. A digit run too long for a long
					// throws and is caught below, keeping the fields set before it.
					performedTimestamp = Long.parseLong((timestampMatcher.group(1)));
				}
				else {
					performedTimestamp = 0;
				}
			} catch (Exception e) {
				AndroidLogger.v(TAG, "Exception caught while parsing maintenance", e);
			}
		}

		private static int nextId() {
			return ++lastId;
		}

		public int getId() {
			return id;
		}

		public String getVid() {
			return vid;
		}

		public String getVehicleName() {
			return vehicleName;
		}

		public String getMaintenanceName() {
			return maintenanceName;
		}

		public double getOdometer(boolean metric) {
			double odo = this.odometer;
			if (metric) {
				odo *= 1.6093440055847168;
			}
			return odo;
		}

		public double getDistance() {
			return distance;
		}

		/**
		 * The no-argument overload returns raw miles; this one converts to kilometres only when
		 * metric is true.
		 */
		public double getDistance(boolean metric) {
			double odo = this.distance;
			if (metric) {
				odo *= 1.6093440055847168;
			}
			return odo;
		}

		public int getOffset() {
			return offset;
		}

		public long getPerformedTimestamp() {
			return performedTimestamp;
		}

		public double getPerformedOdometer(boolean metric) {
			double odo = this.performedOdometer;
			if (metric) {
				odo *= 1.6093440055847168;
			}
			return odo;
		}

		/**
		 * Holds the value read from "PerformedOdometerNew" and converts it with the same factor as
		 * the other odometer getters.
		 */
		public double getVehicleScheduledOdometerRange(boolean metric) {
			double odo = this.vehicleScheduledOdometerRange;
			if (metric) {
				odo *= 1.6093440055847168;
			}
			return odo;
		}

		public int getTaskType() {
			return taskType;
		}

		public boolean isRecurring() {
			return recurring;
		}
	}
	
	public MaintenanceHistoryData(JSONObject jsob) {
		try {
			webcallStatus = new WebcallStatus(jsob.optJSONObject("first"));
			JSONArray maintenenceList = jsob.optJSONArray("second");
			if (maintenenceList != null) {
				// Elements are added in array order. If one throws, the entries parsed before it
				// stay in the list.
				for (int index = 0; index < maintenenceList.length(); index++) {
					maintenanceList.add(new MaintenanceHistory(maintenenceList.optJSONObject(index)));
				}
			}
		} catch (Exception e) {
			AndroidLogger.v(TAG, "Exception caught while parsing json", e);
		}
	}

	public WebcallStatus getStatus() {
		return webcallStatus;
	}

	public List<MaintenanceHistory> getMaintenanceList() {
		return maintenanceList;
	}
}
