package com.jalmetia.vyncs.repository;
import android.graphics.Bitmap;

import com.jalmetia.vyncs.models.AccountInformation;
import com.jalmetia.vyncs.models.AccountMetaData;
import com.jalmetia.vyncs.models.AllDriverScoreHistory;
import com.jalmetia.vyncs.models.CoinHistoryData;
import com.jalmetia.vyncs.models.DeviceValidationStatus;
import com.jalmetia.vyncs.models.DriverScoreHistory;
import com.jalmetia.vyncs.models.FriendsNudgeData;
import com.jalmetia.vyncs.models.FuelHistoryData;
import com.jalmetia.vyncs.models.RewardData;
import com.jalmetia.vyncs.models.TicketCategory;
import com.jalmetia.vyncs.models.TicketRatingItemData;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserTickets;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.JsonWebCallAsyncTask;
import com.jalmetia.vyncs.util.ViewUtilities;

import java.io.IOException;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds one MyLiveData per server request type. Each nested task below runs a ServerRequests call
 * and posts either a parsed model or a user-facing error message to its own field, which the UI
 * observes.
 */
public class MainRepository {

    private MyLiveData<AccountMetaData> accountMetaData = new MyLiveData<>();
    /**
     * Shared by AccountSignupWebcall, GroupAccountSignupWebcall and both group account validation
     * calls, so a value posted here cannot by itself tell the observer which of those requests it
     * answers.
     */
    private MyLiveData<WebcallStatus> signUpStatusData = new MyLiveData<>();
    private MyLiveData<UserTickets> userTicketsData = new MyLiveData<>();
    private MyLiveData<TicketCategory> ticketCategoryData = new MyLiveData<>();
    private MyLiveData<TicketRatingItemData> ticketRatingItemData = new MyLiveData<>();
    private MyLiveData<FriendsNudgeData> friendsNudgeData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateNotificationPreferencesStatus = new MyLiveData<>();
    private MyLiveData<DriverScoreHistory> driverScoreHistory = new MyLiveData<>();
    private MyLiveData<AllDriverScoreHistory> allDriverScoreHistory = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updatedAccountStatusData = new MyLiveData<>();
    private MyLiveData<DeviceValidationStatus> deviceValidationData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateTicketFeedbackData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> reportMissingGasStationData = new MyLiveData<>();
    private MyLiveData<FuelHistoryData> fuelHistoryData = new MyLiveData<>();
    private MyLiveData<RewardData> rewardData = new MyLiveData<>();
    private MyLiveData<CoinHistoryData> coinHistoryData = new MyLiveData<>();

    /**
     * Nested tasks are static so they hold no implicit reference to an outer instance; each one
     * takes the repository it posts to as an explicit field.
     */
    private static class UpdateTicketFeedbackWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        String ticketId;
        String note;
        String ratings;
        User user;

        UpdateTicketFeedbackWebcall(MainRepository repository, User user, String ticketId, String note, String ratings){
            this.repository = repository;
            this.user = user;
            this.ticketId = ticketId;
            this.note = note;
            this.ratings = ratings;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Credentials and the server URL come from the User, so user must be non-null or this
            // throws before any request is sent.
            return ServerRequests.ratingFeedback(user.getUsername(), user.getPassword(),
                    ticketId, note, ratings, user.getUrl());
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                repository.updateTicketFeedbackData.postSuccess(new WebcallStatus(result));
            }
            else {
                repository.updateTicketFeedbackData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class DriverScoreHistoryWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        String did;
        /**
         * start and end are passed to the server unchanged; no ordering or range check is made
         * here.
         */
        long start;
        long end;

        DriverScoreHistoryWebcall(MainRepository repository, User user, String did, long start, long end){
            this.repository = repository;
            this.user = user;
            this.did = did;
            this.start = start;
            this.end = end;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getDriverScoreHistory(user.getUsername(), user.getPassword(),
                    did, start, end, user.getUrl());
        }

        /**
         * A null result gives the generic connection message; any other result is wrapped in
         * DriverScoreHistory as is.
         */
        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                repository.driverScoreHistory.postSuccess(new DriverScoreHistory(result));
            }
            else {
                repository.driverScoreHistory.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class AllDriverScoreHistoryWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        long start;
        long end;

        AllDriverScoreHistoryWebcall(MainRepository repository, User user, long start, long end){
            this.repository = repository;
            this.user = user;
            this.start = start;
            this.end = end;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getAllDriverScoreHistory(user.getUsername(), user.getPassword(),
                    start, end, user.getUrl());
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                repository.allDriverScoreHistory.postSuccess(new AllDriverScoreHistory(result));
            }
            else {
                repository.allDriverScoreHistory.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Named without the Webcall suffix but follows the same pattern: it sends the three preference
     * values and posts to updateNotificationPreferencesStatus.
     */
    private static class UpdateNotificationsPreferences extends JsonWebCallAsyncTask {

        MainRepository mainRepository;
        User user;
        /**
         * The three preference values are passed through as plain ints; their bit layout is
         * defined outside this class.
         */
        int smsBitmap;
        int emailBitmap;
        int pushBitmap;

        UpdateNotificationsPreferences(MainRepository mainRepository, User user, int smsBitmap, int emailBitmap, int pushBitmap){
            this.mainRepository = mainRepository;
            this.user = user;
            this.smsBitmap = smsBitmap;
            this.emailBitmap = emailBitmap;
            this.pushBitmap = pushBitmap;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.updateNotificationPreferences(user.getUsername(), user.getPassword(),
                    smsBitmap, emailBitmap, pushBitmap, user.getUrl());
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                mainRepository.updateNotificationPreferencesStatus.postSuccess(new WebcallStatus(result));
            }
            else {
                mainRepository.updateNotificationPreferencesStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Every station field, including coordinates and fuel prices, is sent as a String exactly as
     * given, with no parsing or validation here.
     */
    private static class ReportMissingGasStationWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        String name;
        String address;
        String lat;
        String lon;
        String country;
        String state;
        String city;
        String zip;
        String regular;
        String midgrade;
        String premium;
        String diesel;

        ReportMissingGasStationWebcall(MainRepository repository, User user, String name,
                                       String address, String lat, String lon, String country,
                                       String state, String city, String zip, String regular,
                                       String midgrade, String premium, String diesel){
            this.repository = repository;
            this.user = user;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
            this.country = country;
            this.state = state;
            this.city = city;
            this.zip = zip;
            this.regular = regular;
            this.midgrade = midgrade;
            this.premium = premium;
            this.diesel = diesel;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.reportMissingGasStation(user.getUsername(), user.getPassword(),
                    name, address, lat, lon, country, state, city, zip, regular, midgrade, premium,
                    diesel, user.getUrl());
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                repository.reportMissingGasStationData.postSuccess(new WebcallStatus(result));
            }
            else {
                repository.reportMissingGasStationData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class TicketRatingItemWebCall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;

        TicketRatingItemWebCall(MainRepository repository, User user){
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getTicketRatingCategory(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                repository.ticketRatingItemData.postSuccess(new TicketRatingItemData(result));
            }
            else {
                repository.ticketRatingItemData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class TicketCategoryWebCall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;

        TicketCategoryWebCall(MainRepository repository, User user){
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getAllTicketCategory(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                repository.ticketCategoryData.postSuccess(new TicketCategory(result));
            }
            else {
                repository.ticketCategoryData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class UserTicketsWebCall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;

        UserTicketsWebCall(MainRepository repository, User user){
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getUserTickets(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                repository.userTicketsData.postSuccess(new UserTickets(result));
            }
            else {
                repository.userTicketsData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class FriendNudgeWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;

        FriendNudgeWebcall(MainRepository repository, User user){
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getNudgeFriendList(user.getUsername(), user.getPassword(), user.getUrl());
        }

        /**
         * Builds FriendsNudgeData from the whole response before posting, the same as the other
         * tasks that post a model.
         */
        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                FriendsNudgeData data = new FriendsNudgeData(result);
                repository.friendsNudgeData.postSuccess(data);
            }
            else {
                repository.friendsNudgeData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Sends the recall update with dates as longs, passed unchanged to the server.
     */
    private static class UpdateRecallWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        String VIN;
        String recallId;
        long releaseDate;
        long repairDate;

        UpdateRecallWebcall(MainRepository repository, User user, String VIN, String recallId,
                            long releaseDate, long repairDate){
            this.repository = repository;
            this.user = user;
            this.VIN = VIN;
            this.recallId = recallId;
            this.releaseDate = releaseDate;
            this.repairDate = repairDate;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.updateRecall(user.getUsername(), user.getPassword(), VIN, recallId,
                    releaseDate, repairDate, user.getUrl());
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
        }
    }

    /**
     * The odometer is passed as a String while repairDate is a long, matching the parameter types
     * of ServerRequests.updateMaintenance.
     */
    private static class UpdateMaintenanceWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        String VIN;
        String taskId;
        String odometer;
        long repairDate;

        UpdateMaintenanceWebcall(MainRepository repository, User user, String VIN, String taskId,
                                 String odometer, long repairDate){
            this.repository = repository;
            this.user = user;
            this.VIN = VIN;
            this.taskId = taskId;
            this.odometer = odometer;
            this.repairDate = repairDate;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.updateMaintenance(user.getUsername(), user.getPassword(), VIN, taskId,
                    odometer, repairDate, user.getUrl());
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
        }
    }

    private static class FuelHistoryWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        String VIN;
        long start;
        long end;

        FuelHistoryWebcall(MainRepository repository, User user, String VIN, long start, long end){
            this.repository = repository;
            this.user = user;
            this.VIN = VIN;
            this.start = start;
            this.end = end;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getFuelLevelHistoryData(user.getUsername(), user.getPassword(),
                    VIN, start, end, user.getUrl());
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                FuelHistoryData data = new FuelHistoryData(result);
                repository.fuelHistoryData.postSuccess(data);
            }
            else {
                repository.fuelHistoryData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * deviceId is a long here, while DeviceValidationWebcall takes it as a String.
     */
    private static class GasRewardWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        long deviceId;

        GasRewardWebcall(MainRepository repository, User user, long deviceId){
            this.repository = repository;
            this.user = user;
            this.deviceId = deviceId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getRewardBalanceAndRequiredAmounts(user.getUsername(), user.getPassword(), deviceId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                repository.rewardData.postSuccess(new RewardData(result));
            }
            else {
                repository.rewardData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Fetches reward transactions between startTime and endTime for the user and posts them to
     * coinHistoryData.
     */
    private static class CoinHistoryWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        long startTime;
        long endTime;

        CoinHistoryWebcall(MainRepository repository, User user, long startTime, long endTime){
            this.repository = repository;
            this.user = user;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getRewardTransaction(user.getUsername(), user.getPassword(), startTime, endTime, user.getUrl());
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                repository.coinHistoryData.postSuccess(new CoinHistoryData(result));
            }
            else {
                repository.coinHistoryData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Runs before an account exists, so there is no User: only the device id is sent.
     */
    private static class DeviceValidationWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        String deviceId;

        DeviceValidationWebcall(MainRepository repository, String deviceId){
            this.repository = repository;
            this.deviceId = deviceId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Uses the fixed ServerRequests.URL rather than a per-user URL, because no user is
            // signed in yet. The signup, validation and metadata calls below do the same.
            return ServerRequests.checkVyncsDeviceForAccountCreation(deviceId, ServerRequests.URL);
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                DeviceValidationStatus status = new DeviceValidationStatus(result);
                repository.deviceValidationData.postSuccess(status);
            }
            else {
                repository.deviceValidationData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Creates an account tied to a device. The result goes to signUpStatusData, shared with the
     * group account calls.
     */
    private static class AccountSignupWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User registerInformation;
        long deviceId;

        AccountSignupWebcall(MainRepository repository, User registerInformation, long deviceId) {
            this.repository = repository;
            this.registerInformation = registerInformation;
            this.deviceId = deviceId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            String username = registerInformation.getUsername();
            String password = registerInformation.getPassword();
            // The category is sent as stored in the User; its meaning is not interpreted here.
            int category = registerInformation.getCategory();
            // registerInformation and its AccountInformation must both be non-null, otherwise
            // webCall throws NullPointerException on the first getter.
            AccountInformation information = registerInformation.getAccountInformation();
            return ServerRequests.createVyncsAccountValidate(username, password, category,
                    information.getFirstName(), information.getLastName(),information.getEmail(),
                    information.getPhone(), information.getAddress(), information.getCity(),
                    information.getState(), information.getZipCode(), information.getCountry(),
                    information.getQuestion(), information.getAnswer(), information.getMarketing(),
                    deviceId, ServerRequests.URL);
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                WebcallStatus status = new WebcallStatus(result);
                repository.signUpStatusData.postSuccess(status);
            }
            else {
                repository.signUpStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Creates an account without a device id, sending the profile fields and an optional profile
     * image.
     */
    private static class GroupAccountSignupWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User registerInformation;

        GroupAccountSignupWebcall(MainRepository repository, User registerInformation) {
            this.repository = repository;
            this.registerInformation = registerInformation;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            String username = registerInformation.getUsername();
            String password = registerInformation.getPassword();
            AccountInformation information = registerInformation.getAccountInformation();
            String firstName = information.getFirstName();
            String lastName = information.getLastName();
            String email = information.getEmail();
            String question = information.getQuestion();
            String answer = information.getAnswer();
            // The profile image is optional. With no bitmap an empty string is sent instead of
            // null, so the server always receives the field.
            Bitmap bm = information.getProfileImage();
            // The Base64 text of the whole image goes into the request, so request size grows with
            // the image.
            String profile = bm != null ? ViewUtilities.imageToBase64String(bm) : "";
            return ServerRequests.createFamilyLocationAccount(username, password, firstName,
                    lastName, email, question, answer, profile, ServerRequests.URL);
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                WebcallStatus status = new WebcallStatus(result);
                repository.signUpStatusData.postSuccess(status);
            }
            else {
                repository.signUpStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Checks the profile fields before the group account is created; the answer lands in
     * signUpStatusData.
     */
    private static class GroupAccountProfileValidationWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        String firstName;
        String lastName;
        String username;

        GroupAccountProfileValidationWebcall(MainRepository repository, String firstName, String lastName, String username){
            this.repository = repository;
            this.firstName = firstName;
            this.lastName = lastName;
            this.username = username;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.familyAccountProfileValidation(firstName, lastName, username, ServerRequests.URL);
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                WebcallStatus status = new WebcallStatus(result);
                repository.signUpStatusData.postSuccess(status);
            }
            else {
                repository.signUpStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Only the password is sent, with no username, so the check depends on the password alone.
     */
    private static class GroupAccountPasswordValidationWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        String password;

        GroupAccountPasswordValidationWebcall(MainRepository repository, String password){
            this.repository = repository;
            this.password = password;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.familyAccountPasswordValidation(password, ServerRequests.URL);
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                WebcallStatus status = new WebcallStatus(result);
                repository.signUpStatusData.postSuccess(status);
            }
            else {
                repository.signUpStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Fetches the data needed for account creation. Unlike the other tasks, it reads the response
     * envelope itself instead of handing the raw result to a model.
     */
    private static class AccountMetaDataWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;

        AccountMetaDataWebcall(MainRepository repository){
           this.repository = repository;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getAccountCreationMetaData(ServerRequests.URL);
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                // The response is a pair: "first" carries status and message, "second" carries the
                // payload. Either may be missing, so both use optJSONObject and are null-checked
                // below.
                JSONObject responseObject = result.optJSONObject("first");
                JSONObject dataObject = result.optJSONObject("second");
                if(responseObject != null){
                    // A missing status defaults to "failure", so a response without one is treated
                    // as an error, never as success.
                    String status = responseObject.optString("status", "failure");
                    // This fallback message is shown only when the server gives a non-success
                    // status without a message.
                    String message = responseObject.optString("message", "An error occurred while logging in. Please try again.");
                    // The comparison ignores case, so "SUCCESS" and "Success" are both accepted.
                    if(status.equalsIgnoreCase("success")){
                        // Even with status success, a missing "second" object is reported as an
                        // error rather than posting empty metadata.
                        if(dataObject != null){
                            AccountMetaData metaData = new AccountMetaData(dataObject);
                            repository.accountMetaData.postSuccess(metaData);
                        }
                        else {
                            repository.accountMetaData.postError("An error occurred while logging in. Please try again.");
                        }
                    }
                    else {
                        // On a non-success status, the server's own message is shown to the user.
                        repository.accountMetaData.postError(message);
                    }
                }
                else {
                    // A response with no "first" object gives the generic error, even if a
                    // "second" object is present.
                    repository.accountMetaData.postError("An error occurred while logging in. Please try again.");
                }
            }
            else {
                // A null result means the call itself failed, so this message points to the data
                // connection rather than the server.
                repository.accountMetaData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Named without the Webcall suffix but follows the same pattern, posting to
     * updatedAccountStatusData.
     */
    private static class UpdateAccountInformation extends JsonWebCallAsyncTask {

        MainRepository mainRepository;
        User user;
        String firstName;
        String lastName;
        String street;
        String city;
        String state;
        String zip;
        String country;
        String email;
        String phone;

        UpdateAccountInformation(MainRepository mainRepository, User user, String firstName,
                                 String lastName, String street, String city, String state,
                                 String zip, String country, String email, String phone){
            this.mainRepository = mainRepository;
            this.user = user;
            this.firstName = firstName;
            this.lastName = lastName;
            this.street = street;
            this.city = city;
            this.state = state;
            this.zip = zip;
            this.country = country;
            this.email = email;
            this.phone = phone;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // All contact fields are sent together, so each one must hold the value the account
            // should end up with, not only the changed ones.
            return ServerRequests.editClientInformation(user.getUsername(), user.getPassword(),
                    firstName, lastName, street, city, state, zip, country, email, phone, user.getUrl());
        }

        @Override
        public void resultMethod(boolean suffix, boolean suffix1, JSONObject result) {
            if(result != null){
                mainRepository.updatedAccountStatusData.postSuccess(new WebcallStatus(result));
            }
            else {
                mainRepository.updatedAccountStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
}
