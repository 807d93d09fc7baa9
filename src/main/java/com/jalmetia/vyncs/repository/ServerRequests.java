package com.jalmetia.vyncs.repository;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The client side of the web service. Each method sends one HTTP POST to
 * {@code <url>/<method name>} with its parameters as named form fields and returns the reply body
 * parsed as JSON. The base address is the url the caller passes (usually the logged-in user's
 * URL); the calls made before a login, or without a user URL, use {@link #URL}.
 */
public class ServerRequests {

    /**
     * Base address of the web service, ending in "Webportal.asmx" as the screens that cut it off
     * expect. Read from the system property "vyncs.server.url", so that a run points it at this
     * machine; the default is this machine too.
     */
    public static String URL = System.getProperty("vyncs.server.url", "http://127.0.0.1:8080/Webportal.asmx");

    private static final int TIMEOUT_MILLIS = 30000;

    public static JSONObject acceptOrRejectFriendRequest(
            String username, String password, String friendUsername, String friendLicense,
            boolean accept, String url)
            throws IOException, JSONException {
        return post(url, "acceptOrRejectFriendRequest", "username", username, "password", password,
                "friendUsername", friendUsername, "friendLicense", friendLicense, "accept", accept);
    }

    public static JSONObject addEditVehicleForFuel(
            String username, String password, String vid, String name, String odometer,
            String year, String make, String model, String engineSize, String transmission,
            String drivetrain, String url)
            throws IOException, JSONException {
        return post(url, "addEditVehicleForFuel", "username", username, "password", password,
                "vid", vid, "name", name, "odometer", odometer, "year", year, "make", make,
                "model", model, "engineSize", engineSize, "transmission", transmission,
                "drivetrain", drivetrain);
    }

    public static JSONObject AddMedia(
            String username, String password, int postId, String address, String type, String url)
            throws IOException, JSONException {
        return post(url, "AddMedia", "username", username, "password", password, "postId", postId,
                "address", address, "type", type);
    }

    public static JSONObject AddPost(
            String username, String password, String gUser, String topic, String title,
            String body, String category, String mediaType, String base64String, String filename,
            String url)
            throws IOException, JSONException {
        return post(url, "AddPost", "username", username, "password", password, "gUser", gUser,
                "topic", topic, "title", title, "body", body, "category", category,
                "mediaType", mediaType, "base64String", base64String, "filename", filename);
    }

    public static JSONObject addViewCount(String username, String password, int postId, String url)
            throws IOException, JSONException {
        return post(url, "addViewCount", "username", username, "password", password,
                "postId", postId);
    }

    public static JSONObject associateDeviceWithVehicleAndDriver(
            String username, String password, String vid, String did, long deviceId, String url)
            throws IOException, JSONException {
        return post(url, "associateDeviceWithVehicleAndDriver", "username", username,
                "password", password, "vid", vid, "did", did, "deviceId", deviceId);
    }

    public static JSONObject automateEmailForUser(
            String username, String password, String toAddress, String subject, String message,
            boolean html, String url)
            throws IOException, JSONException {
        return post(url, "automateEmailForUser", "username", username, "password", password,
                "toAddress", toAddress, "subject", subject, "message", message, "html", html);
    }

    public static JSONObject cancelAccount(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "cancelAccount", "username", username, "password", password);
    }

    public static JSONObject changeUserPassword(
            String username, String oldPassword, String newPassword, String url)
            throws IOException, JSONException {
        return post(url, "changeUserPassword", "username", username, "oldPassword", oldPassword,
                "newPassword", newPassword);
    }

    public static JSONObject checkDeviceAndActivationFee(
            String username, String password, String deviceId, String url)
            throws IOException, JSONException {
        return post(url, "checkDeviceAndActivationFee", "username", username, "password", password,
                "deviceId", deviceId);
    }

    public static JSONObject checkDeviceForRoadsideAssistance(
            String username, String password, long deviceId, String url)
            throws IOException, JSONException {
        return post(url, "checkDeviceForRoadsideAssistance", "username", username,
                "password", password, "deviceId", deviceId);
    }

    public static JSONObject checkDeviceGPSConnection(
            String username, String password, long deviceId, String url)
            throws IOException, JSONException {
        return post(url, "checkDeviceGPSConnection", "username", username, "password", password,
                "deviceId", deviceId);
    }

    public static JSONObject checkDeviceIgnitionDetection(
            String username, String password, long deviceId, String url)
            throws IOException, JSONException {
        return post(url, "checkDeviceIgnitionDetection", "username", username, "password", password,
                "deviceId", deviceId);
    }

    public static JSONObject checkDeviceServerConnection(
            String username, String password, long deviceId, String url)
            throws IOException, JSONException {
        return post(url, "checkDeviceServerConnection", "username", username, "password", password,
                "deviceId", deviceId);
    }

    public static JSONObject checkForAutoRefresh(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "checkForAutoRefresh", "username", username, "password", password);
    }

    public static JSONObject checkForReview(String license, String appId)
            throws IOException, JSONException {
        return post(URL, "checkForReview", "license", license, "appId", appId);
    }

    public static JSONObject checkLastFillupAndNearestStation(
            String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "checkLastFillupAndNearestStation", "username", username,
                "password", password);
    }

    public static JSONObject checkVyncsDeviceForAccountCreation(String deviceId, String url)
            throws IOException, JSONException {
        return post(url, "checkVyncsDeviceForAccountCreation", "deviceId", deviceId);
    }

    public static JSONObject checkVyncsDeviceForAccountUnlocking(
            String username, String password, String deviceId, String url)
            throws IOException, JSONException {
        return post(url, "checkVyncsDeviceForAccountUnlocking", "username", username,
                "password", password, "deviceId", deviceId);
    }

    public static JSONObject completeNonPurchase(
            String username, String password, String deviceProductList, String url)
            throws IOException, JSONException {
        return post(url, "completeNonPurchase", "username", username, "password", password,
                "deviceProductList", deviceProductList);
    }

    public static JSONObject createCustomMaintenance(
            String username, String password, String taskName, double taskMiles, int days,
            boolean recurring, String url)
            throws IOException, JSONException {
        return post(url, "createCustomMaintenance", "username", username, "password", password,
                "taskName", taskName, "taskMiles", taskMiles, "days", days, "recurring", recurring);
    }

    public static JSONObject CreateEditPolygon(
            String username, String password, String vid, String notificationPolicy,
            String permission, String notifyWith, String name, int polygonId, boolean isCreate,
            String lat, String lng, String url)
            throws IOException, JSONException {
        return post(url, "CreateEditPolygon", "username", username, "password", password, "vid", vid,
                "notificationPolicy", notificationPolicy, "permission", permission,
                "notifyWith", notifyWith, "name", name, "polygonId", polygonId, "isCreate", isCreate,
                "lat", lat, "lng", lng);
    }

    public static JSONObject createFamilyAccountPhone(
            String username, String password, String phoneName, String url)
            throws IOException, JSONException {
        return post(url, "createFamilyAccountPhone", "username", username, "password", password,
                "phoneName", phoneName);
    }

    public static JSONObject createFamilyGroup(
            String username, String password, String groupName, String groupColorHex, String url)
            throws IOException, JSONException {
        return post(url, "createFamilyGroup", "username", username, "password", password,
                "groupName", groupName, "groupColorHex", groupColorHex);
    }

    public static JSONObject createFamilyLocationAccount(
            String username, String password, String firstName, String lastName, String email,
            String question, String answer, String profile, String url)
            throws IOException, JSONException {
        return post(url, "createFamilyLocationAccount", "username", username, "password", password,
                "firstName", firstName, "lastName", lastName, "email", email, "question", question,
                "answer", answer, "profile", profile);
    }

    public static JSONObject createOrUpdateDriver(
            String username, String password, String did, String firstName, String lastName,
            String phone, String email, String street, String city, String state, String country,
            String zip, String dateOfBirth, String url)
            throws IOException, JSONException {
        return post(url, "createOrUpdateDriver", "username", username, "password", password,
                "did", did, "firstName", firstName, "lastName", lastName, "phone", phone,
                "email", email, "street", street, "city", city, "state", state, "country", country,
                "zip", zip, "dateOfBirth", dateOfBirth);
    }

    public static JSONObject createOrUpdateVehicle(
            String username, String password, String vid, String vehicleName, String make,
            String model, int year, String vin, int currentOdometer, String auxId,
            boolean validateVIN, String url)
            throws IOException, JSONException {
        return post(url, "createOrUpdateVehicle", "username", username, "password", password,
                "vid", vid, "vehicleName", vehicleName, "make", make, "model", model, "year", year,
                "vin", vin, "currentOdometer", currentOdometer, "auxId", auxId,
                "validateVIN", validateVIN);
    }

    public static JSONObject createUserFuelFillEntry(
            String username, String password, String vid, double latitude, double longitude,
            long entryTime, double odometer, double fuelVolume, String currency, double fuelPrice,
            String fuelType, String stationId, String mapquestId, String stationName,
            String stationAddress, String stationCountry, double stationLat, double stationLon,
            String stationExtra, String url)
            throws IOException, JSONException {
        return post(url, "createUserFuelFillEntry", "username", username, "password", password,
                "vid", vid, "latitude", latitude, "longitude", longitude, "entryTime", entryTime,
                "odometer", odometer, "fuelVolume", fuelVolume, "currency", currency,
                "fuelPrice", fuelPrice, "fuelType", fuelType, "stationId", stationId,
                "mapquestId", mapquestId, "stationName", stationName,
                "stationAddress", stationAddress, "stationCountry", stationCountry,
                "stationLat", stationLat, "stationLon", stationLon, "stationExtra", stationExtra);
    }

    public static JSONObject createVehicleAndDriverAndAssociation(
            String username, String password, String vid, String did, long deviceId,
            String vehicleName, String vehicleMake, String vehicleModel, int vehicleYear,
            float currentOdometer, String driverFirstName, String driverLastName,
            String driverPhone, String driverEmail, String driverStreet, String driverCity,
            String driverState, String driverCountry, String driverZip, String driverDOB,
            String driverGender, String url)
            throws IOException, JSONException {
        return post(url, "createVehicleAndDriverAndAssociation", "username", username,
                "password", password, "vid", vid, "did", did, "deviceId", deviceId,
                "vehicleName", vehicleName, "vehicleMake", vehicleMake, "vehicleModel", vehicleModel,
                "vehicleYear", vehicleYear, "currentOdometer", currentOdometer,
                "driverFirstName", driverFirstName, "driverLastName", driverLastName,
                "driverPhone", driverPhone, "driverEmail", driverEmail, "driverStreet", driverStreet,
                "driverCity", driverCity, "driverState", driverState, "driverCountry", driverCountry,
                "driverZip", driverZip, "driverDOB", driverDOB, "driverGender", driverGender);
    }

    public static JSONObject createVehicleAndDriverAndAssociationValidateWithImage(
            String username, String password, String vid, String did, long deviceId,
            String vehicleName, String vehicleMake, String vehicleModel, int vehicleYear,
            float currentOdometer, String image, String driverFirstName, String driverLastName,
            String driverPhone, String driverEmail, String driverStreet, String driverCity,
            String driverState, String driverCountry, String driverZip, String driverDOB,
            String driverGender, String url)
            throws IOException, JSONException {
        return post(url, "createVehicleAndDriverAndAssociationValidateWithImage",
                "username", username, "password", password, "vid", vid, "did", did,
                "deviceId", deviceId, "vehicleName", vehicleName, "vehicleMake", vehicleMake,
                "vehicleModel", vehicleModel, "vehicleYear", vehicleYear,
                "currentOdometer", currentOdometer, "image", image,
                "driverFirstName", driverFirstName, "driverLastName", driverLastName,
                "driverPhone", driverPhone, "driverEmail", driverEmail, "driverStreet", driverStreet,
                "driverCity", driverCity, "driverState", driverState, "driverCountry", driverCountry,
                "driverZip", driverZip, "driverDOB", driverDOB, "driverGender", driverGender);
    }

    public static JSONObject createVyncsAccountValidate(
            String username, String password, int category, String firstName, String lastName,
            String email, String phone, String address, String city, String state, String zip,
            String country, String question, String answer, String marketing, long deviceId,
            String url)
            throws IOException, JSONException {
        return post(url, "createVyncsAccountValidate", "username", username, "password", password,
                "category", category, "firstName", firstName, "lastName", lastName, "email", email,
                "phone", phone, "address", address, "city", city, "state", state, "zip", zip,
                "country", country, "question", question, "answer", answer, "marketing", marketing,
                "deviceId", deviceId);
    }

    public static JSONObject deactivateAccount(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "deactivateAccount", "username", username, "password", password);
    }

    public static JSONObject deleteCustomMaintenance(
            String username, String password, int taskId, String url)
            throws IOException, JSONException {
        return post(url, "deleteCustomMaintenance", "username", username, "password", password,
                "taskId", taskId);
    }

    public static JSONObject deleteFamilyGroup(
            String username, String password, int groupId, String url)
            throws IOException, JSONException {
        return post(url, "deleteFamilyGroup", "username", username, "password", password,
                "groupId", groupId);
    }

    public static JSONObject deleteFuelFillEntry(
            String username, String password, Integer entryId, String url)
            throws IOException, JSONException {
        return post(url, "deleteFuelFillEntry", "username", username, "password", password,
                "entryId", entryId);
    }

    public static JSONObject deletePolygonAtServer(
            String username, String password, String vid, int polygonId, String url)
            throws IOException, JSONException {
        return post(url, "deletePolygonAtServer", "username", username, "password", password,
                "vid", vid, "polygonId", polygonId);
    }

    public static JSONObject deleteUserFuelFillEntry(
            String username, String password, Integer entryId, String url)
            throws IOException, JSONException {
        return post(url, "deleteUserFuelFillEntry", "username", username, "password", password,
                "entryId", entryId);
    }

    public static JSONObject editClientInformation(
            String username, String password, String firstName, String lastName, String street,
            String city, String state, String zip, String country, String email, String phone,
            String url)
            throws IOException, JSONException {
        return post(url, "editClientInformation", "username", username, "password", password,
                "firstName", firstName, "lastName", lastName, "street", street, "city", city,
                "state", state, "zip", zip, "country", country, "email", email, "phone", phone);
    }

    public static JSONObject familyAccountEmailValidation(String email, String url)
            throws IOException, JSONException {
        return post(url, "familyAccountEmailValidation", "email", email);
    }

    public static JSONObject familyAccountPasswordValidation(String password, String url)
            throws IOException, JSONException {
        return post(url, "familyAccountPasswordValidation", "password", password);
    }

    public static JSONObject familyAccountProfileValidation(
            String firstName, String lastName, String username, String url)
            throws IOException, JSONException {
        return post(url, "familyAccountProfileValidation", "firstName", firstName,
                "lastName", lastName, "username", username);
    }

    public static JSONObject familyVehicleOnDemandLocateVid(
            String username, String password, int groupId, int vehicleMappingId, String vid,
            String url)
            throws IOException, JSONException {
        return post(url, "familyVehicleOnDemandLocateVid", "username", username,
                "password", password, "groupId", groupId, "vehicleMappingId", vehicleMappingId,
                "vid", vid);
    }

    public static JSONObject forumAddEditReply(
            String username, String password, int refId, String logUser, String newBody,
            String option, String url)
            throws IOException, JSONException {
        return post(url, "forumAddEditReply", "username", username, "password", password,
                "refId", refId, "logUser", logUser, "newBody", newBody, "option", option);
    }

    public static JSONObject getAccountCreationMetaData(String url) throws IOException, JSONException {
        return post(url, "getAccountCreationMetaData");
    }

    public static JSONObject getAccountInformationForBilling(
            String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getAccountInformationForBilling", "username", username,
                "password", password);
    }

    public static JSONObject getActiveTopics(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getActiveTopics", "username", username, "password", password);
    }

    public static JSONObject getAllDrivers(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getAllDrivers", "username", username, "password", password);
    }

    public static JSONObject getAllDriverScoreHistory(
            String username, String password, long start, long end, String url)
            throws IOException, JSONException {
        return post(url, "getAllDriverScoreHistory", "username", username, "password", password,
                "start", start, "end", end);
    }

    public static JSONObject getAllNearbyGasStations(
            String username, String password, double lat, double lon, String vid, String url)
            throws IOException, JSONException {
        return post(url, "getAllNearbyGasStations", "username", username, "password", password,
                "lat", lat, "lon", lon, "vid", vid);
    }

    public static JSONObject getAllNotifications(
            String username, String password, long start, long end, String url)
            throws IOException, JSONException {
        return post(url, "getAllNotifications", "username", username, "password", password,
                "start", start, "end", end);
    }

    public static JSONObject getAllTicketCategory(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getAllTicketCategory", "username", username, "password", password);
    }

    public static JSONObject getBatteryLevelHistory(
            String username, String password, String vid, long start, long end, String url)
            throws IOException, JSONException {
        return post(url, "getBatteryLevelHistory", "username", username, "password", password,
                "vid", vid, "start", start, "end", end);
    }

    public static JSONObject getCustomMaintenance(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getCustomMaintenance", "username", username, "password", password);
    }

    public static JSONObject getDetailedTripSummary(
            String username, String password, int tripId, String url)
            throws IOException, JSONException {
        return post(url, "getDetailedTripSummary", "username", username, "password", password,
                "tripId", tripId);
    }

    public static JSONObject getDevices(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getDevices", "username", username, "password", password);
    }

    public static JSONObject getDeviceVoltageOnlyState(
            String username, String password, String deviceId, String url)
            throws IOException, JSONException {
        return post(url, "getDeviceVoltageOnlyState", "username", username, "password", password,
                "deviceId", deviceId);
    }

    public static JSONObject getDriverScoreHistory(
            String username, String password, String did, long start, long end, String url)
            throws IOException, JSONException {
        return post(url, "getDriverScoreHistory", "username", username, "password", password,
                "did", did, "start", start, "end", end);
    }

    public static JSONObject getDriverTrips(
            String username, String password, String license, String did, long start, long end,
            int page, String url)
            throws IOException, JSONException {
        return post(url, "getDriverTrips", "username", username, "password", password,
                "license", license, "did", did, "start", start, "end", end, "page", page);
    }

    public static JSONObject getEligibleRewardDevices(
            String username, String password, int productId, String url)
            throws IOException, JSONException {
        return post(url, "getEligibleRewardDevices", "username", username, "password", password,
                "productId", productId);
    }

    public static JSONObject getFamilyAccountPhones(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getFamilyAccountPhones", "username", username, "password", password);
    }

    public static JSONObject getFamilyGroupColors(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getFamilyGroupColors", "username", username, "password", password);
    }

    public static JSONObject getFamilyProfileImage(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getFamilyProfileImage", "username", username, "password", password);
    }

    public static JSONObject getFamilyViews(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getFamilyViews", "username", username, "password", password);
    }

    public static JSONObject getFAQs(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getFAQs", "username", username, "password", password);
    }

    public static JSONObject getFourSquareSpecialsForUser(
            String username, String password, long start, long end, String url)
            throws IOException, JSONException {
        return post(url, "getFourSquareSpecialsForUser", "username", username, "password", password,
                "start", start, "end", end);
    }

    public static JSONObject getFriendRequests(
            String username, String password, String page, String url)
            throws IOException, JSONException {
        return post(url, "getFriendRequests", "username", username, "password", password,
                "page", page);
    }

    public static JSONObject getFuelEconomyHistoryData(
            String username, String password, String vid, long start, long end, String url)
            throws IOException, JSONException {
        return post(url, "getFuelEconomyHistoryData", "username", username, "password", password,
                "vid", vid, "start", start, "end", end);
    }

    public static JSONObject getFuelFillEntryList(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getFuelFillEntryList", "username", username, "password", password);
    }

    public static JSONObject getFuelFillups(
            String username, String password, long startDate, long endDate, String url)
            throws IOException, JSONException {
        return post(url, "getFuelFillups", "username", username, "password", password,
                "startDate", startDate, "endDate", endDate);
    }

    public static JSONObject getFuelLevelHistoryData(
            String username, String password, String vid, long start, long end, String url)
            throws IOException, JSONException {
        return post(url, "getFuelLevelHistoryData", "username", username, "password", password,
                "vid", vid, "start", start, "end", end);
    }

    public static JSONObject getGasStationEconomy(
            String username, String password, String stationId, String vid, String make,
            String model, String year, String url)
            throws IOException, JSONException {
        return post(url, "getGasStationEconomy", "username", username, "password", password,
                "stationId", stationId, "vid", vid, "make", make, "model", model, "year", year);
    }

    public static JSONObject getGasStationsAndUserFuelEconomy(
            String username, String password, double lat, double lon, String url)
            throws IOException, JSONException {
        return post(url, "getGasStationsAndUserFuelEconomy", "username", username,
                "password", password, "lat", lat, "lon", lon);
    }

    public static JSONObject getGasStationsAndUserFuelEconomyByZipcode(
            String username, String password, String zip, String url)
            throws IOException, JSONException {
        return post(url, "getGasStationsAndUserFuelEconomyByZipcode", "username", username,
                "password", password, "zip", zip);
    }

    public static JSONObject getGasStationsAndUserFuelEconomyV2(
            String username, String password, int fillUpId, String url)
            throws IOException, JSONException {
        return post(url, "getGasStationsAndUserFuelEconomyV2", "username", username,
                "password", password, "fillUpId", fillUpId);
    }

    public static JSONObject getGeoSocialMessagesForUser(
            String username, String password, long start, long end, String url)
            throws IOException, JSONException {
        return post(url, "getGeoSocialMessagesForUser", "username", username, "password", password,
                "start", start, "end", end);
    }

    public static JSONObject getGlobalIpAddress() throws IOException, JSONException {
        return post(URL, "getGlobalIpAddress");
    }

    public static JSONObject getGPSRate(String username, String password, long deviceId, String url)
            throws IOException, JSONException {
        return post(url, "getGPSRate", "username", username, "password", password,
                "deviceId", deviceId);
    }

    public static JSONObject getHistoryForTicket(
            String username, String password, String ticketId, String url)
            throws IOException, JSONException {
        return post(url, "getHistoryForTicket", "username", username, "password", password,
                "ticketId", ticketId);
    }

    public static JSONObject getLastKnownLocation(String license, String vid, String url)
            throws IOException, JSONException {
        return post(url, "getLastKnownLocation", "license", license, "vid", vid);
    }

    public static JSONObject getLastNumLocations(
            String license, String vid, long autoStartMillis, String url)
            throws IOException, JSONException {
        return post(url, "getLastNumLocations", "license", license, "vid", vid,
                "autoStartMillis", autoStartMillis);
    }

    public static JSONObject getLeaderboardCount(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getLeaderboardCount", "username", username, "password", password);
    }

    public static JSONObject getLeaderboardPosts(
            String username, String password, int pageNumber, int noOfData, String gUser,
            String url)
            throws IOException, JSONException {
        return post(url, "getLeaderboardPosts", "username", username, "password", password,
                "pageNumber", pageNumber, "noOfData", noOfData, "gUser", gUser);
    }

    public static JSONObject getLocationHistoryForVehicle(
            String username, String password, String vid, long day, String url)
            throws IOException, JSONException {
        return post(url, "getLocationHistoryForVehicle", "username", username, "password", password,
                "vid", vid, "day", day);
    }

    public static JSONObject getMaintenanceHistoryConsumer(
            String username, String password, String vin, String url)
            throws IOException, JSONException {
        return post(url, "getMaintenanceHistoryConsumer", "username", username, "password", password,
                "vin", vin);
    }

    public static JSONObject getMaintenanceHistoryFleet(
            String username, String password, String vin, String url)
            throws IOException, JSONException {
        return post(url, "getMaintenanceHistoryFleet", "username", username, "password", password,
                "vin", vin);
    }

    public static JSONObject getMilesHistory(
            String username, String password, String vid, long start, long end, String metric,
            String url)
            throws IOException, JSONException {
        return post(url, "getMilesHistory", "username", username, "password", password, "vid", vid,
                "start", start, "end", end, "metric", metric);
    }

    public static JSONObject getMostCommentedPosts(
            String username, String password, String pageNumber, String noOfData, String gUser,
            String category, String url)
            throws IOException, JSONException {
        return post(url, "getMostCommentedPosts", "username", username, "password", password,
                "pageNumber", pageNumber, "noOfData", noOfData, "gUser", gUser, "category", category);
    }

    public static JSONObject getNoOfPostsOfTopic(
            String username, String password, String gUser, String category, String topic,
            String url)
            throws IOException, JSONException {
        return post(url, "getNoOfPostsOfTopic", "username", username, "password", password,
                "gUser", gUser, "category", category, "topic", topic);
    }

    public static JSONObject getNotificationCount(
            String username, String password, long lastCheckedTimestamp, String url)
            throws IOException, JSONException {
        return post(url, "getNotificationCount", "username", username, "password", password,
                "lastCheckedTimestamp", lastCheckedTimestamp);
    }

    public static JSONObject getNotificationForVehicle(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getNotificationForVehicle", "username", username, "password", password);
    }

    public static JSONObject getNotificationPreferences(
            String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getNotificationPreferences", "username", username, "password", password);
    }

    public static JSONObject getNudgeFriendList(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getNudgeFriendList", "username", username, "password", password);
    }

    public static JSONObject getNumberofPost(
            String username, String password, String gUser, String category, String url)
            throws IOException, JSONException {
        return post(url, "getNumberofPost", "username", username, "password", password,
                "gUser", gUser, "category", category);
    }

    public static JSONObject getPost(
            String username, String password, int pageNumber, int noOfData, String gUser,
            String category, String filterby, String url)
            throws IOException, JSONException {
        return post(url, "getPost", "username", username, "password", password,
                "pageNumber", pageNumber, "noOfData", noOfData, "gUser", gUser, "category", category,
                "filterby", filterby);
    }

    public static JSONObject getPostsOfTopic(
            String username, String password, int pageNumber, int noOfData, String gUser,
            String topic, String category, String filterby, String url)
            throws IOException, JSONException {
        return post(url, "getPostsOfTopic", "username", username, "password", password,
                "pageNumber", pageNumber, "noOfData", noOfData, "gUser", gUser, "topic", topic,
                "category", category, "filterby", filterby);
    }

    public static JSONObject getPostsOnSearch(
            String username, String password, int pageNumber, int noOfData, String logUser,
            String keyword, String category, String filterby, String url)
            throws IOException, JSONException {
        return post(url, "getPostsOnSearch", "username", username, "password", password,
                "pageNumber", pageNumber, "noOfData", noOfData, "logUser", logUser,
                "keyword", keyword, "category", category, "filterby", filterby);
    }

    public static JSONObject getReplies(String username, String password, int postId, String url)
            throws IOException, JSONException {
        return post(url, "getReplies", "username", username, "password", password, "postId", postId);
    }

    public static JSONObject getRewardBalanceAndRequiredAmounts(
            String username, String password, long deviceId, String url)
            throws IOException, JSONException {
        return post(url, "getRewardBalanceAndRequiredAmounts", "username", username,
                "password", password, "deviceId", deviceId);
    }

    public static JSONObject getRewardTransaction(
            String username, String password, long startTime, long endTime, String url)
            throws IOException, JSONException {
        return post(url, "getRewardTransaction", "username", username, "password", password,
                "startTime", startTime, "endTime", endTime);
    }

    public static JSONObject getRMAForUser(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getRMAForUser", "username", username, "password", password);
    }

    public static JSONObject getRMAHistoryForUser(
            String username, String password, int rmaId, String url)
            throws IOException, JSONException {
        return post(url, "getRMAHistoryForUser", "username", username, "password", password,
                "rmaId", rmaId);
    }

    public static JSONObject getTicketRatingCategory(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getTicketRatingCategory", "username", username, "password", password);
    }

    public static JSONObject getTopOneFuelFillEntry(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getTopOneFuelFillEntry", "username", username, "password", password);
    }

    public static JSONObject getUniversalDriverScoreDistribution(
            String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getUniversalDriverScoreDistribution", "username", username,
                "password", password);
    }

    public static JSONObject getUserAccountInformation(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getUserAccountInformation", "username", username, "password", password);
    }

    public static JSONObject getUsername(String email, String appName, String url)
            throws IOException, JSONException {
        return post(url, "getUsername", "email", email, "appName", appName);
    }

    public static JSONObject getUserPreferences(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getUserPreferences", "username", username, "password", password);
    }

    public static JSONObject getUserTickets(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getUserTickets", "username", username, "password", password);
    }

    public static JSONObject getUserVehicleDefinition(
            String username, String password, String vid, String url)
            throws IOException, JSONException {
        return post(url, "getUserVehicleDefinition", "username", username, "password", password,
                "vid", vid);
    }

    public static JSONObject getUserVehicles(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getUserVehicles", "username", username, "password", password);
    }

    public static JSONObject getVehicleDefDrivetrains(
            String username, String password, String make, String model, String year, String url)
            throws IOException, JSONException {
        return post(url, "getVehicleDefDrivetrains", "username", username, "password", password,
                "make", make, "model", model, "year", year);
    }

    public static JSONObject getVehicleDefEngineDispl(
            String username, String password, String make, String model, String year, String url)
            throws IOException, JSONException {
        return post(url, "getVehicleDefEngineDispl", "username", username, "password", password,
                "make", make, "model", model, "year", year);
    }

    public static JSONObject getVehicleDefMakes(
            String username, String password, String year, String url)
            throws IOException, JSONException {
        return post(url, "getVehicleDefMakes", "username", username, "password", password,
                "year", year);
    }

    public static JSONObject getVehicleDefModels(
            String username, String password, String make, String year, String url)
            throws IOException, JSONException {
        return post(url, "getVehicleDefModels", "username", username, "password", password,
                "make", make, "year", year);
    }

    public static JSONObject getVehicleDefTransmissions(
            String username, String password, String make, String model, String year, String url)
            throws IOException, JSONException {
        return post(url, "getVehicleDefTransmissions", "username", username, "password", password,
                "make", make, "model", model, "year", year);
    }

    public static JSONObject getVehicleDefYears(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getVehicleDefYears", "username", username, "password", password);
    }

    public static JSONObject getVehicleDriverAssignments(
            String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getVehicleDriverAssignments", "username", username, "password", password);
    }

    public static JSONObject getVehicleDriverGPSForAllInView(
            String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getVehicleDriverGPSForAllInView", "username", username,
                "password", password);
    }

    public static JSONObject getVehicleDriverInformation(
            String username, String password, String vid, String url)
            throws IOException, JSONException {
        return post(url, "getVehicleDriverInformation", "username", username, "password", password,
                "vid", vid);
    }

    public static JSONObject getVehiclesForCustomMaintenance(
            String username, String password, int taskId, String url)
            throws IOException, JSONException {
        return post(url, "getVehiclesForCustomMaintenance", "username", username,
                "password", password, "taskId", taskId);
    }

    public static JSONObject getVehicleSummary(
            String username, String password, long start, long end, String id, float gasPriceUSD,
            String metric, String url)
            throws IOException, JSONException {
        return post(url, "getVehicleSummary", "username", username, "password", password,
                "start", start, "end", end, "id", id, "gasPriceUSD", gasPriceUSD, "metric", metric);
    }

    public static JSONObject getVehicleTypeMakes(int year, String url) throws IOException, JSONException {
        return post(url, "getVehicleTypeMakes", "year", year);
    }

    public static JSONObject getVehicleTypeModels(int year, String make, String url)
            throws IOException, JSONException {
        return post(url, "getVehicleTypeModels", "year", year, "make", make);
    }

    public static JSONObject getVyncs2_0_Summary(
            String username, String password, String license, long start, long end, String url)
            throws IOException, JSONException {
        return post(url, "getVyncs2_0_Summary", "username", username, "password", password,
                "license", license, "start", start, "end", end);
    }

    public static JSONObject getVyncsEULA(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "getVyncsEULA", "username", username, "password", password);
    }

    public static JSONObject getWarningsForDriver2(
            String username, String password, long start, long end, String url)
            throws IOException, JSONException {
        return post(url, "getWarningsForDriver2", "username", username, "password", password,
                "start", start, "end", end);
    }

    public static JSONObject getWebTipsForUser(
            String username, String password, String page, String url)
            throws IOException, JSONException {
        return post(url, "getWebTipsForUser", "username", username, "password", password,
                "page", page);
    }

    public static JSONObject getZones(String username, String password, String vid, String url)
            throws IOException, JSONException {
        return post(url, "getZones", "username", username, "password", password, "vid", vid);
    }

    public static JSONObject hasUnseenNews(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "hasUnseenNews", "username", username, "password", password);
    }

    public static JSONObject hasUserActivatedAnyDevices(
            String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "hasUserActivatedAnyDevices", "username", username, "password", password);
    }

    public static JSONObject InsertAppPopUP(
            String license, String appId, String popupName, String buttonName, String url)
            throws IOException, JSONException {
        return post(url, "InsertAppPopUP", "license", license, "appId", appId,
                "popupName", popupName, "buttonName", buttonName);
    }

    public static JSONObject isDeviceActivatedForUser(
            String username, String password, String deviceId, String url)
            throws IOException, JSONException {
        return post(url, "isDeviceActivatedForUser", "username", username, "password", password,
                "deviceId", deviceId);
    }

    public static JSONObject joinFamilyGroup(
            String username, String password, String groupCode, String url)
            throws IOException, JSONException {
        return post(url, "joinFamilyGroup", "username", username, "password", password,
                "groupCode", groupCode);
    }

    public static JSONObject leaveFamilyGroup(
            String username, String password, int groupId, String url)
            throws IOException, JSONException {
        return post(url, "leaveFamilyGroup", "username", username, "password", password,
                "groupId", groupId);
    }

    public static JSONObject Like_Dislike_LikeReply_DisLikereply_Post(
            String username, String password, int refId, String logUser, String option, String url)
            throws IOException, JSONException {
        return post(url, "Like_Dislike_LikeReply_DisLikereply_Post", "username", username,
                "password", password, "refId", refId, "logUser", logUser, "option", option);
    }

    public static JSONObject loginAndGetAllVehicleSummaryInfo(
            String username, String password, long startDate, long endDate, String url)
            throws IOException, JSONException {
        return post(url, "loginAndGetAllVehicleSummaryInfo", "username", username,
                "password", password, "startDate", startDate, "endDate", endDate);
    }

    public static JSONObject makePaypalPurchaseWithType(
            String username, String password, String deviceProductList, String firstName,
            String lastName, String street, String city, String state, String zip,
            String cardNumber, String cardType, String cvv, String expMonth, String expYear,
            String typeOfPurchase, String url)
            throws IOException, JSONException {
        return post(url, "makePaypalPurchaseWithType", "username", username, "password", password,
                "deviceProductList", deviceProductList, "firstName", firstName, "lastName", lastName,
                "street", street, "city", city, "state", state, "zip", zip, "cardNumber", cardNumber,
                "cardType", cardType, "cvv", cvv, "expMonth", expMonth, "expYear", expYear,
                "typeOfPurchase", typeOfPurchase);
    }

    public static JSONObject markAllNewsSeen(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "markAllNewsSeen", "username", username, "password", password);
    }

    public static JSONObject performJalmetiaReverseGeocode(
            String username, String password, double latitude, double longitude, String url)
            throws IOException, JSONException {
        return post(url, "performJalmetiaReverseGeocode", "username", username, "password", password,
                "latitude", latitude, "longitude", longitude);
    }

    public static JSONObject quickAuthentication(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "quickAuthentication", "username", username, "password", password);
    }

    public static JSONObject ratingFeedback(
            String username, String password, String ticketId, String note, String ratings,
            String url)
            throws IOException, JSONException {
        return post(url, "ratingFeedback", "username", username, "password", password,
                "ticketId", ticketId, "note", note, "ratings", ratings);
    }

    public static JSONObject redeemGasReward(
            String username, String password, int rewardId, String deviceId, String url)
            throws IOException, JSONException {
        return post(url, "redeemGasReward", "username", username, "password", password,
                "rewardId", rewardId, "deviceId", deviceId);
    }

    public static JSONObject removeFamilyMember(
            String username, String password, int groupId, String memberUsername, String url)
            throws IOException, JSONException {
        return post(url, "removeFamilyMember", "username", username, "password", password,
                "groupId", groupId, "memberUsername", memberUsername);
    }

    public static JSONObject RenewDevices(String username, String password, String url)
            throws IOException, JSONException {
        return post(url, "RenewDevices", "username", username, "password", password);
    }

    public static JSONObject replaceFamilyAccountPhone(
            String username, String password, String oldPhoneId, String phoneName, String url)
            throws IOException, JSONException {
        return post(url, "replaceFamilyAccountPhone", "username", username, "password", password,
                "oldPhoneId", oldPhoneId, "phoneName", phoneName);
    }

    public static JSONObject reportMissingGasStation(
            String username, String password, String name, String address, String lat, String lon,
            String country, String state, String city, String zip, String regular, String midgrade,
            String premium, String diesel, String url)
            throws IOException, JSONException {
        return post(url, "reportMissingGasStation", "username", username, "password", password,
                "name", name, "address", address, "lat", lat, "lon", lon, "country", country,
                "state", state, "city", city, "zip", zip, "regular", regular, "midgrade", midgrade,
                "premium", premium, "diesel", diesel);
    }

    public static JSONObject resetGroupCode(
            String username, String password, int groupId, String url)
            throws IOException, JSONException {
        return post(url, "resetGroupCode", "username", username, "password", password,
                "groupId", groupId);
    }

    public static JSONObject ResetPassword(
            String username, boolean userAnsweredQuestion, String appName, String url)
            throws IOException, JSONException {
        return post(url, "ResetPassword", "username", username,
                "userAnsweredQuestion", userAnsweredQuestion, "appName", appName);
    }

    public static JSONObject saveFamilyMemberPreferences(
            String username, String password, int groupId, String groupName, String groupColorHex,
            boolean locationSharingEnabled, String url)
            throws IOException, JSONException {
        return post(url, "saveFamilyMemberPreferences", "username", username, "password", password,
                "groupId", groupId, "groupName", groupName, "groupColorHex", groupColorHex,
                "locationSharingEnabled", locationSharingEnabled);
    }

    public static JSONObject submitMarketingData(
            String username, String password, String medium, String keywords, String url)
            throws IOException, JSONException {
        return post(url, "submitMarketingData", "username", username, "password", password,
                "medium", medium, "keywords", keywords);
    }

    public static JSONObject submitNewTicket(
            String username, String password, String subject, String problem, String url)
            throws IOException, JSONException {
        return post(url, "submitNewTicket", "username", username, "password", password,
                "subject", subject, "problem", problem);
    }

    public static JSONObject submitUpdateForTicket(
            String username, String password, String ticketId, String problem, String url)
            throws IOException, JSONException {
        return post(url, "submitUpdateForTicket", "username", username, "password", password,
                "ticketId", ticketId, "problem", problem);
    }

    /**
     * Sends one GPS message of a phone of the account (FamilyLocatorCommManager).
     * @param gpsData the message as written by FamilyLocatorPersistGPS, in base64
     * @return the reply, with "status" "Success" when the report was taken
     */
    public static JSONObject uploadFamilyPhoneLocation(String username, String password, long phoneId, String gpsData, String url)
            throws IOException, JSONException {
        return post(url, "uploadFamilyPhoneLocation", "username", username, "password", password,
                "phoneId", phoneId, "gpsData", gpsData);
    }

    /** Sends the app's log file (AndroidLogger.uploadLogs). */
    public static JSONObject uploadLogFile(String username, String password, String log, String url)
            throws IOException, JSONException {
        return post(url, "uploadLogFile", "username", username, "password", password, "log", log);
    }

    public static JSONObject tokensubmit(
            String token, String packageName, String license, String url)
            throws IOException, JSONException {
        return post(url, "tokensubmit", "token", token, "packageName", packageName,
                "license", license);
    }

    public static JSONObject updateEmailsToNotify(
            String username, String password, String emails, int bit, int speed, String timeZone,
            String offset, String url)
            throws IOException, JSONException {
        return post(url, "updateEmailsToNotify", "username", username, "password", password,
                "emails", emails, "bit", bit, "speed", speed, "timeZone", timeZone, "offset", offset);
    }

    public static JSONObject updateFamilyAccountPhone(
            String username, String password, String phoneId, String phoneName, String url)
            throws IOException, JSONException {
        return post(url, "updateFamilyAccountPhone", "username", username, "password", password,
                "phoneId", phoneId, "phoneName", phoneName);
    }

    public static JSONObject updateFuelFillEntryList(
            String username, String password, Integer entryId, String stationId, String mapquestId,
            String stationName, String stationAddress, String stationCountry, double stationLat,
            double stationLon, String stationExtra, String currency, double fuelPrice,
            String fuelType, double fuelVolume, String url)
            throws IOException, JSONException {
        return post(url, "updateFuelFillEntryList", "username", username, "password", password,
                "entryId", entryId, "stationId", stationId, "mapquestId", mapquestId,
                "stationName", stationName, "stationAddress", stationAddress,
                "stationCountry", stationCountry, "stationLat", stationLat, "stationLon", stationLon,
                "stationExtra", stationExtra, "currency", currency, "fuelPrice", fuelPrice,
                "fuelType", fuelType, "fuelVolume", fuelVolume);
    }

    public static JSONObject updateGasPrice(
            String username, String password, String stationId, String gasType, double price,
            String url)
            throws IOException, JSONException {
        return post(url, "updateGasPrice", "username", username, "password", password,
                "stationId", stationId, "gasType", gasType, "price", price);
    }

    public static JSONObject updateMaintenance(
            String username, String password, String vin, String taskId, String odometer,
            long repairDate, String url)
            throws IOException, JSONException {
        return post(url, "updateMaintenance", "username", username, "password", password, "vin", vin,
                "taskId", taskId, "odometer", odometer, "repairDate", repairDate);
    }

    public static JSONObject updateNotificationPreferences(
            String username, String password, int smsBitmap, int emailBitmap, int pushBitmap,
            String url)
            throws IOException, JSONException {
        return post(url, "updateNotificationPreferences", "username", username, "password", password,
                "smsBitmap", smsBitmap, "emailBitmap", emailBitmap, "pushBitmap", pushBitmap);
    }

    public static JSONObject updatePermissionVyncs(
            String username, String password, String deviceId, String url)
            throws IOException, JSONException {
        return post(url, "updatePermissionVyncs", "username", username, "password", password,
                "deviceId", deviceId);
    }

    public static JSONObject updateRecall(
            String username, String password, String vin, String recallId, long releaseDate,
            long repairDate, String url)
            throws IOException, JSONException {
        return post(url, "updateRecall", "username", username, "password", password, "vin", vin,
                "recallId", recallId, "releaseDate", releaseDate, "repairDate", repairDate);
    }

    public static JSONObject updateReview(String license, String appId)
            throws IOException, JSONException {
        return post(URL, "updateReview", "license", license, "appId", appId);
    }

    public static JSONObject updateTripCategory(
            String username, String password, String did, int tripId, int category, String url)
            throws IOException, JSONException {
        return post(url, "updateTripCategory", "username", username, "password", password,
                "did", did, "tripId", tripId, "category", category);
    }

    public static JSONObject updateUserFuelFillEntry(
            String username, String password, Integer entryId, String vid, double latitude,
            double longitude, long entryTime, double odometer, double fuelVolume, String currency,
            double fuelPrice, String fuelType, String stationId, String mapquestId,
            String stationName, String stationAddress, String stationCountry, double stationLat,
            double stationLon, String stationExtra, String url)
            throws IOException, JSONException {
        return post(url, "updateUserFuelFillEntry", "username", username, "password", password,
                "entryId", entryId, "vid", vid, "latitude", latitude, "longitude", longitude,
                "entryTime", entryTime, "odometer", odometer, "fuelVolume", fuelVolume,
                "currency", currency, "fuelPrice", fuelPrice, "fuelType", fuelType,
                "stationId", stationId, "mapquestId", mapquestId, "stationName", stationName,
                "stationAddress", stationAddress, "stationCountry", stationCountry,
                "stationLat", stationLat, "stationLon", stationLon, "stationExtra", stationExtra);
    }

    public static JSONObject updateUserPreferences(
            String username, String password, String preferences, String url)
            throws IOException, JSONException {
        return post(url, "updateUserPreferences", "username", username, "password", password,
                "preferences", preferences);
    }

    public static JSONObject updateUserVehicleDefinition(
            String username, String password, String vid, String year, String make, String model,
            String engineSize, String transmission, String drivetrain, String url)
            throws IOException, JSONException {
        return post(url, "updateUserVehicleDefinition", "username", username, "password", password,
                "vid", vid, "year", year, "make", make, "model", model, "engineSize", engineSize,
                "transmission", transmission, "drivetrain", drivetrain);
    }

    public static JSONObject updateVehicleForCustomMaintenance(
            String username, String password, int taskId, int days, boolean recurring,
            String vehicleObj, String url)
            throws IOException, JSONException {
        return post(url, "updateVehicleForCustomMaintenance", "username", username,
                "password", password, "taskId", taskId, "days", days, "recurring", recurring,
                "vehicleObj", vehicleObj);
    }

    public static JSONObject updateWebTipsForUser(
            String username, String password, int tipId, String url)
            throws IOException, JSONException {
        return post(url, "updateWebTipsForUser", "username", username, "password", password,
                "tipId", tipId);
    }

    public static JSONObject uploadBreatheData(
            String username, String password, float latitude, float longitude, int breathStatus,
            int chronicStatus, String chronicStringVal, float xVal, float yVal, String coefficient,
            String country, String state, String city, String url)
            throws IOException, JSONException {
        return post(url, "uploadBreatheData", "username", username, "password", password,
                "latitude", latitude, "longitude", longitude, "breathStatus", breathStatus,
                "chronicStatus", chronicStatus, "chronicStringVal", chronicStringVal, "xVal", xVal,
                "yVal", yVal, "coefficient", coefficient, "country", country, "state", state,
                "city", city);
    }

    public static JSONObject uploadFamilyAccountImage(
            String username, String password, String imageStr, String url)
            throws IOException, JSONException {
        return post(url, "uploadFamilyAccountImage", "username", username, "password", password,
                "imageStr", imageStr);
    }

    public static JSONObject uploadImage(
            String username, String password, String vid, String image, String name, String url)
            throws IOException, JSONException {
        return post(url, "uploadImage", "username", username, "password", password, "vid", vid,
                "image", image, "name", name);
    }

    public static JSONObject VoltageOnlyFlag(
            String username, String password, String deviceId, boolean voltageOnly, String url)
            throws IOException, JSONException {
        return post(url, "VoltageOnlyFlag", "username", username, "password", password,
                "deviceId", deviceId, "voltageOnly", voltageOnly);
    }

    /**
     * Sends fields (name, value, name, value, ...) as a form to base + "/" + methodName and parses
     * the reply. A null value is left out. Any answer other than 200 throws IOException.
     */
    private static JSONObject post(String base, String methodName, Object... fields)
            throws IOException, JSONException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (fields[i + 1] == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(String.valueOf(fields[i]), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
        }
        byte[] request = form.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection =
                (HttpURLConnection) new java.net.URL(base + "/" + methodName).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException(methodName + " answered HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }

    /** All the bytes left in the stream (the reply of a call, or a log file that AndroidLogger sends). */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        return bytes.toByteArray();
    }
}
