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

/**
 * Live data holders covering the vehicle, driver, fuel, group, forum and
 * account areas.
 */
public class MainRepository {
    private static final String TAG = "MainRepository";
    /**
     * Every holder is an instance field, so each MainRepository object has its own set; a value
     * posted through one instance never reaches observers registered on another.
     */
    private MyLiveData<User> userData = new MyLiveData<>();
    private MyLiveData<AccountMetaData> accountMetaData = new MyLiveData<>();
    /**
     * The two strings of the pair are posted and read together, so a reader gets both parts from
     * the same update.
     */
    private MyLiveData<Pair<String, String>> expiredRenewalUrl = new MyLiveData<>();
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
    private MyLiveData<DeviceActivationStatus> anyActivations = new MyLiveData<>();
    private MyLiveData<DeviceValidationStatus> deviceValidationData = new MyLiveData<>();
    private MyLiveData<DeviceRoadsideStatus> deviceRoadside = new MyLiveData<>();
    private MyLiveData<BatteryHistoryData> batteryHistoryData = new MyLiveData<>();
    private MyLiveData<MaintenanceHistoryData> maintenanceHistoryData = new MyLiveData<>();
    /**
     * The maintenance history, the custom maintenance list and the vehicles for custom maintenance
     * all hold MaintenanceHistoryData. Each list keeps its own current value, so refreshing one
     * leaves the other two unchanged.
     */
    private MyLiveData<MaintenanceHistoryData> customMaintenanceList = new MyLiveData<>();
    private MyLiveData<MaintenanceHistoryData> vehiclesForCustomMaintenance = new MyLiveData<>();
    private MyLiveData<WebcallStatus> createCustomMaintenanceStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> deleteCustomMaintenanceStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateCustomMaintenanceStatusData = new MyLiveData<>();
    private MyLiveData<FourSquare> fourSquareData = new MyLiveData<>();
    private MyLiveData<SocialMessages> socialMessagesData = new MyLiveData<>();
    private MyLiveData<FuelLevelHistory> fuelLevelHistory = new MyLiveData<>();
    private MyLiveData<FuelEconomyHistory> fuelEconomyHistory = new MyLiveData<>();
    private MyLiveData<List<FuelEntry>> fuelEntries = new MyLiveData<>();
    private MyLiveData<FuelHistoryData> fuelHistoryData = new MyLiveData<>();
    private MyLiveData<LastFillupStatusData> lastFillupStatusData = new MyLiveData<>();
    /**
     * Never created at construction, unlike most holders here, so the field stays null until
     * something assigns it. Any access before that throws NullPointerException.
     */
    private MyLiveData<LastFillupStatusDataOld> lastFillupStatusDataOld;
    private MyLiveData<GPSPoint> lastLocation = new MyLiveData<>();
    private MyLiveData<List<GPSPoint>> gpsPointList = new MyLiveData<>();
    private MyLiveData<DriverAlertData> allDriverAlertsData = new MyLiveData<>();
    private MyLiveData<TripDetails> tripDetails = new MyLiveData<>();
    private MyLiveData<List<TripSummary>> trips = new MyLiveData<>();
    private MyLiveData<List<Zone>> zones = new MyLiveData<>();
    private MyLiveData<DriversData> driversData = new MyLiveData<>();
    private MyLiveData<List<Driver>> drivers = new MyLiveData<>();
    private MyLiveData<List<Vehicle>> vehicles = new MyLiveData<>();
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
    private MyLiveData<VehicleDefinition> vehicleDefinition = new MyLiveData<>();
    /**
     * Each vehicle definition attribute has its own list of strings, so the year, make, model,
     * engine, transmission and drivetrain choices can be refreshed one at a time.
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
    private MyLiveData<WebcallStatus> vehicleAndDriverAssociationStatusData = new MyLiveData<>();
    private MyLiveData<List<VehicleDriverGPSRefresh>> vehicleDriverGPSRefresh = new MyLiveData<>();
    private MyLiveData<VehicleDriverSummary> vehicleDriverSummary = new MyLiveData<>();
    private MyLiveData<VehicleDriverAssignmentData> vehicleDriverAssignmentData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> createOrUpdateVehicleStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> createOrUpdateDriverStatus = new MyLiveData<>();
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
    private MyLiveData<List<String>> eligibleRewardDevices = new MyLiveData<>();
    private MyLiveData<RMAStatus> rmaStatus = new MyLiveData<>();
    private MyLiveData<RMAHistoryStatus> rmaHistoryStatus = new MyLiveData<>();
    private MyLiveData<UniversalScoreData> universalScoreData = new MyLiveData<>();
    private MyLiveData<DriverScoreHistory> driverScoreHistory = new MyLiveData<>();
    private MyLiveData<AllDriverScoreHistory> allDriverScoreHistory = new MyLiveData<>();
    private MyLiveData<FuelEntry> topFuelEntry = new MyLiveData<>();
    /**
     * Nearby stations and closest ignition stations share FillupGasStationData but are separate
     * holders, so each search result stays apart from the other.
     */
    private MyLiveData<FillupGasStationData> nearbyGasStations = new MyLiveData<>();
    private MyLiveData<List<NearbyGasStation>> allNearbyGasStations = new MyLiveData<>();
    private MyLiveData<GasStationEconomy> gasStationEconomy = new MyLiveData<>();
    private MyLiveData<FillupGasStationData> closestIgnitionGasStations = new MyLiveData<>();
    private MyLiveData<List<JalmetiaGasStation>> zipcodeQueriedStations = new MyLiveData<>();
    private MyLiveData<WebcallStatus> reportMissingGasStationData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> insertFuelStatus = new MyLiveData<>();
    /**
     * Two separate holders carry fuel update results, updateFuelStatus here and updateFuel below.
     * Observers attached to one are not notified by a post to the other.
     */
    private MyLiveData<WebcallStatus> updateFuelStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> deleteFuelStatus = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateGasPriceStatus = new MyLiveData<>();
    private MyLiveData<List<FamilyGroupView>> groups = new MyLiveData<>();
    /**
     * Holds a plain String array; elements can be changed in place, and observers are not notified
     * of such changes.
     */
    private MyLiveData<String[]> colorChoices = new MyLiveData<>();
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
    private MyLiveData<WebcallStatus> paypalPaymentCallbackStatusData = new MyLiveData<>();
    private MyLiveData<List<Webtip>> webtips = new MyLiveData<>();
    private MyLiveData<UserDevices> userDevices = new MyLiveData<>();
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
}
