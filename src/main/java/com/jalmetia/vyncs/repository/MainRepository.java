package com.jalmetia.vyncs.repository;

import com.jalmetia.vyncs.models.AccountInformation;
import com.jalmetia.vyncs.models.AccountMetaData;
import com.jalmetia.vyncs.models.AddMedia;
import com.jalmetia.vyncs.models.JalmetiaGasStation;
import com.jalmetia.vyncs.models.AllDriverScoreHistory;
import com.jalmetia.vyncs.models.AutoRefreshData;
import com.jalmetia.vyncs.models.AutorefreshStatus;
import com.jalmetia.vyncs.models.BatteryHistoryData;
import com.jalmetia.vyncs.models.BillingAccountInfoData;
import com.jalmetia.vyncs.models.CheckDeviceResponse;
import com.jalmetia.vyncs.models.CoinHistoryData;
import com.jalmetia.vyncs.models.CreateGroupStatus;
import com.jalmetia.vyncs.models.DeviceActivation;
import com.jalmetia.vyncs.models.DeviceActivationStatus;
import com.jalmetia.vyncs.models.DeviceRoadsideStatus;
import com.jalmetia.vyncs.models.DeviceValidationStatus;
import com.jalmetia.vyncs.models.Driver;
import com.jalmetia.vyncs.models.DriverAlertData;
import com.jalmetia.vyncs.models.DriverScoreHistory;
import com.jalmetia.vyncs.models.DriversData;
import com.jalmetia.vyncs.models.FAQStatus;
import com.jalmetia.vyncs.models.FamilyAccountPhone;
import com.jalmetia.vyncs.models.FamilyGroupView;
import com.jalmetia.vyncs.models.FillupGasStationData;
import com.jalmetia.vyncs.models.FleetVehicle;
import com.jalmetia.vyncs.models.ForgotPasswordStatus;
import com.jalmetia.vyncs.models.ForumLeaderboardCount;
import com.jalmetia.vyncs.models.ForumPostCount;
import com.jalmetia.vyncs.models.ForumPostsStatus;
import com.jalmetia.vyncs.models.ForumRepliesStatus;
import com.jalmetia.vyncs.models.ForumTopics;
import com.jalmetia.vyncs.models.FourSquare;
import com.jalmetia.vyncs.models.FriendsNudgeData;
import com.jalmetia.vyncs.models.FuelEconomyHistory;
import com.jalmetia.vyncs.models.FuelEntry;
import com.jalmetia.vyncs.models.FuelHistoryData;
import com.jalmetia.vyncs.models.FuelLevelHistory;
import com.jalmetia.vyncs.models.GPSPoint;
import com.jalmetia.vyncs.models.GasStationEconomy;
import com.jalmetia.vyncs.models.JoinGroupStatus;
import com.jalmetia.vyncs.models.LastFillupStatusData;
import com.jalmetia.vyncs.models.LastFillupStatusDataOld;
import com.jalmetia.vyncs.models.LeaderboardPostListStatus;
import com.jalmetia.vyncs.models.MaintenanceHistoryData;
import com.jalmetia.vyncs.models.MilesGraphPoint;
import com.jalmetia.vyncs.models.NearbyGasStation;
import com.jalmetia.vyncs.models.NotificationsData;
import com.jalmetia.vyncs.models.NotificationsPreferencesData;
import com.jalmetia.vyncs.models.Pair;
import com.jalmetia.vyncs.models.RMAHistoryStatus;
import com.jalmetia.vyncs.models.RMAStatus;
import com.jalmetia.vyncs.models.RenewDevices;
import com.jalmetia.vyncs.models.RewardData;
import com.jalmetia.vyncs.models.SocialMessages;
import com.jalmetia.vyncs.models.TicketCategory;
import com.jalmetia.vyncs.models.TicketRatingItemData;
import com.jalmetia.vyncs.models.Topics;
import com.jalmetia.vyncs.models.TripDetails;
import com.jalmetia.vyncs.models.TripSummary;
import com.jalmetia.vyncs.models.UniversalScoreData;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserDevices;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.UserScores;
import com.jalmetia.vyncs.models.UserTickets;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.VehicleDefinition;
import com.jalmetia.vyncs.models.VehicleDriverAssignmentData;
import com.jalmetia.vyncs.models.VehicleDriverData;
import com.jalmetia.vyncs.models.VehicleDriverGPSRefresh;
import com.jalmetia.vyncs.models.VehicleDriverSummary;
import com.jalmetia.vyncs.models.VehicleMakesData;
import com.jalmetia.vyncs.models.VehicleModelsData;
import com.jalmetia.vyncs.models.WarningsData;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.models.Webtip;
import com.jalmetia.vyncs.models.Zone;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import com.jalmetia.vyncs.util.JsonWebCallAsyncTask;
import java.io.IOException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;
import com.jalmetia.vyncs.util.VyncsCallBack;
import android.content.Context;
import com.jalmetia.vyncs.util.AndroidLogger;
import java.util.ArrayList;
import org.json.JSONArray;
import com.jalmetia.vyncs.models.VehicleDriverAssignment;
import com.jalmetia.vyncs.notifications.FCMMessagingService;
import android.os.AsyncTask;
import com.jalmetia.vyncs.models.JalmetiaAddress;
import com.mapbox.mapboxsdk.geometry.LatLng;
import java.io.InputStream;
import java.io.InputStreamReader;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import java.util.Collections;
import android.graphics.Bitmap;
import com.jalmetia.vyncs.util.ViewUtilities;

/**
 * Live data holders covering the vehicle, driver, fuel, group, forum and
 * account areas.
 */
public class MainRepository {
    private static final String TAG = "MainRepository";
    //user repository
    /**
     * Every holder is an instance field, so each MainRepository object has its own set; a value
     * posted through one instance never reaches observers registered on another.
     *
     * Receives the User built by a successful quick authentication, or the server's message when
     * the login status is not a success.
     */
    private MyLiveData<User> userData = new MyLiveData<>();
    private MyLiveData<AccountMetaData> accountMetaData = new MyLiveData<>();
    /**
     * The two strings of the pair are posted and read together, so a reader gets both parts from
     * the same update.
     */
    private MyLiveData<Pair<String, String>> expiredRenewalUrl = new MyLiveData<>();
    /**
     * Holders typed WebcallStatus report the outcome of a request. The other holders carry the
     * fetched model objects themselves.
     *
     * Receives the result of the group account email validation.
     *
     * Shared by AccountSignupWebcall, GroupAccountSignupWebcall and both group account validation
     * calls, so a value posted here cannot by itself tell the observer which of those requests it
     * answers.
     */
    private MyLiveData<WebcallStatus> signUpStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> marketingStatusData = new MyLiveData<>();
    private MyLiveData<UserTickets> userTicketsData = new MyLiveData<>();
    private MyLiveData<TicketCategory> ticketCategoryData = new MyLiveData<>();
    private MyLiveData<TicketRatingItemData> ticketRatingItemData = new MyLiveData<>();
    private MyLiveData<UserTickets> userTicketHistoryData = new MyLiveData<>();
    /**
     * Most status results share the WebcallStatus type but each operation has its own holder, so a
     * result for one call only reaches observers of that call. Because the types match, posting to
     * the wrong holder still compiles.
     */
    private MyLiveData<WebcallStatus> ticketSubmissionStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateTicketStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateTicketFeedbackData = new MyLiveData<>();
    private MyLiveData<DeviceActivation> deviceActivationData = new MyLiveData<>();
    /**
     * This holder and anyActivations carry the same type, so the compiler cannot tell them apart;
     * pick the holder by field name.
     */
    private MyLiveData<DeviceActivationStatus> singleDeviceActivation = new MyLiveData<>();
    /**
     * These holders are created once with the repository, and nothing here reassigns them except
     * deviceRoadside through its setter. Observers can therefore keep the instance a getter
     * returns.
     */
    private MyLiveData<DeviceActivationStatus> anyActivations = new MyLiveData<>();
    private MyLiveData<DeviceValidationStatus> deviceValidationData = new MyLiveData<>();
    private MyLiveData<DeviceRoadsideStatus> deviceRoadside = new MyLiveData<>();
    private MyLiveData<BatteryHistoryData> batteryHistoryData = new MyLiveData<>();
    private MyLiveData<MaintenanceHistoryData> maintenanceHistoryData = new MyLiveData<>();
    /**
     * The maintenance history, the custom maintenance list and the vehicles for custom maintenance
     * all hold MaintenanceHistoryData. Each list keeps its own current value, so refreshing one
     * leaves the other two unchanged.
     *
     * History, custom task list and per-task vehicles all parse into MaintenanceHistoryData. They
     * have separate fields so a post to one never replaces what an observer of another is showing.
     */
    private MyLiveData<MaintenanceHistoryData> customMaintenanceList = new MyLiveData<>();
    private MyLiveData<MaintenanceHistoryData> vehiclesForCustomMaintenance = new MyLiveData<>();
    /**
     * Create, delete and update each get their own status field. Without that, a delete result
     * would reach an observer waiting on a create.
     */
    private MyLiveData<WebcallStatus> createCustomMaintenanceStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> deleteCustomMaintenanceStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateCustomMaintenanceStatusData = new MyLiveData<>();
    private MyLiveData<FourSquare> fourSquareData = new MyLiveData<>();
    private MyLiveData<SocialMessages> socialMessagesData = new MyLiveData<>();
    private MyLiveData<FuelLevelHistory> fuelLevelHistory = new MyLiveData<>();
    private MyLiveData<FuelEconomyHistory> fuelEconomyHistory = new MyLiveData<>();
    /**
     * Both GetFuelFillupsWebcall and GetFuelEntriesWebcall post here. An observer sees whichever
     * request finished last and cannot tell from the value which request produced it.
     */
    private MyLiveData<List<FuelEntry>> fuelEntries = new MyLiveData<>();
    private MyLiveData<FuelHistoryData> fuelHistoryData = new MyLiveData<>();
    private MyLiveData<LastFillupStatusData> lastFillupStatusData = new MyLiveData<>();
    /**
     * Created at construction, like most holders here.
     */
    private MyLiveData<LastFillupStatusDataOld> lastFillupStatusDataOld = new MyLiveData<>();
    /**
     * There is one LiveData per kind of request, and each task posts into its own field. A new
     * result replaces the previous one. If two requests of the same kind overlap, observers end up
     * with whichever finishes later.
     */
    private MyLiveData<GPSPoint> lastLocation = new MyLiveData<>();
    private MyLiveData<List<GPSPoint>> gpsPointList = new MyLiveData<>();
    private MyLiveData<DriverAlertData> allDriverAlertsData = new MyLiveData<>();
    private MyLiveData<TripDetails> tripDetails = new MyLiveData<>();
    private MyLiveData<List<TripSummary>> trips = new MyLiveData<>();
    private MyLiveData<List<Zone>> zones = new MyLiveData<>();
    private MyLiveData<DriversData> driversData = new MyLiveData<>();
    private MyLiveData<List<Driver>> drivers = new MyLiveData<>();
    private MyLiveData<List<Vehicle>> vehicles = new MyLiveData<>();
    /**
     * Holds only the parsed "second" array of the vehicles response. It is empty on success if the
     * server sent no array.
     */
    private MyLiveData<List<FleetVehicle>> fleetVehicles = new MyLiveData<>();
    /**
     * Keyed by Vehicle in a HashMap, so lookups rely on Vehicle's equals and hashCode. A Vehicle
     * whose hash-relevant fields change after insertion may no longer be found.
     */
    private MyLiveData<HashMap<Vehicle, GPSPoint>> vehicleLocationMap = new MyLiveData<>();
    private MyLiveData<List<GPSPoint>> locationsByDay = new MyLiveData<>();
    private MyLiveData<List<MilesGraphPoint>> dailyMilesDriven = new MyLiveData<>();
    private MyLiveData<VehicleMakesData> vehicleMakesData = new MyLiveData<>();
    private MyLiveData<VehicleModelsData> vehicleModelsData = new MyLiveData<>();
    /**
     * The vehicle definition and the string lists that follow are separate holders: year, make,
     * model, engine type, transmission and drivetrain. Each one can be cleared and refilled on its
     * own.
     */
    private MyLiveData<VehicleDefinition> vehicleDefinition = new MyLiveData<>();
    /**
     * Each vehicle definition attribute has its own list of strings, so the year, make, model,
     * engine, transmission and drivetrain choices can be refreshed one at a time.
     *
     * The vehicle lists depend on one another. Makes are requested for a year and models for a
     * make and year. Engine types, transmissions and drivetrains need make, model and year
     * together.
     */
    private MyLiveData<List<String>> defYear = new MyLiveData<>();
    private MyLiveData<List<String>> defMake = new MyLiveData<>();
    private MyLiveData<List<String>> defModel = new MyLiveData<>();
    private MyLiveData<List<String>> engineTypes = new MyLiveData<>();
    private MyLiveData<List<String>> transmissions = new MyLiveData<>();
    private MyLiveData<List<String>> drivetrains = new MyLiveData<>();
    private MyLiveData<AutoRefreshData> autoRefreshData = new MyLiveData<>();
    private MyLiveData<AutorefreshStatus> autoRefreshRate = new MyLiveData<>();
    private MyLiveData<WebcallStatus> deviceUnlockStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateNotificationPreferencesStatus = new MyLiveData<>();
    private MyLiveData<NotificationsPreferencesData> notificationsPreferencesData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> vyncsPermissionStatusData = new MyLiveData<>();
    private MyLiveData<VehicleDriverData> vehicleDriverData = new MyLiveData<>();
    /**
     * This field is shared by both association tasks, with and without an image.
     */
    private MyLiveData<WebcallStatus> vehicleAndDriverAssociationStatusData = new MyLiveData<>();
    private MyLiveData<List<VehicleDriverGPSRefresh>> vehicleDriverGPSRefresh = new MyLiveData<>();
    private MyLiveData<VehicleDriverSummary> vehicleDriverSummary = new MyLiveData<>();
    // Vehicle assignment
    private MyLiveData<VehicleDriverAssignmentData> vehicleDriverAssignmentData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> createOrUpdateVehicleStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> createOrUpdateDriverStatus = new MyLiveData<>();
    /**
     * Fed only by AssociateDeviceToDriverAndVehicleWebcall.
     */
    private MyLiveData<WebcallStatus> associationStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> vehicleUpdateStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> addEditVehicleForFuelStatus = new MyLiveData<>();
    private MyLiveData<NotificationsData> notificationsData = new MyLiveData<>();
    /**
     * Boxed Integer, so a null held here throws NullPointerException when unboxed into an int.
     * Readers should check for null first.
     */
    private MyLiveData<Integer> notificationCount = new MyLiveData<>();
    /**
     * Boxed Boolean, so unboxing a null value into a boolean throws; a null check is needed before
     * use in a condition.
     */
    private MyLiveData<Boolean> hasUnseenNews = new MyLiveData<>();
    private MyLiveData<AccountInformation> accountInformationData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updatedAccountStatusData = new MyLiveData<>();
    private MyLiveData<RenewDevices> renewDevicesData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updatedEmailStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> emailStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> eulaStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updatedPasswordStatusData = new MyLiveData<>();
    /**
     * ResetPasswordWebcall and RetrieveUsernameWebcall both post into forgotPasswordStatus. An
     * observer sees whichever result was posted last and cannot tell from the type which request
     * produced it.
     */
    private MyLiveData<ForgotPasswordStatus> forgotPasswordStatus = new MyLiveData<>();
    private MyLiveData<UserPreferences> userPreferences = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateUserPreferencesStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> profileImageUpdateStatus = new MyLiveData<>();
    /**
     * Holds its own Boolean separate from the result of the update call in the next holder.
     * Observers of one are not notified by a post to the other.
     */
    private MyLiveData<Boolean> voltageOnly = new MyLiveData<>();
    private MyLiveData<WebcallStatus> voltageOnlyUpdateStatus = new MyLiveData<>();
    /**
     * Carries a raw JSONObject rather than a model class, so readers extract the keys themselves
     * and must handle any that are absent.
     */
    private MyLiveData<JSONObject> validationData = new MyLiveData<>();
    private MyLiveData<FAQStatus> faqStatus = new MyLiveData<>();
    private MyLiveData<RewardData> rewardData = new MyLiveData<>();
    private MyLiveData<CoinHistoryData> coinHistoryData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> redeemRewardStatusData = new MyLiveData<>();
    private MyLiveData<WarningsData> warningsData = new MyLiveData<>();
    private MyLiveData<FriendsNudgeData> friendsNudgeData = new MyLiveData<>();
    /**
     * Reward devices are requested per product id and parsed like the vehicle definition lists.
     */
    private MyLiveData<List<String>> eligibleRewardDevices = new MyLiveData<>();
    /**
     * Each field keeps only the latest value posted, so two overlapping requests of the same kind
     * overwrite each other in completion order.
     */
    private MyLiveData<RMAStatus> rmaStatus = new MyLiveData<>();
    private MyLiveData<RMAHistoryStatus> rmaHistoryStatus = new MyLiveData<>();
    private MyLiveData<UniversalScoreData> universalScoreData = new MyLiveData<>();
    private MyLiveData<DriverScoreHistory> driverScoreHistory = new MyLiveData<>();
    private MyLiveData<AllDriverScoreHistory> allDriverScoreHistory = new MyLiveData<>();
    /**
     * Fed only by TopResultWebcall. It is posted only when both the status and the entry object
     * are present.
     */
    private MyLiveData<FuelEntry> topFuelEntry = new MyLiveData<>();
    /**
     * Nearby stations and closest ignition stations share FillupGasStationData but are separate
     * holders, so each search result stays apart from the other.
     */
    private MyLiveData<FillupGasStationData> nearbyGasStations = new MyLiveData<>();
    /**
     * Fed only by GetAllNearbyGasStationsWebcall. The list is posted only when the status succeeds
     * and the array is present.
     */
    private MyLiveData<List<NearbyGasStation>> allNearbyGasStations = new MyLiveData<>();
    private MyLiveData<GasStationEconomy> gasStationEconomy = new MyLiveData<>();
    private MyLiveData<FillupGasStationData> closestIgnitionGasStations = new MyLiveData<>();
    /**
     * Fed only by the zipcode task. On success it gets a list that can be empty when the server
     * returns an empty array.
     */
    private MyLiveData<List<JalmetiaGasStation>> zipcodeQueriedStations = new MyLiveData<>();
    private MyLiveData<WebcallStatus> reportMissingGasStationData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> insertFuelStatus = new MyLiveData<>();
    /**
     * Two separate holders carry fuel update results, updateFuelStatus here and updateFuel below.
     * Observers attached to one are not notified by a post to the other.
     *
     * Shared by UpdateFuelEntryWebcall and UpdateUserFuelEntryWebcall, so the same last-one-wins
     * rule applies as for the delete status.
     */
    private MyLiveData<WebcallStatus> updateFuelStatus = new MyLiveData<>();
    /**
     * Shared by DeleteFuelEntryWebcall and DeleteUserFuelEntryWebcall. If both run at once, the
     * later result replaces the earlier one, and the two cannot be told apart.
     */
    private MyLiveData<WebcallStatus> deleteFuelStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateGasPriceStatus = new MyLiveData<>();
    /**
     * Posted only by GetFamilyGroupViewsWebcall, which also updates colorChoices and phones from
     * the same response.
     */
    private MyLiveData<List<FamilyGroupView>> groups = new MyLiveData<>();
    /**
     * Holds a plain String array; elements can be changed in place, and observers are not notified
     * of such changes.
     *
     * Fed both by GroupColorsWebcall and by GetFamilyGroupViewsWebcall, so observers can receive
     * values from either call.
     */
    private MyLiveData<String[]> colorChoices = new MyLiveData<>();
    /**
     * Fed both by GetGroupAccountPhonesWebcall and by GetFamilyGroupViewsWebcall. Only the latter
     * posts errors here.
     */
    private MyLiveData<List<FamilyAccountPhone>> phones = new MyLiveData<>();
    private MyLiveData<CreateGroupStatus> createGroupStatus = new MyLiveData<>();
    private MyLiveData<JoinGroupStatus> joinGroupStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> deleteGroupStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> leaveGroupStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> removeMemberStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> groupProfileImageStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> saveGroupPreferencesStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> resetGroupCodeStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateGroupPhoneStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> createGroupPhoneStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> replaceGroupPhoneStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> uploadProfileImageStatus = new MyLiveData<>();
    private MyLiveData<BillingAccountInfoData> billingAccountInfoData = new MyLiveData<>();
    // Payment
    private MyLiveData<WebcallStatus> paypalPaymentCallbackStatusData = new MyLiveData<>();
    // WebTips
    private MyLiveData<List<Webtip>> webtips = new MyLiveData<>();
    // Device - User
    private MyLiveData<UserDevices> userDevices = new MyLiveData<>();
    // Device - Devices
    /**
     * The server connection, GPS and ignition checks each post to their own holder, so one test's
     * result never overwrites another's.
     */
    private MyLiveData<CheckDeviceResponse> serverConnectionTest = new MyLiveData<>();
    private MyLiveData<CheckDeviceResponse> gpsTest = new MyLiveData<>();
    private MyLiveData<CheckDeviceResponse> ignitionTest = new MyLiveData<>();
    private MyLiveData<WebcallStatus> breatheDataUpload = new MyLiveData<>();
    private MyLiveData<WebcallStatus> deactivateAccount = new MyLiveData<>();
    private MyLiveData<WebcallStatus> checkReview = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateReview = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateFuel = new MyLiveData<>();
    private MyLiveData<WebcallStatus> insertAppPopUP = new MyLiveData<>();
    private MyLiveData<WebcallStatus> cancelAccount = new MyLiveData<>();
    private MyLiveData<UserScores> userScores = new MyLiveData<>();
    private MyLiveData<String> globalUrl = new MyLiveData<>();
    /**
     * addMedia and addPost share the AddMedia type but are separate holders.
     */
    private MyLiveData<AddMedia> addMedia = new MyLiveData<>();
    /**
     * New posts and replies report on separate fields; addreply receives every forumAddEditReply
     * outcome whatever Option was passed.
     */
    private MyLiveData<WebcallStatus> addForumPosts = new MyLiveData<>();
    private MyLiveData<AddMedia> addPost = new MyLiveData<>();
    private MyLiveData<ForumTopics> activeTopics = new MyLiveData<>();
    /**
     * Never created at construction, so the field stays null until assigned, and any use before
     * then throws NullPointerException. The capitalized name differs from the other fields and
     * must be used exactly as written.
     */
    private MyLiveData<AddMedia> PostsOnSearch;
    private MyLiveData<Topics> topics = new MyLiveData<>();
    /**
     * Search results, general post lists and posts of a topic all use ForumPostsStatus in three
     * holders, so a search does not replace the list shown for a topic.
     *
     * Kept apart from getPosts, so a search result never replaces a plain listing on the same
     * observer.
     */
    private MyLiveData<ForumPostsStatus> getPostOnSearch = new MyLiveData<>();
    private MyLiveData<ForumPostsStatus> getPosts = new MyLiveData<>();
    private MyLiveData<LeaderboardPostListStatus> leaderboardPost = new MyLiveData<>();
    private MyLiveData<ForumLeaderboardCount> leaderboardCount = new MyLiveData<>();
    private MyLiveData<WebcallStatus> editPostReplies = new MyLiveData<>();
    private MyLiveData<WebcallStatus> like_Dislike_LikeReply_DisLikereply_Post = new MyLiveData<>();
    private MyLiveData<ForumRepliesStatus> getReplies = new MyLiveData<>();
    private MyLiveData<WebcallStatus> addreply = new MyLiveData<>();
    private MyLiveData<WebcallStatus> addViewCount = new MyLiveData<>();
    private MyLiveData<ForumPostsStatus> getPostOfTopic = new MyLiveData<>();
    /**
     * The overall post count and the per-topic post count share ForumPostCount but are kept apart,
     * so updating one leaves the other's value as it was.
     */
    private MyLiveData<ForumPostCount> postCount = new MyLiveData<>();
    private MyLiveData<ForumPostCount> topicPostCount = new MyLiveData<>();

    /*
     * Repository that keeps one MyLiveData holder per kind of result. Every getter returns the same
     * holder instance on each call, so all observers of one getter share its state. The methods that
     * start webcalls pass this repository into each webcall they create.
     */


    /**
     * Calls postConsumed on every holder listed here, including holders declared elsewhere in the
     * class. A new holder has to be added to this list, or clearData will leave its last value in
     * place. globalUrl, accountMetaData, profileImageUpdateStatus, voltageOnlyUpdateStatus and
     * lastFillupStatusDataOld are not in the list, so their values are kept through clearData.
     */
    public void clearData() {

        userData.postConsumed();
        expiredRenewalUrl.postConsumed();
        signUpStatusData.postConsumed();
        marketingStatusData.postConsumed();
        userScores.postConsumed();
        userTicketsData.postConsumed();
        ticketCategoryData.postConsumed();
        ticketRatingItemData.postConsumed();
        userTicketHistoryData.postConsumed();
        deviceActivationData.postConsumed();
        autoRefreshData.postConsumed();
        batteryHistoryData.postConsumed();
        maintenanceHistoryData.postConsumed();
        customMaintenanceList.postConsumed();
        vehiclesForCustomMaintenance.postConsumed();
        createCustomMaintenanceStatusData.postConsumed();
        deleteCustomMaintenanceStatusData.postConsumed();
        updateCustomMaintenanceStatusData.postConsumed();
        fleetVehicles.postConsumed();
        warningsData.postConsumed();
        friendsNudgeData.postConsumed();
        universalScoreData.postConsumed();
        singleDeviceActivation.postConsumed();
        fourSquareData.postConsumed();
        socialMessagesData.postConsumed();
        deviceUnlockStatusData.postConsumed();
        updateNotificationPreferencesStatus.postConsumed();
        notificationsPreferencesData.postConsumed();
        vyncsPermissionStatusData.postConsumed();
        faqStatus.postConsumed();
        vehicleDefinition.postConsumed();
        defMake.postConsumed();
        defModel.postConsumed();
        defYear.postConsumed();
        engineTypes.postConsumed();
        transmissions.postConsumed();
        drivetrains.postConsumed();
        eligibleRewardDevices.postConsumed();
        rmaStatus.postConsumed();
        rmaHistoryStatus.postConsumed();
        notificationsData.postConsumed();
        driverScoreHistory.postConsumed();
        allDriverScoreHistory.postConsumed();
        updatedAccountStatusData.postConsumed();
        accountInformationData.postConsumed();
        renewDevicesData.postConsumed();
        updatedEmailStatusData.postConsumed();
        redeemRewardStatusData.postConsumed();
        emailStatusData.postConsumed();
        eulaStatusData.postConsumed();
        updatedPasswordStatusData.postConsumed();
        deviceValidationData.postConsumed();
        vehicles.postConsumed();

        ticketSubmissionStatusData.postConsumed();
        updateTicketStatusData.postConsumed();
        updateTicketFeedbackData.postConsumed();
        reportMissingGasStationData.postConsumed();

        validationData.postConsumed();

        drivers.postConsumed();
        vehicleLocationMap.postConsumed();
        notificationCount.postConsumed();

        voltageOnly.postConsumed();
        userPreferences.postConsumed();
        anyActivations.postConsumed();

        deviceRoadside.postConsumed();
        forgotPasswordStatus.postConsumed();
        updateUserPreferencesStatus.postConsumed();
        vehicleUpdateStatusData.postConsumed();
        addEditVehicleForFuelStatus.postConsumed();
        fuelHistoryData.postConsumed();
        rewardData.postConsumed();
        coinHistoryData.postConsumed();
        lastFillupStatusData.postConsumed();
        vehicleDriverGPSRefresh.postConsumed();
        vehicleDriverSummary.postConsumed();
        trips.postConsumed();
        gpsPointList.postConsumed();
        zones.postConsumed();
        hasUnseenNews.postConsumed();
        allDriverAlertsData.postConsumed();
        lastLocation.postConsumed();
        autoRefreshRate.postConsumed();
        tripDetails.postConsumed();
        driversData.postConsumed();
        locationsByDay.postConsumed();
        dailyMilesDriven.postConsumed();
        vehicleMakesData.postConsumed();
        vehicleModelsData.postConsumed();
        vehicleDriverData.postConsumed();
        vehicleAndDriverAssociationStatusData.postConsumed();
        createOrUpdateVehicleStatus.postConsumed();
        createOrUpdateDriverStatus.postConsumed();
        associationStatus.postConsumed();
        fuelLevelHistory.postConsumed();
        fuelEconomyHistory.postConsumed();
        topFuelEntry.postConsumed();
        fuelEntries.postConsumed();
        nearbyGasStations.postConsumed();
        allNearbyGasStations.postConsumed();
        gasStationEconomy.postConsumed();
        closestIgnitionGasStations.postConsumed();
        zipcodeQueriedStations.postConsumed();
        insertFuelStatus.postConsumed();
        updateFuelStatus.postConsumed();
        deleteFuelStatus.postConsumed();
        updateGasPriceStatus.postConsumed();
        groups.postConsumed();
        colorChoices.postConsumed();
        phones.postConsumed();
        createGroupStatus.postConsumed();
        joinGroupStatus.postConsumed();
        deleteGroupStatus.postConsumed();
        leaveGroupStatus.postConsumed();
        removeMemberStatus.postConsumed();
        groupProfileImageStatus.postConsumed();
        saveGroupPreferencesStatus.postConsumed();
        resetGroupCodeStatus.postConsumed();
        updateGroupPhoneStatus.postConsumed();
        createGroupPhoneStatus.postConsumed();
        replaceGroupPhoneStatus.postConsumed();
        uploadProfileImageStatus.postConsumed();
        billingAccountInfoData.postConsumed();
        paypalPaymentCallbackStatusData.postConsumed();
        webtips.postConsumed();
        userDevices.postConsumed();
        serverConnectionTest.postConsumed();
        gpsTest.postConsumed();
        ignitionTest.postConsumed();
        vehicleDriverAssignmentData.postConsumed();
        breatheDataUpload.postConsumed();
        deactivateAccount.postConsumed();
        checkReview.postConsumed();
        updateReview.postConsumed();
        updateFuel.postConsumed();
        insertAppPopUP.postConsumed();
        cancelAccount.postConsumed();
        addMedia.postConsumed();
        addPost.postConsumed();
        getPostOnSearch.postConsumed();
        activeTopics.postConsumed();
        topics.postConsumed();
        getPosts.postConsumed();
        leaderboardPost.postConsumed();
        like_Dislike_LikeReply_DisLikereply_Post.postConsumed();
        addreply.postConsumed();
        addForumPosts.postConsumed();
        leaderboardCount.postConsumed();
        getReplies.postConsumed();
        editPostReplies.postConsumed();
        postCount.postConsumed();
        addViewCount.postConsumed();
        getPostOfTopic.postConsumed();
        topicPostCount.postConsumed();


    }

    /**
     * Each call builds a new GlobalUrlWebcall, so calling twice starts two separate requests
     * instead of reusing one.
     */
    public void fetchGlobalUrl() {
        GlobalUrlWebcall getGlobalUrlWebcall = new GlobalUrlWebcall(this);
        getGlobalUrlWebcall.execute();
    }

    /**
     * Returns whatever holder globalUrl refers to right now. If setGlobalUrl swaps it later, a
     * holder returned earlier is no longer the one this repository exposes.
     */
    public MyLiveData<String> getGlobalUrl() {
        return globalUrl;
    }

    public MyLiveData<JSONObject> getValidationData() {
        return validationData;
    }

    public MyLiveData<DeviceValidationStatus> getDeviceValidationData() {
        return deviceValidationData;
    }

    public MyLiveData<DeviceActivationStatus> getSingleDeviceActivation() {
        return singleDeviceActivation;
    }

    public MyLiveData<WebcallStatus> getProfileImageUpdateStatus() {
        return profileImageUpdateStatus;
    }

    public MyLiveData<WebcallStatus> getVoltageOnlyUpdateStatus() {
        return voltageOnlyUpdateStatus;
    }

    public MyLiveData<BatteryHistoryData> getBatteryHistoryData() {
        return batteryHistoryData;
    }

    public MyLiveData<MaintenanceHistoryData> getMaintenanceHistoryData() {
        return maintenanceHistoryData;
    }

    public MyLiveData<MaintenanceHistoryData> getCustomMaintenanceList() {
        return customMaintenanceList;
    }

    /**
     * Exposed as the custom maintenance vehicle list, but backed by the
     * vehiclesForCustomMaintenance field.
     */
    public MyLiveData<MaintenanceHistoryData> getCustomMaintenanceVehicleList() {
        return vehiclesForCustomMaintenance;
    }

    public MyLiveData<WebcallStatus> getDeleteCustomMaintenanceStatusData() {
        return deleteCustomMaintenanceStatusData;
    }

    public MyLiveData<WebcallStatus> getCreateCustomMaintenanceStatusData() {
        return createCustomMaintenanceStatusData;
    }

    public MyLiveData<WebcallStatus> getUpdateCustomMaintenanceStatusData() {
        return updateCustomMaintenanceStatusData;
    }

    /**
     * Backed by the cancelAccount field, not by a field named after the getter.
     */
    public MyLiveData<WebcallStatus> getCancelAccountData() {
        return cancelAccount;
    }

    public MyLiveData<List<FleetVehicle>> getFleetVehicles() {
        return fleetVehicles;
    }

    public MyLiveData<FourSquare> getFourSquareData() {
        return fourSquareData;
    }

    public MyLiveData<WarningsData> getWarningsData() {
        return warningsData;
    }

    public MyLiveData<FuelHistoryData> getFuelHistoryData() {
        return fuelHistoryData;
    }

    public MyLiveData<RewardData> getRewardData() {return  rewardData;}

    public MyLiveData<CoinHistoryData> getCoinHistoryData() {return  coinHistoryData;}

    /**
     * Separate from getLastFillupStatusData; the two getters return different holders with
     * different model types.
     */
    public MyLiveData<LastFillupStatusDataOld> getLastFillupStatusDataOld() {return  lastFillupStatusDataOld;}


    public MyLiveData<LastFillupStatusData> getLastFillupStatusData() {
        return  lastFillupStatusData;
    }

    public MyLiveData<UniversalScoreData> getUniversalScoreData() {
        return universalScoreData;
    }

    /**
     * Arguments pass straight through in the order user, year, uuid, userId. Both ids are long, so
     * swapping them still compiles and sends the wrong values.
     */
    public void fuelHistoryGraphData(User user, String year, long uuid, long userId){
        FuelHistoryWebcall fuelHistoryWebcall = new FuelHistoryWebcall(this, user, year, uuid, userId);
        fuelHistoryWebcall.execute();
    }

    /**
     * Only userId is passed along; no uuid is given to this webcall.
     */
    public void fetchGasRewardsData(User user, long userId) {
        GasRewardWebcall gasRewardWebcall = new GasRewardWebcall(this, user, userId);
        gasRewardWebcall.execute();
    }

    /**
     * Order is uuid first, then userUid, matching fuelHistoryGraphData but not
     * fetchAllNotifications.
     */
    public void fetchCoinHistory(User user, long uuid, long userUid) {
        CoinHistoryWebcall coinHistoryWebcall = new CoinHistoryWebcall(this, user, uuid, userUid);
        coinHistoryWebcall.execute();
    }

    /**
     * ledgerId comes before entityUid and both are long, so the compiler will not catch a swapped
     * pair.
     */
    public void updateRecall(User user, String recallType, String messageState, long ledgerId,long entityUid) {
        UpdateRecallWebcall updateRecallWebcall = new UpdateRecallWebcall(this, user, recallType, messageState, ledgerId, entityUid);
        updateRecallWebcall.execute();
    }

    public MyLiveData<NotificationsData> getNotificationsData() {
        return notificationsData;
    }

    /**
     * Takes no arguments and returns the holder. The overload that takes a User starts a
     * FriendNudgeWebcall instead.
     */
    public MyLiveData<FriendsNudgeData> getFriendsNudgeData() {
        return friendsNudgeData;
    }

    public MyLiveData<AutoRefreshData> getAutoRefreshData() {
        return autoRefreshData;
    }

    public MyLiveData<FAQStatus> getFAQStatus() {
        return faqStatus;
    }

    public MyLiveData<VehicleDefinition> getVehicleDefinition() {
        return vehicleDefinition;
    }

    public MyLiveData<List<String>> getDefMake() {
        return defMake;
    }

    public MyLiveData<List<String>> getDefModel() {
        return defModel;
    }

    public MyLiveData<List<String>> getDefYear() {
        return defYear;
    }

    public MyLiveData<List<String>> getEngineTypes() {
        return engineTypes;
    }

    public MyLiveData<List<String>> getTransmissions() {
        return transmissions;
    }

    public MyLiveData<List<String>> getDrivetrains() {
        return drivetrains;
    }

    public MyLiveData<List<String>> getEligibleRewardDevices() {
        return eligibleRewardDevices;
    }

    public MyLiveData<RMAStatus> getRMAStatus() {
        return rmaStatus;
    }

    public MyLiveData<RMAHistoryStatus> getRMAHistoryStatus() {
        return rmaHistoryStatus;
    }

    public MyLiveData<SocialMessages> getSocialMessagesData() {
        return socialMessagesData;
    }

    public MyLiveData<DriverScoreHistory> getDriverScoreHistory() {
        return driverScoreHistory;
    }

    public MyLiveData<AllDriverScoreHistory> getAllDriverScoreHistory() {
        return allDriverScoreHistory;
    }

    public MyLiveData<List<GPSPoint>> getGpsPointList() {
        return gpsPointList;
    }

    public MyLiveData<WebcallStatus> getVyncsPermissionStatusData() {
        return vyncsPermissionStatusData;
    }

    public MyLiveData<WebcallStatus> getTicketSubmissionStatusData() {
        return ticketSubmissionStatusData;
    }

    public MyLiveData<WebcallStatus> getUpdateTicketStatusData() {
        return updateTicketStatusData;
    }

    public MyLiveData<WebcallStatus> getUpdateTicketFeedbackData() {
        return updateTicketFeedbackData;
    }

    public MyLiveData<WebcallStatus> getReportMissingGasStationData() {
        return reportMissingGasStationData;
    }

    public MyLiveData<DeviceActivation> getDeviceActivationData() {
        return deviceActivationData;
    }

    public MyLiveData<RenewDevices> getRenewDevicesData() {
        return renewDevicesData;
    }

    public MyLiveData<WebcallStatus> getEulaStatusData() {
        return eulaStatusData;
    }

    public MyLiveData<WebcallStatus> getDeviceUnlockStatusData() {
        return deviceUnlockStatusData;
    }

    public MyLiveData<UserTickets> getUserTicketsData() {
        return userTicketsData;
    }

    public MyLiveData<TicketCategory> getTicketCategoryData() {
        return ticketCategoryData;
    }

    public MyLiveData<TicketRatingItemData> getTicketRatingItemData() {
        return ticketRatingItemData;
    }

    public MyLiveData<UserTickets> getUserTicketHistoryData() {
        return userTicketHistoryData;
    }

    public MyLiveData<NotificationsPreferencesData> getNotificationsPreferencesData() {
        return notificationsPreferencesData;
    }

    /**
     * Despite the get prefix, this returns nothing and starts a NotificationsForVehiclesWebcall
     * for the given user.
     */
    public void getNotiticationsForDrivers(User user) {
        NotificationsForVehiclesWebcall notificationsForVehiclesWebcall = new NotificationsForVehiclesWebcall(this, user);
        notificationsForVehiclesWebcall.execute();
    }

    /**
     * Starts a DeviceActivationStatusWebcall for one deviceId and returns nothing. Each call
     * creates a new webcall.
     */
    public void checkIfDeviceIsActivated(User user, String deviceId) {
        DeviceActivationStatusWebcall deviceActivationStatusWebcall = new DeviceActivationStatusWebcall(this, user, deviceId);
        deviceActivationStatusWebcall.execute();
    }

    public MyLiveData<WebcallStatus> getUpdateNotificationPreferencesStatus() {
        return updateNotificationPreferencesStatus;
    }

    /**
     * Starts a UniversalScoreWebcall and returns nothing. The holder with the same data type is
     * read through getUniversalScoreData.
     */
    public void getUniversalScore(User user) {
        UniversalScoreWebcall universalScoreWebcall = new UniversalScoreWebcall(this, user);
        universalScoreWebcall.execute();
    }

    /**
     * lastScore and update are both long and are passed in that order, so swapping them still
     * compiles.
     */
    public void getFourSquareResponse(User user, long lastScore, long update) {
        GetFourSquareSpecialsForUsersWebcall getFourSquareSpecialsForUsersWebcall = new GetFourSquareSpecialsForUsersWebcall(this, user, lastScore, update);
        getFourSquareSpecialsForUsersWebcall.execute();
    }


    public MyLiveData<WebcallStatus> getUpdatedAccountStatusData() {
        return updatedAccountStatusData;
    }

    public MyLiveData<WebcallStatus> getUpdatedPasswordStatusData() {
        return updatedPasswordStatusData;
    }

    public MyLiveData<AccountMetaData> getAccountMetaData() {
        return accountMetaData;
    }

    public MyLiveData<AccountInformation> getAccountInformationData() {
        return accountInformationData;
    }

    public MyLiveData<WebcallStatus> getUpdatedEmailStatusData() {
        return updatedEmailStatusData;
    }

    public MyLiveData<WebcallStatus> getRedeemRewardStatusData() {
        return redeemRewardStatusData;
    }

    /**
     * Overload of the holder getter with the same name. Passing a User turns it into a request
     * that returns nothing.
     */
    public void getFriendsNudgeData(User user) {
        FriendNudgeWebcall friendNudgeWebcall = new FriendNudgeWebcall(this, user);
        friendNudgeWebcall.execute();
    }

    /**
     * version is handed to FriendsWebcall unchanged.
     */
    public void getFriendsData(User user, String version) {
        FriendsWebcall friendsWebcall = new FriendsWebcall(this, user, version);
        friendsWebcall.execute();
    }

    /**
     * Arguments are forwarded in the order user, version, name, recurrence, id. name and
     * recurrence are both String, so swapping them still compiles.
     */
    public void updateMaintenance(User user, String version, String name, String recurrence, long id) {
        UpdateMaintenanceWebcall updateMaintenanceWebcall = new UpdateMaintenanceWebcall(this, user, version, name, recurrence, id);
        updateMaintenanceWebcall.execute();
    }

    /**
     * Order here is userId, then uuid, which is the reverse of fuelHistoryGraphData's uuid,
     * userId.
     */
    public void fetchAllNotifications(User user, long userId, long uuid) {
        GetAllNotificationsWebcall getAllNotificationsWebcall = new GetAllNotificationsWebcall(this, user, userId, uuid);
        getAllNotificationsWebcall.execute();
    }

    public void updateWebTips(User user, int deviceId) {
        UpdateWebTipsWebcall updateWebTipsWebcall = new UpdateWebTipsWebcall(this, user, deviceId);
    }

    /**
     * entityType selects the kind of entity that entityId refers to. userId is passed separately.
     */
    public void fetchDriverScoreHistory(User user, String entityType, long entityId, long userId) {
        DriverScoreHistoryWebcall driverScoreHistoryWebcall = new DriverScoreHistoryWebcall(this, user, entityType, entityId, userId);
        driverScoreHistoryWebcall.execute();
    }
    /**
     * Takes no entityType, unlike fetchDriverScoreHistory, and uses AllDriverScoreHistoryWebcall.
     */
    public void fetchAllDriverScoreHistory(User user, long entityId, long userId) {
        AllDriverScoreHistoryWebcall allDriverScoreHistoryWebcall = new AllDriverScoreHistoryWebcall(this, user, entityId, userId);
        allDriverScoreHistoryWebcall.execute();
    }

    public MyLiveData<WebcallStatus> getEmailStatusData() {
        return emailStatusData;
    }

    public MyLiveData<WebcallStatus> getSignupStatusData() {
        return signUpStatusData;
    }

    /**
     * Replaces the holder object itself, not the value inside it. Observers attached to the
     * previous holder stay on that object and will not see values posted to the new one.
     */
    public void setGlobalUrl(MyLiveData<String> globalUrl) {
        this.globalUrl = globalUrl;
    }

    /*
     * Entry point for server calls. Each public fetch or update method starts an asynchronous task and
     * returns at once. Results reach the UI through the MyLiveData holders exposed by the getters, not
     * through return values.
     */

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
        // Backed by updateReview, separate from getCheckReview, so a review check and a review
        // update can be told apart by an observer.
        return updateReview;
    }

    public MyLiveData<WebcallStatus> getUpdateFuel() {
        return updateFuel;
    }

    public void fetchUpdateReview(User user) {
        new updateReviewWebcall(this, user).execute();
    }

    public MyLiveData<WebcallStatus> getSignUpStatusData() {
        return signUpStatusData;
    }

    //*************************Marketing Data Webcall************************************//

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

    /*
     * Holds one MyLiveData per kind of server result. Each fetch or update method starts a fresh web
     * call task, and the result is published through the matching getter. Observers watch the getter,
     * not the method that started the call. Overlapping calls of the same kind post to the same field
     * in completion order, so the last response to arrive wins, not the last request made.
     */

    // ---------------------------------------------------------------------------------------------
    // Private static classes that perform web calls.
    // ---------------------------------------------------------------------------------------------

    /**
     * Update the vehicle category for the trip.
     */
    private static class UpdateTripCategoryWebcall extends JsonWebCallAsyncTask {

        /**
         * The class is static, so the only link back to the repository is this field. The task
         * uses it to reach the LiveData it reports into.
         */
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
            // Username, password and server URL are read from user when the call runs, not when
            // the task is built.
            return ServerRequests.updateTripCategory(user.getUsername(),
                    user.getPassword(), did, tripId, category, user.getUrl());
        }

        /**
         * The response is not published anywhere, so no LiveData changes when this call finishes
         * and callers get no completion signal.
         */
        @Override
        public void resultMethod(boolean isError, boolean hasInternet, JSONObject result) {
        }

    }

    /**
     * Sends an automated email on behalf of the current user.
     */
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
            return ServerRequests.automateEmailForUser(user.getUsername(),
                    user.getPassword(), toAddress, subject, message, true, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isError, boolean hasInternet, JSONObject result) {
            // Only a null result counts as failure; isError and hasInternet are not consulted. A
            // non-null reply is posted as success whatever it contains, and turning it into a
            // status is left to WebcallStatus.
            if (result != null) {
                repository.emailStatusData.postSuccess(new WebcallStatus(result));
            } else {
                repository.emailStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }

    }

    /**
     * Uploads an image to the server.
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
            return ServerRequests.uploadImage(user.getUsername(),
                    user.getPassword(), vid, image, name, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isError, boolean hasInternet, JSONObject result) {
            // As with email, a non-null result is always posted as success, and null gets the
            // generic connection message.
            if (result != null) {
                repository.profileImageUpdateStatus.postSuccess(new WebcallStatus(result));
            } else {
                repository.profileImageUpdateStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }

    }

    /**
     * Fetches the user's geo-social messages between the start and end times.
     */
    private static class GetGeoSocialMessageForUserWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        long start;
        long end;

        GetGeoSocialMessageForUserWebcall(MainRepository repository, User user, long start, long end) {
            this.repository = repository;
            this.user = user;
            this.start = start;
            this.end = end;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getGeoSocialMessagesForUser(user.getUsername(),
                    user.getPassword(), start, end, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isError, boolean hasInternet, JSONObject result) {
            if (result != null) {
                // The whole reply is handed to SocialMessages; no filtering by start or end
                // happens on this side.
                final SocialMessages messages = new SocialMessages(result);
                repository.socialMessagesData.postSuccess(messages);
            } else {
                repository.socialMessagesData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }

    }

    // ---------------------------------------------------------------------------------------------
    // Methods
    // ---------------------------------------------------------------------------------------------

    public MyLiveData<DeviceActivationStatus> getAnyActivations() {
        return anyActivations;
    }

    public void checkForRoadside(User user, long lastFetchDate) {
        new DeviceRoadsideCheckWebcall(this, user, lastFetchDate).execute();
    }

    public MyLiveData<DeviceRoadsideStatus> getDeviceRoadside() {
        return deviceRoadside;
    }

    /**
     * Replacing the holder does not move existing observers. Anyone who called getDeviceRoadside
     * earlier stays attached to the previous instance and will not see values posted to this one.
     */
    public void setDeviceRoadside(MyLiveData<DeviceRoadsideStatus> deviceRoadside) {
        this.deviceRoadside = deviceRoadside;
    }

    public void uploadImage(User user, String vid, String image, String name) {
        new UploadImageWebcall(this, user, vid, image, name).execute();
    }

    public void voltageOnlyFlag(User user, String deviceID, boolean isVoltageVehicle) {
        new VoltageOnlyUpdateWebcall(this, user, deviceID, isVoltageVehicle).execute();
    }

    public void sendEmail(User user, String toAddress, String subject, String message) {
        new SendEmailWebcall(this, user, toAddress, subject, message).execute();
    }

    public MyLiveData<WebcallStatus> getUpdateUserPreferencesStatus() {
        return updateUserPreferencesStatus;
    }

    public MyLiveData<WebcallStatus> getVehicleUpdateStatusData() {
        return vehicleUpdateStatusData;
    }

    public MyLiveData<WebcallStatus> getAddEditVehicleForFuelStatus() {
        return addEditVehicleForFuelStatus;
    }

    public void fetchVehicleDriverGPSRefresh(User user) {
        new VehicleDriverGpsRefreshWebcall(this, user).execute();
    }

    public MyLiveData<List<VehicleDriverGPSRefresh>> getVehicleDriverGPSRefresh() {
        return vehicleDriverGPSRefresh;
    }

    /**
     * SummaryWebcall takes vehicle and driver before userPreferences, which is not the order of
     * this method's parameters. Keep the positions matched if either signature changes.
     */
    public void fetchVehicleDriverSummary(User user, UserPreferences userPreferences, Vehicle vehicle,
                                          Driver driver, long startTime, long endTime) {
        new SummaryWebcall(this, user, vehicle, driver, userPreferences,
                startTime, endTime).execute();
    }

    public MyLiveData<VehicleDriverSummary> getVehicleDriverSummary() {
        return vehicleDriverSummary;
    }

    public MyLiveData<DriversData> getDriversData() {
        return driversData;
    }

    /**
     * Called on timeline refresh to see if any new trips are available.
     *
     * @param user - our user object, needed for identification
     * @param driver - the driver selected
     * @param startTime - the beginning time
     * @param endTime - the end time
     * @param measureSystem - current measure system preference
     */
    public void fetchNewTrips(User user, Driver driver, long startTime, long endTime, int measureSystem) {
        // This builds exactly the same task as fetchTrips, and both post into trips. Observers
        // cannot tell a refresh from a first load.
        new TripsWebcall(this, user, driver, startTime, endTime, measureSystem).execute();
    }

    public void fetchTrips(User user, Driver driver, long startTime, long endTime, int measureSystem) {
        new TripsWebcall(this, user, driver, startTime, endTime, measureSystem).execute();
    }


    public MyLiveData<DriverAlertData> getAllDriverAlertsData() {
        return allDriverAlertsData;
    }

    public MyLiveData<List<TripSummary>> getTrips() {
        return trips;
    }

    /**
     * Fetches the details of a single trip.
     *
     * @param user - the current user, needed for identification of application.
     * @param tripID - the ID of the trip
     */
    public void fetchTripDetails(User user, int tripID) {
        new TripDetailsWebcall(this, user, tripID).execute();
    }

    public MyLiveData<TripDetails> getTripDetails() {
        return tripDetails;
    }

    public void performReverseGeocode(User user, double latitude, double longitude,
                                      VyncsCallBack<String> callback) {
        // No repository is passed, so the address comes back only through callback and no LiveData
        // is updated.
        new ReverseGeocodeWebcall(user, latitude, longitude, callback).execute();
    }

    /**
     * Updates the trip's vehicle category.
     *
     * @param user - current user making the call
     * @param did - the current device ID, needed for identification
     * @param tripID - the trip ID to update
     * @param category - the new category type
     */
    public void updateTripCategory(User user, String did, int tripID,
                                   int category) {
        new UpdateTripCategoryWebcall(this, user, did, tripID, category).execute();
    }

    public void fetchZones(User user, Vehicle vehicle) {
        new GetZonesWebcall(this, user, vehicle).execute();
    }

    public void checkForUnseenNews(User user) {
        new CheckForUnseenNewsWebcall(this, user).execute();
    }

    public MyLiveData<List<Zone>> getZones() {
        return zones;
    }

    public MyLiveData<Boolean> hasUnseenNews() {
        return hasUnseenNews;
    }

    /**
     * Using the constructor without a zone ID makes this an add. The outcome reaches the caller
     * only through callback.
     */
    public void addZone(User user, String deviceID, String zoneName,
                        String address, String latitude, String longitude,
                        String notifyOnTypes, String triggers,
                        VyncsCallBack<String> callback) {

        // zone gets added or edited based on constructor used
        new AddEditZoneWebcall(this, user,
                deviceID, zoneName, address, latitude, longitude, notifyOnTypes, triggers,
                callback).execute();

    }

    /**
     * zoneID picks the zone to edit. The fields after it are sent in the same order as addZone.
     */
    public void editZone(User user, int zoneID, String deviceID, String zoneName,
                         String address, String latitude, String longitude,
                         String notifyOnTypes, String triggers,
                         VyncsCallBack<String> callback) {

        // zone gets added or edited based on constructor used
        new AddEditZoneWebcall(this, user, false, zoneID,
                deviceID, zoneName, address, latitude, longitude, notifyOnTypes, triggers,
                callback).execute();

    }

    /**
     * Remove a zone from the server for the specified vehicle.
     */
    public void deleteZone(User user, int zoneID, String deviceID, VyncsCallBack<String> callback) {
        // The result is reported through callback rather than through getZones, so the zone list
        // is unchanged until zones are fetched again.
        new DeleteZoneWebcall(this, user, zoneID, deviceID, callback).execute();
    }

    public void fetchLastLocation(User user, String deviceID) {
        new LastLocationWebcall(this, user, deviceID).execute();
    }


    public void getGeoSocialMessages(User user, long startTime, long endTime) {
        new GetGeoSocialMessageForUserWebcall(this, user, startTime, endTime).execute();
    }

    public MyLiveData<GPSPoint> getLastLocation() {
        return lastLocation;
    }

    /**
     * Here the device ID is a long, while the other device calls take it as a String.
     */
    public void fetchAutorefreshRate(User user, long did) {
        new GpsRateWebcall(this, user, did).execute();
    }

    public MyLiveData<AutorefreshStatus> getAutoRefreshRate() {
        return autoRefreshRate;
    }

    public MyLiveData<List<GPSPoint>> getLocationsByDay() {
        return locationsByDay;
    }

    public void fetchLocationByDay(User user, String deviceID, long startTime) {
        new LocationByDayWebcall(this, user, deviceID, startTime).execute();
    }

    public void fetchAllDriverAlerts(User user, long startTime, long endTime) {
        new GetAllDriverAlertsWebcall(this, user, startTime, endTime).execute();
    }

    /**
     * Fetches the daily miles driven for graphing on the timeline.
     *
     * @param user -   who are we graphing for?
     * @param did - the ID of the current device
     * @param startTime - where does the graph start?
     * @param endTime - where does the graph end?
     * @param refresh -   whether to refresh the data
     */
    public void fetchDailyDrivenMiles(User user, String did, long startTime, long endTime,
                                      boolean refresh) {
        // refresh is passed through unchanged; this method does not decide whether cached data is
        // reused.
        new DailyMilesDrivenWebcall(this, user, did, startTime, endTime,
                refresh).execute();
    }

    public void getAllDriversData(User user) {
        new AllDriversWebcall(this, user).execute();
    }

    public MyLiveData<List<MilesGraphPoint>> getDailyMilesDriven() {
        return dailyMilesDriven;
    }

    public void fetchVehicleMakes(User user, int year) {
        new VehicleMakeWebcall(this, user, year).execute();
    }

    public MyLiveData<VehicleMakesData> getVehicleMakesData() {
        return vehicleMakesData;
    }

    public void fetchVehicleModels(User user, int year, String vehicleMake) {
        // VehicleModelWebcall takes vehicleMake before year, the reverse of this method's
        // parameters.
        new VehicleModelWebcall(this, user, vehicleMake, year).execute();
    }

    public MyLiveData<VehicleModelsData> getVehicleModelsData() {
        return vehicleModelsData;
    }

    public void fetchVehicleDriverData(User user, String did) {
        new VehicleDriverWebcall(this, user, did).execute();
    }

    public MyLiveData<VehicleDriverData> getVehicleDriverData() {
        return vehicleDriverData;
    }

    public void createVehicleAndDriverAndAssociation(User user, String deviceID,
                                                     String make, long modelID,
                                                     String fuelType, String make2,
                                                     String model2, int year,
                                                     float engineDisplacement, String vin,
                                                     String firstName, String lastName, String nickName,
                                                     String licenseNumber, String dMake, String dModel,
                                                     String dMggYear, String rFID, String rPIN,
                                                     String dKPGL) {
        // Twenty values are passed by position only. Several neighbours share the String type
        // (make2 and model2, dMake and dModel, rFID and rPIN), so a swap would still compile and
        // would send the wrong fields.
        new VehicleAndDriverAssociationWebcall(this, user, deviceID, make, modelID, fuelType, make2, model2, year, engineDisplacement, vin, firstName,
                lastName, nickName, licenseNumber, dMake, dModel, dMggYear, rFID, rPIN, dKPGL).execute();
    }

    public void createVehicleAndDriverAndAssociationWithImage(User user, String deviceID,
                                                              String make, long modelID,
                                                              String fuelType, String make2,
                                                              String model2, int year,
                                                              float engineDisplacement, String vin,
                                                              String firstName, String lastName, String nickName,
                                                              String licenseNumber, String dMake, String dModel,
                                                              String dMggYear, String rFID, String rPIN,
                                                              String dKPGL, String imagePath) {
        // Same arguments, in the same order, as the call without an image, with imagePath added
        // last.
        new VehicleAndDriverAssociationWithImageWebcall(this, user, deviceID, make, modelID, fuelType, make2, model2, year, engineDisplacement, vin, firstName,
                lastName, nickName, licenseNumber, dMake, dModel, dMggYear, rFID, rPIN, dKPGL, imagePath).execute();
    }

    public MyLiveData<WebcallStatus> getVehicleAndDriverAssociationStatusData() {
        return vehicleAndDriverAssociationStatusData;
    }


    public void createOrUpdateVehicle(User user, String did, String make, String model, String IgnPortNo,
                                      int year, String vin, int manual, String rpm, boolean ifCreate) {
        // A single task serves both create and update; ifCreate is passed through to choose
        // between them.
        new CreateOrUpdateVehicleWebcall(this, user, did, make, model, IgnPortNo, year, vin, manual, rpm, ifCreate).execute();
    }

    public MyLiveData<WebcallStatus> getCreateOrUpdateVehicleStatus() {
        return createOrUpdateVehicleStatus;
    }

    public void createOrUpdateDriver(User user, String did,
                                     String firstName, String lastName, String nickName,
                                     String licenseNumber, String make, String model,
                                     String mileage, String representativeID, String representativePIN,
                                     String fuelPriceGalon) {
        new CreateOrUpdateDriverWebcall(this, user, did, firstName, lastName, nickName, licenseNumber, make, model, mileage, representativeID, representativePIN,
                fuelPriceGalon).execute();
    }

    public MyLiveData<WebcallStatus> getCreateOrUpdateDriverStatus() {
        return createOrUpdateDriverStatus;
    }

    public void fetchFuelLevelHistory(User user, String did, long startTime, long endTime) {
        new GetFuelLevelHistoryWebcall(this, user, did, startTime, endTime).execute();
    }

    public void fetchFuelEconomyHistory(User user, String did, long startTime, long endTime) {
        new GetFuelEconomyHistoryWebcall(this, user, did, startTime, endTime).execute();
    }

    public void associateDeviceToDriverAndVehicle(User user, String did, String vid, long licenseNumber) {
        new AssociateDeviceToDriverAndVehicleWebcall(this, user, did, vid, licenseNumber).execute();
    }

    public MyLiveData<WebcallStatus> getAssociationStatus() {
        return associationStatus;
    }

    public MyLiveData<FuelLevelHistory> getFuelLevelHistory() {
        return fuelLevelHistory;
    }

    public MyLiveData<FuelEconomyHistory> getFuelEconomyHistory() {
        return fuelEconomyHistory;
    }

    public void fetchTopFuelResult(User user) {
        new TopResultWebcall(this, user).execute();
    }

    public MyLiveData<FuelEntry> getTopFuelEntry() {
        return topFuelEntry;
    }

    public void fetchFuelEntries(User user) {
        new GetFuelEntriesWebcall(this, user).execute();
    }

    public void fetchFuelFillups(User user, long startTime, long endTime) {
        new GetFuelFillupsWebcall(this, user, startTime, endTime).execute();
    }

    public MyLiveData<List<FuelEntry>> getFuelEntries() {
        return fuelEntries;
    }

    public void fetchNearbyGasStations(User user, double latitude, double longitude) {
        new GetNearbyGasStationsWebcall(this, user, latitude, longitude).execute();
    }

    public void fetchClosestIgnitionGasStations(User user, int tripID) {
        new GetClosestIgnitionGasStationsWebcall(this, user, tripID).execute();
    }

    public MyLiveData<FillupGasStationData> getNearbyGasStations() {
        return nearbyGasStations;
    }

    public void fetchAllNearbyGasStations(User user, double latitude, double longitude, String fuelType) {
        new GetAllNearbyGasStationsWebcall(this, user, latitude, longitude, fuelType).execute();
    }

    public void fetchGasStationEconomy(User user, String stationType, String stationID,
                                       String jalmetiaUID, String stationName) {
        new GetGasStationEconomyWebcall(this, user, stationType, stationID, jalmetiaUID, stationName).execute();
    }

    /**
     * This short form leaves out stationType and stationName. Both forms publish into
     * gasStationEconomy.
     */
    public void fetchGasStationEconomy(User user, String stationID, String jalmetiaUID) {
        new GetGasStationEconomyWebcall(this, user, stationID, jalmetiaUID).execute();
    }

    public MyLiveData<List<NearbyGasStation>> getAllNearbyGasStations() {
        return allNearbyGasStations;
    }

    public MyLiveData<GasStationEconomy> getGasStationEconomy() {
        return gasStationEconomy;
    }

    public MyLiveData<FillupGasStationData> getClosestIgnitionGasStations() {
        return closestIgnitionGasStations;
    }

    public void fetchGasStationsByZipcode(User user, String zipcode) {
        new GetGasStationsAndUserFuelEconomyByZipcodeWebcall(this, user, zipcode).execute();
    }

    public MyLiveData<List<JalmetiaGasStation>> getZipcodeQueriedStations() {
        return zipcodeQueriedStations;
    }

    public void insertFuelEntry(User user, FuelEntry fuelEntry, JalmetiaGasStation gasStation) {
        new InsertUserFuelFillEntryWebcall(this, user, fuelEntry, gasStation).execute();
    }

    public MyLiveData<WebcallStatus> getInsertFuelStatus() {
        return insertFuelStatus;
    }

    public void updateFuelEntry(User user, FuelEntry fuelEntry, JalmetiaGasStation gasStation) {
        // The entry's own type decides which server call updates it. fuelEntry is dereferenced
        // here on the calling thread, so a null entry fails before any task starts.
        if (fuelEntry.isUserGeneratedType()) {
            new UpdateUserFuelEntryWebcall(this, user, fuelEntry, gasStation).execute();
        } else {
            new UpdateFuelEntryWebcall(this, user, fuelEntry, gasStation).execute();
        }
    }

    public void updateGasPrice(User user, NearbyGasStation gasStation, String fuelType, double gasPrice) {
        // gasPrice is sent as given, with no range check on this side.
        new UpdateGasPriceWebcall(this, user, gasStation, fuelType, gasPrice).execute();
    }

    public MyLiveData<WebcallStatus> getUpdateFuelStatus() {
        return updateFuelStatus;
    }

    public MyLiveData<WebcallStatus> getUpdateGasPriceStatus() {
        return updateGasPriceStatus;
    }

    public void deleteFuelEntry(User user, FuelEntry entry) {
        // The same type split as updateFuelEntry applies, and entry must be non-null for the same
        // reason.
        if (entry.isUserGeneratedType()) {
            new DeleteUserFuelEntryWebcall(this, user, entry).execute();
        } else {
            new DeleteFuelEntryWebcall(this, user, entry).execute();
        }
    }

    public MyLiveData<WebcallStatus> getDeleteFuelStatus() {
        return deleteFuelStatus;
    }

    public MyLiveData<List<FamilyGroupView>> getGroups() {
        return groups;
    }

    public MyLiveData<String[]> getColorChoices() {
        return colorChoices;
    }

    public MyLiveData<List<FamilyAccountPhone>> getPhones() {
        return phones;
    }

    public void fetchGroupViewsPhonesAndColors(User user) {
        new GetFamilyGroupViewsWebcall(this, user).execute();
    }

    public void createFamilyGroup(User user, String newGroupName, String inviteCode) {
        new CreateFamilyGroupWebcall(this, user, newGroupName, inviteCode).execute();
    }

    public MyLiveData<CreateGroupStatus> getCreateGroupStatus() {
        return createGroupStatus;
    }

    public void joinFamilyGroup(User user, String inviteCode) {
        new JoinFamilyGroupWebcall(this, user, inviteCode).execute();
    }

    public MyLiveData<JoinGroupStatus> getJoinGroupStatus() {
        return joinGroupStatus;
    }

    public void deleteFamilyGroup(User user, int groupID) {
        new DeleteFamilyGroupWebcall(this, user, groupID).execute();
    }

    public MyLiveData<WebcallStatus> getDeleteGroupStatus() {
        return deleteGroupStatus;
    }

    public void leaveFamilyGroup(User user, int groupID) {
        new LeaveFamilyGroupWebcall(this, user, groupID).execute();
    }

    public MyLiveData<WebcallStatus> getLeaveGroupStatus() {
        return leaveGroupStatus;
    }

    public void removeFamilyGroupMemeber(User user, int groupID, String removee) {
        new RemoveFamilyGroupMemberWebcall(this, user, groupID, removee).execute();
    }

    public MyLiveData<WebcallStatus> getRemoveMemberStatus() {
        return removeMemberStatus;
    }

    public void fetchGroupProfileImage(User user) {
        new GetFamilyProfileImageWebcall(this, user).execute();
    }

    public void checkLastFillupStatus(User user) {
        new CheckLastFillupStatusWebcall(this, user).execute();
    }

    public void markAllNewsSeen(User user) {
        new MarkAllNewsSeenWebcall(this, user).execute();
    }

    public MyLiveData<WebcallStatus> getGroupProfileImage() {
        return groupProfileImageStatus;
    }

    public void insertAppPopUP(User user, String application_id, String popup_id) {
        new insertAppPopUPWebcall(this, user, application_id, popup_id).execute();
    }

    public MyLiveData<WebcallStatus> getinsertAppPopUPStatus() {
        return insertAppPopUP;
    }

    /*
     * Entry point for server operations. Each public action starts a fresh asynchronous
     * JsonWebCallAsyncTask and returns at once. Results arrive later on a MyLiveData holder, one
     * holder per operation. Getters return the field itself, so an observer attached once keeps
     * receiving every later result.
     */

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

    /**
     * The outcome goes to resetGroupCodeStatus. The new code, if any, is inside the WebcallStatus
     * built from the whole response.
     */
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

    /*
     * Holds one MyLiveData per server call and the tasks that fill it. Each task is a static nested
     * class that keeps a MainRepository reference and posts to that instance's fields. A null
     * jsonResult posts the same data-connection error message, and the terminated and serverError
     * flags are ignored.
     */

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
     * The media is attached to an existing post by postid. The response's status goes to
     * addMedia.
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
                AddMedia amedia=new AddMedia(jsonResult);
                repository.addMedia.postSuccess(amedia);
            } else {
                repository.addMedia.postError("An error occurred. Please ensure you have a data connection and try again.");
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
            // Any exception from the token lookup or either send is logged here. A failed send
            // posts nothing and schedules no retry, unlike the null-token case.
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
                AndroidLogger.v("MainRepository", "Exception caught while sending push token", e);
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

    /*
     * Holds one MyLiveData per server operation. Each nested webcall posts its outcome to its own
     * field, so observers of one operation never see another operation's result. Every request sends
     * the user's username, password and url taken from the User passed in.
     */

    /**
     * Nested webcalls are static, so each one reaches the repository only through the reference it
     * is given, not through an implicit outer instance.
     */
    private static class AccountInfoWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;

        AccountInfoWebcall(MainRepository mainRepository, User user) {
            repository = mainRepository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getAccountInformationForBilling(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            // Only a null result counts as failure here. isCancelled and isFinished are not
            // consulted, so a non-null result is posted even from a cancelled task.
            if (result != null) {
                // The whole response is handed to BillingAccountInfoData; success here means only
                // that a response arrived, not that the server reported success.
                BillingAccountInfoData data = new BillingAccountInfoData(result);
                repository.billingAccountInfoData.postSuccess(data);
            } else {
                repository.billingAccountInfoData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class UploadGroupAccountProfileImageWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        private String imageStr;

        UploadGroupAccountProfileImageWebcall(MainRepository repository, User user, String imageStr) {
            this.repository = repository;
            this.user = user;
            this.imageStr = imageStr;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.uploadFamilyAccountImage(
                    user.getUsername(), user.getPassword(), imageStr, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {
                // Success means a response arrived. Whether the server accepted the image is
                // carried inside the WebcallStatus built from it.
                repository.uploadProfileImageStatus.postSuccess(new WebcallStatus(result));
            } else {
                repository.uploadProfileImageStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Sends the id of the phone being replaced together with the new phone name. The outcome goes
     * to replaceGroupPhoneStatus, separate from the create and update phone streams.
     */
    private static class ReplaceGroupAccountPhone extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        private String oldPhoneId;

        private String phoneName;

        ReplaceGroupAccountPhone(MainRepository repository, User user, String oldPhoneId, String phoneName) {
            this.repository = repository;
            this.user = user;
            this.oldPhoneId = oldPhoneId;
            this.phoneName = phoneName;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.replaceFamilyAccountPhone(
                    user.getUsername(), user.getPassword(), oldPhoneId, phoneName, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {
                repository.replaceGroupPhoneStatus.postSuccess(new WebcallStatus(result));
            } else {
                repository.replaceGroupPhoneStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Renames the phone identified by phoneId. Its outcome is kept apart from the create and
     * replace phone streams so each screen reacts only to its own request.
     */
    private static class UpdateGroupAccountPhoneWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        private String phoneId;

        private String phoneName;

        UpdateGroupAccountPhoneWebcall(MainRepository repository, User user, String phoneId, String phoneName) {
            this.repository = repository;
            this.user = user;
            this.phoneId = phoneId;
            this.phoneName = phoneName;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.updateFamilyAccountPhone(
                    user.getUsername(), user.getPassword(), phoneId, phoneName, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {
                repository.updateGroupPhoneStatus.postSuccess(new WebcallStatus(result));
            } else {
                repository.updateGroupPhoneStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GroupColorsWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        GroupColorsWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getFamilyGroupColors(user.getUsername(), user.getPassword(), user.getUrl());
        }

        /**
         * Nothing is posted when the result is null, the status is not "success", or "second" is
         * missing. A caller waiting on colorChoices gets no error in those cases.
         */
        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {
                JSONObject status = result.optJSONObject("first");

                // A missing status string falls back to "", which fails the case-insensitive
                // comparison.
                if (status != null && status.optString("status", "").equalsIgnoreCase("success")) {
                    JSONArray array = result.optJSONArray("second");

                    if (array != null) {

                        // For example, a "second" array of 4 entries gives a String[4]. Non-string
                        // entries are turned into their string form by optString.
                        int n = array.length();
                        String[] colors = new String[n];

                        for (int i = 0; i < n; i++) {
                            colors[i] = array.optString(i);
                        }

                        repository.colorChoices.postSuccess(colors);
                    }
                }
            }
        }
    }

    /**
     * Sends name, color and location-sharing together, so all three must be supplied even when
     * only one changed.
     */
    private static class SaveFamilyGroupMemberPreferencesWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        private int groupId;

        private String groupName;

        private String groupColorHex;

        private boolean locationSharingEnabled;


        SaveFamilyGroupMemberPreferencesWebcall(MainRepository repository,
                                                User user,
                                                int groupId,
                                                String groupName,
                                                String groupColorHex,
                                                boolean locationSharingEnabled) {

            this.repository = repository;
            this.user = user;
            this.groupId = groupId;
            this.groupName = groupName;
            this.groupColorHex = groupColorHex;
            this.locationSharingEnabled = locationSharingEnabled;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.saveFamilyMemberPreferences(
                    user.getUsername(), user.getPassword(), groupId, groupName, groupColorHex, locationSharingEnabled, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {
                repository.saveGroupPreferencesStatus.postSuccess(new WebcallStatus(result));
            } else {
                repository.saveGroupPreferencesStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class MarkAllNewsSeenWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        MarkAllNewsSeenWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.markAllNewsSeen(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {

        }
    }

    /**
     * Calls the same server request as CheckLastFillupStatusWebcallOld but parses the response
     * into LastFillupStatusData and posts it to a separate stream.
     */
    private static class CheckLastFillupStatusWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        CheckLastFillupStatusWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.checkLastFillupAndNearestStation(
                    user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {
                repository.lastFillupStatusData.postSuccess(new LastFillupStatusData(result));
            } else {
                repository.lastFillupStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class CheckLastFillupStatusWebcallOld extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        CheckLastFillupStatusWebcallOld(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.checkLastFillupAndNearestStation(
                    user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {
                repository.lastFillupStatusDataOld.postSuccess(new LastFillupStatusDataOld(result));
            } else {
                repository.lastFillupStatusDataOld.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GetFamilyProfileImageWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        GetFamilyProfileImageWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getFamilyProfileImage(
                    user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {
                repository.groupProfileImageStatus.postSuccess(new WebcallStatus(result));
            } else {
                repository.groupProfileImageStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Removes the member named by memberUsername from groupId. Its outcome goes to
     * removeMemberStatus, distinct from leaveGroupStatus, which covers the current user leaving.
     */
    private static class RemoveFamilyGroupMemberWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        private int groupId;

        private String memberUsername;

        RemoveFamilyGroupMemberWebcall(MainRepository repository,
                                       User user,
                                       int groupId,
                                       String memberUsername) {

            this.repository = repository;
            this.user = user;
            this.groupId = groupId;
            this.memberUsername = memberUsername;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.removeFamilyMember(
                    user.getUsername(), user.getPassword(), groupId, memberUsername, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {
                repository.removeMemberStatus.postSuccess(new WebcallStatus(result));
            } else {
                repository.removeMemberStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class LeaveFamilyGroupWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        private int groupId;

        LeaveFamilyGroupWebcall(MainRepository repository, User user, int groupId) {
            this.repository = repository;
            this.user = user;
            this.groupId = groupId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.leaveFamilyGroup(
                    user.getUsername(), user.getPassword(), groupId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {
                repository.leaveGroupStatus.postSuccess(new WebcallStatus(result));
            } else {
                repository.leaveGroupStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class DeleteFamilyGroupWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        private int groupId;

        DeleteFamilyGroupWebcall(MainRepository repository, User user, int groupId) {
            this.repository = repository;
            this.user = user;
            this.groupId = groupId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.deleteFamilyGroup(
                    user.getUsername(), user.getPassword(), groupId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {
                repository.deleteGroupStatus.postSuccess(new WebcallStatus(result));
            } else {
                repository.deleteGroupStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * The result is parsed as JoinGroupStatus rather than a plain WebcallStatus, so observers of
     * joinGroupStatus get the richer model.
     */
    private static class JoinFamilyGroupWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        private String groupCode;

        JoinFamilyGroupWebcall(MainRepository repository, User user, String groupCode) {
            this.repository = repository;
            this.user = user;
            this.groupCode = groupCode;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.joinFamilyGroup(
                    user.getUsername(), user.getPassword(), groupCode, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {
                repository.joinGroupStatus.postSuccess(new JoinGroupStatus(result));
            } else {
                repository.joinGroupStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * The result is parsed as CreateGroupStatus, so observers get the created group's details
     * along with the status.
     */
    private static class CreateFamilyGroupWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        private String groupName;

        private String groupColorHex;

        CreateFamilyGroupWebcall(MainRepository repository,
                                 User user,
                                 String groupName,
                                 String groupColorHex) {

            this.repository = repository;
            this.user = user;
            this.groupName = groupName;
            this.groupColorHex = groupColorHex;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.createFamilyGroup(
                    user.getUsername(), user.getPassword(), groupName, groupColorHex, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {
                repository.createGroupStatus.postSuccess(new CreateGroupStatus(result));
            } else {
                repository.createGroupStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * One request refreshes groups, colorChoices and phones together. A null result sends the
     * generic connection error to all three.
     */
    private static class GetFamilyGroupViewsWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        GetFamilyGroupViewsWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getFamilyViews(
                    user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {

                // Any exception while parsing is only logged, and nothing is posted for it. Values
                // already posted earlier in this block stay. For example, if building a
                // FamilyGroupView throws, colorChoices and phones have already received the new
                // data while groups keeps its previous value.
                try {
                    // This response uses capitalized keys ("Status", "Colors", "FamilyViews",
                    // "Phones"). The other group calls use "first" and "second", so the two
                    // parsers cannot be swapped.
                    JSONObject status = result.optJSONObject("Status");

                    if (status != null) {
                        // A missing "status" field defaults to failure, so only an explicit
                        // "success" (any letter case) publishes data.
                        String statusStr = status.optString("status", "failure");
                        // The server's message is passed on to observers when present; otherwise
                        // the generic connection message is used.
                        String message = status.optString("message", "An error occurred. Please ensure you have a data connection and try again.");

                        // Colors, phones and groups are posted in that order, and all three come
                        // from one response. Observers that combine them can see the earlier ones
                        // update before groups does.
                        if (statusStr.equalsIgnoreCase("success")) {

                            JSONArray colors = result.optJSONArray("Colors");
                            JSONArray groups = result.optJSONArray("FamilyViews");
                            JSONArray phones = result.optJSONArray("Phones");

                            // The array is sized 0 when "Colors" is missing, so colorChoices still
                            // receives a non-null empty array rather than nothing.
                            String[] colorStrings = new String[colors != null ? colors.length() : 0];

                            if (colors != null) {
                                for (int i = 0; i < colors.length(); i++) {
                                    colorStrings[i] = colors.optString(i);
                                }
                            }

                            repository.colorChoices.postSuccess(colorStrings);

                            List<FamilyAccountPhone> phoneList = new ArrayList<>();

                            if (phones != null) {
                                for (int i = 0; i < phones.length(); i++) {
                                    phoneList.add(new FamilyAccountPhone(phones.optJSONObject(i)));
                                }
                            }

                            repository.phones.postSuccess(phoneList);

                            List<FamilyGroupView> groupList = new ArrayList<>();

                            if (groups != null) {
                                for (int i = 0; i < groups.length(); i++) {
                                    groupList.add(new FamilyGroupView(groups.optJSONObject(i)));
                                }
                            }

                            repository.groups.postSuccess(groupList);
                        } else {
                            repository.groups.postError(message);
                            repository.colorChoices.postError(message);
                            repository.phones.postError(message);
                        }
                    } else {
                        repository.groups.postError("An error occurred. Please ensure you have a data connection and try again.");
                        repository.colorChoices.postError("An error occurred. Please ensure you have a data connection and try again.");
                        repository.phones.postError("An error occurred. Please ensure you have a data connection and try again.");
                    }
                } catch (Exception e) {
                    AndroidLogger.v("MainRepository", "Exception caught while parsing family group views", e);
                }
            } else {
                repository.groups.postError("An error occurred. Please ensure you have a data connection and try again.");
                repository.colorChoices.postError("An error occurred. Please ensure you have a data connection and try again.");
                repository.phones.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /*
     * Holds one MyLiveData per kind of server result. Each nested task runs one ServerRequests call,
     * and each resultMethod here posts exactly one success or one error to a single stream.
     */

    /**
     * Static nested task. It reaches the repository only through the field passed in and holds the
     * user whose credentials and URL are sent. Its outcome goes to updateGasPriceStatus.
     */
    private static class UpdateGasPriceWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private NearbyGasStation gasStation;
        private String gasType;
        private double price;

        public UpdateGasPriceWebcall(MainRepository repository, User user, NearbyGasStation gasStation, String gasType, double price) {
            this.repository = repository;
            this.user = user;
            this.gasStation = gasStation;
            this.gasType = gasType;
            this.price = price;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.updateGasPrice(user.getUsername(), user.getPassword(), gasStation.getId(), gasType, price, user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            if(result != null) {
                // As with the association call, a non-null failure status still arrives through
                // postSuccess.
                repository.updateGasPriceStatus.postSuccess(new WebcallStatus(result));

            } else {
                // The null-result message is the same fixed text in every task, whatever caused
                // the failure.
                repository.updateGasPriceStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class DeleteFuelEntryWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private FuelEntry fuelEntry;

        public DeleteFuelEntryWebcall(MainRepository repository, User user, FuelEntry fuelEntry) {
            this.repository = repository;
            this.user = user;
            this.fuelEntry = fuelEntry;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.deleteFuelFillEntry(user.getUsername(), user.getPassword(), fuelEntry.getEntryId(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            if(result != null) {
                // A non-null result arrives through postSuccess even when the server status it
                // wraps reports failure.
                repository.deleteFuelStatus.postSuccess(new WebcallStatus(result));

            } else {
                repository.deleteFuelStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class UpdateFuelEntryWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private FuelEntry fuelEntry;
        private JalmetiaGasStation gasStation;

        public UpdateFuelEntryWebcall(MainRepository repository, User user, FuelEntry fuelEntry, JalmetiaGasStation gasStation) {
            this.repository = repository;
            this.user = user;
            this.fuelEntry = fuelEntry;
            this.gasStation = gasStation;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Currency is always sent as "USD", whatever the entry holds. Price and volume are
            // read with false, as in InsertUserFuelFillEntryWebcall and
            // UpdateUserFuelEntryWebcall.
            return ServerRequests.updateFuelFillEntryList(user.getUsername(), user.getPassword(), fuelEntry.getEntryId(), gasStation.getId(), gasStation.getMapquestId(),
                    gasStation.getName(), gasStation.getAddress(), gasStation.getCountry(), gasStation.getLat(), gasStation.getLon(), "", "USD",
                    fuelEntry.getFuelPrice(false), fuelEntry.getFuelType(), fuelEntry.getFuelVolume(false), user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            if(result != null) {
                repository.updateFuelStatus.postSuccess(new WebcallStatus(result));

            } else {
                repository.updateFuelStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class DeleteUserFuelEntryWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private FuelEntry fuelEntry;

        public DeleteUserFuelEntryWebcall(MainRepository repository, User user, FuelEntry fuelEntry) {
            this.repository = repository;
            this.user = user;
            this.fuelEntry = fuelEntry;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.deleteUserFuelFillEntry(user.getUsername(), user.getPassword(), fuelEntry.getEntryId(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            if(result != null) {
                repository.deleteFuelStatus.postSuccess(new WebcallStatus(result));

            } else {
                repository.deleteFuelStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class UpdateUserFuelEntryWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private FuelEntry fuelEntry;
        private JalmetiaGasStation gasStation;

        public UpdateUserFuelEntryWebcall(MainRepository repository, User user, FuelEntry fuelEntry, JalmetiaGasStation gasStation) {
            this.repository = repository;
            this.user = user;
            this.fuelEntry = fuelEntry;
            this.gasStation = gasStation;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // The arguments follow createUserFuelFillEntry, with the entry id added after the
            // password. The call is positional, so swapping two doubles (latitude and longitude)
            // or two strings still compiles and sends wrong data.
            return ServerRequests.updateUserFuelFillEntry(user.getUsername(), user.getPassword(), fuelEntry.getEntryId(), fuelEntry.getVehicleId(),
                    fuelEntry.getLatitude(), fuelEntry.getLongitude(), fuelEntry.getEntryTime(), fuelEntry.getVehicleOdometer(false), fuelEntry.getFuelVolume(false),
                    "USD", fuelEntry.getFuelPrice(false), fuelEntry.getFuelType(),
                    gasStation.getId(), gasStation.getMapquestId(), gasStation.getName(), gasStation.getAddress(), gasStation.getCountry(), gasStation.getLat(), gasStation.getLon(), "", user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            if(result != null) {
                repository.updateFuelStatus.postSuccess(new WebcallStatus(result));

            } else {
                repository.updateFuelStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class InsertUserFuelFillEntryWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private FuelEntry fuelEntry;
        private JalmetiaGasStation gasStation;

        public InsertUserFuelFillEntryWebcall(MainRepository repository, User user, FuelEntry fuelEntry, JalmetiaGasStation gasStation) {
            this.repository = repository;
            this.user = user;
            this.fuelEntry = fuelEntry;
            this.gasStation = gasStation;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Same argument order as the user update, without the entry id. Keep the two calls in
            // step when changing either.
            return ServerRequests.createUserFuelFillEntry(user.getUsername(), user.getPassword(), fuelEntry.getVehicleId(),
                    fuelEntry.getLatitude(), fuelEntry.getLongitude(), fuelEntry.getEntryTime(), fuelEntry.getVehicleOdometer(false), fuelEntry.getFuelVolume(false),
                    "USD", fuelEntry.getFuelPrice(false), fuelEntry.getFuelType(),
                    gasStation.getId(), gasStation.getMapquestId(), gasStation.getName(), gasStation.getAddress(), gasStation.getCountry(), gasStation.getLat(), gasStation.getLon(), "", user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            if(result != null) {
                // A non-null result arrives through postSuccess even when the wrapped status
                // reports failure.
                repository.insertFuelStatus.postSuccess(new WebcallStatus(result));

            } else {
                repository.insertFuelStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GetGasStationsAndUserFuelEconomyByZipcodeWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private String zipCode;

        GetGasStationsAndUserFuelEconomyByZipcodeWebcall(MainRepository repository, User user, String zipCode) {
            this.repository = repository;
            this.user = user;
            this.zipCode = zipCode;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getGasStationsAndUserFuelEconomyByZipcode(user.getUsername(), user.getPassword(), zipCode, user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            if(result != null) {
                // Here the status sits under "statusJSON" beside the list. Calls such as
                // UpdateGasPriceWebcall instead build the status from the whole result.
                WebcallStatus wcs = new WebcallStatus(result.optJSONObject("statusJSON"));
                JSONArray gasStationsJSON = result.optJSONArray("JalmetiaGasStationList");
                // Success needs both a successful status and the station array. A successful
                // status with no array still takes the error branch and posts the status message.
                if(wcs.isSuccess() && gasStationsJSON != null) {
                    List<JalmetiaGasStation> list = new ArrayList<>();
                    for(int i = 0; i < gasStationsJSON.length(); i++) {
                        // For an element that is not a JSON object, optJSONObject returns null,
                        // and that null is handed to the constructor unchanged.
                        list.add(new JalmetiaGasStation(gasStationsJSON.optJSONObject(i)));
                    }
                    repository.zipcodeQueriedStations.postSuccess(list);
                } else {
                    repository.zipcodeQueriedStations.postError(wcs.getMessage());
                }
            } else {
                repository.zipcodeQueriedStations.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GetGasStationEconomyWebcall extends JsonWebCallAsyncTask {

        private String stationID = null;
        private String make = null;
        private String model = null;
        private String year = null;
        private String vid = null;

        private MainRepository repository;
        private User user;

        /**
         * This constructor sets only stationID and vid, so make, model and year stay null and are
         * sent as null.
         */
        public GetGasStationEconomyWebcall(MainRepository repository, User user, String stationID, String vid) {
            this.repository = repository;
            this.user = user;

            this.stationID = stationID;
            this.vid = vid;
        }

        /**
         * This constructor sets stationID, make, model and year, so vid stays null and is sent as
         * null.
         */
        public GetGasStationEconomyWebcall(MainRepository repository, User user, String stationID, String make, String model, String year) {
            this.repository = repository;
            this.user = user;

            this.stationID = stationID;
            this.make = make;
            this.model = model;
            this.year = year;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getGasStationEconomy(user.getUsername(), user.getPassword(), stationID, vid, make, model, year, user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            if(result != null) {
                // Any non-null result is posted as success, including one whose own content
                // reports a failure. GasStationEconomy is built from the whole object, so reading
                // any status inside it is left to that model.
                repository.gasStationEconomy.postSuccess(new GasStationEconomy(result));

            } else {
                repository.gasStationEconomy.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GetClosestIgnitionGasStationsWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private int fillUpId;

        public GetClosestIgnitionGasStationsWebcall(MainRepository repository, User user, int fillUpId) {
            this.repository = repository;
            this.user = user;
            this.fillUpId = fillUpId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Keyed by fill-up id rather than by position. Its result goes to
            // closestIgnitionGasStations, not to nearbyGasStations, although both hold
            // FillupGasStationData.
            return ServerRequests.getGasStationsAndUserFuelEconomyV2(user.getUsername(), user.getPassword(), fillUpId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            if(result != null) {
                // As with the economy call, any non-null result is posted as success, and the
                // model is built from the whole object.
                repository.closestIgnitionGasStations.postSuccess(new FillupGasStationData(result));
            } else {
                repository.closestIgnitionGasStations.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GetAllNearbyGasStationsWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private double lat;
        private double lon;
        private String vid;

        public GetAllNearbyGasStationsWebcall(MainRepository repository, User user, double lat, double lon, String vid) {
            this.repository = repository;
            this.user = user;
            this.lat = lat;
            this.lon = lon;
            this.vid = vid;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getAllNearbyGasStations(user.getUsername(), user.getPassword(), lat, lon, vid, user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            if(result != null) {
                WebcallStatus wcs = new WebcallStatus(result.optJSONObject("statusJSON"));
                JSONArray stationsJsonArray = result.optJSONArray("JalmetiaGasStationList");
                if(wcs.isSuccess() && stationsJsonArray != null) {
                    List<NearbyGasStation> list = new ArrayList<>();
                    for (int i = 0; i < stationsJsonArray.length(); i++) {
                        // As in the zipcode task, optJSONObject may yield null for a non-object
                        // element, and that null reaches the NearbyGasStation constructor.
                        list.add(new NearbyGasStation(stationsJsonArray.optJSONObject(i)));
                    }
                    repository.allNearbyGasStations.postSuccess(list);
                } else {
                    repository.allNearbyGasStations.postError(wcs.getMessage());
                }
            } else {
                repository.allNearbyGasStations.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GetNearbyGasStationsWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private double lat;
        private double lon;

        public GetNearbyGasStationsWebcall(MainRepository repository, User user, double lat, double lon) {
            this.repository = repository;
            this.user = user;
            this.lat = lat;
            this.lon = lon;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Keyed by latitude and longitude. Its result goes to nearbyGasStations, apart from
            // the fill-up-keyed stream.
            return ServerRequests.getGasStationsAndUserFuelEconomy(user.getUsername(), user.getPassword(), lat, lon, user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            if(result != null) {
                repository.nearbyGasStations.postSuccess(new FillupGasStationData(result));
            } else {
                repository.nearbyGasStations.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GetFuelFillupsWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        /**
         * Both dates are passed through unchanged. Nothing here checks that startDate comes before
         * endDate.
         */
        private long startDate;
        private long endDate;

        public GetFuelFillupsWebcall(MainRepository repository, User user, long startDate, long endDate) {
            this.repository = repository;
            this.user = user;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getFuelFillups(user.getUsername(), user.getPassword(), startDate, endDate, user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            if(result != null) {

                // This task reads no status object. Any response that carries the array is posted
                // as success, even an empty array, which gives an empty list. A response without
                // the array gets the fixed connection message, not a server message.
                JSONArray jsonEntries = result.optJSONArray("fuelEntryJsonList");
                if(jsonEntries != null) {
                    List<FuelEntry> list = new ArrayList<>();
                    for (int i = 0; i < jsonEntries.length(); i++) {
                        // A non-object element gives null, which is passed to the FuelEntry
                        // constructor.
                        list.add(new FuelEntry(jsonEntries.optJSONObject(i)));
                    }
                    repository.fuelEntries.postSuccess(list);
                } else {
                    repository.fuelEntries.postError("An error occurred. Please ensure you have a data connection and try again.");
                }
            } else {
                repository.fuelEntries.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GetFuelEntriesWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;

        public GetFuelEntriesWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getFuelFillEntryList(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            // Same parsing as GetFuelFillupsWebcall: no status check, and an empty array is posted
            // as an empty successful list.
            if(result != null) {
                JSONArray jsonEntries = result.optJSONArray("fuelEntryJsonList");
                if(jsonEntries != null) {
                    List<FuelEntry> list = new ArrayList<>();
                    for (int i = 0; i < jsonEntries.length(); i++) {
                        list.add(new FuelEntry(jsonEntries.optJSONObject(i)));
                    }
                    repository.fuelEntries.postSuccess(list);
                } else {
                    repository.fuelEntries.postError("An error occurred. Please ensure you have a data connection and try again.");
                }
            } else {
                repository.fuelEntries.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class TopResultWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;

        public TopResultWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getTopOneFuelFillEntry(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            if(result != null) {
                // The response is a pair: "first" holds the status and "second" holds the entry.
                // Both must be usable for success; otherwise the status message is posted.
                WebcallStatus wcs = new WebcallStatus(result.optJSONObject("first"));
                JSONObject fuelEntryJson = result.optJSONObject("second");
                if(wcs.isSuccess() && fuelEntryJson != null) {
                    // The entry is built only after the status succeeds, so a failed lookup never
                    // posts a partly filled FuelEntry.
                    repository.topFuelEntry.postSuccess(new FuelEntry(fuelEntryJson));
                } else {
                    repository.topFuelEntry.postError(wcs.getMessage());
                }
            } else {
                repository.topFuelEntry.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GetFuelEconomyHistoryWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private String vid;
        /**
         * start and end are passed through unchanged, with no ordering check here.
         */
        private long start;
        private long end;

        GetFuelEconomyHistoryWebcall(MainRepository repository, User user, String vid, long start, long end) {
            this.repository = repository;
            this.user = user;
            this.vid = vid;
            this.start = start;
            this.end = end;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getFuelEconomyHistoryData(user.getUsername(), user.getPassword(), vid, start, end, user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            if(result != null) {
                // Any non-null result is posted as success; FuelEconomyHistory is built from the
                // whole response.
                repository.fuelEconomyHistory.postSuccess(new FuelEconomyHistory(result));
            } else {
                repository.fuelEconomyHistory.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GetFuelLevelHistoryWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;
        private String vid;
        private long start;
        private long end;

        GetFuelLevelHistoryWebcall(MainRepository repository, User user, String vid, long start, long end) {
            this.repository = repository;
            this.user = user;
            this.vid = vid;
            this.start = start;
            this.end = end;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getFuelLevelHistoryData(user.getUsername(), user.getPassword(), vid, start, end, user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            if(result != null) {
                // Any non-null result is posted as success; FuelLevelHistory is built from the
                // whole response.
                repository.fuelLevelHistory.postSuccess(new FuelLevelHistory(result));
            } else {
                repository.fuelLevelHistory.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class AssociateDeviceToDriverAndVehicleWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        String VID;
        String DID;
        long deviceId;

        AssociateDeviceToDriverAndVehicleWebcall(MainRepository repository, User user, String VID, String DID, long deviceId) {
            this.repository = repository;
            this.user = user;
            this.VID = VID;
            this.DID = DID;
            this.deviceId = deviceId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // VID, DID and deviceId are passed through unchanged, alongside the user's credentials
            // and URL.
            return ServerRequests.associateDeviceWithVehicleAndDriver(user.getUsername(), user.getPassword(), VID, DID, deviceId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean onCancelled, boolean rejected, JSONObject result) {
            if(result != null) {
                // Any non-null result is wrapped as a status and posted through postSuccess, even
                // when that status itself reports failure. Observers must check the WebcallStatus,
                // not just the success path.
                repository.associationStatus.postSuccess(new WebcallStatus(result));
            } else {
                repository.associationStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }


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

    /*
     * Holds one MyLiveData per kind of server result. Each nested task below posts to exactly one of
     * these fields, either through postSuccess or postError. The sole exception is AddEditZoneWebcall,
     * which reports through its own callback instead.
     */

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
            OSM_URL = System.getProperty("vyncs.osm.url", "http://127.0.0.1:5003") + "/html/nominatim/reverse.php?format=json&lat=%f&lon=%f&zoom=18&addressdetails=1";
            GOOGLE_URL = System.getProperty("vyncs.geocode.url", "http://127.0.0.1:5004") + "/maps/api/geocode/json?latlng=%f,%f&sensor=true";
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
                InputStream content = null;
                try {
                    content = client.execute(get).getEntity().getContent();
                    InputStreamReader reader = new InputStreamReader(content, "UTF-8");
                    while (true) {
                        int read = reader.read();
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
                } finally {
                    if (content != null) {
                        try {
                            content.close();
                        } catch (IOException ignored) {
                        }
                    }
                    client.getConnectionManager().shutdown();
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

    /*
     * Holds one MyLiveData channel per server request; each nested webcall task posts its parsed
     * result, or an error message, to exactly one of these channels. Several channels share the
     * WebcallStatus type, so observers must pick the channel that matches the request they started.
     */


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

    /*
     * Holds one MyLiveData per kind of server result. Each web call class below writes its outcome
     * into its field, either as a parsed model through postSuccess or as a user-facing message through
     * postError.
     */

        /**
         * The nested call classes are static, so they hold no hidden reference to an enclosing
         * instance. The repository is passed in explicitly, and its private fields are written
         * directly from here.
         */
        private static class AccountInformationWebCall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private User user;

        AccountInformationWebCall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Credentials and the server URL are read from the User each time webCall runs, not
            // stored when the task is built.
            return ServerRequests.getUserAccountInformation(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            // There are three failure outcomes. A null response gives the connection message. A
            // missing "first" object, or a success status with no "second" object, gives the
            // generic data message. Any other status passes the server's own message through.
            if (response != null) {
                JSONObject firstjson = response.optJSONObject("first");
                JSONObject secondJson = response.optJSONObject("second");
                if (firstjson != null) {
                    // optString returns an empty string when a key is absent. A missing status
                    // therefore falls into the error branch, and a missing message posts an empty
                    // error text.
                    String status = firstjson.optString("status");
                    String message = firstjson.optString("message");
                    // The match ignores case, so "Success" and "SUCCESS" are accepted as well.
                    if (status.equalsIgnoreCase("success")) {
                        // A success status with no "second" object is still reported as an error,
                        // because there is no account data to build.
                        if (secondJson != null) {
                            AccountInformation accountInformation = new AccountInformation(secondJson);
                            repository.accountInformationData.postSuccess(accountInformation);
                        } else {
                            repository.accountInformationData.postError("An error occurred while getting data. Please try again.");
                        }
                    } else {
                        repository.accountInformationData.postError(message);
                    }

                } else {
                    repository.accountInformationData.postError("An error occurred while getting data. Please try again.");
                }
            } else {
                repository.accountInformationData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class UniversalScoreWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;

        UniversalScoreWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // The whole response is passed to UniversalScoreData without checking a "first"
            // status, so interpreting a server-side failure is left to that model.
            return ServerRequests.getUniversalDriverScoreDistribution(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {
            if (response != null) {
                UniversalScoreData data = new UniversalScoreData(response);
                repository.universalScoreData.postSuccess(data);
            } else {
                repository.universalScoreData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /**
     * Logs in with raw credentials because no User exists yet. The User is created from the
     * response only when the status reports success.
     */
    private static class QuickAuthenticateWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;
        private String username;
        private String password;
        private String url;

        QuickAuthenticateWebcall(MainRepository repository, String username, String password, String url) {
            this.repository =repository;
            this.username = username;
            this.password = password;
            this.url = url;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.quickAuthentication(username,password,url);
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {
                JSONObject firstJson = response.optJSONObject("first");
                // firstJson is null when the response has no "first" object. It is handed to
                // WebcallStatus as is, and isSuccess decides the branch.
                WebcallStatus webcallStatus = new WebcallStatus(firstJson);
                if (webcallStatus.isSuccess()) {
                    User user = new User(response.optJSONObject("second"));
                    // The User is posted to userData before the preference fetch is started, so
                    // observers can react to the login without waiting for preferences.
                    repository.userData.postSuccess(user);

                    // Preferences are requested only after a successful login, using the User just
                    // built from the "second" object of the response.
                    repository.fetchUserPreferences(user);

                } else {
                    repository.userData.postError(webcallStatus.getMessage());
                }
            } else {
                repository.userData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class EligibleRewardDeviceWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        int productId;

        EligibleRewardDeviceWebcall(MainRepository repository, User user, int productId) {
            this.repository = repository;
            this.user = user;
            this.productId = productId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getEligibleRewardDevices(user.getUsername(), user.getPassword(), productId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {

                JSONObject firstjson = response.optJSONObject("first");
                WebcallStatus webcallStatus = new WebcallStatus(firstjson);

                if (webcallStatus.isSuccess()) {
                    try {
                        // Each list is built fresh for every response and posted whole, keeping
                        // the server's order. An empty "second" array is posted as a success with
                        // an empty list.
                        List<String> eligibleDevices = new ArrayList<>();
                        JSONArray jsonArray = response.optJSONArray("second");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // String.valueOf turns any JSON value into text. A numeric entry such
                            // as 2015 becomes "2015", and a JSON null entry becomes "null".
                            eligibleDevices.add(String.valueOf(jsonArray.get(i)));
                        }
                        repository.eligibleRewardDevices.postSuccess(eligibleDevices);

                    } catch (JSONException e) {
                        repository.eligibleRewardDevices.postError("An error occurred. Please ensure you have a data connection and try again.");
                    }
                } else {
                    repository.eligibleRewardDevices.postError(webcallStatus.getMessage());
                }
            } else {
                repository.eligibleRewardDevices.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class DrivetrainWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        String make;
        String model;
        String year;

        DrivetrainWebcall(MainRepository repository, User user, String make, String model, String year) {
            this.repository = repository;
            this.user = user;
            this.make = make;
            this.model = model;
            this.year = year;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Drivetrains are looked up for the exact make, model and year combination.
            return ServerRequests.getVehicleDefDrivetrains(user.getUsername(), user.getPassword(), make, model, year, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {

                JSONObject firstjson = response.optJSONObject("first");
                WebcallStatus webcallStatus = new WebcallStatus(firstjson);

                if (webcallStatus.isSuccess()) {
                    try {
                        List<String> drivetrains = new ArrayList<>();
                        JSONArray jsonArray = response.optJSONArray("second");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            drivetrains.add(String.valueOf(jsonArray.get(i)));
                        }
                        repository.drivetrains.postSuccess(drivetrains);

                    } catch (JSONException e) {
                        repository.drivetrains.postError("An error occurred. Please ensure you have a data connection and try again.");
                    }
                } else {
                    repository.drivetrains.postError(webcallStatus.getMessage());
                }
            } else {
                repository.drivetrains.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class TransmissionWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        String make;
        String model;
        String year;

        TransmissionWebcall(MainRepository repository, User user, String make, String model, String year) {
            this.repository = repository;
            this.user = user;
            this.make = make;
            this.model = model;
            this.year = year;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Transmissions use the same make, model and year key as drivetrains.
            return ServerRequests.getVehicleDefTransmissions(user.getUsername(), user.getPassword(), make, model, year, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {

                JSONObject firstjson = response.optJSONObject("first");
                WebcallStatus webcallStatus = new WebcallStatus(firstjson);

                if (webcallStatus.isSuccess()) {
                    try {
                        List<String> transmissions = new ArrayList<>();
                        JSONArray jsonArray = response.optJSONArray("second");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            transmissions.add(String.valueOf(jsonArray.get(i)));
                        }
                        repository.transmissions.postSuccess(transmissions);

                    } catch (JSONException e) {
                        repository.transmissions.postError("An error occurred. Please ensure you have a data connection and try again.");
                    }
                } else {
                    repository.transmissions.postError(webcallStatus.getMessage());
                }
            } else {
                repository.transmissions.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class EngineTypesWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        String make;
        String model;
        String year;

        EngineTypesWebcall(MainRepository repository, User user, String make, String model, String year) {
            this.repository = repository;
            this.user = user;
            this.make = make;
            this.model = model;
            this.year = year;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Engine types come from the engine displacement request for the same make, model and
            // year.
            return ServerRequests.getVehicleDefEngineDispl(user.getUsername(), user.getPassword(), make, model, year, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {

                JSONObject firstjson = response.optJSONObject("first");
                WebcallStatus webcallStatus = new WebcallStatus(firstjson);

                if (webcallStatus.isSuccess()) {
                    try {
                        List<String> engineTypes = new ArrayList<>();
                        JSONArray jsonArray = response.optJSONArray("second");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            engineTypes.add(String.valueOf(jsonArray.get(i)));
                        }
                        repository.engineTypes.postSuccess(engineTypes);

                    } catch (JSONException e) {
                        repository.engineTypes.postError("An error occurred. Please ensure you have a data connection and try again.");
                    }
                } else {
                    repository.engineTypes.postError(webcallStatus.getMessage());
                }
            } else {
                repository.engineTypes.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class DefYearWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;

        DefYearWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Years take no vehicle arguments and start the selection chain.
            return ServerRequests.getVehicleDefYears(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {
                JSONObject firstjson = response.optJSONObject("first");
                WebcallStatus webcallStatus = new WebcallStatus(firstjson);

                if (webcallStatus.isSuccess()) {
                    try {
                        List<String> years = new ArrayList<>();
                        JSONArray jsonArray = response.optJSONArray("second");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            years.add(String.valueOf(jsonArray.get(i)));
                        }
                        repository.defYear.postSuccess(years);

                    } catch (JSONException e) {
                        repository.defYear.postError("An error occurred. Please ensure you have a data connection and try again.");
                    }
                } else {
                    repository.defYear.postError(webcallStatus.getMessage());
                }
            } else {
                repository.defYear.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class DefModelWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        String make;
        String year;

        DefModelWebcall(MainRepository repository, User user, String make, String year) {
            this.repository = repository;
            this.user = user;
            this.make = make;
            this.year = year;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Models need both make and year, so the make list for that year is usually chosen
            // first.
            return ServerRequests.getVehicleDefModels(user.getUsername(), user.getPassword(), make, year, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {
                JSONObject firstjson = response.optJSONObject("first");
                WebcallStatus webcallStatus = new WebcallStatus(firstjson);

                if (webcallStatus.isSuccess()) {
                    try {
                        List<String> models = new ArrayList<>();
                        JSONArray jsonArray = response.optJSONArray("second");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            models.add(String.valueOf(jsonArray.get(i)));
                        }
                        repository.defModel.postSuccess(models);

                    } catch (JSONException e) {
                        repository.defModel.postError("An error occurred. Please ensure you have a data connection and try again.");
                    }
                } else {
                    repository.defModel.postError(webcallStatus.getMessage());
                }
            } else {
                repository.defModel.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class DefMakeWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        String year;

        DefMakeWebcall(MainRepository repository, User user, String year) {
            this.repository = repository;
            this.user = user;
            this.year = year;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Makes are filtered by year only.
            return ServerRequests.getVehicleDefMakes(user.getUsername(), user.getPassword(), year, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {
                JSONObject firstjson = response.optJSONObject("first");
                WebcallStatus webcallStatus = new WebcallStatus(firstjson);

                if (webcallStatus.isSuccess()) {
                    try {
                        List<String> makes = new ArrayList<>();
                        JSONArray jsonArray = response.optJSONArray("second");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            makes.add(String.valueOf(jsonArray.get(i)));
                        }
                        repository.defMake.postSuccess(makes);

                    } catch (JSONException e) {
                        repository.defMake.postError("An error occurred. Please ensure you have a data connection and try again.");
                    }
                } else {
                    repository.defMake.postError(webcallStatus.getMessage());
                }
            } else {
                repository.defMake.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class VehicleDefinitionWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        String vid;

        VehicleDefinitionWebcall(MainRepository repository, User user, String vid) {
            this.repository = repository;
            this.user = user;
            this.vid = vid;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getUserVehicleDefinition(user.getUsername(), user.getPassword(), vid, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {
                // The requested vid is passed in with the response, so the posted definition
                // carries the vehicle it was asked for.
                VehicleDefinition vehicleDefinition = new VehicleDefinition(response, vid);
                repository.vehicleDefinition.postSuccess(vehicleDefinition);
            } else {
                repository.vehicleDefinition.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class FaqWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;

        FaqWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getFAQs(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {
                // FAQStatus is built from the whole response, with no status check in this method.
                FAQStatus faqStatus = new FAQStatus(response);
                repository.faqStatus.postSuccess(faqStatus);
            } else {
                repository.faqStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class VyncsEulaWebcall extends JsonWebCallAsyncTask  {

        MainRepository repository;
        User user;

        VyncsEulaWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getVyncsEULA(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {
                // The EULA status is built from the whole response rather than from a "first"
                // object, unlike the list calls.
                repository.eulaStatusData.postSuccess(new WebcallStatus(response));
            } else {
                repository.eulaStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class UpdateWebTipsWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        int tip;

        /**
         * Nothing is posted to any MyLiveData for a tip update, so a caller gets neither a success
         * nor an error signal.
         */
        UpdateWebTipsWebcall(MainRepository repository, User user, int tip) {
            this.repository = repository;
            this.user = user;
            this.tip = tip;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.updateWebTipsForUser(user.getUsername(), user.getPassword(), tip, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {
            // The result of this call is not used.
        }
    }

    private static class ResetPasswordWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        String username;
        boolean userAnsweredQuestion;

        ResetPasswordWebcall(MainRepository repository, String username, boolean userAnsweredQuestion) {
            this.repository = repository;
            this.username = username;
            this.userAnsweredQuestion = userAnsweredQuestion;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // A password reset runs without a logged-in User, so the fixed ServerRequests.URL is
            // used instead of a per-user URL.
            return ServerRequests.ResetPassword(username, userAnsweredQuestion, "Vyncs", ServerRequests.URL);
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {

                ForgotPasswordStatus status = new ForgotPasswordStatus(response);
                repository.forgotPasswordStatus.postSuccess(status);

            } else {
                repository.forgotPasswordStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class RetrieveUsernameWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        String email;

        RetrieveUsernameWebcall(MainRepository repository, String email) {
            this.repository = repository;
            this.email = email;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Username recovery by email also runs without a User and uses ServerRequests.URL.
            return ServerRequests.getUsername(email, "Vyncs", ServerRequests.URL);
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {
                ForgotPasswordStatus status = new ForgotPasswordStatus(response);
                repository.forgotPasswordStatus.postSuccess(status);
            } else {
                repository.forgotPasswordStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class MarketingDataSubmissionWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        String medium;
        String keywords;
        String username;
        String password;

        /**
         * Username and password are taken from the User here, at construction. Reassigning the
         * User's fields afterwards does not change what this task sends. The request always goes
         * to ServerRequests.URL, not to the user's own URL.
         */
        MarketingDataSubmissionWebcall(MainRepository repository, User user, String medium, String keywords) {
            this.repository = repository;
            this.medium = medium;
            this.keywords = keywords;
            username = user.getUsername();
            password = user.getPassword();
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.submitMarketingData(username, password, medium, keywords, ServerRequests.URL);
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {
                // The marketing result is posted as a WebcallStatus built from the whole response.
                repository.marketingStatusData.postSuccess(new WebcallStatus(response));
            } else {
                repository.marketingStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class GroupAccountEmailValidationWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        String email;

        GroupAccountEmailValidationWebcall(MainRepository repository, String email) {
            this.repository = repository;
            this.email = email;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Group account email validation sends no credentials and uses the fixed
            // ServerRequests.URL.
            return ServerRequests.familyAccountEmailValidation(email, ServerRequests.URL);
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {
                repository.signUpStatusData.postSuccess(new WebcallStatus(response));
            } else {
                repository.signUpStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class VyncsDeviceUnlockWebcall extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        String deviceStr;

        VyncsDeviceUnlockWebcall(MainRepository repository, User user, String deviceStr) {
            this.repository = repository;
            this.user = user;
            this.deviceStr = deviceStr;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // deviceStr is passed to the server unchanged. The reply is posted as a WebcallStatus
            // built from the whole response.
            return ServerRequests.checkVyncsDeviceForAccountUnlocking(user.getUsername(), user.getPassword(), deviceStr, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {
                repository.deviceUnlockStatusData.postSuccess(new WebcallStatus(response));
            } else {
                repository.deviceUnlockStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    private static class UpdateVyncsPermission extends JsonWebCallAsyncTask {

        MainRepository repository;
        User user;
        String deviceId;

        UpdateVyncsPermission(MainRepository repository, User user, String deviceId) {
            this.repository = repository;
            this.user = user;
            this.deviceId = deviceId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // The permission update posts a WebcallStatus built from the whole response, with no
            // "first" or "second" split.
            return ServerRequests.updatePermissionVyncs(user.getUsername(), user.getPassword(), deviceId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean success, boolean isJSONSuccess, JSONObject response) {

            if (response != null) {
                repository.vyncsPermissionStatusData.postSuccess(new WebcallStatus(response));
            } else {
                repository.vyncsPermissionStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }

    /*
     * Holds one MyLiveData per server request type. Each nested task below runs a ServerRequests call
     * and posts either a parsed model or a user-facing error message to its own field, which the UI
     * observes.
     */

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

    /*
     * Holds the live data fields of the repository and the background web-call tasks
     * that fetch data from the server and post the results to them.
     */

    //region get global ip address
    private static class GlobalUrlWebcall extends JsonWebCallAsyncTask {
        /**
         * Every task below keeps this reference for the whole request and posts to the
         * repository's field from resultMethod.
         */
        MainRepository repository;

        GlobalUrlWebcall(MainRepository repository) {
            this.repository = repository;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getGlobalIpAddress();
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                // The "message" value is itself JSON array text, and the URL is its first entry.
                // If the key is absent, ServerRequests.URL goes through the same array parse as
                // the fallback.
                String url = result.optString("message", ServerRequests.URL);
                // A parse failure or an empty array (getString(0) throws) lands in the catch, so
                // globalUrl gets exactly one post either way: a URL or an error.
                try {
                    JSONArray array = new JSONArray(url);
                    url = array.getString(0);
                    repository.globalUrl.postSuccess(url);
                } catch (Exception e) {
                    repository.globalUrl.postError("An an error occurred. Please try again.");
                }
            } else {
                repository.globalUrl.postError("An an error occurred. Please try again.");
            }
        }
    }
    //endregion

    //region battery history
    //endregion

    //region maintenance history
    private static class MaintenanceHistoryWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String vin;

        MaintenanceHistoryWebcall(MainRepository repository, User user, String vin) {
            this.repository = repository;
            this.user = user;
            this.vin = vin;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // category 0 is a consumer account, category 6 a fleet account
            if (user.getCategory() == 0) {
                return ServerRequests.getMaintenanceHistoryConsumer(user.getUsername(), user.getPassword(), vin, user.getUrl());
            } else if (user.getCategory() == 6) {
                return ServerRequests.getMaintenanceHistoryFleet(user.getUsername(), user.getPassword(), vin, user.getUrl());
            }
            return null;
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                repository.maintenanceHistoryData.postSuccess(new MaintenanceHistoryData(result));
            } else {
                repository.maintenanceHistoryData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    //endregion

    //region create custom maintenance
    private static class CreateCustomMaintenanceWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String taskName;
        double taskMiles;
        int days;
        boolean recurring;

        CreateCustomMaintenanceWebcall(MainRepository repository, User user, String taskName, double taskMiles, int days, boolean recurring) {
            this.repository = repository;
            this.user = user;
            this.taskName = taskName;
            this.taskMiles = taskMiles;
            this.days = days;
            this.recurring = recurring;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // taskMiles stays a double all the way to the request, so fractional miles are passed
            // through.
            return ServerRequests.createCustomMaintenance(user.getUsername(), user.getPassword(), taskName, taskMiles, days, recurring, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                // A non-null response always posts success, even if the server reports failure
                // inside it. Callers must read the WebcallStatus to know whether the task was
                // created.
                repository.createCustomMaintenanceStatusData.postSuccess(new WebcallStatus(result));
            } else {
                repository.createCustomMaintenanceStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    //endregion

    //region get custom maintenance
    //endregion

    //region delete custom maintenance
    //endregion

    //region get vehicles for custom maintenance
    //endregion

    //region update vehicle for custom maintenance
    private static class UpdateCustomMaintenanceWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        int taskId;
        String vehicleObj;
        int days;
        boolean recurring;

        /**
         * The constructor takes taskId, days, recurring, vehicleObj, but the request takes
         * vehicleObj last after days and recurring. Keep both orders in mind when adding
         * arguments, since days and taskId are both int and would compile if swapped.
         */
        UpdateCustomMaintenanceWebcall(MainRepository repository, User user, int taskId, int days, boolean recurring, String vehicleObj) {
            this.repository = repository;
            this.user = user;
            this.taskId = taskId;
            this.vehicleObj = vehicleObj;
            this.days = days;
            this.recurring = recurring;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.updateVehicleForCustomMaintenance(user.getUsername(), user.getPassword(), taskId, days, recurring, vehicleObj, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                repository.updateCustomMaintenanceStatusData.postSuccess(new WebcallStatus(result));
            } else {
                repository.updateCustomMaintenanceStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    //endregion

    //region get fleet vehicles
    private static class GetVehiclesWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;

        GetVehiclesWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getUserVehicles(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            // The response pairs a status object under "first" with the vehicle array under
            // "second". The array is read only when that status reports success.
            if (result != null) {
                WebcallStatus status = new WebcallStatus(result.optJSONObject("first"));
                if (status.isSuccess()) {
                    JSONArray array = result.optJSONArray("second");
                    List<FleetVehicle> list = new ArrayList<>();
                    // A missing "second" array still posts success, with an empty list. Callers
                    // must not treat an empty list as a failure.
                    if (array != null) {
                        // Vehicles keep the server's order. Entries come from optJSONObject, so a
                        // non-object entry reaches FleetVehicle as null.
                        for (int i = 0; i < array.length(); i++) {
                            list.add(new FleetVehicle(array.optJSONObject(i)));
                        }
                    }
                    repository.fleetVehicles.postSuccess(list);
                } else {
                    // When the status reports failure, the server's own message is shown instead
                    // of the generic connection text.
                    repository.fleetVehicles.postError(status.getMessage());
                }
            } else {
                repository.fleetVehicles.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    //endregion

    //region update user password
    private static class UpdatePasswordWebcall extends JsonWebCallAsyncTask {
        MainRepository mainRepository;
        User user;
        String oldPassword, newPassword;

        UpdatePasswordWebcall(MainRepository mainRepository, User user, String oldPassword, String newPassword) {
            this.mainRepository = mainRepository;
            this.user = user;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Unlike the other calls, this one authenticates with the old password the caller
            // typed, not the one stored on User. A wrong old password is therefore reported by the
            // server through the status, not rejected here.
            return ServerRequests.changeUserPassword(user.getUsername(), oldPassword, newPassword, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                mainRepository.updatedPasswordStatusData.postSuccess(new WebcallStatus(result));
            } else {
                mainRepository.updatedPasswordStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    //endregion

    //region friends nudge data
    private static class FriendsWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String page;

        FriendsWebcall(MainRepository repository, User user, String page) {
            this.repository = repository;
            this.user = user;
            this.page = page;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getFriendRequests(user.getUsername(), user.getPassword(), page, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                FriendsNudgeData data = new FriendsNudgeData(result);
                repository.friendsNudgeData.postSuccess(data);
            } else {
                repository.friendsNudgeData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    //endregion

    //region cancel account
    private static class cancelAccountWebcall extends JsonWebCallAsyncTask{
        MainRepository repository;
        User user;

        cancelAccountWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.cancelAccount(user.getUsername(),user.getPassword(),user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if(result!=null) {
                repository.cancelAccount.postSuccess(new WebcallStatus(result));
            }else{
                repository.cancelAccount.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    //endregion

    //region update ticket
    private static class UpdateTicketDataWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String ticketId;
        String problem;

        UpdateTicketDataWebcall(MainRepository repository, User user, String ticketId, String problem) {
            this.repository = repository;
            this.user = user;
            this.ticketId = ticketId;
            this.problem = problem;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.submitUpdateForTicket(user.getUsername(), user.getPassword(), ticketId, problem, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                repository.updateTicketStatusData.postSuccess(new WebcallStatus(result));
            } else {
                repository.updateTicketStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    //endregion

    //region ticket history
    private static class TicketHistoryWebCall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String ticketId;

        TicketHistoryWebCall(MainRepository repository, User user, String ticketId) {
            this.repository = repository;
            this.user = user;
            this.ticketId = ticketId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getHistoryForTicket(user.getUsername(), user.getPassword(), ticketId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                repository.userTicketHistoryData.postSuccess(new UserTickets(result));
            } else {
                repository.userTicketHistoryData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    //endregion

    //region renew devices
    private static class RenewDevicesWebCall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;

        RenewDevicesWebCall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.RenewDevices(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                repository.renewDevicesData.postSuccess(new RenewDevices(result));
            } else {
                repository.renewDevicesData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    //endregion

    //region device activation status
    private static class DeviceActivationStatusWebcall extends JsonWebCallAsyncTask {
        MainRepository mainRepository;
        User user;
        String deviceId;

        DeviceActivationStatusWebcall(MainRepository mainRepository, User user, String deviceId) {
            this.mainRepository = mainRepository;
            this.user = user;
            this.deviceId = deviceId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.isDeviceActivatedForUser(user.getUsername(), user.getPassword(), deviceId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                mainRepository.singleDeviceActivation.postSuccess(new DeviceActivationStatus(result));
            } else {
                mainRepository.singleDeviceActivation.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    //endregion

    //region all notifications
    private static class GetAllNotificationsWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        long start, end;

        GetAllNotificationsWebcall(MainRepository repository, User user, long start, long end) {
            this.repository = repository;
            this.user = user;
            this.start = start;
            this.end = end;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            System.out.println("USERNAME-->" + user.getUsername());
            System.out.println("URL---->" + user.getUrl());
            return ServerRequests.getAllNotifications(user.getUsername(), user.getPassword(), start, end, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                NotificationsData data = new NotificationsData(result);
                repository.notificationsData.postSuccess(data);
            } else {
                repository.notificationsData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    //endregion

    //region accept or reject friend request
    //endregion

    //region notifications for vehicles
    private static class NotificationsForVehiclesWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;

        NotificationsForVehiclesWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getNotificationForVehicle(user.getUsername(), user.getPassword(), user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                WarningsData data = new WarningsData(result);
                repository.warningsData.postSuccess(data);
            } else {
                repository.warningsData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    //endregion

    //region geo social messages
    //endregion

    //region four square specials
    private static class GetFourSquareSpecialsForUsersWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        long start, end;

        GetFourSquareSpecialsForUsersWebcall(MainRepository repository, User user, long start, long end) {
            this.repository = repository;
            this.user = user;
            this.start = start;
            this.end = end;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getFourSquareSpecialsForUser(user.getUsername(), user.getPassword(), start, end, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                FourSquare square = new FourSquare(result);
                repository.fourSquareData.postSuccess(square);
            } else {
                repository.fourSquareData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    //endregion
}
