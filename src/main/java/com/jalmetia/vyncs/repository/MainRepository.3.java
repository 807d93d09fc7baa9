package com.jalmetia.vyncs.repository;
import com.jalmetia.vyncs.models.AddMedia;
import com.jalmetia.vyncs.models.BatteryHistoryData;
import com.jalmetia.vyncs.models.Driver;
import com.jalmetia.vyncs.models.ForgotPasswordStatus;
import com.jalmetia.vyncs.models.ForumLeaderboardCount;
import com.jalmetia.vyncs.models.ForumPostCount;
import com.jalmetia.vyncs.models.ForumPostsStatus;
import com.jalmetia.vyncs.models.ForumRepliesStatus;
import com.jalmetia.vyncs.models.GPSPoint;
import com.jalmetia.vyncs.models.LeaderboardPostListStatus;
import com.jalmetia.vyncs.models.MaintenanceHistoryData;
import com.jalmetia.vyncs.models.Pair;
import com.jalmetia.vyncs.models.Topics;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.UserScores;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.VehicleDefinition;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.JsonWebCallAsyncTask;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Entry point for server calls. Each public fetch or update method starts an asynchronous task and
 * returns at once. Results reach the UI through the MyLiveData holders exposed by the getters, not
 * through return values.
 */
public class MainRepository {

    /**
     * Establish a sign in.
     *
     * @param username
     * @param password
     */
    public void login(String username, String password) {

        // Login needs a server base URL first. When globalUrl has no value, no data or an empty
        // string, the method returns without starting a request and posts no status, so a caller
        // waiting for a result gets nothing.
        if (globalUrl.getValue() != null && globalUrl.getValue().getData() != null
                && !globalUrl.getValue().getData().isEmpty()) {
            // The URL is read here and handed to the task, so a later change to globalUrl does not
            // redirect a request already started. No User exists yet, so the raw username and
            // password are passed.
            new QuickAuthenticateWebcall(this, username, password, globalUrl.getValue().getData()).execute();
        }
    }

    public void updatePermission(User user, String permission) {
        // Every method of this kind builds a new task per call. This class neither merges nor
        // cancels earlier calls, so several requests can be in flight and finish in any order.
        new UpdateVyncsPermission(this, user, permission).execute();
    }

    public void fetchDeviceActivationFee(User user, String unitId) {
        new DeviceActivationFeeWebCall(this, user, unitId).execute();
    }

    public void renewDevice(User user) {
        new RenewDevicesWebCall(this, user).execute();
    }

    public void fetchFAQs(User user) {
        new FaqWebcall(this, user).execute();
    }

    public void fetchVehicleDefinition(User user, String vin) {
        new VehicleDefinitionWebcall(this, user, vin).execute();
    }

    public void fetchDefMake(User user, String defYear) {
        new DefMakeWebcall(this, user, defYear).execute();
    }

    public void fetchDefModel(User user, String defYear, String defMake) {
        new DefModelWebcall(this, user, defYear, defMake).execute();
    }

    public void fetchDefYear(User user) {
        new DefYearWebcall(this, user).execute();
    }

    public void fetchEngineTypes(User user, String year, String model, String make) {
        new EngineTypesWebcall(this, user, year, model, make).execute();
    }

    public void fetchTransmission(User user, String year, String make, String model) {
        new TransmissionWebcall(this, user, year, make, model).execute();
    }

    public void fetchDrivetrain(User user, String year, String make, String model) {
        new DrivetrainWebcall(this, user, year, make, model).execute();
    }

    public void fetchEligibleRewardDevices(User user, int locationId) {
        new EligibleRewardDeviceWebcall(this, user, locationId).execute();
    }

    public void fetchRMAs(User user) {
        new RmaWebcall(this, user).execute();
    }

    public void fetchRMAHistory(User user, int rmaId) {
        new RmaHistoryWebcall(this, user, rmaId).execute();
    }

    public void fetchAccountInformation(User user) {
        new AccountInformationWebCall(this, user).execute();
    }

    public void submitTicket(User user, String subject, String description) {
        new SubmitTicketWebcall(this, user, subject, description).execute();
    }

    public void checkDeviceUnlockStatus(User user, String unitId) {
        new VyncsDeviceUnlockWebcall(this, user, unitId).execute();
    }

    public void updateTicket(User user, String ticketId, String status) {
        new UpdateTicketDataWebcall(this, user, ticketId, status).execute();
    }

    public void updateTicketFeedback(User user, String ticketId, String ticketComment, String ticketRating) {
        new UpdateTicketFeedbackWebcall(this, user, ticketId, ticketComment, ticketRating).execute();
    }

    /**
     * This method is used to report Missing gas station
     *
     * @param user
     * @param items
     */
    public void reportMissingGasStation(User user, String items, String inputGasStationAddress, String inputStationId,
                                        String inputStationAlias, String city, String state, String zip,
                                        String stationsPostal, String gasStationLat,
                                        String gasStationLng, String withFuel, String fuelTypes) {

        // All station fields, including latitude, longitude and the fuel flags, are passed on as
        // the strings given, unchanged.
        new ReportMissingGasStationWebcall(this, user, items, inputGasStationAddress, inputStationId,
                inputStationAlias, city, state, zip, stationsPostal, gasStationLat, gasStationLng,
                withFuel, fuelTypes).execute();
    }

    /**
     * Validates whether a login is still valid.
     *
     * @param user
     */
    public void validateLogin(User user, long remaining_parts, long waitUntil) {
        new VaLidationWebCall(this, user, remaining_parts, waitUntil).execute();
    }

    public void fetchUserTickets(User user) {
        new UserTicketsWebCall(this, user).execute();
    }

    public void fetchDeactivateAccount(User user) {
        new deactivateAccountWebcall(this, user).execute();
    }

    public void fetchTicketCategory(User user) {
        new TicketCategoryWebCall(this, user).execute();
    }

    public void fetchTicketRatingCategory(User user) {
        new TicketRatingItemWebCall(this, user).execute();
    }

    public void updateNotificationsPreferences(User user, int emailAlerts, int pushAlerts, int smsAlerts) {
        new UpdateNotificationsPreferences(this, user, emailAlerts, pushAlerts, smsAlerts).execute();
    }


    public void fetchEula(User user) {
        new VyncsEulaWebcall(this, user).execute();
    }

    public void updateEmailStatus(User user, String unitId, int emails, int notifyFlag, String email, String sendReport) {
        new UpdateEmailsToNotifyWebcall(this, user, unitId, emails, notifyFlag, email, sendReport).execute();
    }

    public void redeemGasReward(User user, int rewardId, String phone) {
        new RedeemRewardWebcall(this, user, rewardId, phone).execute();
    }

    public void updatePassword(User user, String currentPwd, String newPwd) {
        new UpdatePasswordWebcall(this, user, currentPwd, newPwd).execute();
    }

    public void checkForAutoRefresh(User user) {
        new CheckForAutoRefreshWebcall(this, user).execute();
    }

    public void updateAccount(User user, String name, String address1, String address2, String city, String state,
                              String zip, String country, String phone, String password) {
        new UpdateAccountInformation(this, user, name, address1, address2, city, state, zip,
                country, phone, password).execute();
    }

    public void fetchNotificationPreferences(User user) {
        new GetNotificationsPreferencesData(this, user).execute();
    }

    public void fetchTicketHistory(User user, String ticketId) {
        new TicketHistoryWebCall(this, user, ticketId).execute();
    }

    public void cancelAccount(User user) {
        new cancelAccountWebcall(this, user).execute();
    }

    /**
     * media_base64 must already be encoded; this method passes it through without encoding
     * anything.
     */
    public void fetchAddMedia(User user, int plan_id, String media_base64, String media_desc) {
        new AddMediaWebcall(this, user, plan_id, media_base64, media_desc).execute();
    }

    //*************************AddMedia************************************//
    private MyLiveData<AddMedia> addMedia = new MyLiveData<>();

    public MyLiveData<AddMedia> getAddMedia() {

        return addMedia;
    }

    public void AddPost(User user, String PlanCode, String feel, String text,
                        String topic, String media_name, String media_id, String media_base64,
                        String hashTag) {
        new AddPostWebcall(this, user, PlanCode, feel, text, topic, media_name,
                media_id, media_base64, hashTag).execute();
    }

    public MyLiveData<WebcallStatus> getaddForumPosts() {
        return addForumPosts;
    }

    public void LikeDislike(User user, int postId, String like_dislike) {
        new addLikeDislikeWebcall(this, user, postId, like_dislike).execute();
    }

    public MyLiveData<WebcallStatus> getLikeDislike() {
        return like_Dislike_LikeReply_DisLikereply_Post;
    }

    /**
     * Starts the same task class as LikeDislike, with the reply id in the place where LikeDislike
     * passes a post id.
     */
    public void addreply(User user, int reply_id, String like_dislike) {
        new addLikeDislikeWebcall(this, user, reply_id, like_dislike).execute();
    }

    public MyLiveData<WebcallStatus> getreply() {
        return addreply;
    }

    public void fetchGetPost(User user, int page, int pageSize, String topic, String sort, String search) {
        new GetPostWebcall(this, user, page, pageSize, topic, sort, search).execute();
    }

    public MyLiveData<ForumPostsStatus> getPost() {
        return getPosts;
    }

    /**
     * page and pageSize are strings here, while fetchGetPost takes ints for the same values.
     */
    public void fetchMostCommentPost(User user, String page, String pageSize, String topic, String search) {
        new getMostCommentedPostsWebcall(this, user, page, pageSize, topic, search).execute();
    }

    public MyLiveData<ForumPostsStatus> getMostCommentPost() {
        // Returns the same holder as getPost, so observers of either one see results from both the
        // regular and the most-commented post fetches. Whichever reply lands last is the value
        // left.
        return getPosts;
    }

    public void addViewCountPost(User user, int topic) {
        new addViewCountWebcall(this, user, topic).execute();
    }

    public MyLiveData<WebcallStatus> getViewCountPost() {
        return addViewCount;
    }

    public MyLiveData<ForumLeaderboardCount> getLeaderboardCount() {
        return leaderboardCount;
    }

    public MyLiveData<LeaderboardPostListStatus> getLeaderboardPosts() {
        return leaderboardPost;
    }

    public void fetchLeaderboardCount(User user) {
        new getForumLeaderboardCountWebcall(this, user).execute();
    }

    public void addforumAddEditReply(User user, int postId, String text, String replyId, String starred) {
        new forumAddEditReplyWebcall(this, user, postId, text, replyId, starred).execute();
    }

    public MyLiveData<WebcallStatus> getforumAddEditReply() {
        // Shares the addreply holder with getreply, so an observer cannot tell which reply
        // operation produced a value.
        return addreply;
    }

    public void fetchReplies(User user, int postId) {
        new getRepliesWebcall(this, user, postId).execute();
    }

    public MyLiveData<ForumRepliesStatus> getReplies() {
        return getReplies;
    }

    public void fetchPostCount(User user, String page, String pageSize) {
        new getTotalPostCountsWebcall(this, user, page, pageSize).execute();
    }

    public MyLiveData<ForumPostCount> getPostCount() {
        return postCount;
    }

    public void fetchPostsOfTopic(User user, int planCode, int page, String pageSize, String topic, String search) {
        new getPostsOfTopicWebcall(this, user, planCode, page, pageSize, topic, search).execute();
    }

    public MyLiveData<ForumPostsStatus> getPostsOfTopic() {
        return getPostOfTopic;
    }

    public void fetchNoOfPostsOfTopic(User user, String topic, String search) {
        new getNoOfPostsOfTopicWebcall(this, user, topic, search).execute();
    }

    public MyLiveData<ForumPostCount> getNoOfPostsOfTopic() {
        return topicPostCount;
    }

    public void fetchPostsOnSearch(User user, int page, int pageSize, String topic, String statrStr, String searchStr, String hashTag) {
        new getPostsOnSearchWebcall(this, user, page, pageSize, topic, statrStr, searchStr, hashTag).execute();
    }

    public MyLiveData<ForumPostsStatus> getPostsOnSearch() {
        return getPostOnSearch;
    }

    public void fetchActiveTopics(User user) {
        new ActiveTopicsWebcall(this, user).execute();
    }

    public MyLiveData<Topics> getActiveTopics() {
        return topics;
    }

    public void fetchLeaderboardPosts(User user, int page, int pageSize, String search) {
        new getLeaderboardPostsWebcall(this, user, page, pageSize, search).execute();
    }

    /**
     * Same holder as getActiveTopics, so both getters always see the same topics value.
     */
    public MyLiveData<Topics> getTopics() {
        return topics;
    }

    private MyLiveData<String> globalUrl = new MyLiveData<>();

    //*************************SignUp Account************************************//
    public void setUser(MyLiveData<User> user){
        // Replaces the holder instead of posting into it. getUserData returns whatever was set
        // last, and observers still attached to an earlier holder get no further values, so set it
        // before anything observes it.
        userData = user;
    }
    public MyLiveData<User> getUserData() {
        return userData;
    }

    //**************************Review************************************//
    public MyLiveData<WebcallStatus> getCheckReview() {
        return checkReview;
    }

    public void fetchReview(User user) {
        new checkReviewWebcall(this, user).execute();
    }

    //**************************Update Review************************************//
    public MyLiveData<WebcallStatus> getUpdateReview() {
        // Shares checkReview with getCheckReview, so a review check and a review update cannot be
        // told apart by an observer.
        return checkReview;
    }

    public void fetchUpdateReview(User user) {
        new updateReviewWebcall(this, user).execute();
    }

    private MyLiveData<WebcallStatus> signUpStatusData = new MyLiveData<>();

    public MyLiveData<WebcallStatus> getSignUpStatusData() {
        return signUpStatusData;
    }

    //*************************Marketing Data Webcall************************************//
    private MyLiveData<WebcallStatus> marketingStatusData = new MyLiveData<>();

    public MyLiveData<WebcallStatus> getMarketingStatusData() {
        return marketingStatusData;
    }

    public MyLiveData<Pair<String, String>> getExpiredRenewalUrl() {
        return expiredRenewalUrl;
    }

    //*************************User Scores Webcall************************************//
    public void setUserScores(MyLiveData<UserScores> userScores) { this.userScores = userScores; }
    public MyLiveData<UserScores> getUserScores() { return userScores; }

    //*************************Vehicle List Webcall************************************//
    public void setVehicles(MyLiveData<List<Vehicle>> vehicles) {
        // Swaps the holder, as setUser does; observers of the previous holder stop seeing updates.
        this.vehicles = vehicles;
    }

    public MyLiveData<List<Vehicle>> getVehicles() {
        return vehicles;
    }

    //*************************Driver List Webcall************************************//
    public void setDrivers(MyLiveData<List<Driver>> drivers) {
        // Swaps the holder, as setUser does; observers of the previous holder stop seeing updates.
        this.drivers = drivers;
    }

    public MyLiveData<List<Driver>> getDrivers() {
        return drivers;
    }

    //*************************Vehicle Location Webcall************************************//
    public void setVehicleLocationMap(MyLiveData<HashMap<Vehicle, GPSPoint>> vehicleLocationMap) {
        // Swaps the holder, as setUser does; observers of the previous holder stop seeing updates.
        this.vehicleLocationMap = vehicleLocationMap;
    }

    public MyLiveData<HashMap<Vehicle, GPSPoint>> getVehicleLocationMap() {
        return vehicleLocationMap;
    }

    /**
     * Fetch User Scores
     * @param user
     * @param startTime
     * @param endTime
     */
    public void fetchVehiclesDriversAndScores(User user, long startTime, long endTime) {
        new Vyncs2SummaryWebcall(this, user, startTime, endTime).execute();
    }

    //*************************Notification List Webcall************************************//
    public void setNotificationCount(MyLiveData<Integer> NotificationCount) {
        // Swaps the holder, as setUser does; observers of the previous holder stop seeing updates.
        this.notificationCount = NotificationCount;
    }

    public MyLiveData<Integer> getNotificationCount() {
        return notificationCount;
    }

    public void fetchNotificationCount(User user, long count) {
        new GetNotificationsWebcall(this, user, count).execute();
    }

    //*************************Get User Preferences************************************//
    public void setUserPreferences(MyLiveData<UserPreferences> userPreferences) {
        // Swaps the holder, as setUser does; observers of the previous holder stop seeing updates.
        this.userPreferences = userPreferences;
    }

    public MyLiveData<UserPreferences> getUserPreferences() {
        return userPreferences;
    }

    public void fetchUserPreferences(User user) {
        new GetUserPreferencesWebcall(this, user).execute();
    }

    //*************************Update User Preferences************************************//
    public void updateUserPreferences(User user, UserPreferences userPreferences) {
        new UpdateUserPreferencesWebcall(this, user, userPreferences).execute();
    }

    public void updateVehicleDefinition(User user, VehicleDefinition vehicleDefinition) {
        new UpdateVehicleDefinitionWebcall(this, user, vehicleDefinition).execute();
    }

    public void addEditVehicleForFuel(User user, VehicleDefinition vehicleDefinition) {
        new AddEditVehicleForFuelWebcall(this, user, vehicleDefinition).execute();
    }

    public MyLiveData<Boolean> getVoltageOnly() {
        return voltageOnly;
    }

    public void fetchVoltageOnlyState(User user, String unitId) {
        new VoltageOnlyStateWebcall(this, user, unitId).execute();
    }

    //*************************Has Device Activation Webcall************************************//
    public void fetchAnyActivations(User user) {
        new HasUserActivatedAnyDevicesWebcall(this, user).execute();
    }

    //*************************Battery History************************************//
    public void getBatteryHistoryGraphData(User user, final String vehicleId, final long start, final long end){
        new BatteryHistoryWebcall(this,user,vehicleId,start,end).execute();
    }

    //*************************Maintenance History************************************//
    public void fetchMaintenanceHistoryData(User user,String vehicleId) { new MaintenanceHistoryWebcall(this,user,vehicleId).execute(); }

    //Custom Maintainance History
    public void fetchCustomMaintenance(User user) { new GetCustomMaintenanceWebcall(this,user).execute(); }
    public void fetchCustomMaintenanceVehicles(User user,int id) { new VehicleForCustomMaintenanceWebcall(this,user,id).execute(); }
    public void deleteCustomMaintenanceVehicles(User user,int id) { new DeleteCustomMaintenanceWebcall(this,user,id).execute(); }
    /**
     * Only the name, distance, offset and recurring flag are sent; any other fields of the
     * MaintenanceHistory are not. A null maintenanceHistory throws here before any request starts.
     */
    public void createCustomMaintenance(User user, MaintenanceHistoryData.MaintenanceHistory maintenanceHistory) { new CreateCustomMaintenanceWebcall(this,user,maintenanceHistory.getMaintenanceName(),maintenanceHistory.getDistance(),maintenanceHistory.getOffset(),maintenanceHistory.isRecurring()).execute(); }
    public void updateCustomMaintenanceVehicles(User user, final int id, final int distance, final boolean message, final String name) { new UpdateCustomMaintenanceWebcall(this,user,id,distance,message,name).execute(); }

    //Vehicles
    public void fetchVehicles(User user) { new GetVehiclesWebcall(this, user).execute(); }

    //fetch accountMetadata
    public void fetchAccountMetaData(){
        // Takes no User, so it sends no credentials and can run before sign-in.
        new AccountMetaDataWebcall(this).execute();
    }
    //**For friends
    public void acceptOrRejectFriendRequest(User user, String perferedName, String driverLicens, boolean accept) {
        new AcceptOrRejectFriendRequestWebcall(this, user, perferedName,driverLicens, accept).execute();
    }

    /***Signup for account***/
    public void fetchDeviceValidation(String unitId){
        // Runs without a User, so it works before any account exists.
        new DeviceValidationWebcall(this, unitId).execute();
    }
    public void signupForAccount(User user, long driverLicense){
        new AccountSignupWebcall(this, user, driverLicense).execute();
    }
    public void submitMarketingData(User user, String driverLicense, String startDate){
        new MarketingDataSubmissionWebcall(this, user, driverLicense, startDate).execute();
    }
    public void signupForGroupAccount(User user){
        new GroupAccountSignupWebcall(this, user).execute();
    }
    /***Validate Group account input data***/
    public void validateGroupAccountProfile(String username, String password, String zipCode){
        // Runs without a User; the profile fields are checked before an account exists.
        new GroupAccountProfileValidationWebcall(this, username, password, zipCode).execute();
    }
    public void validateGroupAccountPassword(String password){
        new GroupAccountPasswordValidationWebcall(this, password).execute();
    }
    public void validateGroupAccountEmail(String email){
        new GroupAccountEmailValidationWebcall(this, email).execute();
    }

    /***Forgot Password***/
    private MyLiveData<ForgotPasswordStatus> forgotPasswordStatus = new MyLiveData<>();
    public MyLiveData<ForgotPasswordStatus> getForgotPasswordStatus() {
        return forgotPasswordStatus;
    }
    public void retrieveUsername(String email){
        // Runs without a User, since the person has no working sign-in at this point.
        new RetrieveUsernameWebcall(this, email).execute();
    }
    public void fetchSecurityQuestionForReset(String username){
        // Both reset steps use ResetPasswordWebcall, and the boolean picks the step. Here false
        // asks for the security question; performPasswordReset passes true to carry out the reset.
        new ResetPasswordWebcall(this, username, false).execute();
    }
    public void performPasswordReset(String username){
        // Same task as the security-question step, with true selecting the actual reset.
        new ResetPasswordWebcall(this, username, true).execute();
    }

    /***Cancel Account***/
    private MyLiveData<WebcallStatus> cancelAccount = new MyLiveData<>();

    //***********************************Web Calls**************************************//
    private static class AcceptOrRejectFriendRequestWebcall extends JsonWebCallAsyncTask{
        /**
         * The task classes are static, so each one holds the repository explicitly and writes its
         * result into the repository's holders. The task keeps the repository reachable until it
         * finishes.
         */
        MainRepository repository;
        User user;
        String friendUsername;
        String friendLicense;
        boolean accept;

        AcceptOrRejectFriendRequestWebcall(MainRepository repository, User user, String friendUsername,String friendLicense, boolean accept) {
            this.repository = repository;
            this.user = user;
            this.friendUsername = friendUsername;
            this.friendLicense = friendLicense;
            this.accept = accept;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // The username and password are read from the User when the request runs, not when the
            // task was built. Changes made to the same User object in between are what gets sent.
            // Every user-bound request carries both credentials and the User's own URL.
            return ServerRequests.acceptOrRejectFriendRequest(user.getUsername(), user.getPassword(),
                    friendUsername, friendLicense, accept, user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceled, boolean isValid, JSONObject jsObject) {

        }
    }

    /**
     * Loads the vehicles linked to one custom maintenance entry id and posts them to
     * vehiclesForCustomMaintenance.
     */
    private static class VehicleForCustomMaintenanceWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        int id;

        VehicleForCustomMaintenanceWebcall(MainRepository repository, User user, int id) {
            this.repository = repository;
            this.user = user;
            this.id = id;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getVehiclesForCustomMaintenance(user.getUsername(), user.getPassword(), id, user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceled, boolean isValid, JSONObject jsObject) {
            // Only a null reply counts as failure. The canceled and isValid flags are not
            // consulted, so any non-null object, even from a canceled task, is posted as success.
            if(jsObject != null) {
                repository.vehiclesForCustomMaintenance.postSuccess(new MaintenanceHistoryData(jsObject));
            } else {
                repository.vehiclesForCustomMaintenance.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class DeleteCustomMaintenanceWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        int id;

        DeleteCustomMaintenanceWebcall(MainRepository repository, User user, int id) {
            this.repository = repository;
            this.user = user;
            this.id = id;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.deleteCustomMaintenance(user.getUsername(), user.getPassword(),id, user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceled, boolean isValid, JSONObject jsObject) {
            // Same rule as the other tasks: null means error, any other reply goes through
            // postSuccess regardless of canceled or isValid.
            if(jsObject != null) {
                repository.deleteCustomMaintenanceStatusData.postSuccess(new WebcallStatus(jsObject));
            } else {
                repository.deleteCustomMaintenanceStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GetCustomMaintenanceWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;

        GetCustomMaintenanceWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getCustomMaintenance(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceled, boolean isValid, JSONObject jsObject) {
            // Same rule: null means error, any other reply is parsed and posted as success.
            if(jsObject != null) {
                repository.customMaintenanceList.postSuccess(new MaintenanceHistoryData(jsObject));
            } else {
                repository.customMaintenanceList.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Fetches the battery level history of one vehicle for the start to end range as given, and
     * posts it to batteryHistoryData.
     */
    private static class BatteryHistoryWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String vehicleId;
        long start;
        long end;

        BatteryHistoryWebcall(MainRepository repository, User user, String vehicleId, long start, long end) {
            this.repository = repository;
            this.user = user;
            this.vehicleId = vehicleId;
            this.start = start;
            this.end = end;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getBatteryLevelHistory(user.getUsername(), user.getPassword(), vehicleId, start, end, user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceled, boolean isValid, JSONObject jsObject) {
            // Same rule: null means error, any other reply is parsed into BatteryHistoryData and
            // posted as success.
            if(jsObject != null) {
                repository.batteryHistoryData.postSuccess(new BatteryHistoryData(jsObject));
            } else {
                repository.batteryHistoryData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

}
