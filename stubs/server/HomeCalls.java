// Part of the stand-in for the app's web service: the consumer home, vehicle summary and miles, trips, scores, emissions and roadside.
package server;

import static server.StandInServer.array;
import static server.StandInServer.records;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * The stand-in's answers to the calls of the consumer home, vehicle summary and miles, trips,
 * scores, emissions and roadside.
 *
 * <p>Records kept in an account: "vehicles" [{"vid", "did" (its driver), "deviceId",
 * "vehicleName", "VIN", "year", "make", "model", "odometer", "vehicleImage", "healthScore",
 * "numberOfAlerts", "milBitmap", "greenHouseScore"}], "drivers" [{"DID", "firstName", "lastName",
 * "emailAddress"}], "trips" [{"ID", "DID", "vid", "startDate", "endDate", "startPoint"
 * {"latitude", "longitude"}, "endPoint", "distance" (miles), "fuelConsumed" (gallons),
 * "tripScore" (0..1), "idleTime" (ms), "category", "speeding" [{"latitude", "longitude",
 * "timestamp", "speedMPH", "roadSpeedLimitMPH"}], ...}], "points" [{"vid", "latitude",
 * "longitude", "timestamp", "speed", "heading"}], "scores" {"vehicle_score", "driver_score",
 * "emission", "fuel"}, "rewardCoins", "rewards" [{"name", "coinsRequired", "productId"}],
 * "notifications" [{"timestamp", ...}], "places" [{"latitude", "longitude", "address", "city",
 * "state", "postalCode", "country"}] (what reverse geocoding finds), "appPopups",
 * "seenWebTips" (ids not to show again) and "image" (the profile image). An uploaded image is kept
 * as a data URL. Distances are miles and fuel US gallons; the app converts.
 *
 * <p>Device activation and roadside purchase are "no" unless a test says otherwise through
 * {@link #activateDevices} or {@link #buyRoadside}; no state file can switch them on.
 */
public final class HomeCalls {

    /** Kilograms of CO2 from burning one US gallon of gasoline. */
    static final double CO2_KG_PER_GALLON = 8.887;

    /** How close (degrees) a place must be to a point for reverse geocoding to name it. */
    private static final double PLACE_RADIUS_DEGREES = 0.005;

    /** Per server: the usernames (lower case) whose devices a test has activated. */
    private static final Map<StandInServer, Set<String>> ACTIVATED = new WeakHashMap<>();

    /** Per server: the device ids a test has bought roadside assistance for. */
    private static final Map<StandInServer, Set<Long>> ROADSIDE = new WeakHashMap<>();

    private HomeCalls() {
    }

    /** For tests: the account of username now has an activated device. */
    public static synchronized void activateDevices(StandInServer server, String username) {
        ACTIVATED.computeIfAbsent(server, s -> new HashSet<>()).add(username.toLowerCase());
    }

    /** For tests: roadside assistance is bought for the device. */
    public static synchronized void buyRoadside(StandInServer server, long deviceId) {
        ROADSIDE.computeIfAbsent(server, s -> new HashSet<>()).add(deviceId);
    }

    private static synchronized boolean isActivated(StandInServer server, String username) {
        Set<String> users = ACTIVATED.get(server);
        return users != null && users.contains(username.toLowerCase());
    }

    private static synchronized boolean hasRoadside(StandInServer server, long deviceId) {
        Set<Long> devices = ROADSIDE.get(server);
        return devices != null && devices.contains(deviceId);
    }

    static void register(StandInServer server) {
        server.handle("getVyncs2_0_Summary", request -> vyncsSummary(server, request));
        server.handle("getRewardBalanceAndRequiredAmounts", request -> rewardBalance(server, request));
        server.handle("hasUserActivatedAnyDevices", request -> activatedAnyDevices(server, request));
        server.handle("getNotificationCount", request -> notificationCount(server, request));
        server.handle("uploadImage", request -> uploadImage(server, request));
        server.handle("updateWebTipsForUser", request -> hideWebtip(server, request));
        server.handle("checkForReview", request -> checkForReview(server, request));
        server.handle("InsertAppPopUP", request -> insertAppPopup(server, request));
        server.handle("checkDeviceForRoadsideAssistance", request -> roadside(server, request));
        server.handle("getVehicleSummary", request -> vehicleSummary(server, request));
        server.handle("getMilesHistory", request -> milesHistory(server, request));
        server.handle("getDriverTrips", request -> driverTrips(server, request));
        server.handle("performJalmetiaReverseGeocode", request -> reverseGeocode(server, request));
        server.handle("updateTripCategory", request -> updateTripCategory(server, request));
        server.handle("getDetailedTripSummary", request -> detailedTrip(server, request));
        server.handle("getUniversalDriverScoreDistribution", request -> scoreDistribution(server));
    }

    // region home

    /** {"userInfo", "scores", "lastLocationByVehicleList" [{"first": point, "second": vehicle}], "driversAll"}. */
    private static JSONObject vyncsSummary(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONObject userInfo = new JSONObject()
                .put("firstName", account.optString("firstName"))
                .put("lastName", account.optString("lastName"))
                .put("image", account.optString("image"));
        JSONArray vehicles = new JSONArray();
        for (JSONObject vehicle : records(account, "vehicles")) {
            JSONObject point = lastPoint(account, vehicle.optString("vid"), Long.MAX_VALUE);
            vehicles.put(new JSONObject().put("first", point == null ? new JSONObject() : point)
                    .put("second", vehicleJson(vehicle)));
        }
        JSONArray drivers = new JSONArray();
        for (JSONObject driver : records(account, "drivers")) {
            drivers.put(driver);
        }
        JSONObject scores = account.optJSONObject("scores");
        return new JSONObject().put("first", StandInServer.status(true, ""))
                .put("userInfo", userInfo)
                .put("scores", scores == null ? new JSONObject() : scores)
                .put("lastLocationByVehicleList", vehicles)
                .put("driversAll", drivers);
    }

    /** {"first": status whose message is the coin balance, "second": [{"first": name, "second": coins, "third": id}]}. */
    private static JSONObject rewardBalance(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONArray rewards = new JSONArray();
        for (JSONObject reward : records(account, "rewards")) {
            rewards.put(new JSONObject().put("first", reward.optString("name"))
                    .put("second", reward.optInt("coinsRequired"))
                    .put("third", reward.optInt("productId", -1)));
        }
        return new JSONObject()
                .put("first", StandInServer.status(true, String.valueOf(account.optInt("rewardCoins", 0))))
                .put("second", rewards);
    }

    /** Status whose message is "activated;message". */
    private static JSONObject activatedAnyDevices(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, "Invalid username or password.");
        }
        if (isActivated(server, account.optString("username"))) {
            return StandInServer.status(true, "true;Your device is activated.");
        }
        return StandInServer.status(true, "false;None of your devices is activated yet. Activate your"
                + " device to see your vehicles' data.");
    }

    /** {"Status": "ok", "response": {"totalNotifications": [{"total": n}]}}: notifications newer than the last check. */
    private static JSONObject notificationCount(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("Status", "failure").put("message", "Invalid username or password.");
        }
        long lastChecked = parseLong(request.field("lastCheckedTimestamp"), 0L);
        int total = 0;
        for (JSONObject notification : records(account, "notifications")) {
            if (notification.optLong("timestamp") > lastChecked) {
                total++;
            }
        }
        return new JSONObject().put("Status", "ok").put("response", new JSONObject()
                .put("totalNotifications", new JSONArray().put(new JSONObject().put("total", total))));
    }

    /** Without a vid the image is the account's profile image, with one it is that vehicle's image. */
    private static JSONObject uploadImage(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, "Invalid username or password.");
        }
        String image = request.field("image");
        if (image.isEmpty()) {
            return StandInServer.status(false, "No image was sent.");
        }
        image = "data:image/jpeg;base64," + image;
        String vid = request.field("vid");
        if (vid.isEmpty()) {
            account.put("image", image);
            return StandInServer.status(true, "Image uploaded.");
        }
        JSONObject vehicle = find(account, "vehicles", "vid", vid);
        if (vehicle == null) {
            return StandInServer.status(false, "Unknown vehicle.");
        }
        vehicle.put("vehicleImage", image);
        return StandInServer.status(true, "Image uploaded.");
    }

    /** The tip is not shown to this user again. */
    private static JSONObject hideWebtip(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, "Invalid username or password.");
        }
        int tipId = (int) parseLong(request.field("tipId"), -1);
        JSONArray hidden = array(account, "seenWebTips");
        for (int i = 0; i < hidden.length(); i++) {
            if (hidden.optInt(i) == tipId) {
                return StandInServer.status(true, "");
            }
        }
        hidden.put(tipId);
        return StandInServer.status(true, "");
    }

    /** Status whose message is "True" once the user has answered the review pop-up for good ("Yes" or "No"). */
    private static JSONObject checkForReview(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = accountByLicense(server, request.field("license"));
        if (account == null) {
            return StandInServer.status(false, "Unknown license.");
        }
        boolean reviewed = false;
        for (JSONObject popup : records(account, "appPopups")) {
            String button = popup.optString("buttonName");
            if (popup.optString("appId").equals(request.field("appId"))
                    && popup.optString("popupName").equals("review pop-up")
                    && (button.equalsIgnoreCase("Yes") || button.equalsIgnoreCase("No"))) {
                reviewed = true;
            }
        }
        return StandInServer.status(true, reviewed ? "True" : "False");
    }

    /** Records the button the user chose on an app pop-up. */
    private static JSONObject insertAppPopup(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = accountByLicense(server, request.field("license"));
        if (account == null) {
            return StandInServer.status(false, "Unknown license.");
        }
        array(account, "appPopups").put(new JSONObject().put("appId", request.field("appId"))
                .put("popupName", request.field("popupName"))
                .put("buttonName", request.field("buttonName"))
                .put("timestamp", System.currentTimeMillis()));
        return StandInServer.status(true, "");
    }

    /** {"status": "purchased" | "not purchased" | "Failure", "message"}. */
    private static JSONObject roadside(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, "Invalid username or password.");
        }
        long deviceId = parseLong(request.field("deviceId"), -1);
        if (deviceId <= 0 || find(account, "vehicles", "deviceId", String.valueOf(deviceId)) == null) {
            return StandInServer.status(false, "No device with this id is on your account.");
        }
        if (hasRoadside(server, deviceId)) {
            return new JSONObject().put("status", "purchased").put("message", "");
        }
        return new JSONObject().put("status", "not purchased")
                .put("message", "Roadside assistance is not purchased for this device. Please login to your"
                        + " web account to add this optional upgrade.");
    }

    // endregion

    // region summary, miles, emissions

    /**
     * The summary of a vehicle (id is its vid) or of a driver (id is a DID, the vehicle then is
     * the driver's) over start..end: scores, odometer, last location, the driver's score, idle
     * time, cost and alerts, emissions, fuel and CO2 by day, all from the account's records.
     */
    private static JSONObject vehicleSummary(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        String id = request.field("id");
        long start = parseLong(request.field("start"), 0);
        long end = parseLong(request.field("end"), Long.MAX_VALUE);
        double gasPrice = parseDouble(request.field("gasPriceUSD"), 0);
        JSONObject vehicle = find(account, "vehicles", "vid", id);
        JSONObject driver = find(account, "drivers", "DID", id);
        if (vehicle == null && driver != null) {
            vehicle = find(account, "vehicles", "did", id);
        }
        if (driver == null && vehicle != null) {
            driver = find(account, "drivers", "DID", vehicle.optString("did"));
        }
        if (vehicle == null && driver == null) {
            return new JSONObject().put("first", StandInServer.status(false, "Unknown vehicle or driver."));
        }
        JSONObject summary = new JSONObject().put("first", StandInServer.status(true, ""));
        if (vehicle != null) {
            String vid = vehicle.optString("vid");
            List<JSONObject> trips = trips(account, "vid", vid, start, end);
            double miles = 0;
            double gallons = 0;
            TreeMap<Long, Double> carbonByDay = new TreeMap<>();
            for (JSONObject trip : trips) {
                miles += trip.optDouble("distance", 0);
                gallons += trip.optDouble("fuelConsumed", 0);
                carbonByDay.merge(dayOf(trip.optLong("startDate")),
                        trip.optDouble("fuelConsumed", 0) * CO2_KG_PER_GALLON, Double::sum);
            }
            JSONObject vehicleSummary = new JSONObject()
                    .put("numberOfAlerts", vehicle.optInt("numberOfAlerts", 0));
            copy(vehicle, "healthScore", vehicleSummary, "healthScore");
            JSONObject scores = account.optJSONObject("scores");
            if (scores != null) {
                copy(scores, "emission", vehicleSummary, "emissionScoreText");
                copy(scores, "fuel", vehicleSummary, "fuelScoreText");
            }
            summary.put("vehicleSummary", vehicleSummary)
                    .put("vehicleOdometerJSONS", new JSONObject()
                            .put("currentOdometer", vehicle.optDouble("odometer", 0)))
                    .put("detailedVehicle", vehicleJson(vehicle));
            copy(vehicle, "milBitmap", summary, "milBitmap");
            JSONObject point = lastPoint(account, vid, end);
            if (point != null) {
                summary.put("lastKnownLocation", point);
            }
            JSONObject emission = new JSONObject().put("milesDriven", miles)
                    .put("totalCo2Emission", gallons * CO2_KG_PER_GALLON);
            copy(vehicle, "greenHouseScore", emission, "greenHouseScore");
            summary.put("emission", emission)
                    .put("fuelSavings", new JSONObject().put("fuelConsumed", gallons).put("milesDriven", miles));
            JSONArray days = new JSONArray();
            for (Map.Entry<Long, Double> day : carbonByDay.entrySet()) {
                days.put(new JSONObject().put("day", day.getKey()).put("carbon", day.getValue()));
            }
            summary.put("carbonFootprint", new JSONObject().put("carbonByDay", days));
        }
        if (driver != null) {
            List<JSONObject> trips = trips(account, "DID", driver.optString("DID"), start, end);
            JSONObject driverJson = new JSONObject()
                    .put("totalIdleTime", 0L).put("totalTripCost", 0.0).put("driverAlerts", new JSONArray());
            if (!trips.isEmpty()) {
                double score = 0;
                long idle = 0;
                double gallons = 0;
                for (JSONObject trip : trips) {
                    score += trip.optDouble("tripScore", 1) * 100;
                    idle += trip.optLong("idleTime", 0);
                    gallons += trip.optDouble("fuelConsumed", 0);
                }
                driverJson.put("driverScore", score / trips.size()).put("totalIdleTime", idle)
                        .put("totalTripCost", gallons * gasPrice);
            }
            summary.put("driverScoreAndAlertsJSON", driverJson);
        }
        return summary;
    }

    /** {"status", "data": [{"date": day start, "miles"}]}: the vehicle's miles on each day it was driven. */
    private static JSONObject milesHistory(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("status", StandInServer.status(false, "Invalid username or password."));
        }
        String vid = request.field("vid");
        if (find(account, "vehicles", "vid", vid) == null) {
            return new JSONObject().put("status", StandInServer.status(false, "Unknown vehicle."));
        }
        TreeMap<Long, Double> milesByDay = new TreeMap<>();
        for (JSONObject trip : trips(account, "vid", vid, parseLong(request.field("start"), 0),
                parseLong(request.field("end"), Long.MAX_VALUE))) {
            milesByDay.merge(dayOf(trip.optLong("startDate")), trip.optDouble("distance", 0), Double::sum);
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<Long, Double> day : milesByDay.entrySet()) {
            data.put(new JSONObject().put("date", day.getKey()).put("miles", day.getValue()));
        }
        return new JSONObject().put("status", StandInServer.status(true, "")).put("data", data);
    }

    // endregion

    // region trips

    /** Trips per page of the driver list. */
    static final int TRIPS_PER_PAGE = 20;

    /** {"first": status, "trip": [...]}: one page of the driver's trips in start..end, newest first. */
    private static JSONObject driverTrips(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        String did = request.field("did");
        if (find(account, "drivers", "DID", did) == null) {
            return new JSONObject().put("first", StandInServer.status(false, "Unknown driver."));
        }
        List<JSONObject> trips = trips(account, "DID", did, parseLong(request.field("start"), 0),
                parseLong(request.field("end"), Long.MAX_VALUE));
        Collections.reverse(trips);
        int page = Math.max(1, (int) parseLong(request.field("page"), 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * TRIPS_PER_PAGE; i < Math.min(trips.size(), page * TRIPS_PER_PAGE); i++) {
            JSONObject trip = new JSONObject(trips.get(i).toString());
            trip.remove("vid");
            list.put(trip);
        }
        return new JSONObject().put("first", StandInServer.status(true, "")).put("trip", list);
    }

    /** {"first": status, "second": address}: the account's place nearest the point, if one is close. */
    private static JSONObject reverseGeocode(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        double latitude = parseDouble(request.field("latitude"), Double.NaN);
        double longitude = parseDouble(request.field("longitude"), Double.NaN);
        JSONObject nearest = null;
        double nearestDistance = PLACE_RADIUS_DEGREES;
        for (JSONObject place : records(account, "places")) {
            double distance = Math.hypot(place.optDouble("latitude") - latitude, place.optDouble("longitude") - longitude);
            if (distance <= nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        if (nearest == null) {
            return new JSONObject().put("first", StandInServer.status(false, "No address found."));
        }
        JSONObject address = new JSONObject();
        for (String key : new String[] {"address", "city", "state", "postalCode", "country"}) {
            address.put(key, nearest.optString(key));
        }
        return new JSONObject().put("first", StandInServer.status(true, "")).put("second", address);
    }

    /** Marks the driver's trip with a category (the index in the app's trip categories). */
    private static JSONObject updateTripCategory(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, "Invalid username or password.");
        }
        JSONObject trip = find(account, "trips", "ID", request.field("tripId"));
        if (trip == null || !trip.optString("DID").equals(request.field("did"))) {
            return StandInServer.status(false, "Unknown trip.");
        }
        trip.put("category", (int) parseLong(request.field("category"), 0));
        return StandInServer.status(true, "Trip category updated.");
    }

    /**
     * {"status": status, "trip": trip with the "polyline" of its points, "gpspoints": its vehicle's
     * points during the trip, oldest first, "tripMarkers": a GPS marker (type 1) a point and a
     * speeding marker (type 2) for each of the trip's "speeding" events}.
     */
    private static JSONObject detailedTrip(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("status", StandInServer.status(false, "Invalid username or password."));
        }
        JSONObject trip = find(account, "trips", "ID", request.field("tripId"));
        if (trip == null) {
            return new JSONObject().put("status", StandInServer.status(false, "Unknown trip."));
        }
        List<JSONObject> tripPoints = new ArrayList<>();
        for (JSONObject point : records(account, "points")) {
            long time = point.optLong("timestamp");
            if (point.optString("vid").equals(trip.optString("vid"))
                    && time >= trip.optLong("startDate") && time <= trip.optLong("endDate")) {
                tripPoints.add(point);
            }
        }
        tripPoints.sort((a, b) -> Long.compare(a.optLong("timestamp"), b.optLong("timestamp")));
        JSONArray points = new JSONArray();
        JSONArray markers = new JSONArray();
        for (JSONObject point : tripPoints) {
            points.put(point);
            markers.put(new JSONObject().put("type", 1)
                    .put("latitude", point.optDouble("latitude")).put("longitude", point.optDouble("longitude"))
                    .put("timestampMillis", point.optLong("timestamp"))
                    .put("heading", point.optInt("heading", 0)).put("speedMPH", point.optDouble("speed", 0)));
        }
        for (JSONObject event : records(trip, "speeding")) {
            markers.put(new JSONObject().put("type", 2)
                    .put("latitude", event.optDouble("latitude")).put("longitude", event.optDouble("longitude"))
                    .put("timestampMillis", event.optLong("timestamp"))
                    .put("speedMPH", event.optDouble("speedMPH", 0))
                    .put("roadSpeedLimitMPH", event.optInt("roadSpeedLimitMPH", 0)));
        }
        JSONObject tripJson = new JSONObject(trip.toString()).put("polyline", polyline(tripPoints));
        return new JSONObject().put("status", StandInServer.status(true, "")).put("trip", tripJson)
                .put("gpspoints", points).put("alerts", new JSONArray()).put("tripMarkers", markers);
    }

    /**
     * The points in the encoded polyline format that JalmetiaRoute.decode reads: each latitude and
     * longitude in units of 1e-5 degrees, as the difference from the point before, zigzagged (a
     * negative value becomes odd) and sent five bits a character, lowest first, plus 63, with 32
     * added to each character that another follows.
     */
    private static String polyline(List<JSONObject> points) {
        StringBuilder encoded = new StringBuilder();
        long lastLatitude = 0;
        long lastLongitude = 0;
        for (JSONObject point : points) {
            long latitude = Math.round(point.optDouble("latitude") * 1e5);
            long longitude = Math.round(point.optDouble("longitude") * 1e5);
            for (long delta : new long[] {latitude - lastLatitude, longitude - lastLongitude}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 32) {
                    encoded.append((char) ((32 | (value & 31)) + 63));
                    value >>= 5;
                }
                encoded.append((char) (value + 63));
            }
            lastLatitude = latitude;
            lastLongitude = longitude;
        }
        return encoded.toString();
    }

    // endregion

    // region score distribution

    /**
     * {"first": status, "second": {"userMappings": [{"first": bucket, "second": name}], "histogram":
     * {"bucketRanges", "Frequencies"}}}: each driver of every account, scored by the mean of its
     * trips' scores, in buckets of ten points; a bucket without drivers joins the next one (the
     * last ones the one before), so each range shown holds somebody.
     */
    private static JSONObject scoreDistribution(StandInServer server) throws JSONException {
        List<String> names = new ArrayList<>();
        List<Double> scores = new ArrayList<>();
        JSONArray accounts = server.data().optJSONArray("accounts");
        for (int a = 0; a < accounts.length(); a++) {
            JSONObject account = accounts.optJSONObject(a);
            if (account == null) {
                continue;
            }
            for (JSONObject driver : records(account, "drivers")) {
                List<JSONObject> trips = trips(account, "DID", driver.optString("DID"), 0, Long.MAX_VALUE);
                if (trips.isEmpty()) {
                    continue;
                }
                double sum = 0;
                for (JSONObject trip : trips) {
                    sum += trip.optDouble("tripScore", 1) * 100;
                }
                names.add((driver.optString("firstName") + " " + driver.optString("lastName")).trim());
                scores.add(sum / trips.size());
            }
        }
        List<Integer> bounds = new ArrayList<>();
        bounds.add(0);
        for (int upper = 10; upper <= 100; upper += 10) {
            int lower = bounds.get(bounds.size() - 1);
            boolean filled = false;
            for (double score : scores) {
                filled |= inBucket(score, lower, upper);
            }
            if (filled) {
                bounds.add(upper);
            }
        }
        if (bounds.size() > 1) {
            bounds.set(bounds.size() - 1, 100);
        } else {
            bounds.clear();
        }
        JSONArray mappings = new JSONArray();
        JSONArray frequencies = new JSONArray();
        for (int b = 0; b + 1 < bounds.size(); b++) {
            int count = 0;
            for (int i = 0; i < scores.size(); i++) {
                if (inBucket(scores.get(i), bounds.get(b), bounds.get(b + 1))) {
                    mappings.put(new JSONObject().put("first", String.valueOf(b)).put("second", names.get(i)));
                    count++;
                }
            }
            frequencies.put(count);
        }
        return new JSONObject().put("first", StandInServer.status(true, ""))
                .put("second", new JSONObject().put("userMappings", mappings)
                        .put("histogram", new JSONObject().put("bucketRanges", new JSONArray(bounds))
                                .put("Frequencies", frequencies)));
    }

    /** lower <= score < upper, and 100 falls in the bucket that ends at 100. */
    private static boolean inBucket(double score, int lower, int upper) {
        return score >= lower && (score < upper || (upper == 100 && score <= 100));
    }

    // endregion

    // region records

    /** A vehicle record in the shape Vehicle(JSONObject) reads. */
    private static JSONObject vehicleJson(JSONObject vehicle) throws JSONException {
        JSONObject json = new JSONObject()
                .put("VID", vehicle.optString("vid"))
                .put("DeviceID", vehicle.optLong("deviceId", 0))
                .put("vehicleName", vehicle.optString("vehicleName"))
                .put("VIN", vehicle.optString("VIN"))
                .put("odometer", vehicle.optDouble("odometer", 0))
                .put("vehicleImage", vehicle.optString("vehicleImage"))
                .put("vehicleType", new JSONObject().put("year", vehicle.optInt("year", 0))
                        .put("make", vehicle.optString("make", "DEFAULT"))
                        .put("model", vehicle.optString("model", "DEFAULT")));
        copy(vehicle, "isVehicleAssociated", json, "isVehicleAssociated");
        copy(vehicle, "vehicleAssociationMessage", json, "vehicleAssociationMessage");
        return json;
    }

    /** The vehicle's newest point at or before the time, or null. */
    private static JSONObject lastPoint(JSONObject account, String vid, long before) {
        JSONObject last = null;
        for (JSONObject point : records(account, "points")) {
            long time = point.optLong("timestamp");
            if (point.optString("vid").equals(vid) && time <= before
                    && (last == null || time > last.optLong("timestamp"))) {
                last = point;
            }
        }
        return last;
    }

    /** The trips whose key matches and that started in start..end, oldest first. */
    private static List<JSONObject> trips(JSONObject account, String key, String value, long start, long end) {
        List<JSONObject> trips = new ArrayList<>();
        for (JSONObject trip : records(account, "trips")) {
            long time = trip.optLong("startDate");
            if (trip.optString(key).equals(value) && time >= start && time <= end) {
                trips.add(trip);
            }
        }
        trips.sort((a, b) -> Long.compare(a.optLong("startDate"), b.optLong("startDate")));
        return trips;
    }

    /** The start of the local day of the time. */
    static long dayOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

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

    /** The record of the named array whose key, as text, equals value (any case), or null. */
    private static JSONObject find(JSONObject account, String name, String key, String value) {
        for (JSONObject record : records(account, name)) {
            if (!value.isEmpty() && record.optString(key).equalsIgnoreCase(value)) {
                return record;
            }
        }
        return null;
    }

    private static void copy(JSONObject from, String key, JSONObject to, String toKey) throws JSONException {
        if (from.has(key)) {
            to.put(toKey, from.get(key));
        }
    }

    private static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double parseDouble(String text, double fallback) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // endregion
}
