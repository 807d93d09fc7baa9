// Part of the stand-in for the app's web service: the phone-as-sensor service (com.jalmetia.vyncsliteservice): check-ins, files, profiles, route matching.
package server;

import static server.StandInServer.array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The stand-in's answers to the calls of the phone-as-sensor service (com.jalmetia.vyncsliteservice): check-ins, files, profiles, route matching.
 *
 * <p>What a phone sends is kept under the state's "servicePhones" [{"deviceId", "checkIns" [{"versionName",
 * "latitude", "longitude", "gcmToken", "time"}], "files" [{"fileName", "data" (base64)}], "logFiles"
 * [{"fileName", "text"}], "carWirelessProfiles" [profile], "wirelessStatus"}]. A lite account made for a
 * phone joins "accounts" with its "deviceId"; a driver association joins the account of the licence as
 * "driverAssociations" [{"did", "latitude", "longitude"}].
 *
 * <p>Route matching is a GET under {@link #ROUTING_PATH}, as the service's ROUTING_URL is set to
 * {@code http://host:port/osrm}: {@code /match/v1/driving/lon,lat;lon,lat...} answers the distance
 * along the points given, {@code /nearest/v1/driving/lon,lat} the point itself as the nearest road.
 */
final class SensorCalls {

    /** The path the route-matching calls live under. */
    static final String ROUTING_PATH = "/osrm";

    private static final double EARTH_RADIUS_METRES = 6371008.8;

    private SensorCalls() {
    }

    static void register(StandInServer server) {
        server.handle("createVyncsLiteAccount", request -> createVyncsLiteAccount(server, request));
        server.handle("deviceCheckIn", request -> {
            phone(server, request).getJSONArray("checkIns").put(new JSONObject()
                    .put("versionName", request.field("versionName"))
                    .put("latitude", number(request.field("latitude")))
                    .put("longitude", number(request.field("longitude")))
                    .put("gcmToken", request.field("gcmToken"))
                    .put("time", System.currentTimeMillis()));
            return StandInServer.status(true, "");
        });
        server.handle("updatePhoneWirelessStatus", request -> {
            if (server.account(request) == null) {
                return StandInServer.wrongCredentials();
            }
            phone(server, request).put("wirelessStatus", (int) number(request.field("statusCode")));
            return StandInServer.status(true, "");
        });
        server.handle("uploadCarWirelessProfile", request -> {
            phone(server, request).getJSONArray("carWirelessProfiles").put(new JSONObject(request.field("profile")));
            return StandInServer.status(true, "");
        });
        server.handle("associateDriverWithVyncsVehicle", request -> associateDriver(server, request));
        server.handle("updateLogFile", request -> {
            phone(server, request).getJSONArray("logFiles").put(new JSONObject()
                    .put("fileName", request.field("fileName")).put("text", request.field("logFile")));
            return StandInServer.status(true, "");
        });
        server.handle("uploadAnalyticFile", request -> {
            if (request.field("fileName").isEmpty() || request.field("data").isEmpty()) {
                return StandInServer.status(false, "No file");
            }
            phone(server, request).getJSONArray("files").put(new JSONObject()
                    .put("fileName", request.field("fileName")).put("data", request.field("data")));
            return StandInServer.status(true, "");
        });
        server.handleGet(ROUTING_PATH, SensorCalls::route);
    }

    /** {"user": {"username", "password"}}: the lite account of the phone, made on its first call. */
    private static JSONObject createVyncsLiteAccount(StandInServer server, StandInServer.Request request)
            throws JSONException {
        String deviceId = request.field("deviceId");
        if (deviceId.isEmpty()) {
            return StandInServer.status(false, "No device id");
        }
        JSONArray accounts = server.data().getJSONArray("accounts");
        JSONObject account = null;
        for (int i = 0; i < accounts.length() && account == null; i++) {
            if (deviceId.equals(accounts.getJSONObject(i).optString("deviceId", null))) {
                account = accounts.getJSONObject(i);
            }
        }
        if (account == null) {
            account = new JSONObject().put("username", "phone" + deviceId + "@lite")
                    .put("password", UUID.randomUUID().toString().substring(0, 12))
                    .put("license", "").put("category", 0).put("permission", 1).put("deviceId", deviceId);
            accounts.put(account);
        }
        return new JSONObject().put("status", StandInServer.status(true, ""))
                .put("user", new JSONObject().put("username", account.getString("username"))
                        .put("password", account.getString("password")));
    }

    /** {"success"}: whether the licence's account has a vehicle of that did; if so the association is kept. */
    private static JSONObject associateDriver(StandInServer server, StandInServer.Request request)
            throws JSONException {
        JSONArray accounts = server.data().getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            JSONArray vehicles = account.optJSONArray("vehicles");
            if (request.field("license").isEmpty() || !account.optString("license").equals(request.field("license"))
                    || vehicles == null) {
                continue;
            }
            for (int v = 0; v < vehicles.length(); v++) {
                if (vehicles.getJSONObject(v).optString("did").equals(request.field("did"))) {
                    array(account, "driverAssociations").put(new JSONObject().put("did", request.field("did"))
                            .put("latitude", number(request.field("latitude")))
                            .put("longitude", number(request.field("longitude"))));
                    return new JSONObject().put("success", true).put("message", "");
                }
            }
        }
        return new JSONObject().put("success", false).put("message", "No such driver or vehicle");
    }

    /** The OSRM-shaped answer of a match or nearest call; path is "/match/v1/driving/coords" or "/nearest/...". */
    private static JSONObject route(StandInServer.Request request) throws JSONException {
        String[] parts = request.field("path").split("/");
        // "", service, version, profile, coordinates
        if (parts.length != 5) {
            return new JSONObject().put("code", "InvalidUrl").put("message", "URL string malformed");
        }
        String[] points = parts[4].split(";");
        double[][] coordinates = new double[points.length][];
        for (int i = 0; i < points.length; i++) {
            String[] lonLat = points[i].split(",");
            if (lonLat.length != 2 || Double.isNaN(parseDouble(lonLat[0])) || Double.isNaN(parseDouble(lonLat[1]))) {
                return new JSONObject().put("code", "InvalidQuery").put("message", "Query string malformed");
            }
            coordinates[i] = new double[] {parseDouble(lonLat[0]), parseDouble(lonLat[1])};
        }
        if ("nearest".equals(parts[1])) {
            return new JSONObject().put("code", "Ok").put("waypoints", new JSONArray().put(new JSONObject()
                    .put("name", "").put("distance", 0.0)
                    .put("location", new JSONArray().put(coordinates[0][0]).put(coordinates[0][1]))));
        }
        if (!"match".equals(parts[1]) || coordinates.length < 2) {
            return new JSONObject().put("code", "InvalidQuery").put("message", "Need at least two coordinates");
        }
        double distance = 0;
        for (int i = 1; i < coordinates.length; i++) {
            distance += metres(coordinates[i - 1], coordinates[i]);
        }
        String[] timestamps = request.field("timestamps").split(";");
        double duration = timestamps.length == coordinates.length
                ? parseDouble(timestamps[timestamps.length - 1]) - parseDouble(timestamps[0]) : 0;
        return new JSONObject().put("code", "Ok").put("matchings", new JSONArray().put(new JSONObject()
                .put("confidence", 1.0).put("distance", distance).put("duration", Double.isNaN(duration) ? 0 : duration)));
    }

    /** Great-circle distance in metres between two [lon, lat] points. */
    private static double metres(double[] from, double[] to) {
        double lat1 = Math.toRadians(from[1]);
        double lat2 = Math.toRadians(to[1]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to[0] - from[0]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** The phone record of the request's "deviceId", made on its first call. */
    private static JSONObject phone(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONArray phones = array(server.data(), "servicePhones");
        String deviceId = request.field("deviceId");
        for (int i = 0; i < phones.length(); i++) {
            if (phones.getJSONObject(i).optString("deviceId").equals(deviceId)) {
                return phones.getJSONObject(i);
            }
        }
        JSONObject phone = new JSONObject().put("deviceId", deviceId).put("checkIns", new JSONArray())
                .put("files", new JSONArray()).put("logFiles", new JSONArray())
                .put("carWirelessProfiles", new JSONArray());
        phones.put(phone);
        return phone;
    }

    /** The number in text, or 0 when there is none. */
    private static double number(String text) {
        double value = parseDouble(text);
        return Double.isNaN(value) ? 0 : value;
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
