package com.jalmetia.vyncs.repository;

import com.jalmetia.vyncs.models.CheckDeviceResponse;
import com.jalmetia.vyncs.models.Driver;
import com.jalmetia.vyncs.models.ForumPostsStatus;
import com.jalmetia.vyncs.models.RMAHistoryStatus;
import com.jalmetia.vyncs.models.RMAStatus;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserDevices;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.VehicleDriverAssignment;
import com.jalmetia.vyncs.models.VehicleDriverAssignmentData;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.models.Webtip;
import com.jalmetia.vyncs.notifications.FCMMessagingService;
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
 * Holds one MyLiveData per server call and the tasks that fill it. Each task is a static nested
 * class that keeps a MainRepository reference and posts to that instance's fields. A null
 * jsonResult posts the same data-connection error message, and the terminated and serverError
 * flags are ignored.
 */
public class MainRepository {
    /**
     * Each field keeps only the latest value posted, so two overlapping requests of the same kind
     * overwrite each other in completion order.
     */
    private MyLiveData<RMAStatus> rmaStatus = new MyLiveData<>();

    private MyLiveData<RMAHistoryStatus> rmaHistoryStatus = new MyLiveData<>();

    private MyLiveData<List<Vehicle>> vehicles = new MyLiveData<>();

    private MyLiveData<List<Driver>> drivers = new MyLiveData<>();

    // Payment
    private MyLiveData<WebcallStatus> paypalPaymentCallbackStatusData = new MyLiveData<>();

    // WebTips
    private MyLiveData<List<Webtip>> webtips = new MyLiveData<>();

    // Device - User
    private MyLiveData<UserDevices> userDevices = new MyLiveData<>();

    // Device - Devices
    private MyLiveData<CheckDeviceResponse> serverConnectionTest = new MyLiveData<>();

    private MyLiveData<CheckDeviceResponse> gpsTest = new MyLiveData<>();

    private MyLiveData<CheckDeviceResponse> ignitionTest = new MyLiveData<>();

    // Vehicle assignment
    private MyLiveData<VehicleDriverAssignmentData> vehicleDriverAssignmentData = new MyLiveData<>();

    private MyLiveData<WebcallStatus> breatheDataUpload = new MyLiveData<>();

    private MyLiveData<WebcallStatus> deactivateAccount = new MyLiveData<>();

    /**
     * Kept apart from getPosts, so a search result never replaces a plain listing on the same
     * observer.
     */
    private MyLiveData<ForumPostsStatus> getPostOnSearch = new MyLiveData<>();

    private MyLiveData<ForumPostsStatus> getPosts = new MyLiveData<>();

    /**
     * New posts and replies report on separate fields; addreply receives every forumAddEditReply
     * outcome whatever Option was passed.
     */
    private MyLiveData<WebcallStatus> addForumPosts = new MyLiveData<>();
    private MyLiveData<WebcallStatus> addreply = new MyLiveData<>();

    /**
     * Fetches one page of forum posts matching keyword, Category and filterby. pageNumber and
     * noOfData are passed through unchanged.
     */
    private static class getPostsOnSearchWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        int pageNumber;
        int noOfData;
        String logusername;
        String  Category,keyword,filterby;

        getPostsOnSearchWebcall(MainRepository repo,
                                User user, int pageNumber, int noOfData, String logusername, String keyword, String Category, String filterby) {
            this.repository = repo;
            this.user = user;
            this.pageNumber = pageNumber;
            this.noOfData = noOfData;
            this.logusername=logusername;
            this.Category=Category;
            this.keyword=keyword;
            this.filterby=filterby;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // The credentials and server URL are read from user when the call runs, not when the
            // task is built. The user must be non-null by then.
            return ServerRequests.getPostsOnSearch( user.getUsername(), user.getPassword(),pageNumber,noOfData,logusername,keyword,Category,filterby,user.getUrl());

        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult)   {

            // Only a null result counts as failure. Any non-null JSON, including a server-side
            // failure status, is wrapped and posted as success for the model to interpret.
            if (jsonResult != null) {
                ForumPostsStatus gmes=new ForumPostsStatus(jsonResult);
                repository.getPostOnSearch.postSuccess(gmes);
            } else {
                repository.getPostOnSearch.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Sends refID, newBody and Option to forumAddEditReply. Which action is taken depends on
     * Option, which is passed through unchanged.
     */
    private static class forumAddEditReplyWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        int refID;
        String logUser,newBody;
        String Option;

        forumAddEditReplyWebcall(MainRepository repo,
                                 User user, int refID, String logUser, String newBody, String Option) {
            this.repository = repo;
            this.user = user;
            this.refID = refID;
            this.logUser=logUser;
            this.newBody=newBody;
            this.Option=Option;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.forumAddEditReply(user.getUsername(), user.getPassword(),refID,logUser,newBody,Option,user.getUrl());
        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult)   {

            if (jsonResult != null) {
                WebcallStatus gmes=new WebcallStatus(jsonResult);
                repository.addreply.postSuccess(gmes);
            } else {
                repository.addreply.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }


    /**
     * Fetches one page of posts for gUser, category and filterby, and posts the page to getPosts.
     */
    private static class GetPostWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String  gUser, category, filterby;
        int pageNumber;
        int noOfData;

        GetPostWebcall(MainRepository repo,
                                     User user, int pageNumber, int noOfData, String gUser, String category, String filterby) {
            this.repository = repo;
            this.pageNumber = pageNumber;
            this.noOfData = noOfData;
            this.gUser=gUser;
            this.category=category;
            this.filterby=filterby;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getPost( user.getUsername(), user.getPassword(),pageNumber,noOfData,gUser,category,filterby,user.getUrl());

        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult)   {

            if (jsonResult != null) {
                ForumPostsStatus wmes=new ForumPostsStatus(jsonResult);
                repository.getPosts.postSuccess(wmes);

            } else {
                repository.getPosts.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Uploads a post with optional media as a base64 string plus filename. The whole encoded
     * payload stays in this task's memory until it finishes.
     */
    private static class AddPostWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String gUser, body, topic, title, category, mediaType, base64String,filename;

        AddPostWebcall(MainRepository repo,
                        User user, String gUser, String topic,String title, String body, String category,String mediaType,String base64String,String filename) {
            this.repository = repo;
            this.user = user;
            this.gUser=gUser;
            this.body=body;
            this.topic=topic;
            this.title=title;
            this.category=category;
            this.mediaType=mediaType;
            this.base64String=base64String;
            this.filename=filename;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.AddPost(user.getUsername(), user.getPassword(),gUser,topic,title,body,category,mediaType,base64String,filename,user.getUrl());
        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult)   {

            if (jsonResult != null) {
                WebcallStatus gmes=new WebcallStatus(jsonResult);
                repository.addForumPosts.postSuccess(gmes);
            } else {
                repository.addForumPosts.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * The media is attached to an existing post by postid. The response is wrapped as
     * RMAHistoryStatus and goes to rmaHistoryStatus.
     */
    private static class AddMediaWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        int  postid;
        String address,type;

        AddMediaWebcall(MainRepository repo,
                                       User user, int postid, String address, String type) {
            this.repository = repo;
            this.user = user;
            this.postid=postid;
            this.address=address;
            this.type=type;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.AddMedia( user.getUsername(), user.getPassword(),postid,address,type,user.getUrl());
        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult)   {

            if (jsonResult != null) {
                RMAHistoryStatus amedia=new RMAHistoryStatus(jsonResult);
                repository.rmaHistoryStatus.postSuccess(amedia);
            } else {
                repository.rmaHistoryStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    /**
     * Account deactivation uses only the stored credentials and URL. The outcome goes to
     * deactivateAccount.
     */
    private static class deactivateAccountWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;

        deactivateAccountWebcall(MainRepository repo,
                                 User user) {
            this.repository = repo;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.deactivateAccount(user.getUsername(), user.getPassword(),user.getUrl());
        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult)   {
            if (jsonResult != null) {
                WebcallStatus gmes=new WebcallStatus(jsonResult);
                repository.deactivateAccount.postSuccess(gmes);
            } else {
                repository.deactivateAccount.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }


    /**
     * Fetches the history for one rmaId. rmaHistoryStatus holds only the latest history, so a
     * second request replaces the first one's result.
     */
    private static class RmaHistoryWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        int rmaId;

        RmaHistoryWebcall(MainRepository repo,
                                       User user, int rmaId) {
            this.repository = repo;
            this.user = user;
            this.rmaId = rmaId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getRMAHistoryForUser( user.getUsername(), user.getPassword(),rmaId,user.getUrl());
        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult)   {

            if (jsonResult != null) {
                RMAHistoryStatus rma=new RMAHistoryStatus(jsonResult);
                repository.rmaHistoryStatus.postSuccess(rma);
            } else {
                repository.rmaHistoryStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }



    /**
     * Fetches every RMA for the user and posts the wrapped result to rmaStatus.
     */
    private static class RmaWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;

        RmaWebcall(MainRepository repo,
                                       User user) {
            this.repository = repo;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getRMAForUser(user.getUsername(), user.getPassword(),user.getUrl());
        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult)   {
            if (jsonResult != null) {
                RMAStatus rma=new RMAStatus(jsonResult);
                repository.rmaStatus.postSuccess(rma);
            } else {
                repository.rmaStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Uploads one breathing reading with its location. Latitude, longitude, xVal and yVal are
     * floats, about seven significant digits, so 37.1234567 reaches the server as roughly
     * 37.12346.
     */
    private static class BreatheDataWebcall extends JsonWebCallAsyncTask{
        private MainRepository repo;
        private User user;
        private float latitude;
        private float longitude;
        private int breathStatus;
        private int chronicStatus;
        private String chronicStringVal;
        private float xVal;
        private float yVal;
        private String coefficient;
        private String country;
        private String state;
        private String city;

        public BreatheDataWebcall(MainRepository mainRepository,
                                  User user,float latitude, float longitude, int breathStatus, int chronicStatus, String chronicStringVal, float xVal, float yVal, String coefficient, String country, String state, String city){
            this.repo = mainRepository;
            this.user = user;
            this.latitude = latitude;
            this.longitude = longitude;
            this.breathStatus = breathStatus;
            this.chronicStatus = chronicStatus;
            this.chronicStringVal = chronicStringVal;
            this.xVal = xVal;
            this.yVal = yVal;
            this.coefficient = coefficient;
            this.country = country;
            this.state = state;
            this.city = city;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return  ServerRequests.uploadBreatheData(user.getUsername(), user.getPassword(),
                    latitude, longitude, breathStatus, chronicStatus, chronicStringVal, xVal, yVal, coefficient,
                    country, state, city, user.getUrl());
        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult) {
            if (jsonResult != null) {
                WebcallStatus status = new WebcallStatus(jsonResult);
                repo.breatheDataUpload.postSuccess(status);
            }else{
                repo.breatheDataUpload.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Sends the current push token to both the push server and the main server. Nothing is
     * reported back to observers.
     */
    private static class SendPushNotificationTokenTask extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private String packageName;
        private String versionStr;
        private int sdkInt;
        private User user;

        SendPushNotificationTokenTask(MainRepository repo, String packageName, String versionStr, int sdkInt, User user) {
            this.repository = repo;
            this.packageName = packageName;
            this.versionStr = versionStr;
            this.sdkInt = sdkInt;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Any exception from the token lookup or either send is discarded here. A failed send
            // posts nothing, logs nothing and schedules no retry, unlike the null-token case.
            try {
                // Send current token to server now
                String token = FCMMessagingService.getToken();
                if (token != null) {
                    // The push server is told first. If that call throws, tokensubmit is skipped
                    // and so is the log line below, because the catch covers the whole block.
                    FCMMessagingService.sendTokenToServer(packageName, user.getLicense(), user.getPushNotificationServer());
                    ServerRequests.tokensubmit(token, packageName, user.getLicense(), user.getUrl());
                    AndroidLogger.v("MainRepository", "token not null, sending now");
                }
                else {
                    // Reschedule send for when token is actually available
                    AndroidLogger.v("MainRepository", "token is null, rescheduling send with listener");
                    // A null token does not fail the send: a listener is registered that calls
                    // sendPushNotificationTokenToServer again with the same arguments, so the
                    // whole task is repeated once a token becomes available.
                    FCMMessagingService.checkForNewToken(() -> repository.sendPushNotificationTokenToServer(packageName, versionStr, sdkInt, user));
                }
            }
            catch (Exception e) {
            }

            // This task always returns null and its resultMethod is empty, so no LiveData is ever
            // updated by a token send.
            return null;
        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult)   {
        }
    }


    /**
     * Loads all vehicle–driver assignments and publishes them three ways: the full data, the
     * vehicles alone and the drivers alone.
     */
    private static class GetVehicleDriverAssignmentsWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;

        GetVehicleDriverAssignmentsWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getVehicleDriverAssignments( user.getUsername(), user.getPassword(),user.getUrl());
        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult)   {
            if (jsonResult != null) {

                // The combined data is posted before vehicles and drivers are rebuilt. An observer
                // of vehicleDriverAssignmentData cannot assume those two lists already match this
                // result. On a null result only vehicleDriverAssignmentData gets the error, and
                // vehicles and drivers keep their old values.
                VehicleDriverAssignmentData data = new VehicleDriverAssignmentData(jsonResult);

                // Post the entire result first
                repository.vehicleDriverAssignmentData.postSuccess(data);

                // Now post vehicles and drivers
                List<Vehicle> vehicles = new ArrayList<>();
                List<Driver> drivers = new ArrayList<>();

                // Each assignment adds one vehicle and one driver, so the two lists stay the same
                // length and index-aligned. Item i of vehicles belongs with item i of drivers. A
                // vehicle or driver in several assignments appears once per assignment, and no
                // assignments gives two empty lists.
                for (VehicleDriverAssignment assignment: data.getAssignments()) {
                    vehicles.add(assignment.getVehicle());
                    drivers.add(assignment.getDriver());
                }

                repository.vehicles.postSuccess(vehicles);
                repository.drivers.postSuccess(drivers);
            }
            else {
                repository.vehicleDriverAssignmentData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * The three device tests each take a long deviceId and write their own CheckDeviceResponse
     * field, so they can run side by side without overwriting each other.
     */
    private static class IgnitionTestWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private long deviceId;

        IgnitionTestWebcall(MainRepository mainRepository, User user, long deviceId) {
            this.repository = mainRepository;
            this.user = user;
            this.deviceId = deviceId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.checkDeviceIgnitionDetection(user.getUsername(), user.getPassword(),deviceId,user.getUrl());
        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult)   {
            if (jsonResult != null) {
                CheckDeviceResponse response = new CheckDeviceResponse(jsonResult);
                repository.ignitionTest.postSuccess(response);
            }
            else {
                repository.ignitionTest.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GPSConnectionTestWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private long deviceId;

        GPSConnectionTestWebcall(MainRepository mainRepository, User user, long deviceId) {
            this.repository = mainRepository;
            this.user = user;
            this.deviceId = deviceId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.checkDeviceGPSConnection(user.getUsername(), user.getPassword(),deviceId,user.getUrl());
        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult)   {
            if (jsonResult != null) {
                CheckDeviceResponse response = new CheckDeviceResponse(jsonResult);
                repository.gpsTest.postSuccess(response);
            }
            else {
                repository.gpsTest.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class ServerConnectionTestWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private long deviceId;

        ServerConnectionTestWebcall(MainRepository mainRepository, User user, long deviceId) {
            this.repository = mainRepository;
            this.user = user;
            this.deviceId = deviceId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.checkDeviceServerConnection(user.getUsername(), user.getPassword(),deviceId,user.getUrl());
        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult)   {

            if (jsonResult != null) {
                CheckDeviceResponse response = new CheckDeviceResponse(jsonResult);
                repository.serverConnectionTest.postSuccess(response);
            }
            else {
                repository.serverConnectionTest.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Fetches the user's devices and posts them to userDevices.
     */
    private static class GetUserDevicesWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;

        GetUserDevicesWebcall(MainRepository mainRepository, User user) {
            this.repository = mainRepository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getDevices( user.getUsername(), user.getPassword(),user.getUrl());
        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult)   {
            if (jsonResult != null) {
                UserDevices devices = new UserDevices(jsonResult);
                repository.userDevices.postSuccess(devices);
            }
            else {
                repository.userDevices.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Reports tipId to the server. The response is never read, so a failed update is not visible
     * to callers.
     */
    private static class UpdateWebtipWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private int tipId;

        UpdateWebtipWebcall(MainRepository mainRepository, User user, int tipId) {
            this.repository = mainRepository;
            this.user = user;
            this.tipId = tipId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.updateWebTipsForUser( user.getUsername(), user.getPassword(),tipId,user.getUrl());

        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult) {
            // No result returned here.
        }
    }

    /**
     * Requests tips for one page name and keeps at most one tip from the response.
     */
    private static class GetWebtipsWebcall extends JsonWebCallAsyncTask {
        private MainRepository repository;
        private User user;
        private String page;

        GetWebtipsWebcall(MainRepository mainRepository, User user, String page) {
            this.repository = mainRepository;
            this.user = user;
            this.page = page;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getWebTipsForUser( user.getUsername(), user.getPassword(),page,user.getUrl());
        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult) {
            // Unlike the other tasks, a null result here posts no error, so webtips observers get
            // no signal when the call fails.
            if (jsonResult != null) {
                try {
                    // A missing "Status" counts as "failure". The match is case-insensitive, so
                    // "SUCCESS" also passes.
                    String status = jsonResult.optString("Status", "failure");
                    JSONObject webTipsJSON = jsonResult.optJSONObject("response");

                    if (status.equalsIgnoreCase("success") && webTipsJSON != null) {

                        List<Webtip> webTips = new ArrayList<>();
                        JSONArray webTipJSON = webTipsJSON.optJSONArray("webTipsResponse");

                        if (webTipJSON != null) {
                            // Only index 0 is read. An empty array makes get(0) throw
                            // JSONException, which the catch below logs, and nothing is posted.
                            JSONObject webTipJSONObject = (JSONObject) webTipJSON.get(0);

                            // Only the first web tip is used
                            String title = webTipJSONObject.optString("title");
                            String url = webTipJSONObject.optString("url");
                            String html = webTipJSONObject.optString("html");
                            String buttonName = webTipJSONObject.optString("buttonName");
                            int id = webTipJSONObject.optInt("id");
                            Webtip webTip = new Webtip(id, title, html, buttonName, url);
                            webTips.add(webTip);
                        }
                        // This can post an empty list when "webTipsResponse" is absent. A
                        // non-success status or a missing "response" object posts nothing at all.
                        repository.webtips.postSuccess(webTips);
                    }
                }
                catch(Exception e){
                    AndroidLogger.v("MainRepository", "parseWebTips Exception", e);
                }
            }
        }
    }

    /**
     * Completes an order from deviceProductList without card details. The result goes to the same
     * payment status LiveData as the card purchase.
     */
    private static class NonPurchaseWebcall extends JsonWebCallAsyncTask{
        MainRepository repository;
        User user;
        String deviceProductList;

        NonPurchaseWebcall(MainRepository repo,
                           User user, String deviceProductList){
            this.repository = repo;
            this.user = user;
            this.deviceProductList = deviceProductList;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.completeNonPurchase(user.getUsername(), user.getPassword(),deviceProductList,user.getUrl());
        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult)   {

            if(jsonResult != null){
                WebcallStatus status = new WebcallStatus(jsonResult);
                // This shares paypalPaymentCallbackStatusData with PaypalPaymentWebcall. An
                // observer cannot tell which of the two calls produced a given status.
                repository.paypalPaymentCallbackStatusData.postSuccess(status);
            }else{
                repository.paypalPaymentCallbackStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Submits a purchase with card and address details, all passed through as strings. The outcome
     * goes to paypalPaymentCallbackStatusData, which NonPurchaseWebcall also writes.
     */
    private static class PaypalPaymentWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;

        String deviceProductList;
        String firstname;
        String lastname;
        String street;
        String state;
        String city;
        String zip;
        String cardNumber;
        String cardType;
        String cvv;
        String expMonth;
        String expYear;
        String typeOfPurchase;

        PaypalPaymentWebcall(MainRepository repo,
                                    User user, String deviceProductList,
                             String firstname, String lastname, String street, String state,
                             String city, String zip, String cardNumber, String cardType,
                             String cvv, String expMonth, String expYear, String typeOfPurchase) {
            this.repository = repo;
            this.user = user;
            this.deviceProductList = deviceProductList;
            this.firstname = firstname;
            this.lastname = lastname;
            this.street = street;
            this.state = state;
            this.city = city;
            this.zip = zip;
            this.cardNumber = cardNumber;
            this.cardType = cardType;
            this.cvv = cvv;
            this.expMonth = expMonth;
            this.expYear = expYear;
            this.typeOfPurchase = typeOfPurchase;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.makePaypalPurchaseWithType( user.getUsername(), user.getPassword(),deviceProductList, firstname, lastname, street, city, state, zip, cardNumber, cardType, cvv, expMonth, expYear, typeOfPurchase,user.getUrl());
        }

        @Override
        public void resultMethod(boolean terminated, boolean serverError, JSONObject jsonResult)   {
            if (jsonResult != null) {
                WebcallStatus status = new WebcallStatus(jsonResult);
                repository.paypalPaymentCallbackStatusData.postSuccess(status);
            }
            else {
                repository.paypalPaymentCallbackStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
}
