package com.jalmetia.vyncs.repository;

import android.content.Context;
import com.jalmetia.vyncs.models.BillingAccountInfoData;
import com.jalmetia.vyncs.models.CheckDeviceResponse;
import com.jalmetia.vyncs.models.FamilyAccountPhone;
import com.jalmetia.vyncs.models.ForumLeaderboardCount;
import com.jalmetia.vyncs.models.ForumPostCount;
import com.jalmetia.vyncs.models.ForumPostsStatus;
import com.jalmetia.vyncs.models.ForumRepliesStatus;
import com.jalmetia.vyncs.models.LeaderboardPostListStatus;
import com.jalmetia.vyncs.models.Topics;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserDevices;
import com.jalmetia.vyncs.models.VehicleDriverAssignmentData;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.models.Webtip;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.JsonWebCallAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Entry point for server operations. Each public action starts a fresh asynchronous
 * JsonWebCallAsyncTask and returns at once. Results arrive later on a MyLiveData holder, one
 * holder per operation. Getters return the field itself, so an observer attached once keeps
 * receiving every later result.
 */
public class MainRepository {
    private MyLiveData<WebcallStatus> saveGroupPreferencesStatus = new MyLiveData<>();

    private MyLiveData<WebcallStatus> resetGroupCodeStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateGroupPhoneStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> createGroupPhoneStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> replaceGroupPhoneStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> uploadProfileImageStatus = new MyLiveData<>();
    private MyLiveData<BillingAccountInfoData> billingAccountInfoData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> paypalPaymentCallbackStatusData = new MyLiveData<>();
    private MyLiveData<List<Webtip>> webtips = new MyLiveData<>();
    private MyLiveData<UserDevices> userDevices = new MyLiveData<>();
    private MyLiveData<CheckDeviceResponse> serverConnectionTest = new MyLiveData<>();
    private MyLiveData<CheckDeviceResponse> gpsTest = new MyLiveData<>();
    private MyLiveData<CheckDeviceResponse> ignitionTest = new MyLiveData<>();
    private MyLiveData<WebcallStatus> deactivateAccount = new MyLiveData<>();

    public void saveFamilyGroupMemberPreferences(User user
            , int groupId, String memberId
            , String preferenceType, boolean value) {
        new SaveFamilyGroupMemberPreferencesWebcall(this, user, groupId
                , memberId, preferenceType, value).execute();
    }

    public MyLiveData<WebcallStatus> getSaveGroupPreferencesStatus() {
        return saveGroupPreferencesStatus;
    }

    /**
     * Static nested so the task captures only what its constructor is given. The repository is
     * passed in explicitly, and that is where results would be posted.
     */
    private static class GroupVehicleOnDemandLocateWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private int groupId;
        private int vehicleMappingId;
        private String vid;

        GroupVehicleOnDemandLocateWebcall(MainRepository repository
                , User user, int groupId, int vehicleMappingId, String vid) {
            this.repository = repository;
            this.user = user;
            this.groupId = groupId;
            this.vehicleMappingId = vehicleMappingId;
            this.vid = vid;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.familyVehicleOnDemandLocateVid(user.getUsername(), user.getPassword()
                    , groupId, vehicleMappingId, vid, user.getUrl());
        }

        /**
         * The response is discarded and nothing is posted to any holder, so callers of
         * groupVehicleOnDemandLocate have no status to observe. The stored repository is not read.
         */
        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {

        }
    }

    public void groupVehicleOnDemandLocate(User user, int groupId, int vehicleMappingId, String vid) {
        new GroupVehicleOnDemandLocateWebcall(this, user, groupId, vehicleMappingId, vid).execute();
    }

    public void fetchGroupColors(User user) {
        new GroupColorsWebcall(this, user).execute();
    }

    private static class ResetGroupCodeWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private int groupId;

        ResetGroupCodeWebcall(MainRepository repository
                , User user
                , int groupId) {
            this.repository = repository;
            this.user = user;
            this.groupId = groupId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.resetGroupCode(user.getUsername()
                    , user.getPassword(), groupId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {

            WebcallStatus webcallStatus;
            // Only a null response counts as failure. The canceledTask and error flags are not
            // consulted, so any non-null body is posted as success. Whether the server accepted
            // the reset is left to the WebcallStatus built from it.
            if (response != null) {
                webcallStatus = new WebcallStatus(response);
                repository.resetGroupCodeStatus.postSuccess(webcallStatus);
            } else {
                // This user-facing text is shared by every failure branch in this class. Changing
                // the wording means changing each copy.
                repository.resetGroupCodeStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Each call starts a new task. Two overlapping calls both post to resetGroupCodeStatus, and
     * observers end up with whichever finishes last.
     */
    public void resetFamilyGroupCode(User user
            , int groupId) {
        new ResetGroupCodeWebcall(this, user, groupId).execute();
    }

    public MyLiveData<WebcallStatus> getResetGroupCodeStatus() {
        return resetGroupCodeStatus;
    }

    private static class GetGroupAccountPhonesWebcall extends JsonWebCallAsyncTask {
        private User user;
        private MainRepository repository;

        GetGroupAccountPhonesWebcall(MainRepository repository
                , User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getFamilyAccountPhones(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {
            if (response != null) {
                // This response is a pair: "first" holds the call status and "second" holds the
                // phone array. The list is posted only when the status reports success. A null
                // response or a failed status posts nothing to phones, so observers get no update
                // at all, not even an error.
                WebcallStatus webcallStatus = new WebcallStatus(response.optJSONObject("first"));
                if (webcallStatus.isSuccess()) {
                    JSONArray jsonArray = response.optJSONArray("second");

                    List<FamilyAccountPhone> accountPhones = new ArrayList<>();

                    // A missing "second" array is not an error. It still posts, as an empty list,
                    // so an account with no phones shows an empty result rather than none.
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++)
                            accountPhones.add(new FamilyAccountPhone(jsonArray.optJSONObject(i)));
                    }

                    // Every entry of the array becomes one FamilyAccountPhone in server order. For
                    // example, a three-element array posts a list of size 3.
                    repository.phones.postSuccess(accountPhones);
                }
            }
        }
    }

    public void fetchGroupAccountPhones(User user) {
        new GetGroupAccountPhonesWebcall(this, user).execute();
    }

    public void updateAccountGroupPhone(User user, String phoneNumber, String phoneId) {
        new UpdateGroupAccountPhoneWebcall(this, user, phoneNumber, phoneId).execute();
    }

    public MyLiveData<WebcallStatus> getUpdateGroupPhoneStatus() {
        return updateGroupPhoneStatus;
    }

    private static class CreateGroupAccountPhoneWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private String phoneName;

        CreateGroupAccountPhoneWebcall(MainRepository repository
                , User user
                , String phoneName) {
            this.repository = repository;
            this.user = user;
            this.phoneName = phoneName;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.createFamilyAccountPhone(user.getUsername(), user.getPassword(), phoneName, user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {

            WebcallStatus webcallStatus;
            if (response != null) {
                webcallStatus = new WebcallStatus(response);
                repository.createGroupPhoneStatus.postSuccess(webcallStatus);
            } else {
                // Same rule as the reset call: a null response is the only failure. A non-null
                // body is posted as success even when its status reports a server-side error.
                repository.createGroupPhoneStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    public void createAccountGroupPhone(User user, String phoneName) {
        new CreateGroupAccountPhoneWebcall(this, user, phoneName).execute();
    }

    public MyLiveData<WebcallStatus> getCreateGroupPhoneStatus() {
        return createGroupPhoneStatus;
    }

    public void replaceAccountGroupPhone(User user
            , String phoneName
            , String altName) {
        new ReplaceGroupAccountPhone(this, user, phoneName, altName).execute();
    }

    public MyLiveData<WebcallStatus> getReplaceGroupPhoneStatus() {
        return replaceGroupPhoneStatus;
    }

    public void uploadGroupAccountImage(User user, String encodedImageString) {
        new UploadGroupAccountProfileImageWebcall(this, user, encodedImageString).execute();
    }

    public MyLiveData<WebcallStatus> getUploadProfileImageStatus() {
        return uploadProfileImageStatus;
    }

    public MyLiveData<BillingAccountInfoData> getBillingAccountInfoData() {
        return billingAccountInfoData;
    }

    public MyLiveData<WebcallStatus> getPaypalPaymentCallbackStatusData() {
        return paypalPaymentCallbackStatusData;
    }

    public void getAccountInfo(User user) {
        new AccountInfoWebcall(this, user).execute();
    }

    public void nonPurchase(User user, String selectedPackage) {
        new NonPurchaseWebcall(this, user, selectedPackage).execute();
    }

    public void paypalPayment(User user, String firstName, String lastName, String email
            , String address, String city, String state, String zipCode, String country, String cardNumber
            , String expirationDate, String securityCode, String amount, String selectedPackage) {
        new PaypalPaymentWebcall(this, user, firstName, lastName, email, address, city, state, zipCode
                , country, cardNumber, expirationDate, securityCode, amount, selectedPackage).execute();
    }

    public void fetchWebtips(User user) {
        // Always requests with the fixed "all" argument. There is no way to ask for a subset
        // through this method.
        new GetWebtipsWebcall(this, user, "all").execute();
    }

    public MyLiveData<List<Webtip>> getWebtips() {
        return webtips;
    }

    public void webtipMarkDontShowAgain(User user, int webtipId) {
        new UpdateWebtipWebcall(this, user, webtipId).execute();
    }

    public void fetchUserDevices(User user) {
        new GetUserDevicesWebcall(this, user).execute();
    }

    public void getLastNumLocations(User user, String uniqueId, long numLocations) {
        new GetLastNumLocation(this, user, uniqueId, numLocations).execute();
    }

    public MyLiveData<UserDevices> getUserDevices() {
        return userDevices;
    }

    /**
     * uniqueId is a long in the device tests, but a String in getLastNumLocations.
     */
    public void performServerConnectionTest(User user, long uniqueId) {
        new ServerConnectionTestWebcall(this, user, uniqueId).execute();
    }

    public MyLiveData<CheckDeviceResponse> getServerConnectionTest() {
        return serverConnectionTest;
    }

    public void performGPSTest(User user, long uniqueId) {
        new GPSConnectionTestWebcall(this, user, uniqueId).execute();
    }

    public MyLiveData<CheckDeviceResponse> getGpsTest() {
        return gpsTest;
    }

    public void performIgnitionTest(User user, long uniqueId) {
        new IgnitionTestWebcall(this, user, uniqueId).execute();
    }

    public MyLiveData<CheckDeviceResponse> getIgnitionTest() {
        return ignitionTest;
    }

    public void fetchVehicleDriverAssignments(User user) {
        new GetVehicleDriverAssignmentsWebcall(this, user).execute();
    }

    public MyLiveData<VehicleDriverAssignmentData> getVehicleDriverAssignmentData() {
        return vehicleDriverAssignmentData;
    }

    public MyLiveData<WebcallStatus> getDeactivateAccount() {
        return deactivateAccount;
    }

    /**
     * The user comes last here, unlike every other operation in this class. Keep the argument
     * order in mind when calling.
     */
    public void sendPushNotificationTokenToServer(String token, String deviceId, int appVersion, User user) {
        new SendPushNotificationTokenTask(this, token, deviceId, appVersion, user).execute();
    }

    public MyLiveData<WebcallStatus> getBreatheDataUpload() {
        return breatheDataUpload;
    }

    public void uploadBreathData(User user
            , float temperature, float breathAlcohol
            , int id, int formerBreathAlcohol
            , String deviceSerial, float lat, float lng
            , String VIN, String gpsTime
            , String timeStamp, String timeValue) {
        // Arguments are passed in declaration order. Temperature and breathAlcohol are floats,
        // while formerBreathAlcohol is an int.
        new BreatheDataWebcall(this, user, temperature, breathAlcohol, id, formerBreathAlcohol
                , deviceSerial, lat, lng, VIN, gpsTime, timeStamp, timeValue).execute();
    }

    /**
     * Creates no task and posts to no holder. Nothing here reports when the upload finishes or
     * fails.
     */
    public void uploadLogs(Context context,User user)
    {
        AndroidLogger.uploadLogs(context, user.getUsername(), user.getPassword(),user.getUrl());
    }

    private static class getNoOfPostsOfTopicWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String category;
        String topic;

        getNoOfPostsOfTopicWebcall(MainRepository repository
                , User user
                , String category
                , String topic) {
            this.repository = repository;
            this.user = user;
            this.category = category;
            this.topic = topic;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // The username fills both the credential slot and a separate user argument, so the
            // count is always for the signed-in user.
            return ServerRequests.getNoOfPostsOfTopic(user.getUsername(), user.getPassword(), user.getUsername()
                    , category, topic, user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {
            if (response != null) {
                // ForumPostCount is built from the whole response. A null body posts the shared
                // connection message to topicPostCount instead.
                repository.topicPostCount.postSuccess(new ForumPostCount(response));
            } else {
                repository.topicPostCount.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class getPostsOfTopicWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        int pageNumber;
        int noOfData;
        String topic;
        String category;
        String filterby;

        getPostsOfTopicWebcall(MainRepository repository
                , User user
                , int pageNumber, int noOfData
                , String topic, String category, String filterby) {
            this.repository = repository;
            this.user = user;
            this.pageNumber = pageNumber;
            this.noOfData = noOfData;
            this.topic = topic;
            this.category = category;
            this.filterby = filterby;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // As with the count, the signed-in username is also sent as the forum user. pageNumber
            // and noOfData go through unchanged as ints.
            return ServerRequests.getPostsOfTopic(user.getUsername(), user.getPassword(), pageNumber, noOfData
                    , user.getUsername(), topic, category, filterby, user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {
            if (response != null) {
                repository.getPostOfTopic.postSuccess(new ForumPostsStatus(response));
            } else {
                repository.getPostOfTopic.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class addViewCountWebcall extends JsonWebCallAsyncTask {
        String gUser;
        MainRepository repository;
        User user;
        int id;

        addViewCountWebcall(MainRepository repository
                , User user
                , int id) {
            this.repository = repository;
            this.user = user;
            this.id = id;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.addViewCount(user.getUsername(), user.getPassword(), id, user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {
            if (response != null) {
                // Any non-null response counts as the view being recorded. The outcome itself is
                // inside the WebcallStatus.
                repository.addViewCount.postSuccess(new WebcallStatus(response));
            } else {
                repository.addViewCount.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Unlike getPostsOfTopicWebcall, paging arguments are Strings and the forum user is a separate
     * gUser. The caller is responsible for both being well-formed.
     */
    private static class getMostCommentedPostsWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String pageNumber;
        String noOfData;
        String gUser;
        String category;

        getMostCommentedPostsWebcall(MainRepository repository
                , User user
                , String pageNumber, String noOfData
                , String gUser, String category) {
            this.repository = repository;
            this.user = user;
            this.pageNumber = pageNumber;
            this.noOfData = noOfData;
            this.gUser = gUser;
            this.category = category;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getMostCommentedPosts(user.getUsername(), user.getPassword(), pageNumber, noOfData
                    , gUser, category, user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {
            if (response != null) {
                // Results go to getPosts, not getPostOfTopic. Observers of topic posts and of
                // most-commented posts therefore never see each other's updates.
                repository.getPosts.postSuccess(new ForumPostsStatus(response));
            } else {
                repository.getPosts.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class getTotalPostCountsWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String gUser;
        String category;

        getTotalPostCountsWebcall(MainRepository repository
                , User user
                , String gUser, String category) {
            this.repository = repository;
            this.user = user;
            this.gUser = gUser;
            this.category = category;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getNumberofPost(user.getUsername(), user.getPassword(), gUser, category
                    , user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {
            if (response != null) {
                // Posts to postCount, which is separate from topicPostCount. An overall count and
                // a per-topic count can be shown side by side.
                repository.postCount.postSuccess(new ForumPostCount(response));
            } else {
                repository.postCount.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class insertAppPopUPWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String popup_name;
        String button_name;

        insertAppPopUPWebcall(MainRepository repository
                , User user
                , String popup_name, String button_name) {
            this.repository = repository;
            this.user = user;
            this.popup_name = popup_name;
            this.button_name = button_name;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Authenticates by license rather than username and password, with the same fixed app
            // identifier as the review calls. A change to that identifier has to be made in all
            // three places.
            return ServerRequests.InsertAppPopUP(user.getLicense(), "com.vyncssocial4", popup_name, button_name
                    , user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {
            if (response != null) {
                repository.insertAppPopUP.postSuccess(new WebcallStatus(response));
            } else {
                repository.insertAppPopUP.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class getRepliesWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        int postid;

        getRepliesWebcall(MainRepository repository
                , User user
                , int postid) {
            this.repository = repository;
            this.user = user;
            this.postid = postid;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getReplies(user.getUsername(), user.getPassword(), postid, user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {
            if (response != null) {
                // Replies for one post replace what getReplies held. Opening two posts quickly can
                // leave the replies of the slower request on screen.
                repository.getReplies.postSuccess(new ForumRepliesStatus(response));
            } else {
                repository.getReplies.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class updateReviewWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;

        updateReviewWebcall(MainRepository repository
                , User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Authenticates with the license and a fixed app identifier only. No user URL is
            // passed, so this request does not follow user.getUrl() as most calls here do.
            return ServerRequests.updateReview(user.getLicense(), "com.vyncssocial4");
        }

        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {
            if (response != null) {
                repository.updateReview.postSuccess(new WebcallStatus(response));
            } else {
                repository.updateReview.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class getForumLeaderboardCountWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;

        getForumLeaderboardCountWebcall(MainRepository repository
                , User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getLeaderboardCount(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {
            if (response != null) {
                repository.leaderboardCount.postSuccess(new ForumLeaderboardCount(response));
            } else {
                repository.leaderboardCount.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class checkReviewWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;

        checkReviewWebcall(MainRepository repository
                , User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Same argument shape as updateReview: license plus the fixed identifier, and no user
            // URL.
            return ServerRequests.checkForReview(user.getLicense(), "com.vyncssocial4");
        }

        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {
            if (response != null) {
                repository.checkReview.postSuccess(new WebcallStatus(response));
            } else {
                repository.checkReview.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class getLeaderboardPostsWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        int pageNumber;
        int noOfData;
        String gUser;

        getLeaderboardPostsWebcall(MainRepository repository
                , User user
                , int pageNumber, int noOfData, String gUser) {
            this.repository = repository;
            this.user = user;
            this.pageNumber = pageNumber;
            this.noOfData = noOfData;
            this.gUser = gUser;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getLeaderboardPosts(user.getUsername(), user.getPassword(), pageNumber, noOfData
                    , gUser, user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {
            if (response != null) {
                // Each page request replaces the held value rather than appending. Combining pages
                // is the observer's job.
                repository.leaderboardPost.postSuccess(new LeaderboardPostListStatus(response));
            } else {
                repository.leaderboardPost.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class addLikeDislikeWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        int RefID;
        String Option;

        addLikeDislikeWebcall(MainRepository repository
                , User user
                , int refId, String option) {
            this.repository = repository;
            this.user = user;
            RefID = refId;
            Option = option;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // RefID and Option are forwarded unchanged. The signed-in username is sent again as
            // the acting user, so reactions are always recorded for the caller.
            return ServerRequests.Like_Dislike_LikeReply_DisLikereply_Post(user.getUsername(), user.getPassword()
                    , RefID, user.getUsername(), Option, user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {
            if (response != null) {
                repository.like_Dislike_LikeReply_DisLikereply_Post.postSuccess(new WebcallStatus(response));
            } else {
                repository.like_Dislike_LikeReply_DisLikereply_Post.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class ActiveTopicsWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;

        ActiveTopicsWebcall(MainRepository repository
                , User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getActiveTopics(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean canceledTask, boolean error, JSONObject response) {
            if (response != null) {
                // The whole response becomes one Topics value. A null body posts the shared error
                // message.
                repository.topics.postSuccess(new Topics(response));
            } else {
                repository.topics.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
}
