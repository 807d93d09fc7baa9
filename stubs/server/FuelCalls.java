// Part of the stand-in for the app's web service: fuel, fill-ups, money on gas, gas stations and gas rewards.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in's answers to the calls of fuel, fill-ups, money on gas, gas stations and gas rewards.
 *
 * <p>In the whole state: "gasStations" [{"id" (digits), "name", "address", "city", "state",
 * "postalCode", "country", "lat", "lng", "prices" {gas type: price per gallon}, "priceUpdates"
 * {gas type: {"by", "time"}}}], "fillupCoins" and "priceUpdateCoins" (coins credited for a priced
 * fill-up and for a price update; none when absent) and "stationRadiusMiles" (how far a search
 * reaches; 10 when absent).
 *
 * <p>In an account, as HomeCalls reads them: "vehicles" [{"vid", "did", "vehicleName", "year",
 * "make", "model", "cityMileage", "highwayMileage"}], "devices" [{"deviceId"}], "rewards"
 * [{"name", "coinsRequired", "productId"}] and "rewardCoins" (the coin balance). This part adds
 * "fillups" [{"entryId", "vid", "entryTime", "odometer" (miles), "fuelVolume" (gallons),
 * "fuelPrice" (per gallon), "fuelType", "stationId", "stationName", "latitude", "longitude",
 * "entryType" (user_generated / device_generated), "fuelLevel"}], "fuelLevels" [{"vid", "time",
 * "level" (percent)}], "coinTransactions" [{"id", "reason", "coins", "time"}] (a reason with
 * "earn" is coins earned, one with "redeem" coins spent) and "missingGasStationReports".
 */
final class FuelCalls {

    private static final String NO_ACCOUNT = "Invalid username or password.";
    private static final double EARTH_RADIUS_MILES = 3958.8;
    private static final String[] GAS_TYPES = {"regular", "midgrade", "premium", "diesel"};

    private FuelCalls() {
    }

    static void register(StandInServer server) {
        server.handle("getFuelFillEntryList", request -> fillEntryList(server, request, Long.MIN_VALUE, Long.MAX_VALUE));
        server.handle("getFuelFillups", request -> fillEntryList(server, request,
                number(request, "startDate"), number(request, "endDate")));
        server.handle("getTopOneFuelFillEntry", request -> topFillEntry(server, request));
        server.handle("checkLastFillupAndNearestStation", request -> lastFillupStatus(server, request));
        server.handle("createUserFuelFillEntry", request -> saveFillEntry(server, request, true));
        server.handle("updateUserFuelFillEntry", request -> saveFillEntry(server, request, false));
        server.handle("updateFuelFillEntryList", request -> updateDeviceFillEntry(server, request));
        server.handle("deleteUserFuelFillEntry", request -> deleteFillEntry(server, request));
        server.handle("deleteFuelFillEntry", request -> deleteFillEntry(server, request));
        server.handle("getFuelLevelHistoryData", request -> fuelLevelHistory(server, request));
        server.handle("getFuelEconomyHistoryData", request -> fuelEconomyHistory(server, request));
        server.handle("getGasStationsAndUserFuelEconomy", request -> stationsNear(server, request,
                decimal(request, "lat"), decimal(request, "lon")));
        server.handle("getGasStationsAndUserFuelEconomyV2", request -> stationsNearFillup(server, request));
        server.handle("getGasStationsAndUserFuelEconomyByZipcode", request -> stationsByZip(server, request));
        server.handle("getAllNearbyGasStations", request -> allNearbyStations(server, request));
        server.handle("getGasStationEconomy", request -> stationEconomy(server, request));
        server.handle("updateGasPrice", request -> updateGasPrice(server, request));
        server.handle("reportMissingGasStation", request -> reportMissingStation(server, request));
        server.handle("getRewardTransaction", request -> rewardTransactions(server, request));
        server.handle("redeemGasReward", request -> redeemReward(server, request));
        // The coin balance (getRewardBalanceAndRequiredAmounts) is HomeCalls' answer. getDevices
        // belongs to another part: answered here only while no part has it.
        if (server.handler("getDevices") == null) {
            server.handle("getDevices", request -> devices(server, request));
        }
    }

    // region fill-ups

    /** {"fuelEntryJsonList": [...]}: the account's fill-ups between the times, newest first. */
    private static JSONObject fillEntryList(StandInServer server, StandInServer.Request request,
                                            long start, long end) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, NO_ACCOUNT);
        }
        JSONArray list = new JSONArray();
        for (JSONObject fillup : byTime(account, true)) {
            long time = fillup.optLong("entryTime");
            if (time >= start && time <= end) {
                list.put(entryJson(account, fillup));
            }
        }
        return new JSONObject().put("fuelEntryJsonList", list);
    }

    /** {"first": status, "second": the newest fill-up}. */
    private static JSONObject topFillEntry(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        List<JSONObject> fillups = byTime(account, true);
        if (fillups.isEmpty()) {
            return new JSONObject().put("first", StandInServer.status(false, "No fill-ups found."));
        }
        return new JSONObject().put("first", StandInServer.status(true, ""))
                .put("second", entryJson(account, fillups.get(0)));
    }

    /**
     * The newest fill-up goes with a message ("second") only when it has no gas price, so that the
     * app asks for it; otherwise the message is empty.
     */
    private static JSONObject lastFillupStatus(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        List<JSONObject> fillups = byTime(account, true);
        if (fillups.isEmpty() || fillups.get(0).optDouble("fuelPrice", 0) > 0) {
            return new JSONObject().put("first", StandInServer.status(true, ""));
        }
        JSONObject last = fillups.get(0);
        JSONObject station = station(server, last.optString("stationId"));
        String where = station != null ? " at " + station.optString("name") : "";
        return new JSONObject()
                .put("first", StandInServer.status(true, "Your last fill-up" + where + " has no gas price."))
                .put("second", entryJson(account, last));
    }

    /** Adds (create) or changes (update, by entryId) a fill-up from the form fields. */
    private static JSONObject saveFillEntry(StandInServer server, StandInServer.Request request, boolean create)
            throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, NO_ACCOUNT);
        }
        JSONObject fillup;
        if (create) {
            fillup = new JSONObject().put("entryId", nextId(account.optJSONArray("fillups"), "entryId"))
                    .put("entryType", "user_generated");
        } else {
            fillup = fillup(account, request.field("entryId"));
            if (fillup == null) {
                return StandInServer.status(false, "Fill-up not found.");
            }
        }
        if (vehicle(account, request.field("vid")) == null) {
            return StandInServer.status(false, "Please select a vehicle.");
        }
        String failure = checkPurchase(server, request);
        if (failure != null) {
            return StandInServer.status(false, failure);
        }
        boolean hadPrice = fillup.optDouble("fuelPrice", 0) > 0;
        fillup.put("vid", request.field("vid"))
                .put("latitude", decimal(request, "latitude"))
                .put("longitude", decimal(request, "longitude"))
                .put("entryTime", number(request, "entryTime"))
                .put("odometer", decimal(request, "odometer"));
        putPurchase(server, request, fillup);
        if (create) {
            if (account.optJSONArray("fillups") == null) {
                account.put("fillups", new JSONArray());
            }
            account.getJSONArray("fillups").put(fillup);
        }
        return StandInServer.status(true, creditFillup(server, account, fillup, hadPrice,
                create ? "The fill-up has been added." : "The fill-up has been updated."));
    }

    /** A device's fill-up: only its station, price, fuel type and volume can change. */
    private static JSONObject updateDeviceFillEntry(StandInServer server, StandInServer.Request request)
            throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, NO_ACCOUNT);
        }
        JSONObject fillup = fillup(account, request.field("entryId"));
        if (fillup == null) {
            return StandInServer.status(false, "Fill-up not found.");
        }
        String failure = checkPurchase(server, request);
        if (failure != null) {
            return StandInServer.status(false, failure);
        }
        boolean hadPrice = fillup.optDouble("fuelPrice", 0) > 0;
        putPurchase(server, request, fillup);
        return StandInServer.status(true, creditFillup(server, account, fillup, hadPrice,
                "The fill-up has been updated."));
    }

    private static JSONObject deleteFillEntry(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, NO_ACCOUNT);
        }
        JSONArray fillups = account.optJSONArray("fillups");
        for (int i = 0; fillups != null && i < fillups.length(); i++) {
            if (String.valueOf(fillups.optJSONObject(i).optInt("entryId")).equals(request.field("entryId"))) {
                fillups.remove(i);
                return StandInServer.status(true, "The fill-up has been deleted.");
            }
        }
        return StandInServer.status(false, "Fill-up not found.");
    }

    /** The purchase fields must name a known station and a volume and price above 0. */
    private static String checkPurchase(StandInServer server, StandInServer.Request request) {
        if (station(server, request.field("stationId")) == null) {
            return "Please select a gas station.";
        }
        if (decimal(request, "fuelVolume") <= 0 || decimal(request, "fuelPrice") <= 0) {
            return "Please enter the fuel volume and the price.";
        }
        return null;
    }

    private static void putPurchase(StandInServer server, StandInServer.Request request, JSONObject fillup)
            throws JSONException {
        JSONObject station = station(server, request.field("stationId"));
        fillup.put("stationId", station.optString("id"))
                .put("stationName", station.optString("name"))
                .put("fuelVolume", decimal(request, "fuelVolume"))
                .put("fuelPrice", decimal(request, "fuelPrice"))
                .put("fuelType", request.field("fuelType"));
    }

    /** A fill-up that gets its first price earns the state's "fillupCoins", if any. */
    private static String creditFillup(StandInServer server, JSONObject account, JSONObject fillup,
                                       boolean hadPrice, String message) throws JSONException {
        int coins = server.data().optInt("fillupCoins", 0);
        if (hadPrice || coins <= 0 || fillup.optDouble("fuelPrice", 0) <= 0) {
            return message;
        }
        addTransaction(account, "Earned for the fill-up at " + fillup.optString("stationName"), coins);
        return message + " You have earned " + coins + " coins.";
    }

    /** A fill-up in the keys FuelEntry(JSONObject) reads, with the economy since the one before. */
    private static JSONObject entryJson(JSONObject account, JSONObject fillup) throws JSONException {
        JSONObject vehicle = vehicle(account, fillup.optString("vid"));
        return new JSONObject()
                .put("entryId", fillup.optInt("entryId"))
                .put("vehicle_id", fillup.optString("vid"))
                .put("driver_id", vehicle == null ? "" : vehicle.optString("did"))
                .put("vehicle_name", vehicle == null ? "" : vehicle.optString("vehicleName"))
                .put("entry_Time", fillup.optLong("entryTime"))
                .put("odometer", fillup.optDouble("odometer", 0))
                .put("latitude", fillup.optDouble("latitude", 0))
                .put("longitude", fillup.optDouble("longitude", 0))
                .put("fuel_level", fillup.optDouble("fuelLevel", 0))
                .put("fuel_price", fillup.optDouble("fuelPrice", 0))
                .put("fuelVolume", fillup.optDouble("fuelVolume", 0))
                .put("fuel_type", fillup.optString("fuelType", "Regular"))
                .put("isEditable", true)
                .put("entryType", fillup.optString("entryType", "user_generated"))
                .put("computedEconomy", economy(account, fillup))
                .put("currency_type", "USD")
                .put("fuel_station_id", fillup.optInt("stationId", -1))
                .put("fuel_station_name", fillup.optString("stationName"));
    }

    /**
     * Miles per gallon of a fill-up: the miles since the vehicle's fill-up before it over the
     * gallons this one put in; -1 when it can't be told.
     */
    private static double economy(JSONObject account, JSONObject fillup) {
        JSONObject before = null;
        for (JSONObject other : byTime(account, false)) {
            if (other.optLong("entryTime") < fillup.optLong("entryTime")
                    && other.optString("vid").equals(fillup.optString("vid"))) {
                before = other;
            }
        }
        double miles = before == null ? 0 : fillup.optDouble("odometer", 0) - before.optDouble("odometer", 0);
        double gallons = fillup.optDouble("fuelVolume", 0);
        return miles > 0 && gallons > 0 ? miles / gallons : -1;
    }

    // endregion

    // region fuel page

    /** {"first": status with the current fuel level, "second": [{first: time, second: level}]}. */
    private static JSONObject fuelLevelHistory(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        if (vehicle(account, request.field("vid")) == null) {
            return new JSONObject().put("first", StandInServer.status(false, "Unknown vehicle."));
        }
        List<JSONObject> readings = new ArrayList<>();
        JSONArray levels = account.optJSONArray("fuelLevels");
        for (int i = 0; levels != null && i < levels.length(); i++) {
            if (levels.optJSONObject(i).optString("vid").equals(request.field("vid"))) {
                readings.add(levels.optJSONObject(i));
            }
        }
        readings.sort(Comparator.comparingLong(reading -> reading.optLong("time")));
        double current = readings.isEmpty() ? 0 : readings.get(readings.size() - 1).optDouble("level", 0);
        JSONArray points = new JSONArray();
        for (JSONObject reading : readings) {
            long time = reading.optLong("time");
            if (time >= number(request, "start") && time <= number(request, "end")) {
                points.put(new JSONObject().put("first", time).put("second", reading.optDouble("level", 0)));
            }
        }
        return new JSONObject().put("first", StandInServer.status(true, String.valueOf(current)))
                .put("second", points);
    }

    /** {"first": status, "second": [{first: time, second: economy}]} from the vehicle's fill-ups. */
    private static JSONObject fuelEconomyHistory(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        if (vehicle(account, request.field("vid")) == null) {
            return new JSONObject().put("first", StandInServer.status(false, "Unknown vehicle."));
        }
        JSONArray points = new JSONArray();
        for (JSONObject fillup : byTime(account, false)) {
            long time = fillup.optLong("entryTime");
            double economy = economy(account, fillup);
            if (fillup.optString("vid").equals(request.field("vid")) && economy > 0
                    && time >= number(request, "start") && time <= number(request, "end")) {
                points.put(new JSONObject().put("first", time).put("second", economy));
            }
        }
        return new JSONObject().put("first", StandInServer.status(true, "")).put("second", points);
    }

    // endregion

    // region gas stations

    /** Stations within the search radius of the point, nearest first, with the user's economy. */
    private static JSONObject stationsNear(StandInServer server, StandInServer.Request request, double lat, double lon)
            throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("statusJSON", StandInServer.status(false, NO_ACCOUNT));
        }
        JSONArray list = new JSONArray();
        for (JSONObject station : near(server, lat, lon)) {
            list.put(stationJson(account, station, lat, lon));
        }
        return new JSONObject().put("statusJSON", StandInServer.status(true, ""))
                .put("JalmetiaGasStationList", list)
                .put("originLatitude", lat)
                .put("originLongitute", lon);
    }

    /** The stations near where a fill-up was made. */
    private static JSONObject stationsNearFillup(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("statusJSON", StandInServer.status(false, NO_ACCOUNT));
        }
        JSONObject fillup = fillup(account, request.field("fillUpId"));
        if (fillup == null) {
            return new JSONObject().put("statusJSON", StandInServer.status(false, "Fill-up not found."));
        }
        double lat = fillup.optDouble("latitude", 0);
        double lon = fillup.optDouble("longitude", 0);
        JSONObject station = station(server, fillup.optString("stationId"));
        if (lat == 0 && lon == 0 && station != null) {
            lat = station.optDouble("lat", 0);
            lon = station.optDouble("lng", 0);
        }
        return stationsNear(server, request, lat, lon);
    }

    /** The stations whose postal code is the ZIP code asked for. */
    private static JSONObject stationsByZip(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("statusJSON", StandInServer.status(false, NO_ACCOUNT));
        }
        String zip = request.field("zip").trim();
        JSONArray list = new JSONArray();
        JSONArray stations = stations(server);
        for (int i = 0; i < stations.length(); i++) {
            JSONObject station = stations.optJSONObject(i);
            if (!zip.isEmpty() && station.optString("postalCode").equals(zip)) {
                list.put(stationJson(account, station, 0, 0));
            }
        }
        if (list.length() == 0) {
            return new JSONObject().put("statusJSON", StandInServer.status(false, "No gas stations found for " + zip + "."));
        }
        return new JSONObject().put("statusJSON", StandInServer.status(true, "")).put("JalmetiaGasStationList", list);
    }

    /** Stations near the point with their prices and the vehicle's economy at each grade. */
    private static JSONObject allNearbyStations(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("statusJSON", StandInServer.status(false, NO_ACCOUNT));
        }
        double lat = decimal(request, "lat");
        double lon = decimal(request, "lon");
        String vid = request.field("vid");
        JSONArray list = new JSONArray();
        for (JSONObject station : near(server, lat, lon)) {
            JSONArray prices = new JSONArray();
            JSONObject stationPrices = station.optJSONObject("prices");
            JSONObject updates = station.optJSONObject("priceUpdates");
            for (String gasType : GAS_TYPES) {
                if (stationPrices != null && stationPrices.has(gasType)) {
                    JSONObject update = updates == null ? null : updates.optJSONObject(gasType);
                    prices.put(new JSONObject().put("gas_type", gasType)
                            .put("price", stationPrices.optDouble(gasType, 0))
                            .put("last_upadated_by", update == null ? "" : update.optString("by"))
                            .put("last_update_time", update == null ? 0 : update.optLong("time")));
                }
            }
            list.put(stationJson(account, station, lat, lon).put("FuelPriceList", prices)
                    .put("userEconomyFromTripData", gradeEconomies(server, station,
                            (owner, vehicle) -> owner == account && vehicle.optString("vid").equals(vid))));
        }
        return new JSONObject().put("statusJSON", StandInServer.status(true, "")).put("JalmetiaGasStationList", list);
    }

    /**
     * A station's economy for the vehicle (or the make and model asked for): vehicles of the same
     * make and model, and vehicles of the same make; city and highway mileage from the vehicle.
     */
    private static JSONObject stationEconomy(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("statusJSON", StandInServer.status(false, NO_ACCOUNT));
        }
        JSONObject station = station(server, request.field("stationId"));
        if (station == null) {
            return new JSONObject().put("statusJSON", StandInServer.status(false, "Unknown gas station."));
        }
        JSONObject vehicle = vehicle(account, request.field("vid"));
        String make = vehicle != null ? vehicle.optString("make") : request.field("make");
        String model = vehicle != null ? vehicle.optString("model") : request.field("model");
        return new JSONObject().put("statusJSON", StandInServer.status(true, ""))
                .put("CityMilage", vehicle == null ? 0 : vehicle.optDouble("cityMileage", 0))
                .put("HighwayMilage", vehicle == null ? 0 : vehicle.optDouble("highwayMileage", 0))
                .put("EconomyForSameMakeModelJsonList", gradeEconomies(server, station, (owner, other) ->
                        other.optString("make").equalsIgnoreCase(make) && other.optString("model").equalsIgnoreCase(model)))
                .put("EconomyForSimilarTypeJsonList", gradeEconomies(server, station, (owner, other) ->
                        other.optString("make").equalsIgnoreCase(make)));
    }

    /** Sets one grade's price at a station; the state's "priceUpdateCoins" are credited. */
    private static JSONObject updateGasPrice(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, NO_ACCOUNT);
        }
        JSONObject station = station(server, request.field("stationId"));
        if (station == null) {
            return StandInServer.status(false, "Unknown gas station.");
        }
        String gasType = request.field("gasType").toLowerCase(Locale.US);
        double price = decimal(request, "price");
        if (gasType.isEmpty() || price <= 0) {
            return StandInServer.status(false, "Please enter a price above 0.");
        }
        if (station.optJSONObject("prices") == null) {
            station.put("prices", new JSONObject());
        }
        if (station.optJSONObject("priceUpdates") == null) {
            station.put("priceUpdates", new JSONObject());
        }
        station.getJSONObject("prices").put(gasType, price);
        station.getJSONObject("priceUpdates").put(gasType, new JSONObject()
                .put("by", account.optString("username")).put("time", System.currentTimeMillis()));
        int coins = server.data().optInt("priceUpdateCoins", 0);
        if (coins <= 0) {
            return StandInServer.status(true, "The price has been updated.");
        }
        addTransaction(account, "Earned for a gas price update at " + station.optString("name"), coins);
        return StandInServer.status(true, "The price has been updated. You have earned " + coins + " coins.");
    }

    /** Keeps the report in the account. */
    private static JSONObject reportMissingStation(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, NO_ACCOUNT);
        }
        if (request.field("name").trim().isEmpty() || request.field("address").trim().isEmpty()) {
            return StandInServer.status(false, "Please enter the gas station's name and address.");
        }
        JSONObject report = new JSONObject();
        for (String field : new String[]{"name", "address", "lat", "lon", "country", "state", "city", "zip",
                "regular", "midgrade", "premium", "diesel"}) {
            report.put(field, request.field(field));
        }
        report.put("time", System.currentTimeMillis());
        if (account.optJSONArray("missingGasStationReports") == null) {
            account.put("missingGasStationReports", new JSONArray());
        }
        account.getJSONArray("missingGasStationReports").put(report);
        return StandInServer.status(true, "Thank you! We will add " + request.field("name").trim() + " soon.");
    }

    private static JSONArray stations(StandInServer server) {
        JSONArray stations = server.data().optJSONArray("gasStations");
        return stations == null ? new JSONArray() : stations;
    }

    private static JSONObject station(StandInServer server, String id) {
        JSONArray stations = stations(server);
        for (int i = 0; i < stations.length(); i++) {
            if (!id.isEmpty() && stations.optJSONObject(i).optString("id").equals(id)) {
                return stations.optJSONObject(i);
            }
        }
        return null;
    }

    /** Stations within the state's "stationRadiusMiles" (10 by default), nearest first. */
    private static List<JSONObject> near(StandInServer server, double lat, double lon) {
        double radius = server.data().optDouble("stationRadiusMiles", 10);
        List<JSONObject> found = new ArrayList<>();
        JSONArray stations = stations(server);
        for (int i = 0; i < stations.length(); i++) {
            JSONObject station = stations.optJSONObject(i);
            if (miles(lat, lon, station.optDouble("lat", 0), station.optDouble("lng", 0)) <= radius) {
                found.add(station);
            }
        }
        found.sort(Comparator.comparingDouble(station ->
                miles(lat, lon, station.optDouble("lat", 0), station.optDouble("lng", 0))));
        return found;
    }

    /** Great-circle distance in miles. */
    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /**
     * A station in the keys JalmetiaGasStation and NearbyGasStation read; its distance from the
     * point (none without one) and the mean economy of the account's fill-ups there.
     */
    private static JSONObject stationJson(JSONObject account, JSONObject station, double lat, double lon)
            throws JSONException {
        double economySum = 0;
        int economyCount = 0;
        for (JSONObject fillup : byTime(account, false)) {
            double economy = economy(account, fillup);
            if (economy > 0 && fillup.optString("stationId").equals(station.optString("id"))) {
                economySum += economy;
                economyCount++;
            }
        }
        boolean located = lat != 0 || lon != 0;
        return new JSONObject()
                .put("id", station.optString("id"))
                .put("mapquestId", station.optString("mapquestId"))
                .put("lat", station.optDouble("lat", 0))
                .put("lng", station.optDouble("lng", 0))
                .put("name", station.optString("name"))
                .put("distance", located ? miles(lat, lon, station.optDouble("lat", 0), station.optDouble("lng", 0)) : 0)
                .put("distanceUnit", "mi")
                .put("address", station.optString("address"))
                .put("city", station.optString("city"))
                .put("state", station.optString("state"))
                .put("postalCode", station.optString("postalCode"))
                .put("country", station.optString("country"))
                .put("userFuelEconomy", economyCount == 0 ? -1 : economySum / economyCount);
    }

    /** Which vehicles (of which account) count towards an economy. */
    private interface VehicleMatcher {
        boolean matches(JSONObject account, JSONObject vehicle);
    }

    /** [{gas_type, economy}]: the mean economy of the matching vehicles' fill-ups at the station. */
    private static JSONArray gradeEconomies(StandInServer server, JSONObject station, VehicleMatcher matcher)
            throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray accounts = server.data().optJSONArray("accounts");
        for (String gasType : GAS_TYPES) {
            double sum = 0;
            int count = 0;
            for (int a = 0; a < accounts.length(); a++) {
                JSONObject account = accounts.optJSONObject(a);
                for (JSONObject fillup : byTime(account, false)) {
                    JSONObject vehicle = vehicle(account, fillup.optString("vid"));
                    double economy = economy(account, fillup);
                    if (vehicle != null && matcher.matches(account, vehicle) && economy > 0
                            && fillup.optString("stationId").equals(station.optString("id"))
                            && fillup.optString("fuelType").equalsIgnoreCase(gasType)) {
                        sum += economy;
                        count++;
                    }
                }
            }
            if (count > 0) {
                result.put(new JSONObject().put("gas_type", gasType).put("economy", sum / count));
            }
        }
        return result;
    }

    // endregion

    // region rewards

    /** {"first": status, "second": the account's coin transactions between the times}. */
    private static JSONObject rewardTransactions(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONArray list = new JSONArray();
        JSONArray transactions = account.optJSONArray("coinTransactions");
        for (int i = 0; transactions != null && i < transactions.length(); i++) {
            JSONObject transaction = transactions.optJSONObject(i);
            long time = transaction.optLong("time");
            if (time >= number(request, "startTime") && time <= number(request, "endTime")) {
                String reason = transaction.optString("reason");
                list.put(new JSONObject().put("Id", transaction.optInt("id"))
                        .put("reason", reason)
                        .put("transaction_amount", transaction.optInt("coins"))
                        .put("timestamp_millies", time)
                        .put("transaction_type", reason.toLowerCase(Locale.US).contains("redeem") ? 2 : 1));
            }
        }
        return new JSONObject().put("first", StandInServer.status(true, "")).put("second", list);
    }

    /** Spends a reward's coins for one of the account's devices; refused below the amount. */
    private static JSONObject redeemReward(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, NO_ACCOUNT);
        }
        JSONObject reward = null;
        JSONArray rewards = account.optJSONArray("rewards");
        for (int i = 0; rewards != null && i < rewards.length(); i++) {
            if (String.valueOf(rewards.optJSONObject(i).optInt("productId", -1)).equals(request.field("rewardId"))) {
                reward = rewards.optJSONObject(i);
            }
        }
        if (reward == null) {
            return StandInServer.status(false, "Unknown reward.");
        }
        String deviceId = request.field("deviceId");
        if (!deviceIds(account).isEmpty() && !deviceIds(account).contains(deviceId)) {
            return StandInServer.status(false, "Please select one of your devices.");
        }
        int balance = account.optInt("rewardCoins", 0);
        int required = reward.optInt("coinsRequired");
        if (balance < required) {
            return StandInServer.status(false, "You need " + (required - balance) + " more coins to redeem this reward.");
        }
        addTransaction(account, "Redeemed for " + reward.optString("name")
                + (deviceId.isEmpty() || "0".equals(deviceId) ? "" : " (device " + deviceId + ")"), -required);
        return StandInServer.status(true, "Your reward has been redeemed.");
    }

    /** Logs coins earned (above 0) or spent (below 0) and moves the account's "rewardCoins" by them. */
    private static void addTransaction(JSONObject account, String reason, int coins) throws JSONException {
        if (account.optJSONArray("coinTransactions") == null) {
            account.put("coinTransactions", new JSONArray());
        }
        JSONArray transactions = account.getJSONArray("coinTransactions");
        transactions.put(new JSONObject().put("id", nextId(transactions, "id")).put("reason", reason)
                .put("coins", Math.abs(coins)).put("time", System.currentTimeMillis()));
        account.put("rewardCoins", account.optInt("rewardCoins", 0) + coins);
    }

    /** {"first": status, "second": [device id, ...]}: the account's "devices". */
    private static JSONObject devices(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONArray list = new JSONArray();
        for (String id : deviceIds(account)) {
            list.put(Long.parseLong(id));
        }
        return new JSONObject().put("first", StandInServer.status(true, "")).put("second", list);
    }

    private static List<String> deviceIds(JSONObject account) {
        List<String> ids = new ArrayList<>();
        JSONArray devices = account.optJSONArray("devices");
        for (int i = 0; devices != null && i < devices.length(); i++) {
            long id = devices.optJSONObject(i).optLong("deviceId", 0);
            if (id > 0) {
                ids.add(String.valueOf(id));
            }
        }
        return ids;
    }

    // endregion

    // region state helpers

    private static JSONObject vehicle(JSONObject account, String vid) {
        JSONArray vehicles = account.optJSONArray("vehicles");
        for (int i = 0; vehicles != null && i < vehicles.length(); i++) {
            if (!vid.isEmpty() && vehicles.optJSONObject(i).optString("vid").equals(vid)) {
                return vehicles.optJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject fillup(JSONObject account, String entryId) {
        JSONArray fillups = account.optJSONArray("fillups");
        for (int i = 0; fillups != null && i < fillups.length(); i++) {
            if (String.valueOf(fillups.optJSONObject(i).optInt("entryId")).equals(entryId)) {
                return fillups.optJSONObject(i);
            }
        }
        return null;
    }

    /** The account's fill-ups by entry time, oldest first or newest first. */
    private static List<JSONObject> byTime(JSONObject account, boolean newestFirst) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray fillups = account.optJSONArray("fillups");
        for (int i = 0; fillups != null && i < fillups.length(); i++) {
            list.add(fillups.optJSONObject(i));
        }
        Comparator<JSONObject> order = Comparator.comparingLong(fillup -> fillup.optLong("entryTime"));
        list.sort(newestFirst ? order.reversed() : order);
        return list;
    }

    private static int nextId(JSONArray records, String key) {
        int max = 0;
        for (int i = 0; records != null && i < records.length(); i++) {
            max = Math.max(max, records.optJSONObject(i).optInt(key));
        }
        return max + 1;
    }

    private static long number(StandInServer.Request request, String field) {
        try {
            return Long.parseLong(request.field(field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double decimal(StandInServer.Request request, String field) {
        try {
            return Double.parseDouble(request.field(field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // endregion
}
