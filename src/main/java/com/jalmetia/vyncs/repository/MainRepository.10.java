package com.jalmetia.vyncs.repository;
import android.os.AsyncTask;
import com.jalmetia.vyncs.models.JalmetiaAddress;
import com.jalmetia.vyncs.models.Driver;
import com.jalmetia.vyncs.models.DriverAlertData;
import com.jalmetia.vyncs.models.DriversData;
import com.jalmetia.vyncs.models.GPSPoint;
import com.jalmetia.vyncs.models.TripSummary;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.VehicleDriverGPSRefresh;
import com.jalmetia.vyncs.models.VehicleDriverSummary;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.models.Zone;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.JsonWebCallAsyncTask;
import com.jalmetia.vyncs.util.VyncsCallBack;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds one MyLiveData per kind of server result. Each nested task below posts to exactly one of
 * these fields, either through postSuccess or postError. The sole exception is AddEditZoneWebcall,
 * which reports through its own callback instead.
 */
public class MainRepository {

    private MyLiveData<WebcallStatus> profileImageUpdateStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> voltageOnlyUpdateStatus = new MyLiveData<>();
    private MyLiveData<List<GPSPoint>> gpsPointList = new MyLiveData<>();
    private MyLiveData<WebcallStatus> emailStatusData = new MyLiveData<>();
    private MyLiveData<Boolean> voltageOnly = new MyLiveData<>();
    private MyLiveData<UserPreferences> userPreferences = new MyLiveData<>();
    private MyLiveData<List<VehicleDriverGPSRefresh>> vehicleDriverGPSRefresh = new MyLiveData<>();
    private MyLiveData<VehicleDriverSummary> vehicleDriverSummary = new MyLiveData<>();
    private MyLiveData<List<TripSummary>> trips = new MyLiveData<>();
    private MyLiveData<List<Zone>> zones = new MyLiveData<>();
    private MyLiveData<Boolean> hasUnseenNews = new MyLiveData<>();
    private MyLiveData<DriverAlertData> allDriverAlertsData = new MyLiveData<>();
    private MyLiveData<DriversData> driversData = new MyLiveData<>();

    /**
     * Nested classes are static, so each task reaches the repository only through the field passed
     * in.
     */
    private static class UploadImageWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private String vid;
        private String image;
        private String name;

        UploadImageWebcall(MainRepository repository, User user, String vid, String image, String name) {
            this.repository = repository;
            this.user = user;
            this.vid = vid;
            this.image = image;
            this.name = name;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.uploadImage(user.getUsername(), user.getPassword(), vid, image, name, user.getUrl());
        }

        @Override
        public void resultMethod(boolean status, boolean connectionFailure, JSONObject responseJson) {
            // A null response posts the generic connection message. Any parsed response, including
            // one the server marks as failed, is posted as a success and left for WebcallStatus to
            // interpret.
            if (responseJson != null) {
                WebcallStatus uploadImageStatus = new WebcallStatus(responseJson);
                repository.profileImageUpdateStatus.postSuccess(uploadImageStatus);
            } else {
                repository.profileImageUpdateStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class VoltageOnlyUpdateWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private String deviceId;
        private boolean voltageOnly;

        VoltageOnlyUpdateWebcall(MainRepository repository, User user, String deviceId, boolean onOrOff) {
            this.repository = repository;
            this.user = user;
            this.deviceId = deviceId;
            this.voltageOnly = onOrOff;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.VoltageOnlyFlag(user.getUsername(), user.getPassword(), deviceId, voltageOnly, user.getUrl());
        }

        @Override
        public void resultMethod(boolean status, boolean connectionFailure, JSONObject responseJson) {
            // As with image upload, any non-null response goes to postSuccess.
            if (responseJson != null) {
                WebcallStatus voltageOnlyStatus = new WebcallStatus(responseJson);
                repository.voltageOnlyUpdateStatus.postSuccess(voltageOnlyStatus);
            } else {
                repository.voltageOnlyUpdateStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class UpdateTripCategoryWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private String did;
        private int tripId;
        private int category;

        UpdateTripCategoryWebcall(MainRepository repository, User user, String did, int tripId, int category) {
            this.repository = repository;
            this.user = user;
            this.did = did;
            this.tripId = tripId;
            this.category = category;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.updateTripCategory(user.getUsername(), user.getPassword(), did, tripId, category, user.getUrl());
        }

        /**
         * No LiveData is touched here, so observers receive nothing for this call.
         */
        @Override
        public void resultMethod(boolean status, boolean connectionFailure, JSONObject responseJson) {
        }
    }

    private static class GetLastNumLocation extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        long autoStartMillis;
        String VID;

        GetLastNumLocation(MainRepository repository, User user, String vid, long autoStartMillis) {
            this.repository = repository;
            this.user = user;
            VID = vid;
            this.autoStartMillis = autoStartMillis;
        }


        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // This request uses the user's license rather than username and password.
            return ServerRequests.getLastNumLocations(user.getLicense(), VID, autoStartMillis, user.getUrl());
        }

        @Override
        public void resultMethod(boolean status, boolean connectionFailure, JSONObject responseJson) {
            List<GPSPoint> gpsPointList = new ArrayList<>();
            if (responseJson != null) {
                // A missing "gpspoints" array is an error. An empty array posts an empty list as a
                // success.
                JSONArray firstResultArray = responseJson.optJSONArray("gpspoints");
                if (firstResultArray != null) {
                    for (int i = 0; i < firstResultArray.length(); i++) {
                        JSONObject gpsPointJson = firstResultArray.optJSONObject(i);
                        GPSPoint gps = new GPSPoint(gpsPointJson);
                        gpsPointList.add(gps);
                    }
                    repository.gpsPointList.postSuccess(gpsPointList);
                } else {
                    repository.gpsPointList.postError("An error occurred. Please ensure you have a data connection and try again.");
                }
            } else {
                repository.gpsPointList.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class SendEmailWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private String toAddress;
        private String subject;
        private String message;

        SendEmailWebcall(MainRepository repository, User user, String toAddress, String subject, String message) {
            this.repository = repository;
            this.user = user;
            this.toAddress = toAddress;
            this.subject = subject;
            this.message = message;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.automateEmailForUser(user.getUsername(), user.getPassword(), toAddress, subject, message, true, user.getUrl());
        }

        @Override
        public void resultMethod(boolean status, boolean connectionFailure, JSONObject responseJson) {
            // Any non-null response goes to postSuccess, and WebcallStatus carries the server's
            // verdict.
            if (responseJson != null) {
                WebcallStatus emailStatus = new WebcallStatus(responseJson);
                repository.emailStatusData.postSuccess(emailStatus);
            } else {
                repository.emailStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class VehicleDriverGpsRefreshWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;

        VehicleDriverGpsRefreshWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getVehicleDriverGPSForAllInView(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean status, boolean connectionFailure, JSONObject responseJson) {
            if (responseJson != null) {
                // The status sits in "first" and the records in "second". A failed status posts
                // the server's own message.
                WebcallStatus webcallStatus = new WebcallStatus(responseJson.optJSONObject("first"));
                if (webcallStatus.isSuccess()) {
                    JSONArray vehicleDriverJSONArray = responseJson.optJSONArray("second");
                    List<VehicleDriverGPSRefresh> vdRefreshData = new ArrayList<>();
                    // A missing "second" array posts an empty list as a success.
                    if (vehicleDriverJSONArray != null) {
                        for (int i = 0; i < vehicleDriverJSONArray.length(); i++) {
                            JSONObject jsonObject = vehicleDriverJSONArray.optJSONObject(i);
                            VehicleDriverGPSRefresh refresh = new VehicleDriverGPSRefresh(jsonObject);
                            vdRefreshData.add(refresh);
                        }
                    }
                    List<Vehicle> vehicles = new ArrayList<>();
                    List<Driver> drivers = new ArrayList<>();
                    for (VehicleDriverGPSRefresh refresh : vdRefreshData) {
                        vehicles.add(refresh.getVehicle());
                        drivers.add(refresh.getDriver());
                    }
                    repository.vehicleDriverGPSRefresh.postSuccess(vdRefreshData);
                } else {
                    repository.vehicleDriverGPSRefresh.postError(webcallStatus.getMessage());
                }
            } else {
                repository.vehicleDriverGPSRefresh.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class SummaryWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private Vehicle vehicle;
        private Driver driver;
        private UserPreferences userPreferences;
        private long start;
        private long end;

        SummaryWebcall(MainRepository repository, User user, Vehicle vehicle, Driver driver, UserPreferences userPreferences, long start, long end) {
            this.repository = repository;
            this.user = user;
            this.vehicle = vehicle;
            this.driver = driver;
            this.userPreferences = userPreferences;
            this.start = start;
            this.end = end;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // The server expects the metric flag as the text "true" or "false".
            String metric = userPreferences.isMetric() ? "true" : "false";
            // When both vehicle and driver are set, the vehicle wins. For example, vehicle vid
            // "V1" with driver did "D1" sends "V1", driver alone sends "D1", and neither sends "".
            String id = vehicle == null && driver == null ? "" : vehicle == null ? driver.getDid() : vehicle.getVid();
            return ServerRequests.getVehicleSummary(
                    user.getUsername(), user.getPassword(), start, end,
                    id, userPreferences.getGasPriceUSD(),
                    metric, user.getUrl()
            );
        }

        @Override
        public void resultMethod(boolean status, boolean connectionFailure, JSONObject responseJson) {
            // The summary keeps the vehicle and driver this request was made for, so observers can
            // tell which selection it belongs to.
            if (responseJson != null) {
                VehicleDriverSummary summary = new VehicleDriverSummary(vehicle, driver, responseJson);
                repository.vehicleDriverSummary.postSuccess(summary);
            } else {
                repository.vehicleDriverSummary.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }

    }

    private static class TripsWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private Driver driver;
        private long start;
        private long end;
        private int page;

        TripsWebcall(MainRepository repository, User user, Driver driver, long start, long end, int page) {
            this.repository = repository;
            this.user = user;
            this.driver = driver;
            this.start = start;
            this.end = end;
            this.page = page;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // A null driver sends an empty id.
            String id = driver != null ? driver.getDid() : "";
            return ServerRequests.getDriverTrips(user.getUsername(), user.getPassword(), user.getLicense(), id, start, end, page, user.getUrl());
        }

        @Override
        public void resultMethod(boolean status, boolean connectionFailure, JSONObject responseJson) {
            try {
                List<TripSummary> tripSummaryList;
                // Page 1 starts a fresh list. Any other page appends to the list currently held in
                // trips. Pages must therefore arrive in order, and page 1 must have been posted
                // before page 2 is handled.
                if (page == 1) {
                    tripSummaryList = new ArrayList<>();
                } else {
                    tripSummaryList = repository.trips.getValue().getData();
                }
                // A null response posts nothing, so observers keep the previous trips.
                if (responseJson != null) {
                    List<TripSummary> newTrips = new ArrayList<>();
                    JSONArray triplArray = responseJson.optJSONArray("trip");
                    if (triplArray != null) {
                        for (int i = 0; i < triplArray.length(); i++) {
                            // getJSONObject throws on an entry that is not an object. The catch
                            // below then drops the whole page, and nothing is posted for it.
                            JSONObject tripJson = triplArray.getJSONObject(i);
                            TripSummary summary = new TripSummary(tripJson);
                            newTrips.add(summary);
                        }
                    }
                    tripSummaryList.addAll(newTrips);
                    repository.trips.postSuccess(tripSummaryList);
                }
            } catch (Exception e) {
                AndroidLogger.v("MainRepository", "Exception caught while parsing trips", e);
            }

        }

    }

    private static class GetZonesWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private Vehicle vehicle;

        GetZonesWebcall(MainRepository repository, User user, Vehicle vehicle) {
            this.repository = repository;
            this.user = user;
            this.vehicle = vehicle;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getZones(user.getUsername(), user.getPassword(), vehicle.getVid(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean status, boolean connectionFailure, JSONObject responseJson) {
            if (responseJson != null) {
                // This call reads its status from "status", not "first" as the other
                // status-wrapped calls do.
                WebcallStatus webcallStatus = new WebcallStatus(responseJson.optJSONObject("status"));
                if (webcallStatus.isSuccess()) {
                    List<Zone> zones = new ArrayList<>();
                    JSONArray polygons = responseJson.optJSONArray("userlistOfPolygons");
                    if (polygons != null) {
                        for (int i = 0; i < polygons.length(); i++) {
                            JSONObject polygon = polygons.optJSONObject(i);
                            // Null entries are skipped instead of producing a zone.
                            if (polygon == null) {
                                continue;
                            }
                            // Missing fields fall back to defaults. notificationType defaults to
                            // 0, which maps to "On Entry/Exit". permissions defaults to 0, which
                            // maps to "Disallowed". polygonId defaults to -1.
                            int notificationType = polygon.optInt("notificationType", 0);
                            String name = polygon.optString("name", "");
                            int permission = polygon.optInt("permissions", 0);
                            int polyId = polygon.optInt("polygonId", -1);
                            JSONArray latArray = polygon.optJSONArray("lat");
                            JSONArray lngArray = polygon.optJSONArray("lng");
                            // Only a permission value of exactly 1 counts as allowed.
                            String permissionString = permission == 1 ? "Allowed" : "Disallowed";
                            String notifyString;
                            switch (notificationType) {
                                case 1:
                                    notifyString = "On Entry";
                                    break;
                                case 2:
                                    notifyString = "On Exit";
                                    break;
                                case 3:
                                    notifyString = "Never";
                                    break;
                                default:
                                    notifyString = "On Entry/Exit";
                            }
                            List<LatLng> latLngs = new ArrayList<>();
                            // Latitudes and longitudes are paired by index, and the loop length
                            // comes from the lat array alone. org.json's optDouble gives NaN for
                            // an index past the end of the lng array.
                            for (int j = 0; j < latArray.length(); j++) {
                                latLngs.add(new LatLng(latArray.optDouble(j), lngArray.optDouble(j)));
                            }
                            Zone zone = new Zone(polyId, name, permissionString, notifyString, latLngs);
                            zones.add(zone);
                        }
                    }
                    // An absent "userlistOfPolygons" still counts as success and posts an empty
                    // list.
                    repository.zones.postSuccess(zones);
                } else {
                    repository.zones.postError(webcallStatus.getMessage());
                }
            } else {
                repository.zones.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }

    }

    private static class AddEditZoneWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private boolean isCreate;
        private int polygonId;
        private String name;
        private String vid;
        private String notificationPolicy;
        private String permission;
        private String notifyWith;
        private String lat;
        private String lng;
        private VyncsCallBack<String> callBack;

        /**
         * This constructor is the create path. It fixes isCreate to true and polygonId to -1.
         */
        AddEditZoneWebcall(MainRepository repository, User user, String name, String vid, String notifyPolicy, String permission, String notifyWith, String lat, String lng, VyncsCallBack callBack) {
            this(repository, user, true, -1, name, vid, notifyPolicy, permission, notifyWith, lat, lng, callBack);
        }

        AddEditZoneWebcall(MainRepository repository, User user, boolean isCreate, int polygonId, String name, String vid, String notifyPolicy, String permission, String notifyWith, String lat, String lng, VyncsCallBack<String> callBack) {
            this.repository = repository;
            this.user = user;
            this.isCreate = isCreate;
            this.polygonId = polygonId;
            this.name = name;
            this.vid = vid;
            this.notificationPolicy = notifyPolicy;
            this.permission = permission;
            this.notifyWith = notifyWith;
            this.lat = lat;
            this.lng = lng;
            this.callBack = callBack;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.CreateEditPolygon(user.getUsername(), user.getPassword(), vid, notificationPolicy, permission, notifyWith, name, polygonId, isCreate, lat, lng, user.getUrl());
        }

        @Override
        public void resultMethod(boolean status, boolean connectionFailure, JSONObject responseJson) {
            // Without a callback, the outcome of this call is dropped.
            if (callBack != null) {
                String message;
                String defaultErrorMessage = "An error occurred. Please ensure you have a data connection and try again.";
                if (responseJson != null) {
                    // A missing status counts as success. Only "failure" (ignoring case) is
                    // treated as an error.
                    String statusParsed = responseJson.optString("status", "success");
                    String messageParsed = responseJson.optString("message", "");
                    if (statusParsed.equalsIgnoreCase("failure")) {
                        // An empty failure message is replaced by the generic connection text.
                        message = !messageParsed.isEmpty() ? messageParsed : defaultErrorMessage;
                    } else {
                        message = null;
                    }
                } else {
                    message = defaultErrorMessage;
                }
                // A null message means the call succeeded. Any other value is text to show the
                // user.
                callBack.onComplete(message);
            }
        }

    }

    private static class ReverseGeocodeWebcall extends AsyncTask<Void, Void, String> {

        private final String OSM_URL;
        private final String GOOGLE_URL;
        private final int MAX_ATTEMPTS;
        private User user;
        private double lat;
        private double lon;
        private VyncsCallBack<String> onFinishedCallback;

        ReverseGeocodeWebcall(User user, double lat, double lon, VyncsCallBack<String> onFinishedCallback) {
            // The format string takes latitude then longitude through %f.
            OSM_URL = "http://203.0.113.10:5003/html/nominatim/reverse.php?format=json&lat=%f&lon=%f&zoom=18&addressdetails=1";
            GOOGLE_URL = "http://maps.googleapis.com/maps/api/geocode/json?latlng=%f,%f&sensor=true";
            MAX_ATTEMPTS = 3;
            this.user = user;
            this.lat = lat;
            this.lon = lon;
            this.onFinishedCallback = onFinishedCallback;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String address = performGoogleReverseGeocode(lat, lon);
            // fall back to the server's own reverse geocoder when Google gives no address
            return address != null && address.equalsIgnoreCase("Currently Unavailable") ? performJalmetiaAddressAPICall(user, lat, lon)
                    : address;
        }

        @Override
        protected void onPostExecute(String address) {
            VyncsCallBack<String> callback = this.onFinishedCallback;
            if (callback != null) {
                callback.onComplete(address);
            }
        }

        private String performGoogleReverseGeocode(double latitude, double longitude) {
            String address = "Currently Unavailable";
            boolean success = false;
            int attempts = 0;
            // Retries happen only when the response text mentions "rate-limit". A non-OK status
            // without that text keeps the loop going while attempts remain. Any exception ends the
            // loop at once, because attempts is set to MAX_ATTEMPTS.
            while (!success && attempts < MAX_ATTEMPTS) {
                attempts++;
                // String.format uses the default locale. %f prints six decimals, for example
                // 12.345678.
                HttpGet get = new HttpGet(String.format(GOOGLE_URL, Double.valueOf(latitude), Double.valueOf(longitude)));
                HttpClient client = new DefaultHttpClient();
                StringBuilder builder = new StringBuilder();
                try {
                    InputStream content = client.execute(get).getEntity().getContent();
                    while (true) {
                        int read = content.read();
                        if (read == -1) {
                            break;
                        }
                        builder.append((char) read);
                    }
                    JSONObject responseJson = new JSONObject(builder.toString());
                    if ("OK".equalsIgnoreCase(responseJson.getString("status"))) {
                        // Only the first result is used. A missing "results" array or an empty one
                        // throws, which lands in the catch and stops all retries.
                        address = responseJson.getJSONArray("results").getJSONObject(0)
                                .optString("formatted_address", "Currently Unavailable");
                        success = true;
                    } else {
                        // The check is a substring search over the whole serialized response, not
                        // a test of a specific field.
                        if (responseJson.toString().contains("rate-limit")) {
                            // exponential back-off before the next attempt
                            long backoffSeconds = (long) Math.pow(2.0, attempts);
                            Thread.sleep(1000L * backoffSeconds);
                            AndroidLogger.v("ReverseGeocode",
                                    "Google rate-limit exceeded, backing off for " + backoffSeconds + " seconds.");
                            continue;
                        }
                        AndroidLogger.v("ReverseGeocode", "Failed to reverse geocode: " + responseJson.toString());
                        address = "Currently Unavailable";
                    }
                } catch (Exception e) {
                    address = "Currently Unavailable";
                    success = false;
                    attempts = MAX_ATTEMPTS;
                }
            }
            return address;
        }

        private String performJalmetiaAddressAPICall(User user, double latitude, double longitude) {
            // This method returns the placeholder unless two conditions hold. The status in
            // "first" must equal "Success" (ignoring case), and "second" must be an object. A
            // missing status counts as "Failure". Every exception is swallowed and also yields the
            // placeholder.
            String address = "Currently Unavailable";
            try {
                JSONObject responseJson = ServerRequests.performJalmetiaReverseGeocode(user.getUsername(), user.getPassword(), latitude,
                        longitude, user.getUrl());
                if (responseJson != null) {
                    JSONObject statusJson = responseJson.optJSONObject("first");
                    JSONObject addressJson = responseJson.optJSONObject("second");
                    if (statusJson != null && statusJson.optString("status", "Failure").equalsIgnoreCase("Success")
                            && addressJson != null) {
                        address = JalmetiaAddress.parseJalmetiaAddressJSON(addressJson).toString();
                    }
                }
            } catch (Exception e) {
            }
            return address;
        }
    }

    private static class CheckForUnseenNewsWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;

        CheckForUnseenNewsWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.hasUnseenNews(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean status, boolean connectionFailure, JSONObject responseJson) {
            if (responseJson != null) {
                WebcallStatus webcallStatus = new WebcallStatus(responseJson.optJSONObject("first"));
                if (webcallStatus.isSuccess()) {
                    // A missing "second" value is read as no unseen news.
                    boolean hasunseenNews = responseJson.optBoolean("second", false);
                    repository.hasUnseenNews.postSuccess(hasunseenNews);
                } else {
                    repository.hasUnseenNews.postError(webcallStatus.getMessage());
                }
            } else {
                repository.hasUnseenNews.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GetAllDriverAlertsWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        long start;
        long end;

        GetAllDriverAlertsWebcall(MainRepository repository, User user, long start, long end) {
            this.repository = repository;
            this.user = user;
            this.start = start;
            this.end = end;
        }


        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getWarningsForDriver2(user.getUsername(), user.getPassword(), start, end, user.getUrl());
        }

        @Override
        public void resultMethod(boolean status, boolean connectionFailure, JSONObject responseJson) {
            // Parsing of the alert payload is left entirely to DriverAlertData. Only a null
            // response counts as an error here.
            if (responseJson != null) {
                DriverAlertData alertData = new DriverAlertData(responseJson);
                repository.allDriverAlertsData.postSuccess(alertData);
            } else {
                repository.allDriverAlertsData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }

    }

    private static class AllDriversWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;

        AllDriversWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getAllDrivers(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean status, boolean connectionFailure, JSONObject responseJson) {
            // Parsing is left to DriversData. Only a null response is posted as an error.
            if (responseJson != null) {
                DriversData driversData = new DriversData(responseJson);
                repository.driversData.postSuccess(driversData);
            } else {
                repository.driversData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }

    }
}
