package com.jalmetia.vyncs.repository;
import com.jalmetia.vyncs.models.AutorefreshStatus;
import com.jalmetia.vyncs.models.GPSPoint;
import com.jalmetia.vyncs.models.MilesGraphPoint;
import com.jalmetia.vyncs.models.TripDetails;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.VehicleDriverData;
import com.jalmetia.vyncs.models.VehicleMakesData;
import com.jalmetia.vyncs.models.VehicleModelsData;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.JsonWebCallAsyncTask;
import com.jalmetia.vyncs.util.VyncsCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class MainRepository {
    /**
     * There is one LiveData per kind of request, and each task posts into its own field. A new
     * result replaces the previous one. If two requests of the same kind overlap, observers end up
     * with whichever finishes later.
     */
    private MyLiveData<GPSPoint> lastLocation = new MyLiveData<>();
    private MyLiveData<AutorefreshStatus> autoRefreshRate = new MyLiveData<>();
    private MyLiveData<TripDetails> tripDetails = new MyLiveData<>();
    private MyLiveData<List<GPSPoint>> locationsByDay = new MyLiveData<>();
    private MyLiveData<List<MilesGraphPoint>> dailyMilesDriven = new MyLiveData<>();
    private MyLiveData<VehicleMakesData> vehicleMakesData = new MyLiveData<>();
    private MyLiveData<VehicleModelsData> vehicleModelsData = new MyLiveData<>();
    private MyLiveData<VehicleDriverData> vehicleDriverData = new MyLiveData<>();
    /**
     * This field is shared by both association tasks, with and without an image.
     */
    private MyLiveData<WebcallStatus> vehicleAndDriverAssociationStatusData = new MyLiveData<>();

    /**
     * The nested task classes are static and receive the repository explicitly. That reference is
     * the only route by which they publish results.
     */
    private static class DeleteZoneWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private int polygonId;
        private String vid;
        private VyncsCallBack<String> callBack;

        DeleteZoneWebcall(MainRepository repository,
                          User user,
                          int polygonId,
                          String vid,
                          VyncsCallBack<String> callBack) {
            this.repository = repository;
            this.user = user;
            this.polygonId = polygonId;
            this.vid = vid;
            this.callBack = callBack;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.deletePolygonAtServer(user.getUsername(), user.getPassword(), vid, polygonId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean timedOut, JSONObject result) {
            // With no callback the reply is dropped, and no LiveData is touched by this task.
            if (callBack != null) {
                String msg = "An error occurred. Please ensure you have a data connection and try again.";
                if (result != null) {
                    // A missing status counts as "success", so any non-null reply without an
                    // explicit "failure" reports success through a null message.
                    String status = result.optString("status", "success");
                    String errorMsg = result.optString("message", "");
                    if (status.equalsIgnoreCase("failure")) {
                        if (!errorMsg.isEmpty()) {
                            msg = errorMsg;
                        }
                    }
                    else {
                        msg = null;
                    }
                }
                // The callback contract is that null means the zone was deleted. Any non-null
                // string is an error text ready to show. A failure reply with an empty message
                // falls back to the generic connection text.
                callBack.onComplete(msg);
            }
        }
    }

    private static class LastLocationWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private String vid;

        LastLocationWebcall(MainRepository repository, User user, String vid) {
            this.repository = repository;
            this.user = user;
            this.vid = vid;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // This request identifies the account by license rather than username and password.
            return ServerRequests.getLastKnownLocation(user.getLicense(), vid, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean timedOut, JSONObject result) {
            if (result != null) {
                // Here the status comes from the "status" child. A reply without it is handed to
                // WebcallStatus as null, and that object decides success.
                WebcallStatus webcallStatus = new WebcallStatus(result.optJSONObject("status"));
                if (webcallStatus.isSuccess()) {
                    JSONObject gpsPoint = result.optJSONObject("gpspoint");
                    if (gpsPoint != null) {
                        GPSPoint pt = new GPSPoint(gpsPoint);
                        repository.lastLocation.postSuccess(pt);
                    }
                    else {
                        // A success reply without "gpspoint" still posts a success, carrying a
                        // default GPSPoint, so observers cannot rely on an error to detect "no
                        // known location".
                        repository.lastLocation.postSuccess(new GPSPoint());
                    }
                }
                else {
                    repository.lastLocation.postError(webcallStatus.getMessage());
                }
            }
            else {
                repository.lastLocation.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GpsRateWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private long deviceId;

        GpsRateWebcall(MainRepository repository, User user, long deviceId) {
            this.repository = repository;
            this.user = user;
            this.deviceId = deviceId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getGPSRate(user.getUsername(), user.getPassword(), deviceId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean timedOut, JSONObject result) {
            if (result != null) {
                // Only a "success" status publishes anything. A missing status defaults to
                // "failure", and a failure or null result posts nothing, so observers keep
                // whatever AutorefreshStatus they last saw.
                String status = result.optString("status", "failure");
                String message = result.optString("message", "");
                if (status.equalsIgnoreCase("success")) {
                    boolean enabled = true;
                    boolean purchased = false;
                    // These are the values used when the message does not override them.
                    // "purchased" with no rate keeps 180.0, and any state other than "disabled"
                    // keeps an empty disabledMsg.
                    double rate = 180.0;
                    String disabledMsg = "";

                    // Message has the form "<state>[:<rate or reason>]"
                    String[] chunks = message.split(":");
                    // Examples: "purchased:60" gives purchased=true with rate 60.0, and
                    // "purchased" alone gives rate 180.0. "disabled:text" gives that text as
                    // disabledMsg, and "disabled" alone gives the default sentence. Any other
                    // first chunk, including an empty message (which splits to a single empty
                    // chunk), only sets enabled=false.
                    if (chunks[0].equalsIgnoreCase("purchased")) {
                        purchased = true;
                        if (chunks.length > 1) {
                            // The part after the colon must parse as an integer. It is widened to
                            // double, and only the second chunk is read, so a message like
                            // "purchased:60:x" still gives 60.0.
                            rate = Integer.parseInt(chunks[1]);
                        }
                    }
                    else if (chunks[0].equalsIgnoreCase("disabled")) {
                        if (chunks.length > 1) {
                            disabledMsg = chunks[1];
                        }
                        else {
                            disabledMsg = "This vehicle does not have AutoRefresh. Please select a vehicle with AutoRefresh to use this feature.";
                        }
                    }
                    else {
                        // Only an unrecognized state clears enabled. "disabled" leaves enabled
                        // true and carries its reason in disabledMsg instead.
                        enabled = false;
                    }
                    AutorefreshStatus refreshStatus = new AutorefreshStatus(deviceId, enabled, purchased, rate, disabledMsg);
                    repository.autoRefreshRate.postSuccess(refreshStatus);
                }
            }
        }
    }

    private static class TripDetailsWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private int tripId;

        TripDetailsWebcall(MainRepository repository, User user, int tripId) {
            this.repository = repository;
            this.user = user;
            this.tripId = tripId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getDetailedTripSummary(user.getUsername(), user.getPassword(), tripId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean timedOut, JSONObject result) {
            if (result != null) {
                // On success the whole reply, not just one child, is passed to TripDetails.
                WebcallStatus webcallStatus = new WebcallStatus(result.optJSONObject("status"));
                if (webcallStatus.isSuccess()) {
                    repository.tripDetails.postSuccess(new TripDetails(result));
                }
                else {
                    repository.tripDetails.postError(webcallStatus.getMessage());
                }
            }
            else {
                repository.tripDetails.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class LocationByDayWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private String vid;
        private long day;

        LocationByDayWebcall(MainRepository repository, User user, String vid, long day) {
            this.repository = repository;
            this.user = user;
            this.vid = vid;
            this.day = day;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getLocationHistoryForVehicle(user.getUsername(), user.getPassword(), vid, day, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean timedOut, JSONObject result) {
            // Any exception thrown while building the list is only logged. Nothing is posted in
            // that case, so observers keep the previous list and get no error.
            try {
                if (result != null) {
                    JSONObject status = result.optJSONObject("status");
                    JSONArray array = result.optJSONArray("gpspoints");
                    // The nested status object is required here. Without it the reply is treated
                    // as a failure even if "gpspoints" is present.
                    if (status != null) {
                        WebcallStatus webcallStatus = new WebcallStatus(status);
                        if (webcallStatus.isSuccess()) {
                            List<GPSPoint> gpsPoints = new ArrayList<>();
                            // A successful reply without a "gpspoints" array posts an empty list
                            // rather than an error. Observers see "no points for this day", not a
                            // failure.
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.optJSONObject(i);
                                    GPSPoint pt = new GPSPoint(object);
                                    gpsPoints.add(pt);
                                }
                            }
                            repository.locationsByDay.postSuccess(gpsPoints);
                        }
                        else {
                            repository.locationsByDay.postError(webcallStatus.getMessage());
                        }
                    }
                    else {
                        repository.locationsByDay.postError("An error occurred. Please ensure you have a data connection and try again.");
                    }
                }
                else {
                    repository.locationsByDay.postError("An error occurred. Please ensure you have a data connection and try again.");
                }
            }
            catch (Exception e) {
                AndroidLogger.v("MainRepository", "Exception caught while parsing location by day", e);
            }
        }
    }

    private static class DailyMilesDrivenWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private String vid;
        private long start;
        private long end;
        private boolean isMetric;

        DailyMilesDrivenWebcall(MainRepository repository, User user, String vid, long start, long end, boolean isMetric) {
            this.repository = repository;
            this.user = user;
            this.vid = vid;
            this.start = start;
            this.end = end;
            this.isMetric = isMetric;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // The server expects the unit flag as the literal string "true" or "false", not a
            // boolean.
            return ServerRequests.getMilesHistory(user.getUsername(), user.getPassword(), vid, start, end, isMetric ? "true" : "false", user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean timedOut, JSONObject result) {
            // As with the location history, an exception here is only logged and nothing is
            // posted.
            try {
                if (result != null) {
                    JSONObject status = result.optJSONObject("status");
                    JSONArray dataArray = result.optJSONArray("data");
                    if (status != null) {
                        // This task reads status and message straight from the nested object
                        // rather than through WebcallStatus. A missing status string is treated as
                        // failure.
                        String s = status.optString("status", "failure");
                        // The default keeps a failure without a server message from posting an
                        // empty error text.
                        String message = status.optString("message", "An error occurred. Please ensure you have a data connection and try again.");
                        if (s.equalsIgnoreCase("success")) {
                            List<MilesGraphPoint> points = new ArrayList<>();
                            if (dataArray != null) {
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject object = dataArray.optJSONObject(i);
                                    points.add(new MilesGraphPoint(object));
                                }
                            }
                            repository.dailyMilesDriven.postSuccess(points);
                        }
                        else {
                            repository.dailyMilesDriven.postError(message);
                        }
                    }
                    else {
                        repository.dailyMilesDriven.postError("An error occurred. Please ensure you have a data connection and try again.");
                    }
                }
                else {
                    repository.dailyMilesDriven.postError("An error occurred. Please ensure you have a data connection and try again.");
                }
            }
            catch (Exception e) {
                AndroidLogger.v("MainRepository", "Exception caught while parsing daily miles driven", e);
            }
        }
    }

    private static class VehicleMakeWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        int year;

        VehicleMakeWebcall(MainRepository repository, User user, int year) {
            this.repository = repository;
            this.user = user;
            this.year = year;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Only the year and the user's URL are sent. No credentials go with this request.
            return ServerRequests.getVehicleTypeMakes(year, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean timedOut, JSONObject result) {
            // No status is checked. Any non-null reply, including a server-side failure, is posted
            // as success, and interpreting it is left to VehicleMakesData.
            if (result != null) {
                VehicleMakesData data = new VehicleMakesData(result);
                repository.vehicleMakesData.postSuccess(data);
            }
            else {
                repository.vehicleMakesData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class VehicleModelWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String make;
        int year;

        VehicleModelWebcall(MainRepository repository, User user, String make, int year) {
            this.repository = repository;
            this.user = user;
            this.make = make;
            this.year = year;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getVehicleTypeModels(year, make, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean timedOut, JSONObject result) {
            // As with makes, any non-null reply is posted as success, and VehicleModelsData has to
            // handle failure content.
            if (result != null) {
                VehicleModelsData data = new VehicleModelsData(result);
                repository.vehicleModelsData.postSuccess(data);
            }
            else {
                repository.vehicleModelsData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class VehicleDriverWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String VID;

        VehicleDriverWebcall(MainRepository repository, User user, String VID) {
            this.repository = repository;
            this.user = user;
            this.VID = VID;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getVehicleDriverInformation(user.getUsername(), user.getPassword(), VID, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean timedOut, JSONObject result) {
            // Any non-null reply is posted as success. VehicleDriverData is built from the whole
            // reply.
            if (result != null) {
                VehicleDriverData data = new VehicleDriverData(result);
                repository.vehicleDriverData.postSuccess(data);
            }
            else {
                repository.vehicleDriverData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class VehicleAndDriverAssociationWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String VID;
        String DID;
        long deviceId;
        String vehicleName;
        String vehicleMake;
        String vehicleModel;
        int vehicleYear;
        float currentOdometer;
        String driverFirstname;
        String driverLastname;
        String driverPhone;
        String driverEmail;
        String driverStreet;
        String driverCity;
        String driverState;
        String driverCountry;
        String driverZip;
        String driverDOB;
        String driverGender;

        VehicleAndDriverAssociationWebcall(MainRepository repository, User user, String VID,
                                           String DID, long deviceId, String vehicleName, String vehicleMake,
                                           String vehicleModel, int vehicleYear, float currentOdometer,
                                           String driverFirstname, String driverLastname, String driverPhone,
                                           String driverEmail, String driverStreet, String driverCity, String driverState,
                                           String driverCountry, String driverZip, String driverDOB, String driverGender) {
            this.repository = repository;
            this.user = user;
            this.VID = VID;
            this.DID = DID;
            this.deviceId = deviceId;
            this.vehicleName = vehicleName;
            this.vehicleMake = vehicleMake;
            this.vehicleModel = vehicleModel;
            this.vehicleYear = vehicleYear;
            this.currentOdometer = currentOdometer;
            this.driverFirstname = driverFirstname;
            this.driverLastname = driverLastname;
            this.driverPhone = driverPhone;
            this.driverEmail = driverEmail;
            this.driverStreet = driverStreet;
            this.driverCity = driverCity;
            this.driverState = driverState;
            this.driverCountry = driverCountry;
            this.driverZip = driverZip;
            this.driverDOB = driverDOB;
            this.driverGender = driverGender;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.createVehicleAndDriverAndAssociation(user.getUsername(), user.getPassword(), VID, DID, deviceId,
                    vehicleName, vehicleMake, vehicleModel, vehicleYear, currentOdometer, driverFirstname, driverLastname,
                    driverPhone, driverEmail, driverStreet, driverCity, driverState, driverCountry, driverZip, driverDOB, driverGender, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean timedOut, JSONObject result) {
            // The whole reply is wrapped in WebcallStatus, not its "status" child. A success post
            // only means a reply arrived, so observers must still check the status it carries.
            if (result != null) {
                WebcallStatus status = new WebcallStatus(result);
                repository.vehicleAndDriverAssociationStatusData.postSuccess(status);
            }
            else {
                repository.vehicleAndDriverAssociationStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class VehicleAndDriverAssociationWithImageWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String VID;
        String DID;
        long deviceId;
        String vehicleName;
        String vehicleMake;
        String vehicleModel;
        int vehicleYear;
        float currentOdometer;
        String image;
        String driverFirstname;
        String driverLastname;
        String driverPhone;
        String driverEmail;
        String driverStreet;
        String driverCity;
        String driverState;
        String driverCountry;
        String driverZip;
        String driverDOB;
        String driverGender;

        VehicleAndDriverAssociationWithImageWebcall(MainRepository repository, User user, String VID,
                                           String DID, long deviceId, String vehicleName, String vehicleMake,
                                           String vehicleModel, int vehicleYear, float currentOdometer,
                                           String image, String driverFirstname, String driverLastname,
                                           String driverPhone, String driverEmail, String driverStreet,
                                           String driverCity, String driverState, String driverCountry, String driverZip,
                                           String driverDOB, String driverGender) {
            this.repository = repository;
            this.user = user;
            this.VID = VID;
            this.DID = DID;
            this.deviceId = deviceId;
            this.vehicleName = vehicleName;
            this.vehicleMake = vehicleMake;
            this.vehicleModel = vehicleModel;
            this.vehicleYear = vehicleYear;
            this.currentOdometer = currentOdometer;
            this.image = image;
            this.driverFirstname = driverFirstname;
            this.driverLastname = driverLastname;
            this.driverPhone = driverPhone;
            this.driverEmail = driverEmail;
            this.driverStreet = driverStreet;
            this.driverCity = driverCity;
            this.driverState = driverState;
            this.driverCountry = driverCountry;
            this.driverZip = driverZip;
            this.driverDOB = driverDOB;
            this.driverGender = driverGender;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.createVehicleAndDriverAndAssociationValidateWithImage(user.getUsername(), user.getPassword(),
                    VID, DID, deviceId,
                    vehicleName, vehicleMake, vehicleModel, vehicleYear, currentOdometer, image, driverFirstname, driverLastname,
                    driverPhone, driverEmail, driverStreet, driverCity, driverState, driverCountry, driverZip, driverDOB, driverGender, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean timedOut, JSONObject result) {
            // This task posts to the same LiveData as the plain association call. An observer
            // cannot tell which of the two requests produced a given status.
            if (result != null) {
                WebcallStatus status = new WebcallStatus(result);
                repository.vehicleAndDriverAssociationStatusData.postSuccess(status);
            }
            else {
                repository.vehicleAndDriverAssociationStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private MyLiveData<WebcallStatus> createOrUpdateVehicleStatus = new MyLiveData<>();

    private static class CreateOrUpdateVehicleWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String VID;
        String vehicleName;
        String make;
        String model;
        int year;
        String VIN;
        /**
         * The odometer is an int here, while the association calls send it as a float.
         */
        int currentOdometer;
        String auxId;
        boolean validateVIN;

        CreateOrUpdateVehicleWebcall(MainRepository repository, User user, String VID, String vehicleName,
                                     String make, String model, int year, String VIN, int currentOdometer,
                                     String auxId, boolean validateVIN) {
            this.repository = repository;
            this.user = user;
            this.VID = VID;
            this.vehicleName = vehicleName;
            this.make = make;
            this.model = model;
            this.year = year;
            this.VIN = VIN;
            this.currentOdometer = currentOdometer;
            this.auxId = auxId;
            this.validateVIN = validateVIN;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.createOrUpdateVehicle(user.getUsername(), user.getPassword(), VID, vehicleName, make, model,
                    year, VIN, currentOdometer, auxId, validateVIN, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean timedOut, JSONObject result) {
            // A success post here only means a reply arrived. The WebcallStatus inside says
            // whether the vehicle was actually created or updated.
            if (result != null) {
                WebcallStatus status = new WebcallStatus(result);
                repository.createOrUpdateVehicleStatus.postSuccess(status);
            }
            else {
                repository.createOrUpdateVehicleStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private MyLiveData<WebcallStatus> createOrUpdateDriverStatus = new MyLiveData<>();

    private static class CreateOrUpdateDriverWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String DID;
        String firstname;
        String lastname;
        String phonenumber;
        String email;
        String street;
        String city;
        String state;
        String country;
        String zipcode;
        String dateOfBirth;

        CreateOrUpdateDriverWebcall(MainRepository repository, User user, String DID,
                                    String firstname, String lastname, String phonenumber,
                                    String email, String street, String city,
                                    String state, String country, String zipcode,
                                    String dateOfBirth) {
            this.repository = repository;
            this.user = user;
            this.DID = DID;
            this.firstname = firstname;
            this.lastname = lastname;
            this.phonenumber = phonenumber;
            this.email = email;
            this.street = street;
            this.city = city;
            this.state = state;
            this.country = country;
            this.zipcode = zipcode;
            this.dateOfBirth = dateOfBirth;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.createOrUpdateDriver(user.getUsername(), user.getPassword(),
                    DID, firstname, lastname, phonenumber, email, street, city, state, country,
                    zipcode, dateOfBirth, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean timedOut, JSONObject result) {
            // As with the vehicle call, observers must read the carried WebcallStatus to learn
            // whether the driver was saved.
            if (result != null) {
                WebcallStatus status = new WebcallStatus(result);
                repository.createOrUpdateDriverStatus.postSuccess(status);
            }
            else {
                repository.createOrUpdateDriverStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

}
