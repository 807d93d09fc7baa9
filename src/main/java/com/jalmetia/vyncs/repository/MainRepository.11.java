package com.jalmetia.vyncs.repository;

import com.jalmetia.vyncs.models.AutoRefreshData;
import com.jalmetia.vyncs.models.DeviceActivation;
import com.jalmetia.vyncs.models.DeviceActivationStatus;
import com.jalmetia.vyncs.models.DeviceRoadsideStatus;
import com.jalmetia.vyncs.models.Driver;
import com.jalmetia.vyncs.models.GPSPoint;
import com.jalmetia.vyncs.models.NotificationsPreferencesData;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.UserScores;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.VehicleDefinition;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.JsonWebCallAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds one MyLiveData channel per server request; each nested webcall task posts its parsed
 * result, or an error message, to exactly one of these channels. Several channels share the
 * WebcallStatus type, so observers must pick the channel that matches the request they started.
 */
public class MainRepository {
    private MyLiveData<User> userData = new MyLiveData<>();
    private MyLiveData<UserScores> userScores = new MyLiveData<>();
    private MyLiveData<DeviceActivation> deviceActivationData = new MyLiveData<>();
    private MyLiveData<AutoRefreshData> autoRefreshData = new MyLiveData<>();
    private MyLiveData<NotificationsPreferencesData> notificationsPreferencesData = new MyLiveData<>();
    private MyLiveData<VehicleDefinition> vehicleDefinition = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updatedEmailStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> redeemRewardStatusData = new MyLiveData<>();
    private MyLiveData<List<Vehicle>> vehicles = new MyLiveData<>();

    private MyLiveData<WebcallStatus> ticketSubmissionStatusData = new MyLiveData<>();

    private MyLiveData<JSONObject> validationData = new MyLiveData<>();
    private MyLiveData<List<Driver>> drivers = new MyLiveData<>();
    private MyLiveData<HashMap<Vehicle, GPSPoint>> vehicleLocationMap = new MyLiveData<>();

    private MyLiveData<Integer> notificationCount = new MyLiveData<>();
    private MyLiveData<Boolean> voltageOnly = new MyLiveData<>();
    private MyLiveData<UserPreferences> userPreferences = new MyLiveData<>();

    private MyLiveData<DeviceActivationStatus> anyActivations = new MyLiveData<>();
    private MyLiveData<DeviceRoadsideStatus> deviceRoadside = new MyLiveData<>();

    private MyLiveData<WebcallStatus> updateUserPreferencesStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> vehicleUpdateStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> addEditVehicleForFuelStatus = new MyLiveData<>();


    /**
     * Static nested tasks do not capture the outer instance implicitly, so each one keeps the
     * repository it reports to in its own field. Every task reads username, password and URL from
     * the given User, so that User must be non-null when the task runs.
     */
    private static class DeviceRoadsideCheckWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private long deviceId;

        DeviceRoadsideCheckWebcall(MainRepository repository, User user, long deviceId) {
            this.repository = repository;
            this.user = user;
            this.deviceId = deviceId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.checkDeviceForRoadsideAssistance(user.getUsername(), user.getPassword(),
                    deviceId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean avoidOverrideMethod, boolean cancelled, JSONObject result) {
            // A null result posts the generic connection error. Parsing problems below are turned
            // into the same error, so observers always get either a status or an error from this
            // task.
            if (result != null) {
                try {
                    // A missing status field counts as "not purchased", so an empty reply still
                    // yields a status with the default explanatory message rather than an error.
                    String status = result.optString("status", "not purchased");

                    String message = result.optString("message",
                            "Roadside assistance is not available for this vehicle. " +
                                    "Please login to your web account for more information about this " +
                                    "optional upgrade.");

                    // Only these two status values produce a DeviceRoadsideStatus. Any other
                    // status posts the server's message, or the default text, as an error.
                    if (status.equalsIgnoreCase("purchased") || status.equalsIgnoreCase("not purchased")) {

                        boolean purchased = false;
                        if (status.equalsIgnoreCase("purchased")) {
                            purchased = true;
                            // A purchased device carries an empty message, so the default upsell
                            // text never reaches the observer in that case.
                            message = "";
                        }

                        DeviceRoadsideStatus drStatus = new DeviceRoadsideStatus(deviceId, purchased, message);
                        repository.deviceRoadside.postSuccess(drStatus);
                    } else {
                        repository.deviceRoadside.postError(message);
                    }
                } catch (Exception e) {
                    repository.deviceRoadside.postError("An error occurred. Please ensure you have a data connection and try again.");
                }
            } else {
                repository.deviceRoadside.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class HasUserActivatedAnyDevicesWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;

        HasUserActivatedAnyDevicesWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.hasUserActivatedAnyDevices(user.getUsername(), user.getPassword(),
                    user.getUrl());
        }

        @Override
        public void resultMethod(boolean avoidOverrideMethod, boolean cancelled, JSONObject result) {
            if (result != null) {

                repository.anyActivations.postSuccess(new DeviceActivationStatus(result));
            } else {
                repository.anyActivations.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class AddEditVehicleForFuelWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private VehicleDefinition vehicleDefinition;

        AddEditVehicleForFuelWebcall(MainRepository repository, User user, VehicleDefinition vehicleDefinition) {
            this.repository = repository;
            this.user = user;
            this.vehicleDefinition = vehicleDefinition;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {

            // A null vid is sent as an empty string, so the request always carries a vid value.
            String vid = vehicleDefinition.getVid() == null ? "" : vehicleDefinition.getVid();
            return ServerRequests.addEditVehicleForFuel(user.getUsername(), user.getPassword(),
                    vid, vehicleDefinition.getName(), vehicleDefinition.getOdometer(),
                    String.valueOf(vehicleDefinition.getYear()), vehicleDefinition.getMake(),
                    vehicleDefinition.getModel(), vehicleDefinition.getEngineSize(),
                    vehicleDefinition.getTransmission(), vehicleDefinition.getDrivetrain(),
                    user.getUrl());

        }

        @Override
        public void resultMethod(boolean avoidOverrideMethod, boolean cancelled, JSONObject result) {
            if (result != null) {
                repository.addEditVehicleForFuelStatus.postSuccess(new WebcallStatus(result));
            } else {
                repository.addEditVehicleForFuelStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class UpdateVehicleDefinitionWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private VehicleDefinition vehicleDefinition;

        UpdateVehicleDefinitionWebcall(MainRepository repository, User user, VehicleDefinition vehicleDefinition) {
            this.repository = repository;
            this.user = user;
            this.vehicleDefinition = vehicleDefinition;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.updateUserVehicleDefinition(user.getUsername(), user.getPassword(),
                    vehicleDefinition.getVid(), String.valueOf(vehicleDefinition.getYear()),
                    vehicleDefinition.getMake(), vehicleDefinition.getModel(), vehicleDefinition.getEngineSize(),
                    vehicleDefinition.getTransmission(), vehicleDefinition.getDrivetrain(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean avoidOverrideMethod, boolean cancelled, JSONObject result) {
            if (result != null) {
                repository.vehicleUpdateStatusData.postSuccess(new WebcallStatus(result));
            } else {
                repository.vehicleUpdateStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class UpdateUserPreferencesWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private UserPreferences preferences;

        UpdateUserPreferencesWebcall(MainRepository repository, User user, UserPreferences preferences) {
            this.repository = repository;
            this.user = user;
            this.preferences = preferences;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.updateUserPreferences(user.getUsername(), user.getPassword(),
                    preferences.toJSON().toString(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean avoidOverrideMethod, boolean cancelled, JSONObject result) {
            if (result != null) {
                repository.updateUserPreferencesStatus.postSuccess(new WebcallStatus(result));
            } else {
                repository.updateUserPreferencesStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GetUserPreferencesWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;

        GetUserPreferencesWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getUserPreferences(user.getUsername(), user.getPassword(),
                    user.getUrl());
        }

        @Override
        public void resultMethod(boolean avoidOverrideMethod, boolean cancelled, JSONObject result) {
            if (result != null) {
                try {
                    JSONObject firstStatus = result.optJSONObject("first");
                    JSONObject secondStatus = result.optJSONObject("second");
                    if (firstStatus != null) {
                        String status = firstStatus.optString("status", "failure");
                        String message = firstStatus.optString("message",
                                "An error occurred. Please ensure you have a data connection and try again.");
                        if (status.equalsIgnoreCase("success") && secondStatus != null) {
                            // Preferences are built from the "second" object only when the "first"
                            // status says success. They are persisted before being posted, so
                            // observers see values that are already stored locally.
                            UserPreferences preferences = UserPreferences.loadChanges(secondStatus);
                            preferences.persist();
                            repository.userPreferences.postSuccess(preferences);
                        } else {
                            repository.userPreferences.postError(message);
                        }
                    } else {
                        repository.userPreferences.postError("An error occurred. Please ensure you have a data connection and try again.");
                    }
                } catch (Exception e) {
                    AndroidLogger.v("MainRepository", "Exception caught while parsing UserPreferences JSON", e);
                }
            }
        }
    }

    private static class VoltageOnlyStateWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private String deviceId;

        VoltageOnlyStateWebcall(MainRepository repository, User user, String deviceId) {
            this.repository = repository;
            this.user = user;
            this.deviceId = deviceId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getDeviceVoltageOnlyState(user.getUsername(), user.getPassword(),
                    deviceId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean avoidOverrideMethod, boolean cancelled, JSONObject result) {
            if (result != null) {
                try {
                    // A reply without a success status still posts false rather than an error.
                    // Observers cannot tell a failed lookup from a device that is not in
                    // voltage-only mode.
                    boolean success = new WebcallStatus(result.optJSONObject("first")).isSuccess();
                    boolean isVoltageOnly = false;
                    if (success) {
                        // Worked example: Value 6 (binary 110) gives 6 & 4 = 4, so the device is
                        // voltage-only. Value 3 (binary 011) gives 0, so it is not. A missing
                        // "second" object or missing Value reads as 0.
                        JSONObject stateObj = result.optJSONObject("second");
                        // Bit value 4 of the device state marks voltage-only mode
                        if (stateObj != null && (stateObj.optInt("Value") & 4) != 0) {
                            isVoltageOnly = true;
                        }
                    }
                    repository.voltageOnly.postSuccess(isVoltageOnly);
                } catch (Exception e) {
                    AndroidLogger.v("MainRepository", "Exception caught while parsing notification count", e);
                }
            } else {
                repository.voltageOnly.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }


    private static class GetNotificationsWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private long lastCheckedTimestamp;

        GetNotificationsWebcall(MainRepository repository, User user, long lastCheckedTimestamp) {
            this.repository = repository;
            this.user = user;
            this.lastCheckedTimestamp = lastCheckedTimestamp;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getNotificationCount(user.getUsername(), user.getPassword(),
                    lastCheckedTimestamp, user.getUrl());
        }

        @Override
        public void resultMethod(boolean avoidOverrideMethod, boolean cancelled, JSONObject result) {
            if (result != null) {
                try {
                    // The key here is "Status" with a capital S, and the accepted value is "ok",
                    // unlike the lowercase "status"/"success" pairs used by other replies. Any
                    // other status posts nothing to notificationCount.
                    String status = result.optString("Status", "failure");
                    JSONObject response = result.optJSONObject("response");
                    if (status.equalsIgnoreCase("ok") && response != null) {
                        int notificationCount = 0;
                        // Only the first element of totalNotifications is read. If that element is
                        // not an object, the count stays 0 and 0 is still posted.
                        JSONObject unknownObject = response.optJSONArray("totalNotifications").optJSONObject(0);
                        if (unknownObject != null) {
                            notificationCount = unknownObject.optInt("total");
                        }
                        repository.notificationCount.postSuccess(notificationCount);
                    }
                } catch (Exception e) {
                    AndroidLogger.v("MainRepository", "Exception caught while parsing notification count", e);
                }
            } else {
                repository.notificationCount.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }


    private static class Vyncs2SummaryWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private long start;
        private long end;

        Vyncs2SummaryWebcall(MainRepository repository, User user, long start, long end) {
            this.repository = repository;
            this.user = user;
            this.start = start;
            this.end = end;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getVyncs2_0_Summary(user.getUsername(), user.getPassword(),
                    user.getLicense(), start, end, user.getUrl());
        }

        @Override
        public void resultMethod(boolean avoidOverrideMethod, boolean cancelled, JSONObject result) {
            // A null result posts nothing on any of this task's channels, and only JSONException
            // is caught. Each post happens as soon as its part has been parsed, so a later parse
            // failure leaves earlier channels updated and later ones untouched.
            if (result != null) {
                try {
                    JSONObject userInfo = result.getJSONObject("userInfo");
                    String firstName = userInfo.getString("firstName");
                    String lastName = userInfo.getString("lastName");
                    String imgUrl = userInfo.getString("image");
                    // A new User is built that keeps the stored credentials, license, category,
                    // permission and URL, and takes name and image from the reply. All three
                    // userInfo fields are required; a missing one throws before anything is
                    // posted.
                    User userData = new User(user.getUsername(), user.getPassword(), user.getLicense(),
                            user.getCategory(), user.getPermission(), user.getUrl(), firstName, lastName,
                            imgUrl);

                    repository.userData.postSuccess(userData);

                    // Scores are optional. Without a "scores" object, userScores keeps its
                    // previous value.
                    JSONObject totalScores = result.optJSONObject("scores");
                    if (totalScores != null) {
                        UserScores scores = new UserScores(totalScores);
                        repository.userScores.postSuccess(scores);
                    }

                    // Each entry pairs a location ("first") with a vehicle ("second"). A missing
                    // array leaves both collections empty, and empty collections are still posted.
                    JSONArray locationInformationArr = result.optJSONArray("lastLocationByVehicleList");
                    List<Vehicle> vehicles = new ArrayList<>();
                    HashMap<Vehicle, GPSPoint> vehicleLocationMap = new HashMap<>();
                    if (locationInformationArr != null) {
                        for (int i = 0; i < locationInformationArr.length(); i++) {
                            JSONObject jsonObject = locationInformationArr.getJSONObject(i);
                            JSONObject locationObj = jsonObject.getJSONObject("first");
                            JSONObject vehicleObj = jsonObject.getJSONObject("second");
                            Vehicle vehicle = new Vehicle(vehicleObj);
                            GPSPoint lastLocation = new GPSPoint(locationObj);

                            vehicles.add(vehicle);
                            // The map is a HashMap keyed by Vehicle, so two entries that are equal
                            // by Vehicle.equals keep only the last location. The list keeps both
                            // vehicles.
                            vehicleLocationMap.put(vehicle, lastLocation);
                        }
                    }

                    // String.compareTo is case-sensitive, so upper-case names sort before
                    // lower-case ones: "Zed" comes before "bmw".
                    Collections.sort(vehicles, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                    repository.vehicles.postSuccess(vehicles);
                    repository.vehicleLocationMap.postSuccess(vehicleLocationMap);


                    // getJSONArray throws when "driversAll" is absent. By that point vehicles and
                    // locations have already been posted, but drivers will not be.
                    JSONArray driversAllArray = result.getJSONArray("driversAll");

                    List<Driver> drivers = new ArrayList<>();
                    Driver driver = null;
                    JSONObject driverJson = null;
                    if (driversAllArray != null) {
                        for (int i = 0; i < driversAllArray.length(); i++) {
                            driverJson = driversAllArray.optJSONObject(i);
                            driver = new Driver(driverJson);
                            drivers.add(driver);
                        }
                    }

                    // First and last names are joined without a separator before comparing. For
                    // example, "Ann"+"Lee" gives "AnnLee" and "Anna"+"Bell" gives "AnnaBell".
                    // Because 'L' (76) is below 'a' (97), "AnnLee" sorts first.
                    Collections.sort(drivers, (o1, o2) ->
                            (o1.getFirstName() + o1.getLastName()).compareTo(o2.getFirstName() + o2.getLastName()));
                    repository.drivers.postSuccess(drivers);
                } catch (JSONException e) {
                    AndroidLogger.v("MainRepository", "Exception caught while parsing vyncs2_0summary", e);
                }
            }
        }
    }


    private static class VaLidationWebCall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private long startDate;
        private long endDate;

        VaLidationWebCall(MainRepository repository, User user, long startDate, long endDate) {
            this.repository = repository;
            this.user = user;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.loginAndGetAllVehicleSummaryInfo(user.getUsername(), user.getPassword(),
                    startDate, endDate, user.getUrl());
        }

        @Override
        public void resultMethod(boolean avoidOverrideMethod, boolean cancelled, JSONObject result) {
            if (result != null) {
                // The whole raw reply is posted unparsed. Observers of validationData must read
                // its fields themselves.
                repository.validationData.postSuccess(result);
            } else {
                repository.validationData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GetNotificationsPreferencesData extends JsonWebCallAsyncTask {
        MainRepository mainRepository;
        User user;

        GetNotificationsPreferencesData(MainRepository mainRepository, User user) {
            this.mainRepository = mainRepository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getNotificationPreferences(user.getUsername(), user.getPassword(),
                    user.getUrl());
        }

        @Override
        public void resultMethod(boolean avoidOverrideMethod, boolean cancelled, JSONObject result) {
            if (result != null) {
                mainRepository.notificationsPreferencesData.postSuccess(new NotificationsPreferencesData(result));
            } else {
                mainRepository.notificationsPreferencesData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class RedeemRewardWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private int rewardId;
        private String deviceId;

        RedeemRewardWebcall(MainRepository repository, User user, int rewardId, String deviceId) {
            this.repository = repository;
            this.user = user;
            this.rewardId = rewardId;
            this.deviceId = deviceId;

        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // A null deviceId is replaced with an empty string and stored back in the field, so
            // later reads of the field also see "".
            if (deviceId == null)
                deviceId = "";
            return ServerRequests.redeemGasReward(user.getUsername(), user.getPassword(),
                    rewardId, deviceId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean avoidOverrideMethod, boolean cancelled, JSONObject result) {
            if (result != null) {
                repository.redeemRewardStatusData.postSuccess(new WebcallStatus(result));
            } else {
                repository.redeemRewardStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }


    private static class UpdateEmailsToNotifyWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private String emails;
        /**
         * The bit and speed values, together with the time zone and offset, are passed through to
         * the server unchanged. No range or format is checked here.
         */
        private int bit;
        private int speed;
        private String timeZone;
        private String offset;

        UpdateEmailsToNotifyWebcall(MainRepository repository, User user, String emails, int bit,
                                    int speed, String timeZone, String offset) {
            this.repository = repository;
            this.user = user;
            this.emails = emails;
            this.bit = bit;
            this.speed = speed;
            this.timeZone = timeZone;
            this.offset = offset;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.updateEmailsToNotify(user.getUsername(), user.getPassword(),
                    emails, bit, speed, timeZone, offset, user.getUrl());
        }

        @Override
        public void resultMethod(boolean avoidOverrideMethod, boolean cancelled, JSONObject result) {
            if (result != null) {
                repository.updatedEmailStatusData.postSuccess(new WebcallStatus(result));
            } else {
                repository.updatedEmailStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class SubmitTicketWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String subject;
        String problem;

        SubmitTicketWebcall(MainRepository repository, User user, String subject, String problem) {
            this.repository = repository;
            this.user = user;
            this.subject = subject;
            this.problem = problem;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.submitNewTicket(user.getUsername(), user.getPassword(),
                    subject, problem, user.getUrl());
        }

        @Override
        public void resultMethod(boolean avoidOverrideMethod, boolean cancelled, JSONObject result) {
            if (result != null) {
                repository.ticketSubmissionStatusData.postSuccess(new WebcallStatus(result));
            } else {
                repository.ticketSubmissionStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class CheckForAutoRefreshWebcall extends JsonWebCallAsyncTask {
        MainRepository mainRepository;
        User user;

        CheckForAutoRefreshWebcall(MainRepository mainRepository, User user) {
            this.mainRepository = mainRepository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.checkForAutoRefresh(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean avoidOverrideMethod, boolean cancelled, JSONObject result) {
            if (result != null) {
                mainRepository.autoRefreshData.postSuccess(new AutoRefreshData(result));
            } else {
                mainRepository.autoRefreshData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class DeviceActivationFeeWebCall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String deviceStr;

        DeviceActivationFeeWebCall(MainRepository repository, User user, String deviceStr) {
            this.repository = repository;
            this.user = user;
            this.deviceStr = deviceStr;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.checkDeviceAndActivationFee(user.getUsername(), user.getPassword(),
                    deviceStr, user.getUrl());
        }

        @Override
        public void resultMethod(boolean avoidOverrideMethod, boolean cancelled, JSONObject result) {
            // Any non-null reply counts as success here, even one reporting a failure.
            // Interpreting the reply is left to DeviceActivation and its observers.
            if (result != null) {
                repository.deviceActivationData.postSuccess(new DeviceActivation(result));
            } else {
                repository.deviceActivationData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

}
