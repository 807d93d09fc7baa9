// Part of the stand-in for the app's web service: vehicle health, notifications, maintenance and recalls.
package server;

import static server.StandInServer.array;
import static server.StandInServer.records;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's answers to the calls of vehicle health, notifications, maintenance and recalls.
 *
 * <p>Records kept in each vehicle of the account's "vehicles" (a vehicle is found by its "vid", or by
 * "vid" or "VIN" where the app sends a "vin"; its "odometer" is in miles):
 * "batteryPoints" [{"time", "on", "off"}] (volts with the ignition on and off), "batteryStatus",
 * "subsystems" [{"name", "icon"}], "alerts" [{"name", "description", "recommendation", "bean"
 * ("notification", "alert" for a trouble code, "battery"), "subsystem", "time"}], "recalls" [{"id",
 * "releaseDate", "component", "consequence", "description", "remedy", "repairDate" once done}],
 * "maintenance" [{"id", "name", "dueOdometer", "interval" (miles to the next one; none: done once)}]
 * and "maintenanceHistory" [{"id", "name", "dueOdometer", "performedOdometer", "performedDate"}].
 * In each of the account's "drivers" (found by "DID"): "alerts" [{"name", "description",
 * "recommendation", "bean", "time"}]; the drivers' scores are those of their "trips" (see
 * HomeCalls). In the account:
 * "customMaintenance" [{"id", "name", "miles", "days", "recurring", "vehicles" [{"vin",
 * "currentOdometer", "scheduledOdometer"}]}]. Times are epoch milliseconds.
 */
final class HealthCalls {

    private HealthCalls() {
    }

    static void register(StandInServer server) {
        server.handle("getBatteryLevelHistory", request -> batteryLevelHistory(server, request));
        server.handle("updateMaintenance", request -> updateMaintenance(server, request));
        server.handle("updateRecall", request -> updateRecall(server, request));
        server.handle("getAllNotifications", request -> allNotifications(server, request));
        server.handle("getWarningsForDriver2", request -> driverWarnings(server, request));
        server.handle("getAllDriverScoreHistory", request -> allDriverScoreHistory(server, request));
        server.handle("getMaintenanceHistoryConsumer", request -> maintenanceHistory(server, request));
        server.handle("getMaintenanceHistoryFleet", request -> maintenanceHistory(server, request));
        server.handle("getUserVehicles", request -> userVehicles(server, request));
        server.handle("getCustomMaintenance", request -> customMaintenance(server, request));
        server.handle("createCustomMaintenance", request -> createCustomMaintenance(server, request));
        server.handle("getVehiclesForCustomMaintenance", request -> vehiclesForCustomMaintenance(server, request));
        server.handle("updateVehicleForCustomMaintenance", request -> updateVehicleForCustomMaintenance(server, request));
        server.handle("deleteCustomMaintenance", request -> deleteCustomMaintenance(server, request));
        // The vehicle summary belongs to the home part; the health page reads its recalls,
        // maintenance due, subsystems and battery figures, which this part adds.
        StandInServer.Handler summary = server.handler("getVehicleSummary");
        if (summary != null) {
            server.handle("getVehicleSummary", request -> withHealth(server, request, summary.handle(request)));
        }
    }

    // region vehicle health

    /** {"first": status, "second": [{"first": time, "second": volts on, "third": volts off}]} in the range. */
    private static JSONObject batteryLevelHistory(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONObject vehicle = vehicleById(account, request.field("vid"));
        if (vehicle == null) {
            return failure("Vehicle not found.");
        }
        JSONArray points = new JSONArray();
        for (JSONObject point : inRange(vehicle.optJSONArray("batteryPoints"), request)) {
            points.put(new JSONObject().put("first", point.optLong("time"))
                    .put("second", point.optDouble("on", 0)).put("third", point.optDouble("off", 0)));
        }
        return success("").put("second", points);
    }

    /** Adds the vehicle's open recalls, maintenance due, subsystems and battery figures to its summary. */
    private static JSONObject withHealth(StandInServer server, StandInServer.Request request, JSONObject summary)
            throws JSONException {
        JSONObject account = server.account(request);
        JSONObject vehicle = account == null ? null : vehicleById(account, request.field("id"));
        if (vehicle == null) {
            return summary;
        }
        summary.put("recalls", openRecalls(vehicle));
        summary.put("maintenanceReminders", maintenanceDue(vehicle));
        JSONArray subsystems = new JSONArray();
        List<JSONObject> alerts = inRange(vehicle.optJSONArray("alerts"), request);
        JSONArray names = array(vehicle, "subsystems");
        for (int i = 0; i < names.length(); i++) {
            JSONObject subsystem = names.getJSONObject(i);
            List<JSONObject> ofSubsystem = new ArrayList<>();
            for (JSONObject alert : alerts) {
                if (subsystem.optString("name").equals(alert.optString("subsystem"))) {
                    ofSubsystem.add(alert);
                }
            }
            subsystems.put(new JSONObject().put("subsystemName", subsystem.optString("name"))
                    .put("iconImageUrl", subsystem.optString("icon"))
                    .put("alerts", grouped(ofSubsystem, "subsystem", subsystem.optString("name"))));
        }
        summary.put("subsystems", subsystems);
        summary.put("vvd", voltage(vehicle, request));
        return summary;
    }

    /**
     * Average, lowest, highest and standard deviation of the voltages with the ignition on and off
     * over the range, under the keys the app reads; -1 where there are no points.
     */
    private static JSONObject voltage(JSONObject vehicle, StandInServer.Request request) throws JSONException {
        List<JSONObject> points = inRange(vehicle.optJSONArray("batteryPoints"), request);
        JSONObject voltage = new JSONObject().put("totalAnalyticCount", points.size())
                .put("BatteryStatus", vehicle.optString("batteryStatus", "Not Available"));
        String[][] keys = {{"on", "Avg On", "avgMinOn", "avgMaxOn", "avgStdDivOn"},
                {"off", "Avg Off", "avgMinOff", "avgMaxOff", "avgStdDivOff"}};
        for (String[] key : keys) {
            double sum = 0, squares = 0, min = -1, max = -1;
            for (JSONObject point : points) {
                double volts = point.optDouble(key[0], 0);
                sum += volts;
                squares += volts * volts;
                min = min < 0 || volts < min ? volts : min;
                max = Math.max(max, volts);
            }
            int n = points.size();
            double average = n == 0 ? -1 : sum / n;
            double deviation = n == 0 ? -1 : Math.sqrt(Math.max(0, squares / n - average * average));
            voltage.put(key[1], average).put(key[2], min).put(key[3], max).put(key[4], deviation);
        }
        if (!points.isEmpty()) {
            voltage.put("voltageDate", points.get(points.size() - 1).optLong("time"));
        }
        return voltage;
    }

    /**
     * Marks a maintenance item of the vehicle ("vin": its VIN or vid) done at "odometer" (miles) on
     * "repairDate": it goes to the history, and comes due again "interval" miles later if it has one.
     */
    private static JSONObject updateMaintenance(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, "Invalid username or password.");
        }
        JSONObject vehicle = vehicleByVin(account, request.field("vin"));
        JSONObject item = vehicle == null ? null : byId(array(vehicle, "maintenance"), "id", request.field("taskId"));
        if (item == null) {
            return StandInServer.status(false, "Maintenance task not found.");
        }
        double odometer;
        try {
            odometer = Double.parseDouble(request.field("odometer"));
        } catch (NumberFormatException e) {
            return StandInServer.status(false, "Please enter a valid odometer reading.");
        }
        JSONArray history = array(vehicle, "maintenanceHistory");
        history.put(new JSONObject().put("id", nextId(history)).put("name", item.optString("name"))
                .put("dueOdometer", item.optDouble("dueOdometer", 0)).put("performedOdometer", odometer)
                .put("performedDate", Long.parseLong(request.field("repairDate"))));
        if (item.optDouble("interval", 0) > 0) {
            item.put("dueOdometer", odometer + item.optDouble("interval"));
        } else {
            remove(array(vehicle, "maintenance"), item);
        }
        return StandInServer.status(true, "Maintenance updated.");
    }

    /** Marks a recall of the vehicle ("vin": its VIN or vid) repaired on "repairDate". */
    private static JSONObject updateRecall(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, "Invalid username or password.");
        }
        JSONObject vehicle = vehicleByVin(account, request.field("vin"));
        JSONObject recall = vehicle == null ? null : byId(array(vehicle, "recalls"), "id", request.field("recallId"));
        if (recall == null) {
            return StandInServer.status(false, "Recall not found.");
        }
        recall.put("repairDate", Long.parseLong(request.field("repairDate")));
        return StandInServer.status(true, "Recall updated.");
    }

    // endregion

    // region notifications

    /**
     * The alerts of all vehicles in the range ("VehicleAlerts" and "battery", one entry an alert
     * and vehicle), their open recalls and the maintenance due.
     */
    private static JSONObject allNotifications(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONArray vehicleAlerts = new JSONArray(), battery = new JSONArray();
        JSONArray recalls = new JSONArray(), maintenance = new JSONArray();
        JSONArray vehicles = array(account, "vehicles");
        for (int i = 0; i < vehicles.length(); i++) {
            JSONObject vehicle = vehicles.getJSONObject(i);
            List<JSONObject> batteryAlerts = new ArrayList<>(), otherAlerts = new ArrayList<>();
            for (JSONObject alert : inRange(vehicle.optJSONArray("alerts"), request)) {
                ("battery".equals(alert.optString("bean")) ? batteryAlerts : otherAlerts).add(alert);
            }
            putAll(vehicleAlerts, grouped(otherAlerts, "vin", vehicle.optString("vehicleName")));
            putAll(battery, grouped(batteryAlerts, "vin", vehicle.optString("vehicleName")));
            putAll(recalls, openRecalls(vehicle));
            putAll(maintenance, maintenanceDue(vehicle));
        }
        return new JSONObject().put("VehicleAlerts", vehicleAlerts).put("recalls", recalls)
                .put("maintenance", maintenance).put("battery", battery);
    }

    /** {"driverAlerts": [...]}: the drivers' alerts in the range, one entry an alert and driver. */
    private static JSONObject driverWarnings(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONArray alerts = new JSONArray();
        JSONArray drivers = array(account, "drivers");
        for (int i = 0; i < drivers.length(); i++) {
            JSONObject driver = drivers.getJSONObject(i);
            String name = driver.optString("firstName") + " " + driver.optString("lastName");
            putAll(alerts, grouped(inRange(driver.optJSONArray("alerts"), request), "vin", name.trim()));
        }
        return new JSONObject().put("driverAlerts", alerts);
    }

    /**
     * {"first": status, "second": one entry a driver}: the scores ("tripScore", 0 to 1) of the
     * driver's trips that started in the range, by start time.
     */
    private static JSONObject allDriverScoreHistory(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        List<JSONObject> trips = new ArrayList<>();
        for (JSONObject trip : records(account.optJSONArray("trips"))) {
            trips.add(new JSONObject(trip.toString()).put("time", trip.optLong("startDate")));
        }
        trips = inRange(trips, request);
        JSONArray histories = new JSONArray();
        JSONArray drivers = array(account, "drivers");
        for (int i = 0; i < drivers.length(); i++) {
            JSONObject driver = drivers.getJSONObject(i);
            JSONArray points = new JSONArray();
            for (JSONObject trip : trips) {
                if (trip.optString("DID").equals(driver.optString("DID"))) {
                    points.put(new JSONObject().put("first", trip.optLong("time")).put("second", trip.optDouble("tripScore", 0)));
                }
            }
            histories.put(new JSONObject().put("status", StandInServer.status(true, ""))
                    .put("driver", new JSONObject().put("DID", driver.optString("DID"))
                            .put("firstName", driver.optString("firstName")).put("lastName", driver.optString("lastName")))
                    .put("driverScoreHistory", new JSONObject().put("scoreHistory", points)));
        }
        return success("").put("second", histories);
    }

    // endregion

    // region maintenance history and custom maintenance

    /** {"first": status, "second": the vehicle's done maintenance, latest first}. */
    private static JSONObject maintenanceHistory(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONObject vehicle = vehicleByVin(account, request.field("vin"));
        if (vehicle == null) {
            return failure("Vehicle not found.");
        }
        List<JSONObject> done = records(vehicle.optJSONArray("maintenanceHistory"));
        done.sort((a, b) -> Long.compare(b.optLong("performedDate"), a.optLong("performedDate")));
        JSONArray history = new JSONArray();
        for (JSONObject entry : done) {
            history.put(new JSONObject().put("Id", entry.optInt("id")).put("Name", entry.optString("name"))
                    .put("VIN", vehicle.optString("VIN")).put("VehicleName", vehicle.optString("vehicleName"))
                    .put("PreviouslyScheduledOdometer", entry.optDouble("dueOdometer", 0))
                    .put("PerformedOdometer", entry.optDouble("performedOdometer", 0))
                    .put("PerformaedDate", "/Date(" + entry.optLong("performedDate") + "+0000)/"));
        }
        return success("").put("second", history);
    }

    /** {"first": status, "second": the account's vehicles with name, VIN, odometer and type}. */
    private static JSONObject userVehicles(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONArray list = new JSONArray();
        JSONArray vehicles = array(account, "vehicles");
        for (int i = 0; i < vehicles.length(); i++) {
            JSONObject vehicle = vehicles.getJSONObject(i);
            list.put(new JSONObject().put("vehicleName", vehicle.optString("vehicleName"))
                    .put("VIN", vehicle.optString("VIN")).put("odometer", vehicle.optDouble("odometer", 0))
                    .put("vehicleType", new JSONObject().put("year", vehicle.optInt("year"))
                            .put("make", vehicle.optString("make")).put("model", vehicle.optString("model"))));
        }
        return success("").put("second", list);
    }

    /** {"first": status, "second": the account's custom maintenance tasks}. */
    private static JSONObject customMaintenance(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONArray list = new JSONArray();
        JSONArray tasks = array(account, "customMaintenance");
        for (int i = 0; i < tasks.length(); i++) {
            list.put(task(tasks.getJSONObject(i)));
        }
        return success("").put("second", list);
    }

    /** Adds a task "taskName" every "taskMiles" miles (and "days" days), "recurring" or not. */
    private static JSONObject createCustomMaintenance(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, "Invalid username or password.");
        }
        JSONArray tasks = array(account, "customMaintenance");
        tasks.put(new JSONObject().put("id", nextId(tasks)).put("name", request.field("taskName"))
                .put("miles", Double.parseDouble(request.field("taskMiles")))
                .put("days", Integer.parseInt(request.field("days")))
                .put("recurring", Boolean.parseBoolean(request.field("recurring")))
                .put("vehicles", new JSONArray()));
        return StandInServer.status(true, "Custom maintenance created.");
    }

    /** {"first": status, "second": one entry a vehicle the task "taskId" is assigned to}. */
    private static JSONObject vehiclesForCustomMaintenance(StandInServer server, StandInServer.Request request)
            throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONObject task = byId(array(account, "customMaintenance"), "id", request.field("taskId"));
        if (task == null) {
            return failure("Custom maintenance not found.");
        }
        JSONArray list = new JSONArray();
        JSONArray assigned = array(task, "vehicles");
        for (int i = 0; i < assigned.length(); i++) {
            JSONObject entry = assigned.getJSONObject(i);
            JSONObject vehicle = vehicleByVin(account, entry.optString("vin"));
            list.put(task(task).put("VIN", entry.optString("vin"))
                    .put("VehicleName", vehicle == null ? "" : vehicle.optString("vehicleName"))
                    .put("PreviouslyScheduledOdometer", entry.optDouble("currentOdometer", 0))
                    .put("PerformedOdometerNew", entry.optDouble("scheduledOdometer", 0)));
        }
        return success("").put("second", list);
    }

    /**
     * Sets the vehicles of task "taskId" to "vehicleObj" (a JSON array of {"vin", "currentOdometer",
     * "scheduledOdometer"}), with its "days" and "recurring".
     */
    private static JSONObject updateVehicleForCustomMaintenance(StandInServer server, StandInServer.Request request)
            throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, "Invalid username or password.");
        }
        JSONObject task = byId(array(account, "customMaintenance"), "id", request.field("taskId"));
        if (task == null) {
            return StandInServer.status(false, "Custom maintenance not found.");
        }
        JSONArray chosen = new JSONArray(request.field("vehicleObj"));
        JSONArray vehicles = new JSONArray();
        for (int i = 0; i < chosen.length(); i++) {
            JSONObject entry = chosen.getJSONObject(i);
            if (vehicleByVin(account, entry.optString("vin")) == null) {
                return StandInServer.status(false, "Vehicle not found: " + entry.optString("vin"));
            }
            vehicles.put(new JSONObject().put("vin", entry.optString("vin"))
                    .put("currentOdometer", entry.optDouble("currentOdometer", 0))
                    .put("scheduledOdometer", entry.optDouble("scheduledOdometer", 0)));
        }
        task.put("vehicles", vehicles).put("days", Integer.parseInt(request.field("days")))
                .put("recurring", Boolean.parseBoolean(request.field("recurring")));
        return StandInServer.status(true, "Custom maintenance updated.");
    }

    private static JSONObject deleteCustomMaintenance(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, "Invalid username or password.");
        }
        JSONArray tasks = array(account, "customMaintenance");
        JSONObject task = byId(tasks, "id", request.field("taskId"));
        if (task == null) {
            return StandInServer.status(false, "Custom maintenance not found.");
        }
        remove(tasks, task);
        return StandInServer.status(true, "Custom maintenance deleted.");
    }

    /** A custom task under the keys MaintenanceHistory reads. */
    private static JSONObject task(JSONObject task) throws JSONException {
        return new JSONObject().put("Id", task.optInt("id")).put("Name", task.optString("name"))
                .put("MILES", task.optDouble("miles", 0)).put("Offset", task.optInt("days"))
                .put("ISRecurring", task.optBoolean("recurring"));
    }

    // endregion

    // region records

    private static JSONArray openRecalls(JSONObject vehicle) throws JSONException {
        JSONArray open = new JSONArray();
        JSONArray recalls = array(vehicle, "recalls");
        for (int i = 0; i < recalls.length(); i++) {
            JSONObject recall = recalls.getJSONObject(i);
            if (!recall.has("repairDate")) {
                open.put(new JSONObject().put("recallID", recall.optInt("id"))
                        .put("releaseDate", recall.optLong("releaseDate"))
                        .put("component", recall.optString("component"))
                        .put("consequence", recall.optString("consequence"))
                        .put("description", recall.optString("description"))
                        .put("remedy", recall.optString("remedy"))
                        .put("vin", vehicle.optString("VIN")));
            }
        }
        return open;
    }

    /** The vehicle's maintenance whose due odometer it has reached. */
    private static JSONArray maintenanceDue(JSONObject vehicle) throws JSONException {
        JSONArray due = new JSONArray();
        JSONArray items = array(vehicle, "maintenance");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.optDouble("dueOdometer", 0) <= vehicle.optDouble("odometer", 0)) {
                due.put(new JSONObject().put("id", item.optInt("id")).put("name", item.optString("name"))
                        .put("VIN", vehicle.optString("VIN")).put("VehicleName", vehicle.optString("vehicleName"))
                        .put("previouslyScheduledOdometer", item.optDouble("dueOdometer", 0)));
            }
        }
        return due;
    }

    /**
     * One entry per alert name, in order of first occurrence: how many times it occurred and when
     * first and last, with the key "who" set to whom it concerns.
     */
    private static JSONArray grouped(List<JSONObject> alerts, String who, String name) throws JSONException {
        Map<String, JSONObject> byName = new LinkedHashMap<>();
        for (JSONObject alert : alerts) {
            JSONObject entry = byName.get(alert.optString("name"));
            long time = alert.optLong("time");
            if (entry == null) {
                entry = new JSONObject().put("name", alert.optString("name"))
                        .put("description", alert.optString("description"))
                        .put("recommendation", alert.optString("recommendation"))
                        .put("bean", alert.optString("bean", "notification")).put(who, name)
                        .put("numberOfOccurrences", 0).put("firstOccurrence", time).put("lastOccurrence", time);
                byName.put(alert.optString("name"), entry);
            }
            entry.put("numberOfOccurrences", entry.getInt("numberOfOccurrences") + 1)
                    .put("firstOccurrence", Math.min(time, entry.getLong("firstOccurrence")))
                    .put("lastOccurrence", Math.max(time, entry.getLong("lastOccurrence")));
        }
        return new JSONArray(byName.values());
    }

    /** The records whose "time" lies within the request's "start" and "end", by time. */
    private static List<JSONObject> inRange(JSONArray records, StandInServer.Request request) {
        return inRange(records(records), request);
    }

    private static List<JSONObject> inRange(List<JSONObject> records, StandInServer.Request request) {
        long start = Long.parseLong(request.field("start"));
        long end = Long.parseLong(request.field("end"));
        List<JSONObject> within = new ArrayList<>();
        for (JSONObject record : records) {
            if (record.optLong("time") >= start && record.optLong("time") <= end) {
                within.add(record);
            }
        }
        within.sort((a, b) -> Long.compare(a.optLong("time"), b.optLong("time")));
        return within;
    }

    private static JSONObject vehicleById(JSONObject account, String vid) {
        return byId(account.optJSONArray("vehicles"), "vid", vid);
    }

    /** The app sends a vehicle's VIN, or on some screens its vid, as "vin". */
    private static JSONObject vehicleByVin(JSONObject account, String vin) {
        JSONObject vehicle = byId(account.optJSONArray("vehicles"), "VIN", vin);
        return vehicle != null || vin.isEmpty() ? vehicle : vehicleById(account, vin);
    }

    private static JSONObject byId(JSONArray records, String key, String id) {
        for (JSONObject record : records(records)) {
            if (!id.isEmpty() && record.optString(key).equals(id)) {
                return record;
            }
        }
        return null;
    }

    private static int nextId(JSONArray records) {
        int max = 0;
        for (JSONObject record : records(records)) {
            max = Math.max(max, record.optInt("id"));
        }
        return max + 1;
    }

    private static void remove(JSONArray records, JSONObject record) {
        for (int i = 0; i < records.length(); i++) {
            if (records.opt(i) == record) {
                records.remove(i);
                return;
            }
        }
    }

    private static void putAll(JSONArray to, JSONArray from) {
        for (int i = 0; i < from.length(); i++) {
            to.put(from.opt(i));
        }
    }

    private static JSONObject success(String message) throws JSONException {
        return new JSONObject().put("first", StandInServer.status(true, message));
    }

    private static JSONObject failure(String message) throws JSONException {
        return new JSONObject().put("first", StandInServer.status(false, message));
    }

    // endregion
}
