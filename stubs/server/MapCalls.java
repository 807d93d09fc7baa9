// Part of the stand-in for the app's web service: vehicle locations, fleet map, zones, auto-refresh, vehicles, drivers and devices.
package server;

import static server.StandInServer.array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The stand-in's answers to the calls of vehicle locations, fleet map, zones, auto-refresh, vehicles,
 * drivers and devices.
 *
 * <p>An account keeps "vehicles" (as HomeCalls: "vid", "did" of its driver, "deviceId", "vehicleName",
 * "VIN", "year", "make", "model", "odometer" in miles, "image", plus "definition" {"year", "make",
 * "model", "displ", "trany", "drive"}), "drivers" (the fields Driver(JSONObject) reads: "DID",
 * "firstName", "lastName", ...), "devices" ({"deviceId", "voltageState"}: the devices registered to
 * the account), "points" ({"vid", "latitude", "longitude", "timestamp" in epoch ms, "speed",
 * "heading"}) and "zones" ({"vid", "polygonId", "name", "notificationType", "permissions",
 * "notifyWith", "lat": [...], "lng": [...]}). The state's "vehicleCatalogue" lists vehicle
 * definitions ({"year", "make", "model", "displ", "trany", "drive"}) that the make, model and
 * definition lists are read from; "accountMetaData" holds {"countries", "states"} for the forms.
 *
 * <p>A device is activated and auto-refresh is purchased only when a test says so through
 * {@link #activateDevice} and {@link #purchaseAutoRefresh}; nothing in the state turns them on.
 */
public final class MapCalls {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** The texts the app gives a zone's notification policy, by its number. */
    private static final List<String> POLICIES = Arrays.asList("On Entry/Exit", "On Entry", "On Exit", "Never");

    /** Per server: activated device ids, and those due a monthly renewal. */
    private static final Map<StandInServer, Set<Long>> ACTIVATED = new WeakHashMap<>();
    private static final Map<StandInServer, Set<Long>> MONTHLY = new WeakHashMap<>();
    /** Per server: device id to the auto-refresh rate in seconds it was bought with. */
    private static final Map<StandInServer, Map<Long, Integer>> AUTO_REFRESH = new WeakHashMap<>();

    private MapCalls() {
    }

    /** For tests: the device counts as activated or, if not, as due its monthly renewal (or neither). */
    public static void activateDevice(StandInServer server, long deviceId, boolean activated, boolean monthly) {
        synchronized (server) {
            set(ACTIVATED, server, deviceId, activated);
            set(MONTHLY, server, deviceId, !activated && monthly);
        }
    }

    /** For tests: auto-refresh is bought for the device at this rate. */
    public static void purchaseAutoRefresh(StandInServer server, long deviceId, int rateSeconds) {
        synchronized (server) {
            AUTO_REFRESH.computeIfAbsent(server, s -> new HashMap<>()).put(deviceId, rateSeconds);
        }
    }

    private static void set(Map<StandInServer, Set<Long>> map, StandInServer server, long deviceId, boolean in) {
        Set<Long> ids = map.computeIfAbsent(server, s -> new HashSet<>());
        if (in) {
            ids.add(deviceId);
        } else {
            ids.remove(deviceId);
        }
    }

    private static boolean has(Map<StandInServer, Set<Long>> map, StandInServer server, long deviceId) {
        Set<Long> ids = map.get(server);
        return ids != null && ids.contains(deviceId);
    }

    private static Integer autoRefreshRate(StandInServer server, long deviceId) {
        Map<Long, Integer> rates = AUTO_REFRESH.get(server);
        return rates == null ? null : rates.get(deviceId);
    }

    static void register(StandInServer server) {
        // locations
        server.handle("getLastKnownLocation", request -> lastKnownLocation(server, request));
        server.handle("getLocationHistoryForVehicle", request -> locationHistory(server, request));
        server.handle("getLastNumLocations", request -> lastNumLocations(server, request));
        server.handle("getVehicleDriverGPSForAllInView", request -> allInView(server, request));
        server.handle("getGPSRate", request -> gpsRate(server, request));
        // zones
        server.handle("getZones", request -> zones(server, request));
        server.handle("CreateEditPolygon", request -> createEditPolygon(server, request));
        server.handle("deletePolygonAtServer", request -> deletePolygon(server, request));
        // vehicles, drivers and devices
        server.handle("getVehicleDriverAssignments", request -> assignments(server, request));
        server.handle("getAllDrivers", request -> allDrivers(server, request));
        server.handle("getVehicleTypeMakes", request -> vehicleTypeMakes(server, request));
        server.handle("getVehicleTypeModels", request -> vehicleTypeModels(server, request));
        server.handle("getUserAccountInformation", request -> accountInformation(server, request));
        server.handle("getAccountCreationMetaData", request -> accountMetaData(server));
        server.handle("createVehicleAndDriverAndAssociation", request -> createVehicleAndDriver(server, request));
        server.handle("createVehicleAndDriverAndAssociationValidateWithImage",
                request -> createVehicleAndDriver(server, request));
        server.handle("createOrUpdateVehicle", request -> createOrUpdateVehicle(server, request));
        server.handle("createOrUpdateDriver", request -> createOrUpdateDriver(server, request));
        server.handle("associateDeviceWithVehicleAndDriver", request -> associate(server, request));
        server.handle("getDeviceVoltageOnlyState", request -> voltageOnlyState(server, request));
        server.handle("VoltageOnlyFlag", request -> voltageOnlyFlag(server, request));
        server.handle("isDeviceActivatedForUser", request -> deviceActivated(server, request));
        // vehicle definition
        server.handle("getVehicleDefYears", request -> definitionList(server, request, "year"));
        server.handle("getVehicleDefMakes", request -> definitionList(server, request, "make", "year"));
        server.handle("getVehicleDefModels", request -> definitionList(server, request, "model", "make", "year"));
        server.handle("getVehicleDefEngineDispl",
                request -> definitionList(server, request, "displ", "make", "model", "year"));
        server.handle("getVehicleDefTransmissions",
                request -> definitionList(server, request, "trany", "make", "model", "year"));
        server.handle("getVehicleDefDrivetrains",
                request -> definitionList(server, request, "drive", "make", "model", "year"));
        server.handle("getUserVehicleDefinition", request -> vehicleDefinition(server, request));
        server.handle("updateUserVehicleDefinition", request -> updateVehicleDefinition(server, request));
        server.handle("addEditVehicleForFuel", request -> addEditVehicleForFuel(server, request));
    }

    // region records

    /** The record of the named array whose field, as text, equals id (any case), or null. */
    private static JSONObject find(JSONObject account, String key, String idField, String id) throws JSONException {
        JSONArray records = array(account, key);
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record != null && !id.isEmpty() && record.optString(idField).equalsIgnoreCase(id)) {
                return record;
            }
        }
        return null;
    }

    private static JSONObject vehicle(JSONObject account, String vid) throws JSONException {
        return find(account, "vehicles", "vid", vid);
    }

    private static JSONObject driver(JSONObject account, String did) throws JSONException {
        return find(account, "drivers", "DID", did);
    }

    private static JSONObject device(JSONObject account, long deviceId) throws JSONException {
        return find(account, "devices", "deviceId", String.valueOf(deviceId));
    }

    /** The vehicle other than exceptVid that the device is fitted to, or null. */
    private static JSONObject vehicleWithDevice(JSONObject account, long deviceId, String exceptVid) throws JSONException {
        JSONArray vehicles = array(account, "vehicles");
        for (int i = 0; i < vehicles.length(); i++) {
            JSONObject vehicle = vehicles.optJSONObject(i);
            if (vehicle != null && vehicle.optLong("deviceId") == deviceId
                    && !vehicle.optString("vid").equalsIgnoreCase(exceptVid)) {
                return vehicle;
            }
        }
        return null;
    }

    /** A new id: the prefix and the first number not yet taken. */
    private static String newId(JSONObject account, String key, String idField, String prefix) throws JSONException {
        int number = array(account, key).length() + 1;
        while (find(account, key, idField, prefix + number) != null) {
            number++;
        }
        return prefix + number;
    }

    /** The account whose license matches (the location calls send the license only), or null. */
    private static JSONObject accountByLicense(StandInServer server, String license) {
        JSONArray accounts = server.data().optJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.optJSONObject(i);
            if (account != null && !license.isEmpty() && account.optString("license").equals(license)) {
                return account;
            }
        }
        return null;
    }

    /** A vehicle record in the shape Vehicle(JSONObject) reads, as HomeCalls gives it. */
    private static JSONObject vehicleJson(JSONObject vehicle) throws JSONException {
        String image = vehicle.optString("image");
        return new JSONObject()
                .put("VID", vehicle.optString("vid"))
                .put("DeviceID", vehicle.optLong("deviceId", 0))
                .put("vehicleName", vehicle.optString("vehicleName"))
                .put("VIN", vehicle.optString("VIN"))
                .put("odometer", vehicle.optDouble("odometer", 0))
                .put("vehicleImage", image.isEmpty() || image.contains("://") ? image : "data:image/jpeg;base64," + image)
                .put("vehicleType", new JSONObject().put("year", vehicle.optInt("year", 0))
                        .put("make", vehicle.optString("make", "DEFAULT"))
                        .put("model", vehicle.optString("model", "DEFAULT")));
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JSONObject ok() throws JSONException {
        return StandInServer.status(true, "");
    }

    private static JSONObject failure(String message) throws JSONException {
        return StandInServer.status(false, message);
    }

    // endregion

    // region locations

    /** The vehicle's points from "from" (epoch ms, inclusive) to "to" (exclusive), oldest first. */
    private static List<JSONObject> points(JSONObject account, String vid, long from, long to) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray points = array(account, "points");
        for (int i = 0; i < points.length(); i++) {
            JSONObject point = points.optJSONObject(i);
            long time = point == null ? -1 : point.optLong("timestamp", -1);
            if (point != null && point.optString("vid").equalsIgnoreCase(vid) && time >= from && time < to) {
                found.add(point);
            }
        }
        found.sort((a, b) -> Long.compare(a.optLong("timestamp"), b.optLong("timestamp")));
        return found;
    }

    /** The fields GPSPoint(JSONObject) reads. */
    private static JSONObject gpsPoint(JSONObject point) throws JSONException {
        JSONObject gps = new JSONObject()
                .put("latitude", point.optDouble("latitude", 0))
                .put("longitude", point.optDouble("longitude", 0))
                .put("timestamp", point.optLong("timestamp"))
                .put("speed", point.optDouble("speed", 0))
                .put("heading", point.optInt("heading", 0));
        if (point.has("cause")) {
            gps.put("cause", point.optInt("cause"));
        }
        return gps;
    }

    private static JSONArray gpsPoints(List<JSONObject> points) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject point : points) {
            array.put(gpsPoint(point));
        }
        return array;
    }

    /** {"status", "gpspoint"}: the vehicle's newest point; no "gpspoint" when it has none. */
    private static JSONObject lastKnownLocation(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = accountByLicense(server, request.field("license"));
        if (account == null) {
            return new JSONObject().put("status", failure("Invalid license."));
        }
        if (vehicle(account, request.field("vid")) == null) {
            return new JSONObject().put("status", failure("Vehicle not found."));
        }
        List<JSONObject> points = points(account, request.field("vid"), Long.MIN_VALUE, Long.MAX_VALUE);
        JSONObject reply = new JSONObject().put("status", ok());
        if (!points.isEmpty()) {
            reply.put("gpspoint", gpsPoint(points.get(points.size() - 1)));
        }
        return reply;
    }

    /** {"status", "gpspoints"}: the vehicle's points of the day that starts at "day" (epoch ms). */
    private static JSONObject locationHistory(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("status", failure("Invalid username or password."));
        }
        if (vehicle(account, request.field("vid")) == null) {
            return new JSONObject().put("status", failure("Vehicle not found."));
        }
        long day = number(request.field("day"));
        return new JSONObject().put("status", ok())
                .put("gpspoints", gpsPoints(points(account, request.field("vid"), day, day + DAY_MILLIS)));
    }

    /** {"gpspoints"}: the vehicle's points since autoStartMillis; a failure has no array. */
    private static JSONObject lastNumLocations(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = accountByLicense(server, request.field("license"));
        if (account == null) {
            return failure("Invalid license.");
        }
        if (vehicle(account, request.field("vid")) == null) {
            return failure("Vehicle not found.");
        }
        long since = number(request.field("autoStartMillis"));
        return new JSONObject().put("gpspoints",
                gpsPoints(points(account, request.field("vid"), since, Long.MAX_VALUE)));
    }

    /** {"first", "second": [{"vehicleJSON", "driverJSON", "gpsJSON", auto-refresh}]}: each vehicle. */
    private static JSONObject allInView(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONArray entries = new JSONArray();
        JSONArray vehicles = array(account, "vehicles");
        for (int i = 0; i < vehicles.length(); i++) {
            JSONObject vehicle = vehicles.optJSONObject(i);
            if (vehicle == null) {
                continue;
            }
            JSONObject entry = new JSONObject().put("vehicleJSON", vehicleJson(vehicle));
            JSONObject driver = driver(account, vehicle.optString("did"));
            if (driver != null) {
                entry.put("driverJSON", driver);
            }
            List<JSONObject> points = points(account, vehicle.optString("vid"), Long.MIN_VALUE, Long.MAX_VALUE);
            if (!points.isEmpty()) {
                entry.put("gpsJSON", gpsPoint(points.get(points.size() - 1)));
            }
            Integer rate = autoRefreshRate(server, vehicle.optLong("deviceId"));
            entry.put("hasAutoRefresh", rate != null);
            if (rate != null) {
                entry.put("gpsRate", rate);
            } else {
                entry.put("autoRefreshMessage", "Auto refresh has not been purchased for this vehicle.");
            }
            entries.put(entry);
        }
        return new JSONObject().put("first", ok()).put("second", entries);
    }

    /** {"status", "message"}: "purchased:rate" when a test bought auto-refresh, else "notpurchased". */
    private static JSONObject gpsRate(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return failure("Invalid username or password.");
        }
        long deviceId = number(request.field("deviceId"));
        if (vehicleWithDevice(account, deviceId, "") == null && device(account, deviceId) == null) {
            return failure("Device not found.");
        }
        Integer rate = autoRefreshRate(server, deviceId);
        return StandInServer.status(true, rate != null ? "purchased:" + rate : "notpurchased");
    }

    // endregion

    // region zones

    /** {"status", "userlistOfPolygons"}: the vehicle's zones. */
    private static JSONObject zones(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("status", failure("Invalid username or password."));
        }
        if (vehicle(account, request.field("vid")) == null) {
            return new JSONObject().put("status", failure("Vehicle not found."));
        }
        JSONArray polygons = new JSONArray();
        JSONArray zones = array(account, "zones");
        for (int i = 0; i < zones.length(); i++) {
            JSONObject zone = zones.optJSONObject(i);
            if (zone != null && zone.optString("vid").equalsIgnoreCase(request.field("vid"))) {
                polygons.put(zone);
            }
        }
        return new JSONObject().put("status", ok()).put("userlistOfPolygons", polygons);
    }

    /** The numbers of a comma-separated list, or null when one isn't a number. */
    private static JSONArray coordinates(String csv) {
        JSONArray values = new JSONArray();
        for (String value : csv.split(",")) {
            if (!value.trim().isEmpty()) {
                try {
                    values.put(Double.parseDouble(value.trim()));
                } catch (NumberFormatException | JSONException e) {
                    return null;
                }
            }
        }
        return values;
    }

    private static JSONObject zone(JSONObject account, String vid, String polygonId) throws JSONException {
        JSONArray zones = array(account, "zones");
        for (int i = 0; i < zones.length(); i++) {
            JSONObject zone = zones.optJSONObject(i);
            if (zone != null && zone.optString("vid").equalsIgnoreCase(vid)
                    && String.valueOf(zone.optInt("polygonId")).equals(polygonId)) {
                return zone;
            }
        }
        return null;
    }

    /** Makes a zone (isCreate) or changes the one with polygonId; {"status", "message"}. */
    private static JSONObject createEditPolygon(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return failure("Invalid username or password.");
        }
        String vid = request.field("vid");
        if (vehicle(account, vid) == null) {
            return failure("Vehicle not found.");
        }
        if (request.field("name").trim().isEmpty()) {
            return failure("Please type a name to create a zone.");
        }
        JSONArray lat = coordinates(request.field("lat"));
        JSONArray lng = coordinates(request.field("lng"));
        if (lat == null || lng == null || lat.length() < 3 || lat.length() != lng.length()) {
            return failure("A zone needs at least three corners.");
        }
        JSONObject zone;
        if (Boolean.parseBoolean(request.field("isCreate"))) {
            int polygonId = 1;
            JSONArray zones = array(account, "zones");
            for (int i = 0; i < zones.length(); i++) {
                JSONObject other = zones.optJSONObject(i);
                polygonId = Math.max(polygonId, other == null ? 0 : other.optInt("polygonId") + 1);
            }
            zone = new JSONObject().put("vid", vid).put("polygonId", polygonId);
            zones.put(zone);
        } else {
            zone = zone(account, vid, request.field("polygonId"));
            if (zone == null) {
                return failure("Zone not found.");
            }
        }
        zone.put("name", request.field("name").trim())
                .put("notificationType", Math.max(POLICIES.indexOf(request.field("notificationPolicy")), 0))
                .put("permissions", "Allowed".equalsIgnoreCase(request.field("permission")) ? 1 : 0)
                .put("notifyWith", request.field("notifyWith"))
                .put("lat", lat)
                .put("lng", lng);
        return ok();
    }

    private static JSONObject deletePolygon(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return failure("Invalid username or password.");
        }
        JSONObject zone = zone(account, request.field("vid"), request.field("polygonId"));
        if (zone == null) {
            return failure("Zone not found.");
        }
        JSONArray zones = array(account, "zones");
        for (int i = 0; i < zones.length(); i++) {
            if (zones.opt(i) == zone) {
                zones.remove(i);
                break;
            }
        }
        return ok();
    }

    // endregion

    // region vehicles, drivers and devices

    /** {"first", "second": [{"vehicle", "driver", "assignment": {"deviceId", "isActive"}}]}: each vehicle. */
    private static JSONObject assignments(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONArray assignments = new JSONArray();
        JSONArray vehicles = array(account, "vehicles");
        for (int i = 0; i < vehicles.length(); i++) {
            JSONObject vehicle = vehicles.optJSONObject(i);
            if (vehicle == null) {
                continue;
            }
            JSONObject driver = driver(account, vehicle.optString("did"));
            assignments.put(new JSONObject().put("vehicle", vehicleJson(vehicle))
                    .put("driver", driver == null ? new JSONObject() : driver)
                    .put("assignment", new JSONObject().put("deviceId", vehicle.optLong("deviceId"))
                            .put("isActive", driver != null && vehicle.optLong("deviceId") > 0)));
        }
        return new JSONObject().put("first", ok()).put("second", assignments);
    }

    /** {"status", "drivers": [driver]}: the account's drivers. */
    private static JSONObject allDrivers(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return failure("Invalid username or password.");
        }
        return new JSONObject().put("status", "success").put("drivers", array(account, "drivers"));
    }

    /** The distinct values of field among the catalogue entries that match the request's filters. */
    private static JSONArray catalogue(StandInServer server, StandInServer.Request request, String field,
                                       String... filters) {
        Set<String> values = new LinkedHashSet<>();
        JSONArray catalogue = server.data().optJSONArray("vehicleCatalogue");
        for (int i = 0; catalogue != null && i < catalogue.length(); i++) {
            JSONObject entry = catalogue.optJSONObject(i);
            boolean matches = entry != null;
            for (String filter : filters) {
                matches = matches && entry.optString(filter).equalsIgnoreCase(request.field(filter));
            }
            if (matches && !entry.optString(field).isEmpty()) {
                values.add(entry.optString(field));
            }
        }
        List<String> sorted = new ArrayList<>(values);
        Collections.sort(sorted);
        if ("year".equals(field)) {
            Collections.reverse(sorted);
        }
        return new JSONArray(sorted);
    }

    /** {"status", "makes"}: the makes of the year. */
    private static JSONObject vehicleTypeMakes(StandInServer server, StandInServer.Request request) throws JSONException {
        return new JSONObject().put("status", ok()).put("makes", catalogue(server, request, "make", "year"));
    }

    /** {"status", "makes"}: the models of the year and make (VehicleModelsData reads "makes"). */
    private static JSONObject vehicleTypeModels(StandInServer server, StandInServer.Request request) throws JSONException {
        return new JSONObject().put("status", ok())
                .put("makes", catalogue(server, request, "model", "year", "make"));
    }

    /** {"first", "second"}: the fields AccountInformation(JSONObject) reads, from the account. */
    private static JSONObject accountInformation(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONObject info = new JSONObject();
        for (String field : new String[]{"firstName", "lastName", "emailAddress", "phoneNumber", "address",
                "city", "state", "postalCode", "country", "question", "image"}) {
            info.put(field, account.optString(field));
        }
        info.put("dateOfBirth", account.optLong("dateOfBirth"));
        return new JSONObject().put("first", ok()).put("second", info);
    }

    /** {"first", "second": {"countries", "states"}} from the state's "accountMetaData". */
    private static JSONObject accountMetaData(StandInServer server) throws JSONException {
        JSONObject metaData = server.data().optJSONObject("accountMetaData");
        if (metaData == null) {
            metaData = new JSONObject().put("countries", new JSONArray()).put("states", new JSONArray());
        }
        return new JSONObject().put("first", ok()).put("second", metaData);
    }

    /** Null when the device may go on the vehicle, else the reason it may not. */
    private static String deviceProblem(JSONObject account, long deviceId, String vid) throws JSONException {
        if (device(account, deviceId) == null) {
            return "This device was not found on your account. Please check the IMEI.";
        }
        JSONObject other = vehicleWithDevice(account, deviceId, vid);
        if (other != null) {
            return "This device is already in use in " + other.optString("vehicleName") + ".";
        }
        return null;
    }

    private static void setVehicle(JSONObject vehicle, String name, String make, String model, String year,
                                   String odometer) throws JSONException {
        vehicle.put("vehicleName", name).put("year", (int) number(year)).put("make", make).put("model", model);
        if (!odometer.isEmpty()) {
            vehicle.put("odometer", Double.parseDouble(odometer));
        }
    }

    /** The driver fields of the request, named "firstName" ... or, with a prefix, "driverFirstName" .... */
    private static void setDriver(JSONObject driver, StandInServer.Request request, String prefix) throws JSONException {
        boolean plain = prefix.isEmpty();
        driver.put("firstName", request.field(plain ? "firstName" : prefix + "FirstName"))
                .put("lastName", request.field(plain ? "lastName" : prefix + "LastName"))
                .put("phoneNumber", request.field(plain ? "phone" : prefix + "Phone"))
                .put("emailAddress", request.field(plain ? "email" : prefix + "Email"))
                .put("address", request.field(plain ? "street" : prefix + "Street"))
                .put("city", request.field(plain ? "city" : prefix + "City"))
                .put("state", request.field(plain ? "state" : prefix + "State"))
                .put("country", request.field(plain ? "country" : prefix + "Country"))
                .put("postalCode", request.field(plain ? "zip" : prefix + "Zip"))
                .put("dateOfBirth", request.field(plain ? "dateOfBirth" : prefix + "DOB"));
        if (!plain) {
            driver.put("gender", request.field(prefix + "Gender"));
        }
    }

    /** A new vehicle and driver with the device fitted (the app sends the VIN as "vid", the licence as "did"). */
    private static JSONObject createVehicleAndDriver(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return failure("Invalid username or password.");
        }
        long deviceId = number(request.field("deviceId"));
        String problem = deviceProblem(account, deviceId, "");
        if (problem != null) {
            return failure(problem);
        }
        String vid = request.field("vid").trim();
        if (vehicle(account, vid) != null) {
            return failure("A vehicle with this VIN already exists.");
        }
        String did = request.field("did").trim();
        if (driver(account, did) != null) {
            return failure("A driver with this license already exists.");
        }
        JSONObject vehicle = new JSONObject()
                .put("vid", vid.isEmpty() ? newId(account, "vehicles", "vid", "V") : vid)
                .put("VIN", vid)
                .put("deviceId", deviceId);
        setVehicle(vehicle, request.field("vehicleName"), request.field("vehicleMake"),
                request.field("vehicleModel"), request.field("vehicleYear"), request.field("currentOdometer"));
        if (!request.field("image").isEmpty()) {
            vehicle.put("image", request.field("image"));
        }
        JSONObject driver = new JSONObject().put("DID", did.isEmpty() ? newId(account, "drivers", "DID", "D") : did);
        setDriver(driver, request, "driver");
        vehicle.put("did", driver.getString("DID"));
        array(account, "vehicles").put(vehicle);
        array(account, "drivers").put(driver);
        return ok();
    }

    private static JSONObject createOrUpdateVehicle(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return failure("Invalid username or password.");
        }
        JSONObject vehicle = vehicle(account, request.field("vid"));
        if (vehicle == null) {
            String vid = request.field("vid").isEmpty() ? newId(account, "vehicles", "vid", "V") : request.field("vid");
            vehicle = new JSONObject().put("vid", vid);
            array(account, "vehicles").put(vehicle);
        }
        setVehicle(vehicle, request.field("vehicleName"), request.field("make"), request.field("model"),
                request.field("year"), request.field("currentOdometer"));
        vehicle.put("VIN", request.field("vin"));
        return ok();
    }

    private static JSONObject createOrUpdateDriver(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return failure("Invalid username or password.");
        }
        JSONObject driver = driver(account, request.field("did"));
        if (driver == null) {
            String did = request.field("did").isEmpty() ? newId(account, "drivers", "DID", "D") : request.field("did");
            driver = new JSONObject().put("DID", did);
            array(account, "drivers").put(driver);
        }
        setDriver(driver, request, "");
        return ok();
    }

    /** Fits the device to the vehicle and gives the vehicle the driver. */
    private static JSONObject associate(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return failure("Invalid username or password.");
        }
        JSONObject vehicle = vehicle(account, request.field("vid"));
        if (vehicle == null) {
            return failure("Vehicle not found.");
        }
        if (driver(account, request.field("did")) == null) {
            return failure("Driver not found.");
        }
        long deviceId = number(request.field("deviceId"));
        String problem = deviceProblem(account, deviceId, vehicle.optString("vid"));
        if (problem != null) {
            return failure(problem);
        }
        vehicle.put("deviceId", deviceId).put("did", request.field("did"));
        return ok();
    }

    /** {"first", "second": {"Value"}}: the device's state bits (4 = voltage only). */
    private static JSONObject voltageOnlyState(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONObject device = device(account, number(request.field("deviceId")));
        if (device == null) {
            return new JSONObject().put("first", failure("Device not found."));
        }
        return new JSONObject().put("first", ok())
                .put("second", new JSONObject().put("Value", device.optInt("voltageState")));
    }

    private static JSONObject voltageOnlyFlag(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return failure("Invalid username or password.");
        }
        JSONObject device = device(account, number(request.field("deviceId")));
        if (device == null) {
            return failure("Device not found.");
        }
        int state = device.optInt("voltageState");
        device.put("voltageState", Boolean.parseBoolean(request.field("voltageOnly")) ? state | 4 : state & ~4);
        return ok();
    }

    /** {"status", "message": "activated;text;monthly"}. */
    private static JSONObject deviceActivated(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return failure("Invalid username or password.");
        }
        long deviceId = number(request.field("deviceId"));
        if (device(account, deviceId) == null) {
            return failure("This device was not found on your account. Please check the IMEI.");
        }
        if (has(ACTIVATED, server, deviceId)) {
            return StandInServer.status(true, "true;This device is activated.;false");
        }
        if (has(MONTHLY, server, deviceId)) {
            return StandInServer.status(true,
                    "false;The monthly service of this device has ended. Please renew it to continue.;true");
        }
        return StandInServer.status(true, "false;This device has not been activated. Please activate it to continue.;false");
    }

    // endregion

    // region vehicle definition

    /** {"first", "second": [values]}: the catalogue's values of field under the request's filters. */
    private static JSONObject definitionList(StandInServer server, StandInServer.Request request, String field,
                                             String... filters) throws JSONException {
        if (server.account(request) == null) {
            return StandInServer.wrongCredentials();
        }
        return new JSONObject().put("first", ok()).put("second", catalogue(server, request, field, filters));
    }

    /** {"first", "second": definition, "third": whether one was saved}. */
    private static JSONObject vehicleDefinition(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONObject vehicle = vehicle(account, request.field("vid"));
        if (vehicle == null) {
            return new JSONObject().put("first", failure("Vehicle not found."));
        }
        JSONObject definition = vehicle.optJSONObject("definition");
        JSONObject second = definition != null ? definition : new JSONObject()
                .put("year", String.valueOf(vehicle.optInt("year", 0)))
                .put("make", vehicle.optString("make", "DEFAULT"))
                .put("model", vehicle.optString("model", "DEFAULT"));
        return new JSONObject().put("first", ok()).put("second", second).put("third", definition != null);
    }

    /** Sets the request's definition on the vehicle; null, or why it is not in the catalogue. */
    private static String setDefinition(StandInServer server, StandInServer.Request request, JSONObject vehicle)
            throws JSONException {
        String[][] fields = {{"year", "year"}, {"make", "make"}, {"model", "model"}, {"displ", "engineSize"},
                {"trany", "transmission"}, {"drive", "drivetrain"}};
        JSONArray catalogue = server.data().optJSONArray("vehicleCatalogue");
        boolean found = false;
        for (int i = 0; !found && catalogue != null && i < catalogue.length(); i++) {
            JSONObject entry = catalogue.optJSONObject(i);
            found = entry != null;
            for (String[] field : fields) {
                String value = request.field(field[1]);
                // year, make and model must match; engine, transmission and drivetrain may be left open
                boolean open = value.isEmpty() && field != fields[0] && field != fields[1] && field != fields[2];
                found = found && (open || entry.optString(field[0]).equalsIgnoreCase(value));
            }
        }
        if (!found) {
            return "This vehicle was not found. Please check the year, make and model.";
        }
        JSONObject definition = new JSONObject();
        for (String[] field : fields) {
            definition.put(field[0], request.field(field[1]));
        }
        vehicle.put("definition", definition).put("year", (int) number(request.field("year")))
                .put("make", request.field("make")).put("model", request.field("model"));
        return null;
    }

    private static JSONObject updateVehicleDefinition(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return failure("Invalid username or password.");
        }
        JSONObject vehicle = vehicle(account, request.field("vid"));
        if (vehicle == null) {
            return failure("Vehicle not found.");
        }
        String problem = setDefinition(server, request, vehicle);
        return problem == null ? ok() : failure(problem);
    }

    /** Adds a vehicle (no vid) or changes one: its name, odometer and definition. */
    private static JSONObject addEditVehicleForFuel(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return failure("Invalid username or password.");
        }
        JSONObject vehicle = vehicle(account, request.field("vid"));
        if (vehicle == null && !request.field("vid").isEmpty()) {
            return failure("Vehicle not found.");
        }
        double odometer;
        try {
            odometer = Double.parseDouble(request.field("odometer"));
        } catch (NumberFormatException e) {
            return failure("Please enter a valid odometer reading.");
        }
        boolean isNew = vehicle == null;
        if (isNew) {
            vehicle = new JSONObject().put("vid", newId(account, "vehicles", "vid", "V"));
        }
        String problem = setDefinition(server, request, vehicle);
        if (problem != null) {
            return failure(problem);
        }
        vehicle.put("vehicleName", request.field("name")).put("odometer", odometer);
        if (isNew) {
            array(account, "vehicles").put(vehicle);
        }
        return ok();
    }

    // endregion
}
