/*
 * Models one maintenance task: vehicle, task name, scheduled and performed odometer in miles, task
 * type, offset and performed time. Ids come from the server or, when zero or missing, from a
 * static counter shared by all instances. Every constructor raises that counter to the highest id
 * it has seen, so generated ids continue after known ones for the life of the process. The
 * odometer getters convert to kilometres on request, and equality and hashing rely on the id
 * alone.
 */
package com.jalmetia.vyncs.models;

import android.util.Log;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class Maintenance {
    private static final String TAG = "Maintenance";

    /**
     * Holds the highest id, either generated or given, so generated ids continue
     * after it. For example, after parsing id 40, a record without an id gets 41.
     */
    private static int lastId;
    private int id;
    private String maintenanceName;
    private String vehicleName;
    private double odometer;
    private double performedOdometer = 0;
    private String vid;
    private long performedTimestamp = -1;
    private int taskType = 0;
    private int offset = 0;

    /**
     * The given id is stored as it is, even 0, and only raises the shared counter. No id is
     * generated on this path.
     */
    public Maintenance(int recordId, String name, double odometer) {
        super();
        this.id = recordId;
        lastId = Math.max(lastId, recordId);
        this.maintenanceName = name;
        this.odometer = odometer;
    }

    public Maintenance(JSONObject maintenanceJson) {
        super();

        try {
            Log.d("TAG5", "Maintenance: " + maintenanceJson);
            id = maintenanceJson.optInt("id", 0);
            // A missing or zero id means no server id, so one is generated. Any other id raises
            // the shared counter to that value if it is higher.
            if (id == 0) {
                id = nextId();
            }
            else {
                lastId = Math.max(lastId, id);
            }

            // Missing keys fall back to "" or 0. A missing performedDate therefore gives 0 here,
            // while objects built by the other constructor keep the field default of -1.
            vid = maintenanceJson.optString("VIN", "");
            vehicleName = maintenanceJson.optString("VehicleName", "");
            maintenanceName = maintenanceJson.optString("name", "");
            odometer = maintenanceJson.optDouble("previouslyScheduledOdometer", 0);
            offset = maintenanceJson.optInt("offset", 0);
            performedOdometer = maintenanceJson.optDouble("performedOdometer", 0);
            taskType = maintenanceJson.optInt("taskType", 0);
            performedTimestamp = maintenanceJson.optLong("performedDate", 0);

        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while parsing maintenance", e);
        }
    }

    /**
     * Increments before returning, so with no ids seen yet the first generated id is 1.
     */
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

    /**
     * Converts miles to kilometres only for the returned value, and the stored value stays in
     * miles. For example, 100 becomes about 160.93.
     */
    public double getOdometer(boolean metric) {
        double odo = this.odometer;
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

    /**
     * Applies the same miles-to-kilometres factor as getOdometer.
     */
    public double getPerformedOdometer(boolean metric) {
        double odo = this.performedOdometer;
        if (metric) {
            odo *= 1.6093440055847168;
        }
        return odo;
    }

    public int getTaskType() {
        return taskType;
    }

    /**
     * Two tasks are equal when their ids match, so records with different names but the same id
     * are treated as the same task.
     */
    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o == null) {
            return false;
        }
        else if (!(o instanceof Maintenance)) {
            return false;
        }
        else {
            Maintenance other = (Maintenance) o;
            ret = other.getId() == this.id;
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Uses only the id, which keeps it consistent with equals. For example, id 41 hashes to
        // 444.
        int hash = 403;
        hash += this.id;
        return hash;
    }

    @Override
    public String toString() {
        // Prints the odometer in raw miles, with no metric conversion.
        return new StringBuilder()
                .append("{ id: ").append(id)
                .append(", name: ").append(maintenanceName)
                .append(", odometer: ").append(odometer)
                .append(" }")
                .toString();
    }
}
