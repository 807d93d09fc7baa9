/*
 * Holds the state that the app's screens share and routes their requests to a MainRepository. The
 * constructor creates the repository and copies out its MyLiveData handles. Most public methods
 * forward their arguments to the repository, usually with the User cached by getUser, and return
 * nothing, so screens read results by observing the handles the getters return. The class also
 * keeps session state: the cached user, the selected vehicle, driver and other picks, and
 * timestamps that limit the global URL fetch and the login check to once a day. User-scoped
 * requests need userData filled or setUser called beforehand, or they carry a null user.
 */
package com.jalmetia.vyncs.viewmodels;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.jalmetia.vyncs.models.AccountInformation;
import com.jalmetia.vyncs.models.AccountMetaData;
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
import com.jalmetia.vyncs.models.FamilyMemberView;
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
import com.jalmetia.vyncs.models.RMA;
import com.jalmetia.vyncs.models.RMAHistoryStatus;
import com.jalmetia.vyncs.models.RMAStatus;
import com.jalmetia.vyncs.models.Recall;
import com.jalmetia.vyncs.models.RenewDevices;
import com.jalmetia.vyncs.models.RewardData;
import com.jalmetia.vyncs.models.SocialMessages;
import com.jalmetia.vyncs.models.Subsystem;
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
import com.jalmetia.vyncs.models.VehicleDriverAssignment;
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
import com.jalmetia.vyncs.repository.MainRepository;
import com.jalmetia.vyncs.repository.MyData;
import com.jalmetia.vyncs.repository.MyLiveData;
import com.jalmetia.vyncs.util.PreferenceManager;
import com.jalmetia.vyncs.util.VyncsCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MainViewModel extends ViewModel
{
    /**
     * Every request method goes through this instance. The constructor creates it, and
     * setMainRepository can replace it afterwards.
     */
    private MainRepository mainRepository;
    /**
     * Result handles, each assigned once in the constructor. Screens observe the handle that a
     * getter returns, not a value the request method returns.
     */
    private MyLiveData<WebcallStatus> emailStatusData, updatePasswordStatusData, webcallStatusData;
    /**
     * Checked by hasGlobalUrl and returned by getGlobalUrl, which can also fill it from
     * PreferenceManager without a network call.
     */
    private MyLiveData<String> globalUrl;
    /**
     * Time in milliseconds of the last fetchGlobalUrl call. Because it starts at 0, the first
     * getGlobalUrl call is always already past 0 plus one day and always fetches.
     */
    private long lastGlobalUrlFetch = 0;
    private MyLiveData<BatteryHistoryData> batteryHistoryData;
    private MyLiveData<MaintenanceHistoryData> maintenanceHistoryData;
    private MyLiveData<MaintenanceHistoryData> customMaintenanceData;
    private MyLiveData<MaintenanceHistoryData> customMaintenanceVehicleData;
    private MyLiveData<WebcallStatus> deleteCustomMaintenanceStatus;
    private MyLiveData<WebcallStatus> createCustomMaintenanceStatus;
    private MyLiveData<WebcallStatus> updateCustomMaintenanceStatus;
    private MyLiveData<DriversData> driversData;
    private MyLiveData<DriverAlertData> allDriverAlertsData;
    private MyLiveData<UniversalScoreData> universalScoreData;
    private MyLiveData<List<FleetVehicle>> fleetVehicles;
    private MyLiveData<VehicleModelsData> vehicleModelsData;
    private MyLiveData<WebcallStatus> createOrUpdateVehicleStatus;
    private MyLiveData<AutoRefreshData> autoRefreshData;
    private MyLiveData<WebcallStatus> vyncsPermissionStatusData;
    private MyLiveData<WebcallStatus> eulaStatusData;
    private MyLiveData<VehicleDriverData> vehicleDriverData;
    private MyLiveData<DeviceRoadsideStatus> deviceRoadside;
    private MyLiveData<VehicleDriverSummary> vehicleDriverSummary;
    private MyLiveData<List<TripSummary>> tripSummaries;
    private MyLiveData<TripDetails> tripDetails;
    private MyLiveData<WebcallStatus> profileImageUpdateStatus;
    private MyLiveData<GPSPoint> lastLocation;
    private MyLiveData<AutorefreshStatus> autoRefreshRate;
    private MyLiveData<List<MilesGraphPoint>> dailyMilesDriven;
    private MyLiveData<List<GPSPoint>> locationsByDay;
    private MyLiveData<List<GPSPoint>> gpsPointsList;
    private MyLiveData<FourSquare> fourSquareData;
    private MyLiveData<SocialMessages> socialMessagesData;
    private MyLiveData<RenewDevices> renewDevicesData;
    private MyLiveData<WarningsData> warningsData;
    private MyLiveData<FuelHistoryData> fuelHistoryData;
    private MyLiveData<RewardData> rewardData;
    private MyLiveData<CoinHistoryData> coinHistoryData;
    private MyLiveData<LastFillupStatusDataOld> lastFillupStatusDataOld;
    private MyLiveData<LastFillupStatusData> lastFillupStatusData;
    private MyLiveData<DriverScoreHistory> driverScoreHistory;
    private MyLiveData<AllDriverScoreHistory> allDriverScoreHistory;
    private MyLiveData<WebcallStatus> createOrUpdateDriverStatus;
    private MyLiveData<WebcallStatus> vehicleAndDriverAssociationStatusData;
    private MyLiveData<WebcallStatus> paypalPaymentCallbackStatusData;
    private MyLiveData<BillingAccountInfoData> billingAccountInfoData;
    private MyLiveData<VehicleMakesData> vehicleMakesData;
    private MyLiveData<FriendsNudgeData> friendsNudgeData;
    private MyLiveData<DeviceActivation> deviceActivationData;
    private MyLiveData<NotificationsData> notificationsData;
    private MyLiveData<FAQStatus> faqStatus;
    private MyLiveData<VehicleDefinition> vehicleDefinition;
    private MyLiveData<RMAStatus> rmaStatus;
    private MyLiveData<RMAHistoryStatus> rmaHistoryStatus;
    private MyLiveData<WebcallStatus> ticketSubmissionStatusData;
    private MyLiveData<WebcallStatus> updateTicketStatusData;
    private MyLiveData<WebcallStatus> updateTicketFeedbackData;
    private MyLiveData<WebcallStatus> reportMissingGasStationData;
    private MyLiveData<WebcallStatus> updateNotificationPreferencesStatus;
    private MyLiveData<WebcallStatus> updateAccountStatusData;
    private MyLiveData<AccountMetaData> accountMetaData;
    private MyLiveData<WebcallStatus> updatedEmailStatusData;
    private MyLiveData<User> userData;
    private MyLiveData<Pair<String, String>> expiredRenewalUrl;
    private MyLiveData<WebcallStatus> signUpStatusData;
    private MyLiveData<WebcallStatus> marketingStatusData;
    private MyLiveData<WebcallStatus> redeemRewardStatusData;
    private MyLiveData<NotificationsPreferencesData> notificationsPreferencesData;
    private MyLiveData<DeviceValidationStatus> deviceValidationStatusData;
    private MyLiveData<ForgotPasswordStatus> forgotPasswordStatus;
    private MyLiveData<UserScores> userScores;
    private MyLiveData<List<VehicleDriverGPSRefresh>> vehicleDriverGPSRefresh;
    private MyLiveData<List<Vehicle>> vehicles;
    private MyLiveData<AccountInformation> accountInformationData;
    private MyLiveData<List<Driver>> drivers;
    private MyLiveData<HashMap<Vehicle, GPSPoint>> vehicleLocationMap;
    private MyLiveData<List<Webtip>> webtips;
    private MyLiveData<Integer> notificationCount;
    private MyLiveData<Boolean> voltageOnly;
    private MyLiveData<UserPreferences> userPreferences;
    private MyLiveData<DeviceActivationStatus> singleDeviceActivation;
    private MyLiveData<DeviceActivationStatus> anyActivations;
    private MyLiveData<WebcallStatus> voltageOnlyUpdateStatus;
    private MyLiveData<List<Zone>> zones;
    private MyLiveData<Boolean> hasUnseenNews;
    private MyLiveData<WebcallStatus> updateUserPreferencesStatus;
    private MyLiveData<WebcallStatus> vehicleUpdateStatusData;
    private MyLiveData<WebcallStatus> addEditVehicleForFuelStatus;
    private MyLiveData<List<FamilyAccountPhone>> phones;
    private MyLiveData<List<FamilyGroupView>> groups;
    private MyLiveData<String[]> colorChoices;
    private MyLiveData<CreateGroupStatus> createGroupStatus;
    private MyLiveData<JoinGroupStatus> joinGroupStatus;
    private MyLiveData<WebcallStatus> deleteGroupStatus;
    private MyLiveData<WebcallStatus> leaveGroupStatus;
    private MyLiveData<WebcallStatus> removeMemberStatus;
    private MyLiveData<WebcallStatus> saveGroupPreferencesStatus;
    private MyLiveData<WebcallStatus> groupProfileImage;
    private MyLiveData<WebcallStatus> resetGroupCodeStatus;
    private MyLiveData<WebcallStatus> updateGroupPhoneStatus;
    private MyLiveData<WebcallStatus> createGroupPhoneStatus;
    private MyLiveData<WebcallStatus> replaceGroupPhoneStatus;
    private MyLiveData<WebcallStatus> uploadProfileImageStatus;
    private MyLiveData<WebcallStatus> associationStatus;
    private MyLiveData<FuelEntry> topFuelEntry;
    private MyLiveData<List<FuelEntry>> fuelEntries;
    private MyLiveData<FillupGasStationData> nearbyGasStations;
    private MyLiveData<List<NearbyGasStation>> allNearbyGasStations;
    private MyLiveData<GasStationEconomy> gasStationEconomy;
    private MyLiveData<FillupGasStationData> closestIgnitionGasStations;
    private MyLiveData<List<JalmetiaGasStation>> zipcodeQueriedStations;
    private MyLiveData<UserDevices> userDevices;
    private MyLiveData<CheckDeviceResponse> serverConnectionTest;
    private MyLiveData<CheckDeviceResponse> gpsTest;
    private MyLiveData<CheckDeviceResponse> ignitionTest;
    private MyLiveData<VehicleDriverAssignmentData> vehicleDriverAssignmentData;
    private MyLiveData<WebcallStatus> breatheDataUpload;
    private MyLiveData<WebcallStatus> insertFuelStatus;
    private MyLiveData<WebcallStatus> updateFuelStatus;
    private MyLiveData<WebcallStatus> deleteFuelStatus;
    private MyLiveData<WebcallStatus> updateGasPriceStatus;
    /**
     * Exposed as getUpdateFuelCapacityStatus. It is a separate handle from updateFuelStatus, which
     * getUpdateFuelStatus returns.
     */
    private MyLiveData<WebcallStatus> updateFuel;
    private MyLiveData<FuelEconomyHistory> fuelEconomyHistory;
    private MyLiveData<FuelLevelHistory> fuelLevelHistory;
    private MyLiveData<WebcallStatus> deactivateAccount;
    private MyLiveData<WebcallStatus> checkReview;
    private MyLiveData<WebcallStatus> updateReview;
    private MyLiveData<WebcallStatus>  insertAppPopUP;
    private MyLiveData<Topics> topics;
    /**
     * Returned by both getForumPosts and getLeaderBoardPotst, so observers of either getter watch
     * this same handle.
     */
    private MyLiveData<ForumPostsStatus> forumPostsStattus;
    private MyLiveData<ForumPostsStatus> forumPostsOnSearch;
    private MyLiveData<WebcallStatus> Addposts;
    private MyLiveData<ForumRepliesStatus> forumRepliesStatus;
    /**
     * Exposed through getForumleader, while LeaderboardPost on the next line is exposed through
     * getForumleaderPosts.
     */
    private MyLiveData<ForumLeaderboardCount> LeaderboardCount;
    private MyLiveData<LeaderboardPostListStatus> LeaderboardPost;
    private MyLiveData<WebcallStatus> addlikedislike;
    private MyLiveData<WebcallStatus> addreply;
    private MyLiveData<ForumPostCount> postCount;
    private MyLiveData<ForumTopics> forumTopics;
    private MyLiveData<ForumPostsStatus> getPostsOfTopic;
    private MyLiveData<ForumPostCount> topicPostCount;
    private MyLiveData<ForumPostsStatus> mostCommentPost;
    private MyLiveData<WebcallStatus> addViewCount;



    /**
     * Request methods called after this go to the given repository. getUpdateAccountStatusData and
     * getAddposts ask the current repository each time they are called, so those two follow the
     * swap.
     */
    public void setMainRepository(MainRepository mainRepository) {
        this.mainRepository = mainRepository;
    }

    public MyLiveData<BatteryHistoryData> getBatteryHistoryData() {
        return batteryHistoryData;
    }

    public MyLiveData<MaintenanceHistoryData> getMaintenanceHistoryData() {
        return maintenanceHistoryData;
    }

    public MyLiveData<MaintenanceHistoryData> getCustomMaintenanceData() {
        return customMaintenanceData;
    }

    public MyLiveData<MaintenanceHistoryData> getCustomMaintenanceVehicleData() {
        return customMaintenanceVehicleData;
    }

    public MyLiveData<WebcallStatus> getDeleteCustomMaintenanceStatus()
    {
        return deleteCustomMaintenanceStatus;
    }
    public MyLiveData<WebcallStatus> getCreateCustomMaintenanceStatus()
    {
        return createCustomMaintenanceStatus;
    }

    public MyLiveData<WebcallStatus> getUpdateCustomMaintenanceStatus()
    {
        return updateCustomMaintenanceStatus;
    }

    public MyLiveData<List<FleetVehicle>> getFleetVehicles() {
        return fleetVehicles;
    }

    public MyLiveData<WarningsData> getWarningsData() {
        return warningsData;
    }

    public MyLiveData<WebcallStatus> getUpdatePasswordStatusData() {
        return updatePasswordStatusData;
    }

    public MyLiveData<SocialMessages> getSocialMessagesData() {
        return socialMessagesData;
    }

    public MyLiveData<DriversData> getDriversData() {
        return driversData;
    }

    public MyLiveData<FuelHistoryData> getFuelHistoryData() {
        return fuelHistoryData;
    }

    public MyLiveData<RewardData> getRewardData() {
        return rewardData;
    }

    public MyLiveData<CoinHistoryData> getCoinHistoryData() {
        return coinHistoryData;
    }

    public MyLiveData<LastFillupStatusDataOld> getLastFillupStatusDataOld() {
        return lastFillupStatusDataOld;
    }

    public MyLiveData<LastFillupStatusData> getLastFillupStatusData() {
        return lastFillupStatusData;
    }

    public MyLiveData<DriverAlertData> getAllDriverAlertsData() {
        return allDriverAlertsData;
    }

    public MyLiveData<FourSquare> getFourSquareData() {
        return fourSquareData;
    }

    public MyLiveData<List<GPSPoint>> getGpsPointsList() {
        return gpsPointsList;
    }

    /**
     * tnLocations is forwarded unchanged. Nothing is returned; screens read gpsPointsList, which
     * the constructor binds to the repository's getGpsPointList handle.
     */
    public void fetchLastGpsPointsList(String vid, long tnLocations)
    {
        mainRepository.getLastNumLocations(getUser(), vid, tnLocations);
    }

    /**
     * Despite the get prefix, this sends a request and returns nothing. Screens observe
     * batteryHistoryData, which getBatteryHistoryData returns.
     */
    public void getBatteryGraphData(String vid, long startTime, long endTime) {
        mainRepository.getBatteryHistoryGraphData(getUser(), vid, startTime, endTime);
    }

    public void fetchMaintenanceHistoryData(String vid) {
        mainRepository.fetchMaintenanceHistoryData(getUser(), vid);
    }

    public void fetchCustomMaintenance() {
        mainRepository.fetchCustomMaintenance(getUser());
    }

    /**
     * intervalId selects the custom interval whose vehicles are requested. The same id is what
     * deleteCustomMaintenanceVehicles and updateCustomMaintenanceVehicles take.
     */
    public void fetchCustomMaintenanceVehicles(int intervalId) {
        mainRepository.fetchCustomMaintenanceVehicles(getUser(), intervalId);
    }

    public void deleteCustomMaintenanceVehicles(int intervalId) {
        mainRepository.deleteCustomMaintenanceVehicles(getUser(), intervalId);
    }

    /**
     * The MaintenanceHistory object is handed to the repository as is. The outcome is read from
     * createCustomMaintenanceStatus, which is bound to the repository's create-status handle.
     */
    public void createCustomMaintenance(MaintenanceHistoryData.MaintenanceHistory maintenance) {
        mainRepository.createCustomMaintenance(getUser(), maintenance);
    }

    /**
     * delete and miles are forwarded unchanged, with miles kept as text and not parsed or
     * range-checked here.
     */
    public void updateCustomMaintenanceVehicles(int intervalId, int vehicleId, boolean delete, String miles) {
        mainRepository.updateCustomMaintenanceVehicles(getUser(), intervalId, vehicleId, delete, miles);
    }

    public void fetchVehicles() {
        mainRepository.fetchVehicles(getUser());
    }

    /**
     * Takes no time range, unlike fetchAllNotifications, which forwards an explicit start and end.
     */
    public void getNotificationsOfAllVehicles() {
        mainRepository.getNotiticationsForDrivers(getUser());
    }

    /**
     * The start and end values are forwarded as given. No unit conversion or ordering check
     * happens here.
     */
    public void getGeoSocialMessages(long startTime, long endTime) {
        mainRepository.getGeoSocialMessages(getUser(), startTime, endTime);
    }

    /**
     * vidorDid is passed as a single string, and the accepted flag is forwarded unchanged.
     */
    public void acceptOrRejectFriendRequest(String vidorDid, String friendId, boolean accepted) {
        mainRepository.acceptOrRejectFriendRequest(getUser(), vidorDid, friendId, accepted);
    }

    public void getFourSquareResponse(long startTime, long endTime)
    {
        mainRepository.getFourSquareResponse(getUser(), startTime, endTime);
    }

    /**
     * timestamp and recallId are longs passed through together with the comment text for the given
     * vid.
     */
    public void updateRecall(String comment, String vid, long timestamp, long recallId) {
        mainRepository.updateRecall(getUser(), comment, vid, timestamp, recallId);
    }

    public MyLiveData<UniversalScoreData> getUniversalScoreData() {
        return universalScoreData;
    }

    public MyLiveData<WebcallStatus> getWebcallStatusData() {
        return webcallStatusData;
    }

    /**
     * Part of the make/model chain that takes the year as an int. The definition chain below takes
     * the year as a String.
     */
    public void fetchVehicleModels(int year, String make) {
        mainRepository.fetchVehicleModels(getUser(), year, make);
    }

    public MyLiveData<VehicleModelsData> getVehicleModelsData() {
        return vehicleModelsData;
    }

    public MyLiveData<NotificationsData> getNotificationsData() {
        return notificationsData;
    }

    public MyLiveData<DriverScoreHistory> getDriverScoreHistory() {
        return driverScoreHistory;
    }

    public MyLiveData<AllDriverScoreHistory> getAllDriverScoreHistory() {
        return allDriverScoreHistory;
    }

    public void getAllDriversData() {
        mainRepository.getAllDriversData(getUser());
    }

    public MyLiveData<FriendsNudgeData> getFriendsNudgeData(){
    	return friendsNudgeData;
    }
    public MyLiveData<List<VehicleDriverGPSRefresh>> getVehicleDriverGPSRefresh() {
        return vehicleDriverGPSRefresh;
    }

    /**
     * Shares its name with the no-argument getter. With arguments it sends the range request to
     * fuelHistoryGraphData and returns nothing.
     */
    public void getFuelHistoryData(String vid, long startTime, long endTime)
    {
        mainRepository.fuelHistoryGraphData(getUser(), vid, startTime, endTime);
    }

    /**
     * The single timestamp is the only query input besides the cached user.
     */
    public void fetchGasRewardsData(long timestamp)
    {
        mainRepository.fetchGasRewardsData(getUser(), timestamp);
    }

    public void fetchCoinHistory(long startTime, long endTime)
    {
        mainRepository.fetchCoinHistory(getUser(), startTime, endTime);
    }

    public void fetchAllDriverAlerts(long startTime, long endTime) {
        mainRepository.fetchAllDriverAlerts(getUser(), startTime, endTime);
    }

    public MyLiveData<WebcallStatus> getPaypalPaymentCallbackStatusData() {
        return paypalPaymentCallbackStatusData;
    }

    public MyLiveData<BillingAccountInfoData> getBillingAccountInfoData() {
        return billingAccountInfoData;
    }

    public void getUniversalScore() {
        mainRepository.getUniversalScore(getUser());
    }

    /**
     * deviceId is a String here. Other device calls, such as checkForRoadside and performGPSTest,
     * take a long.
     */
    public void checkIfDeviceIsActivated(String deviceId)
    {
        mainRepository.checkIfDeviceIsActivated(getUser(),deviceId);
    }

    public MyLiveData<FAQStatus> getFaqStatus() {
        return faqStatus;
    }

    public MyLiveData<VehicleDefinition> getVehicleDefinition() {
        return vehicleDefinition;
    }

    /**
     * Like the getters below, this returns a field declared further down the class that the
     * constructor binds to the repository.
     */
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

    public MyLiveData<RMAStatus> getRmaStatus() {
        return rmaStatus;
    }

    public MyLiveData<RMAHistoryStatus> getRmaHistoryStatus() {
        return rmaHistoryStatus;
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

    public MyLiveData<WebcallStatus> getUpdateNotificationPreferencesStatus() {
        return updateNotificationPreferencesStatus;
    }

    /**
     * Exposes the validation payload as a raw JSONObject rather than a model class, so readers
     * parse the keys themselves.
     */
    public MyLiveData<JSONObject> getValidationData() {
        return validationData;
    }

    public MyLiveData<AutoRefreshData> getAutoRefreshData() {
        return autoRefreshData;
    }

    public MyLiveData<WebcallStatus> getVyncsPermissionStatusData() {
        return vyncsPermissionStatusData;
    }

    /**
     * Forwards to the repository's updateMaintenance with the arguments in the same order: vid,
     * maintenanceId, comment, timestamp.
     */
    public void updateMaitanance(String vid, String maintenanceId, String comment, long timestamp) {
        mainRepository.updateMaintenance(getUser(), vid, maintenanceId, comment, timestamp);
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

    public MyLiveData<WebcallStatus> getDeviceUnlockStatusData() {
        return deviceUnlockStatusData;
    }

    /**
     * Sends a request and returns nothing. getAccountInformation, by contrast, reads the last
     * value already posted without requesting anything.
     */
    public void getAccountInfo() {
        mainRepository.getAccountInfo(getUser());
    }

    public void getFriendsNudge() {
        mainRepository.getFriendsNudgeData(getUser());
    }

    public void getfriendsData(String friendId) {
        mainRepository.getFriendsData(getUser(), friendId);
    }

    public MyLiveData<WebcallStatus> getEulaStatusData() {
        return eulaStatusData;
    }

    /**
     * Sends the reason text to the repository's nonPurchase call. Despite the get prefix, it
     * returns nothing.
     */
    public void getNonPurchaseData(String reason) {
        mainRepository.nonPurchase(getUser(), reason);
    }

    /**
     * Forwards the thirteen payment fields in exactly this order after the cached user. The amount
     * and times stay strings and are not parsed here.
     */
    public void paypalPayments(String paymentId, String payerId, String paymentToken, String amount, String currency, String state, String intent, String createTime, String updateTime, String email, String firstName, String lastName, String devices) {
        mainRepository.paypalPayment(getUser(), paymentId, payerId, paymentToken, amount, currency, state, intent, createTime, updateTime, email, firstName, lastName, devices);
    }

    public MyLiveData<DeviceActivation> getDeviceActivationData() {
        return deviceActivationData;
    }

    /**
     * Returns topics, which the constructor binds to the repository's getActiveTopics handle.
     * fetchForumTopics fills it.
     */
    public MyLiveData<Topics> getForumTopics() {
        return topics;
    }

    public MyLiveData<ForumLeaderboardCount> getForumleader() {
        return LeaderboardCount;
    }

    public MyLiveData<LeaderboardPostListStatus> getForumleaderPosts() {
        return LeaderboardPost;
    }

    public MyLiveData<ForumPostsStatus> getForumPosts() {
        return forumPostsStattus;
    }

    public MyLiveData<ForumPostsStatus> getForumPostsOnSearch() {
        return forumPostsOnSearch;
    }

    public MyLiveData<ForumPostCount> getForumPostsCount() {
        return postCount;
    }

    public MyLiveData<ForumRepliesStatus> getForumReplies() {
        return forumRepliesStatus;
    }

    public MyLiveData<ForumPostsStatus> getLeaderBoardPotst() {
        return forumPostsStattus;
    }

    public void fetchAllNotifications(long start, long end) {
        mainRepository.fetchAllNotifications(getUser(), start, end);
    }

    public void fetchVehicleMakes(int year) {
        mainRepository.fetchVehicleMakes(getUser(), year);
    }

    public MyLiveData<VehicleMakesData> getVehicleMakesData() {
        return vehicleMakesData;
    }

    /**
     * Returns updateFuel, bound in the constructor to the repository's getUpdateFuel handle.
     */
    public MyLiveData<WebcallStatus> getUpdateFuelCapacityStatus() {
        return updateFuel;
    }

    public void fetchVehicleDriverData(String vid) {
        mainRepository.fetchVehicleDriverData(getUser(), vid);
    }

    public MyLiveData<VehicleDriverData> getVehicleDriverData() {
        return vehicleDriverData;
    }

    /**
     * Reads the handle from the repository on every call instead of returning the
     * updateAccountStatusData field.
     */
    public MyLiveData<WebcallStatus> getUpdateAccountStatusData() {
        return mainRepository.getUpdatedAccountStatusData();
    }

    /**
     * webtipId is forwarded as an int. webtipMarkDontShowAgain takes the same id through a
     * separate repository call.
     */
    public void updateWebTips(int webtipId) {
        mainRepository.updateWebTips(getUser(), webtipId);
    }

    public MyLiveData<RenewDevices> getRenewDevicesData() {
        return renewDevicesData;
    }

    public MyLiveData<NotificationsPreferencesData> getNotificationsPreferencesData() {
        return notificationsPreferencesData;
    }

    public MyLiveData<WebcallStatus> getEmailStatusData() {
        return emailStatusData;
    }

    /**
     * Option lists for the vehicle-definition pickers, plus the raw validation JSON. The
     * constructor binds these like the fields declared above.
     */
    private MyLiveData<List<String>> defMake;
    private MyLiveData<List<String>> defModel;
    private MyLiveData<List<String>> defYear;
    private MyLiveData<JSONObject> validationData;
    private MyLiveData<List<String>> engineTypes;
    private MyLiveData<List<String>> transmissions;
    private MyLiveData<List<String>> drivetrains;
    private MyLiveData<List<String>> eligibleRewardDevices;

    /**
     * Each field is bound once here to the handle the repository exposes, and webcallStatusData,
     * which no repository call feeds, to its own. Getters hand out these references, so swapping
     * the repository later does not rebind them.
     */
    public MainViewModel()
    {
        // Must come first, because every assignment after it reads a handle from this instance.
        mainRepository = new MainRepository();
        webcallStatusData = new MyLiveData<>();
        emailStatusData = mainRepository.getEmailStatusData();
        updatePasswordStatusData = mainRepository.getUpdatedPasswordStatusData();
        globalUrl = mainRepository.getGlobalUrl();
        driversData = mainRepository.getDriversData();
        allDriverAlertsData = mainRepository.getAllDriverAlertsData();
        universalScoreData = mainRepository.getUniversalScoreData();
        createOrUpdateVehicleStatus = mainRepository.getCreateOrUpdateVehicleStatus();
        validationData = mainRepository.getValidationData();
        autoRefreshData = mainRepository.getAutoRefreshData();
        vyncsPermissionStatusData = mainRepository.getVyncsPermissionStatusData();
        batteryHistoryData = mainRepository.getBatteryHistoryData();
        maintenanceHistoryData = mainRepository.getMaintenanceHistoryData();
        customMaintenanceData = mainRepository.getCustomMaintenanceList();
        customMaintenanceVehicleData = mainRepository.getCustomMaintenanceVehicleList();
        createCustomMaintenanceStatus = mainRepository.getCreateCustomMaintenanceStatusData();
        deleteCustomMaintenanceStatus = mainRepository.getDeleteCustomMaintenanceStatusData();
        updateCustomMaintenanceStatus = mainRepository.getUpdateCustomMaintenanceStatusData();
        fleetVehicles = mainRepository.getFleetVehicles();
        vehicleModelsData = mainRepository.getVehicleModelsData();
        eulaStatusData = mainRepository.getEulaStatusData();
        vehicleDriverData = mainRepository.getVehicleDriverData();
        renewDevicesData = mainRepository.getRenewDevicesData();
        driverScoreHistory = mainRepository.getDriverScoreHistory();
        allDriverScoreHistory = mainRepository.getAllDriverScoreHistory();
        // Bound here, but getUpdateAccountStatusData bypasses this field and reads the repository
        // directly.
        updateAccountStatusData = mainRepository.getUpdatedAccountStatusData();
        accountMetaData = mainRepository.getAccountMetaData();
        // Source for getUser's cached user and for the null test in shouldLogin.
        userData = mainRepository.getUserData();
        expiredRenewalUrl = mainRepository.getExpiredRenewalUrl();
        profileImageUpdateStatus = mainRepository.getProfileImageUpdateStatus();
        voltageOnlyUpdateStatus = mainRepository.getVoltageOnlyUpdateStatus();
        gpsPointsList = mainRepository.getGpsPointList();
        socialMessagesData = mainRepository.getSocialMessagesData();
        fourSquareData = mainRepository.getFourSquareData();
        warningsData = mainRepository.getWarningsData();
        fuelHistoryData = mainRepository.getFuelHistoryData();
        rewardData = mainRepository.getRewardData();
        coinHistoryData = mainRepository.getCoinHistoryData();
        lastFillupStatusData = mainRepository.getLastFillupStatusData();
        lastFillupStatusDataOld = mainRepository.getLastFillupStatusDataOld();
        createOrUpdateDriverStatus = mainRepository.getCreateOrUpdateDriverStatus();
        vehicleAndDriverAssociationStatusData = mainRepository.getVehicleAndDriverAssociationStatusData();
        paypalPaymentCallbackStatusData = mainRepository.getPaypalPaymentCallbackStatusData();
        billingAccountInfoData = mainRepository.getBillingAccountInfoData();
        // The result handle for fetchVehicleMakes. It is kept apart from defMake, which serves the
        // definition chain.
        vehicleMakesData = mainRepository.getVehicleMakesData();
        friendsNudgeData = mainRepository.getFriendsNudgeData();
        notificationsData = mainRepository.getNotificationsData();
        faqStatus = mainRepository.getFAQStatus();
        vehicleDefinition = mainRepository.getVehicleDefinition();
        defMake = mainRepository.getDefMake();
        defModel = mainRepository.getDefModel();
        defYear = mainRepository.getDefYear();
        engineTypes = mainRepository.getEngineTypes();
        transmissions = mainRepository.getTransmissions();
        drivetrains = mainRepository.getDrivetrains();
        eligibleRewardDevices = mainRepository.getEligibleRewardDevices();
        rmaStatus = mainRepository.getRMAStatus();
        rmaHistoryStatus = mainRepository.getRMAHistoryStatus();
        singleDeviceActivation = mainRepository.getSingleDeviceActivation();
        deviceUnlockStatusData = mainRepository.getDeviceUnlockStatusData();
        ticketSubmissionStatusData = mainRepository.getTicketSubmissionStatusData();
        updateTicketStatusData = mainRepository.getUpdateTicketStatusData();
        updateTicketFeedbackData = mainRepository.getUpdateTicketFeedbackData();
        reportMissingGasStationData = mainRepository.getReportMissingGasStationData();
        notificationsPreferencesData = mainRepository.getNotificationsPreferencesData();
        updatedEmailStatusData = mainRepository.getUpdatedEmailStatusData();
        redeemRewardStatusData = mainRepository.getRedeemRewardStatusData();
        userScores = mainRepository.getUserScores();


        vehicleDriverGPSRefresh = mainRepository.getVehicleDriverGPSRefresh();
        deviceActivationData = mainRepository.getDeviceActivationData();
        userTicketsData = mainRepository.getUserTicketsData();
        ticketCategoryData = mainRepository.getTicketCategoryData();
        ticketRatingItemData = mainRepository.getTicketRatingItemData();
        userTicketHistoryData = mainRepository.getUserTicketHistoryData();
        updateNotificationPreferencesStatus = mainRepository.getUpdateNotificationPreferencesStatus();
        deviceValidationStatusData = mainRepository.getDeviceValidationData();
        vehicles = mainRepository.getVehicles();
        accountInformationData = mainRepository.getAccountInformationData();
        drivers = mainRepository.getDrivers();
        vehicleLocationMap = mainRepository.getVehicleLocationMap();
        webtips = mainRepository.getWebtips();
        signUpStatusData = mainRepository.getSignUpStatusData();
        marketingStatusData = mainRepository.getMarketingStatusData();
        notificationCount = mainRepository.getNotificationCount();
        voltageOnly = mainRepository.getVoltageOnly();
        userPreferences = mainRepository.getUserPreferences();
        anyActivations = mainRepository.getAnyActivations();
        deviceRoadside = mainRepository.getDeviceRoadside();
        vehicleDriverSummary = mainRepository.getVehicleDriverSummary();
        // The repository names this getTrips, and getTripSummaries exposes it. Both fetchTrips
        // overloads are read through this handle.
        tripSummaries = mainRepository.getTrips();
        zones = mainRepository.getZones();
        hasUnseenNews = mainRepository.hasUnseenNews();
        autoRefreshRate = mainRepository.getAutoRefreshRate();
        lastLocation = mainRepository.getLastLocation();
        tripDetails = mainRepository.getTripDetails();
        locationsByDay = mainRepository.getLocationsByDay();
        dailyMilesDriven = mainRepository.getDailyMilesDriven();
        groups = mainRepository.getGroups();
        colorChoices = mainRepository.getColorChoices();
        phones = mainRepository.getPhones();
        forgotPasswordStatus = mainRepository.getForgotPasswordStatus();
        updateUserPreferencesStatus = mainRepository.getUpdateUserPreferencesStatus();
        vehicleUpdateStatusData = mainRepository.getVehicleUpdateStatusData();
        addEditVehicleForFuelStatus = mainRepository.getAddEditVehicleForFuelStatus();
        createGroupStatus = mainRepository.getCreateGroupStatus();
        joinGroupStatus = mainRepository.getJoinGroupStatus();
        deleteGroupStatus = mainRepository.getDeleteGroupStatus();
        leaveGroupStatus = mainRepository.getLeaveGroupStatus();
        removeMemberStatus = mainRepository.getRemoveMemberStatus();
        groupProfileImage = mainRepository.getGroupProfileImage();
        saveGroupPreferencesStatus = mainRepository.getSaveGroupPreferencesStatus();
        resetGroupCodeStatus = mainRepository.getResetGroupCodeStatus();
        updateGroupPhoneStatus = mainRepository.getUpdateGroupPhoneStatus();
        createGroupPhoneStatus = mainRepository.getCreateGroupPhoneStatus();
        replaceGroupPhoneStatus = mainRepository.getReplaceGroupPhoneStatus();
        uploadProfileImageStatus = mainRepository.getUploadProfileImageStatus();
        topFuelEntry = mainRepository.getTopFuelEntry();
        fuelEntries = mainRepository.getFuelEntries();
        nearbyGasStations = mainRepository.getNearbyGasStations();
        allNearbyGasStations = mainRepository.getAllNearbyGasStations();
        gasStationEconomy = mainRepository.getGasStationEconomy();
        closestIgnitionGasStations = mainRepository.getClosestIgnitionGasStations();
        zipcodeQueriedStations = mainRepository.getZipcodeQueriedStations();
        insertFuelStatus = mainRepository.getInsertFuelStatus();
        updateFuelStatus = mainRepository.getUpdateFuelStatus();
        deleteFuelStatus = mainRepository.getDeleteFuelStatus();
        updateGasPriceStatus = mainRepository.getUpdateGasPriceStatus();
        fuelLevelHistory = mainRepository.getFuelLevelHistory();
        fuelEconomyHistory = mainRepository.getFuelEconomyHistory();
        associationStatus = mainRepository.getAssociationStatus();
        userDevices = mainRepository.getUserDevices();
        serverConnectionTest = mainRepository.getServerConnectionTest();
        gpsTest = mainRepository.getGpsTest();
        ignitionTest = mainRepository.getIgnitionTest();
        vehicleDriverAssignmentData = mainRepository.getVehicleDriverAssignmentData();
        breatheDataUpload = mainRepository.getBreatheDataUpload();
        deactivateAccount = mainRepository.getDeactivateAccount();
        checkReview = mainRepository.getCheckReview();
        updateReview = mainRepository.getUpdateReview();
        updateFuel = mainRepository.getUpdateFuel();
        insertAppPopUP = mainRepository.getinsertAppPopUPStatus();
        topics = mainRepository.getActiveTopics();
        forumPostsStattus = mainRepository.getPost();
        forumPostsOnSearch = mainRepository.getPostsOnSearch();
        postCount = mainRepository.getPostCount();
        forumRepliesStatus = mainRepository.getReplies();
        // Bound here, but getAddposts reads the repository's getaddForumPosts again instead of
        // returning this field.
        Addposts = mainRepository.getaddForumPosts();
        LeaderboardCount = mainRepository.getLeaderboardCount();
        LeaderboardPost = mainRepository.getLeaderboardPosts();
        addlikedislike= mainRepository.getLikeDislike();
        addreply = mainRepository.getforumAddEditReply();
        getPostsOfTopic=mainRepository.getPostsOfTopic();
        topicPostCount= mainRepository.getNoOfPostsOfTopic();
        mostCommentPost = mainRepository.getMostCommentPost();
        addViewCount=mainRepository.getViewCountPost();
    }

    /**
     * Time in milliseconds of the last login call. At 0, shouldLogin reports true until login runs
     * once.
     */
    private long lastLogin = 0;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, which fits in an int before
     * widening to long. Both the global URL refresh and shouldLogin use this interval.
     */
    private final static long DELTA_FETCH = 24 * 60 * 60 * 1000;

    /**
     * True only when the handle holds a wrapper whose data is a non-null, non-empty string. A null
     * wrapper, null data or an empty string all count as missing.
     */
    private boolean hasGlobalUrl() {
        MyData<String> myGlobalUrl = globalUrl.getValue();
        return myGlobalUrl != null && myGlobalUrl.getData() != null && !myGlobalUrl.getData().isEmpty();
    }

    /**
     * Stamps the time before sending, so the one-day window starts at the request and not at the
     * reply. A fetch that later fails still counts.
     */
    public void fetchGlobalUrl() {
        lastGlobalUrlFetch = System.currentTimeMillis();
        mainRepository.fetchGlobalUrl();
    }

    /**
     * Passing no context skips the saved-preference fallback. Inside the window, a missing URL
     * then triggers a new fetch.
     */
    public MyLiveData<String> getGlobalUrl() {
        return getGlobalUrl(null);
    }

    /**
     * Example: a fetch at T sets next to T + 86,400,000. A call at T + 1 hour with a URL already
     * held returns the handle untouched. Without a URL, it posts the saved one if a context is
     * given, or fetches again and restarts the window if not. Any call at or after T + 86,400,000
     * fetches whatever is held.
     */
    public MyLiveData<String> getGlobalUrl(Context context) {
        long next = lastGlobalUrlFetch + DELTA_FETCH;
        if (System.currentTimeMillis() >= next) {
            fetchGlobalUrl();
        } else {
            // have fetched within past 24 hours
            if (!hasGlobalUrl() && context != null) {
                // Only posts when the stored URL is non-null and non-empty. Otherwise the handle
                // keeps its previous state and no fetch is sent.
                String url = new PreferenceManager(context).getGlobalUrl();
                if (url != null && !url.isEmpty()) {
                    globalUrl.postSuccess(url);
                }
            } else if (!hasGlobalUrl() && context == null) {
                fetchGlobalUrl();
            }
        }
        // Always the same handle, so observers registered on an earlier call also see values
        // posted by later fetches.
        return globalUrl;
    }

    public MyLiveData<AccountInformation> getAccountInformationData() {
        return accountInformationData;
    }

    /**
     * A synchronous read of the last posted value. It returns null when nothing has been posted or
     * when the wrapper carries null data.
     */
    public AccountInformation getAccountInformation() {
        if (accountInformationData.getValue() != null && accountInformationData.getValue().getData() != null)
            return accountInformationData.getValue().getData();
        return null;
    }

    public void fetchTicketHistory(String reqNo){
        mainRepository.fetchTicketHistory(getUser(),reqNo);

    }
    /**
     * Despite the get prefix, this sends the cancel request and returns nothing.
     */
    public void getCancelAccount(){
        mainRepository.cancelAccount(getUser());
    }
    public void updateTicket(String ticketId,String message){
        mainRepository.updateTicket(getUser(), ticketId, message);
    }

    public void updateTicketFeedback(String ticketId,String feedbackId,String feedbackText){
        mainRepository.updateTicketFeedback(getUser(), ticketId,feedbackId, feedbackText);
    }
    /**
     * Every field, including coordinates and price, is passed as text, and the image as a Base64
     * string. Nothing is validated or parsed here.
     */
    public void reportMissingGasStation(String name, String address, String city, String state, String zip, String phone, String lat, String lng, String brand, String fuelType, String price, String imageBase64){
        mainRepository.reportMissingGasStation(getUser(), name, address, city, state, zip, phone, lat, lng, brand, fuelType, price, imageBase64);
    }

    /**
     * Creates the vehicle, the driver and their link in one repository call. did is a long, year
     * an int and displacement a float, and the rest are strings.
     * getCreateVehicleDriverAssociationStatus returns the status handle.
     */
    public void createVehicleAndDriverAndAssociation(String vid, String vin, long did, String make, String model, String trim, int year, float displacement, String color, String firstname, String lastname, String email, String phone, String address, String address2, String city, String provinceState, String postCode, String driverId) {
        mainRepository.createVehicleAndDriverAndAssociation(getUser(), vid, vin, did, make, model, trim, year, displacement, color, firstname, lastname, email, phone, address, address2, city, provinceState, postCode, driverId);
    }

    /**
     * Identical to the call above except that the image string is appended as the last argument.
     */
    public void createVehicleAndDriverAndAssociationWithImage(String vid, String vin, long did, String make, String model, String trim, int year, float displacement, String color, String firstname, String lastname, String email, String phone, String address, String address2, String city, String provinceState, String postCode, String driverId, String image)
    {
        mainRepository.createVehicleAndDriverAndAssociationWithImage(getUser(), vid, vin, did, make, model, trim, year, displacement, color, firstname, lastname, email, phone, address, address2, city, provinceState, postCode, driverId, image);
    }

    public MyLiveData<WebcallStatus> getCreateVehicleDriverAssociationStatus() {
        return vehicleAndDriverAssociationStatusData;
    }

    /**
     * Arguments keep the order vid, vin, make, model, year, trim, mileage, numberPlate,
     * fuelReward. The outcome is read from createOrUpdateVehicleStatus.
     */
    public void createOrUpdateVehicle(String vid, String vin, String make, String model, int year, String trim, int mileage, String numberPlate, boolean fuelReward) {
        mainRepository.createOrUpdateVehicle(getUser(), vid, vin, make, model, year, trim, mileage, numberPlate, fuelReward);
    }

    public MyLiveData<WebcallStatus> getCreateOrUpdateVehicleStatus() {
        return createOrUpdateVehicleStatus;
    }

    /**
     * Arguments keep the order first name, last name, email, phone, image, state or province, zip,
     * city, address, driverId, partnerId. The outcome is read from createOrUpdateDriverStatus.
     */
    public void createOrUpdateDriver(String fn, String ln, String email, String phone, String image, String stateProvince, String zip, String city, String address, String driverId, String partnerId) {
        mainRepository.createOrUpdateDriver(getUser(), fn, ln, email, phone, image, stateProvince, zip, city, address, driverId, partnerId);
    }

    public MyLiveData<WebcallStatus> getCreateOrUpdateDriverStatus() {
        return createOrUpdateDriverStatus;
    }

    /**
     * driverId is a String while deviceId is a long. getAssociationStatus exposes the outcome.
     */
    public void associateDeviceToDriverAndVehicle(String driverId, String vid, long deviceId) {
        mainRepository.associateDeviceToDriverAndVehicle(getUser(), driverId, vid, deviceId);
    }

    public MyLiveData<WebcallStatus> getAssociationStatus() {
        return associationStatus;
    }

    /**
     * Sends the given date range.
     */
    public void validateUser(long start, long end) {
        mainRepository.validateLogin(getUser(), start, end);
    }

    public void fetchFAQs()
    {
        mainRepository.fetchFAQs(getUser());
    }

    /**
     * Calls the repository's fetchActiveTopics, and the result is read through getForumTopics.
     */
    public void fetchForumTopics() {
        mainRepository.fetchActiveTopics(getUser());
    }
    public void fetchLeaderboardCount(){
        mainRepository.fetchLeaderboardCount(getUser());
    }
    public void fetchReplies(int postId){
        mainRepository.fetchReplies(getUser(),postId);
    }
    public void fetchPostCount(String date,String slug){
        mainRepository.fetchPostCount(getUser(),date,slug);
    }
    /**
     * pageSize and startIndex page the results, and querry, sortBy, timeFilter and author are
     * forwarded as given. Results land on forumPostsOnSearch.
     */
    public void fetchPostsOnSearch(int pageSize,int startIndex,String querry,String sortBy,String timeFilter,String author){
        mainRepository.fetchPostsOnSearch(getUser(),pageSize,startIndex,querry,sortBy,timeFilter,author);
    }
    public void fetchLeaderboardPosts(int pageSize,int startIndex,String timeFilter){
        mainRepository.fetchLeaderboardPosts(getUser(),pageSize,startIndex,timeFilter);
    }
    /**
     * Forwards to fetchGetPost with the arguments in the same order. Results are read through
     * getForumPosts.
     */
    public void fetchForumPosts(int pageSize,int startIndex,String author,String timeFilter,String sortBy){
        mainRepository.fetchGetPost(getUser(),pageSize,startIndex,author,timeFilter,sortBy);
    }
    /**
     * Asks the repository for the handle on each call instead of returning the Addposts field
     * bound in the constructor.
     */
    public MyLiveData<WebcallStatus> getAddposts() {
        return mainRepository.getaddForumPosts();
    }
    /**
     * The explicit userId travels alongside the cached User. Both are sent, and neither replaces
     * the other.
     */
    public void addPost(String userId, String content, String title, String postType, String category, String tags, String picture, String location){
        mainRepository.AddPost(getUser(),userId,content,title,postType,category,tags,picture,location);
    }
    /**
     * postId is an int while parentId is a String. The outcome is read through
     * getAddEditRepliesStatus.
     */
    public void addEditReplies(int postId, String parentId, String content, String type){
        mainRepository.addforumAddEditReply(getUser(),postId,parentId,content,type);
    }
    public MyLiveData<WebcallStatus> getAddEditRepliesStatus() {
        return addreply;
    }
    public MyLiveData<WebcallStatus> getLikeDislike(){
        return addlikedislike;
    }
    /**
     * Sends one like or dislike call for the post. The result is read through getLikeDislike.
     */
    public void addLikeDislike(int postId,String userid){
        mainRepository.LikeDislike(getUser(),postId,userid);
    }
    public MyLiveData<ForumPostsStatus> getPostsOfTopic() {
        return getPostsOfTopic;
    }
    /**
     * Paged like fetchForumPosts, but narrowed by topic, name and filterBy. Results are read
     * through getPostsOfTopic.
     */
    public void fetchPostsOfTopic(int pageSize,int startIndex,String topic,String name,String filterBy) {
        mainRepository.fetchPostsOfTopic(getUser(),pageSize,startIndex,topic, name, filterBy);
    }
    public MyLiveData<ForumPostCount> getNoOfPostsOfTopic(){
        return topicPostCount;
    }

    public void fetchNoOfPostsOfTopic(String slug,String name) {
        mainRepository.fetchNoOfPostsOfTopic(getUser(),slug, name);
    }

    public MyLiveData<ForumPostsStatus> getMostCommentPost() {
        return mostCommentPost;
    }
    /**
     * The date, slug, category and name filters are forwarded unchanged. The result is read
     * through getMostCommentPost.
     */
    public void fetchMostCommentPost(String date,String slug,String category,String name) {
        mainRepository.fetchMostCommentPost(getUser(),date, slug, category, name);
    }
    public MyLiveData<WebcallStatus> getViewCountPost() {
        return addViewCount;
    }
    public void addViewCountPost(int postId) {
        mainRepository.addViewCountPost(getUser(),postId);
    }

    public void fetchVehicleDefinition(String vid){
        mainRepository.fetchVehicleDefinition(getUser(), vid);
    }

    /**
     * Starts the definition picker chain: years, then makes for a year, models for a year and
     * make, then engine types, transmissions and drivetrains for all three. Each step takes the
     * earlier choices as strings.
     */
    public void fetchDefYear(){
        mainRepository.fetchDefYear(getUser());
    }

    public void fetchDefMakes(String year){
        mainRepository.fetchDefMake(getUser(), year);
    }

    /**
     * Needs the year and make already chosen. The model list lands on defModel.
     */
    public void fetchDefModels(String year, String make){
        mainRepository.fetchDefModel(getUser(), year, make);
    }

    /**
     * These three calls share the same year, make and model inputs but fill separate handles, so
     * each list can be requested on its own.
     */
    public void fetchEngineTypes(String year, String make, String model){
        mainRepository.fetchEngineTypes(getUser(), year, make, model);
    }

    public void fetchTransmissions(String year, String make, String model){
        mainRepository.fetchTransmission(getUser(), year, make, model);
    }

    public void fetchDrivetrains(String year, String make, String model){
        mainRepository.fetchDrivetrain(getUser(), year, make, model);
    }

    /**
     * offerId selects the reward offer. The matching device ids come back as strings on
     * eligibleRewardDevices.
     */
    public void fetchEligibleRewardDevices(int offerId){
        mainRepository.fetchEligibleRewardDevices(getUser(), offerId);
    }

    public void fetchRMAs() {
        mainRepository.fetchRMAs(getUser());
    }

    /**
     * did is an int here, unlike the long device ids used by the device tests below.
     */
    public void fetchRMAHistory(int did) {
        mainRepository.fetchRMAHistory(getUser(), did);
    }

    /**
     * Fetches the history for one vid. fetchAllDriverScoreHistory below takes only the range and
     * fills allDriverScoreHistory instead.
     */
    public void fetchDriverScoreHistory(String vid, long start, long end) {
        mainRepository.fetchDriverScoreHistory(getUser(), vid, start, end);
    }

    public void fetchAllDriverScoreHistory(long start, long end) {
        mainRepository.fetchAllDriverScoreHistory(getUser(), start, end);
    }

    public void fetchUserTickets() {
        mainRepository.fetchUserTickets(getUser());
    }

    public void fetchTicketCategory() {
        mainRepository.fetchTicketCategory(getUser());
    }

    public void fetchTicketRatingCategory() {
        mainRepository.fetchTicketRatingCategory(getUser());
    }

    /**
     * validationCode is forwarded with the cached user. The result is read through
     * getDeviceUnlockStatusData.
     */
    public void checkDeviceUnlockStatus(String validationCode) {
        mainRepository.checkDeviceUnlockStatus(getUser(), validationCode);
    }

    public void renewDevices(){
        mainRepository.renewDevice(getUser());
    }
    public void submitTicket(String message, String category){
        mainRepository.submitTicket(getUser(), message, category);
    }

    public void fetchEula() {
        mainRepository.fetchEula(getUser());
    }

    /**
     * The order differs from the parameter names elsewhere: phone comes before the address lines
     * and email comes last. The order is forwarded unchanged.
     */
    public void updateAccount(String fn, String ln, String phone, String addr1, String addr2, String postcode, String provinceState, String city, String email){
        mainRepository.updateAccount(getUser(), fn, ln, phone, addr1, addr2, postcode, provinceState, city, email);
    }

    public void fetchNotificationPreferences(){
        mainRepository.fetchNotificationPreferences(getUser());
    }

    public void updatePermission(String fineP){
        mainRepository.updatePermission(getUser(), fineP);
    }

    /**
     * Passes no user, so it can run before login.
     */
    public void fetchAccountMetaData() {
        mainRepository.fetchAccountMetaData();
    }

    public MyLiveData<AccountMetaData> getAccountMetaData() {
        return accountMetaData;
    }

    /**
     * The category, channel and preference codes are raw ints, forwarded without checking here.
     */
    public void updateNotificationPreference(int categoryId, int channelId, int prefs) {
        mainRepository.updateNotificationsPreferences(getUser(), categoryId, channelId, prefs);
    }

    public MyLiveData<WebcallStatus> getSignUpStatusData() {
        return signUpStatusData;
    }

    public MyLiveData<WebcallStatus> getMarketingStatusData()
    {
        return marketingStatusData;
    }

    public MyLiveData<WebcallStatus> getUpdatedEmailStatusData() {
        return updatedEmailStatusData;
    }

    public MyLiveData<WebcallStatus> getRedeemRewardStatusData() {
        return redeemRewardStatusData;
    }

    /**
     * Passes no user, so device validation works before an account exists.
     */
    public void fetchDeviceValidation(String validationCode) {
        mainRepository.fetchDeviceValidation(validationCode);
    }

    /**
     * Both values are forwarded, and they are not compared with each other here.
     */
    public void updatePassword(String newPwd, String confirmPwd) {
        mainRepository.updatePassword(getUser(), newPwd, confirmPwd);
    }

    public void checkForAutoRefresh() {
        mainRepository.checkForAutoRefresh(getUser());
    }

    /**
     * Uses the User passed in rather than the cached one, since no account exists yet at sign-up.
     */
    public void signupForAccount(User user, long groupCode) {
        mainRepository.signupForAccount(user, groupCode);
    }

    public void submitMarketingData(User userData, String driverCode, String campaignId)
    {
        mainRepository.submitMarketingData(userData, driverCode, campaignId);
    }

    public void signupForGroupAccount(User user) {
        mainRepository.signupForGroupAccount(user);
    }

    /**
     * This and the two validateGroupAccount calls below pass no user, so they run during group
     * sign-up before login.
     */
    public void validateGroupAccountProfile(String validationCode, String firstName, String lastName) {
        mainRepository.validateGroupAccountProfile(validationCode, firstName, lastName);
    }

    public MyLiveData<DeviceValidationStatus> getDeviceValidationStatusData() {
        return deviceValidationStatusData;
    }

    public void validateGroupAccountPassword(String password) {
        mainRepository.validateGroupAccountPassword(password);
    }

    public void validateGroupAccountEmail(String email) {
        mainRepository.validateGroupAccountEmail(email);
    }

    public MyLiveData<ForgotPasswordStatus> getForgotPasswordStatus() {
        return forgotPasswordStatus;
    }

    /**
     * retrieveUsername, fetchSecurityQuestionForReset and performPasswordReset take no user,
     * because they serve someone who cannot log in. getForgotPasswordStatus exposes their shared
     * result handle.
     */
    public void retrieveUsername(String email) {
        mainRepository.retrieveUsername(email);
    }

    public void fetchSecurityQuestionForReset(String username) {
        mainRepository.fetchSecurityQuestionForReset(username);
    }

    public void performPasswordReset(String accessKey) {
        mainRepository.performPasswordReset(accessKey);
    }

    /**
     * Example: lastLogin is 0 at start, so the first check is true. After login at T, it stays
     * false until T + 86,400,000 ms. It does not look at whether that login succeeded.
     */
    public boolean shouldLogin() {
        return userData == null || System.currentTimeMillis() - lastLogin >= DELTA_FETCH;
    }

    /**
     * Stamps the time before sending, so shouldLogin stays false for a day even if this login
     * fails.
     */
    public void login(String username, String password) {
        lastLogin = System.currentTimeMillis();
        mainRepository.login(username, password);
    }

    public void updateEmailStatus(String email, int subscriptionId, int campaignId, String code, String statusName) {
        mainRepository.updateEmailStatus(getUser(), email, subscriptionId, campaignId, code, statusName);
    }

    public void redeemGasReward(int couponId, String confirmationCode) {
        mainRepository.redeemGasReward(getUser(), couponId, confirmationCode);
    }

    /**
     * The cached user that every user-scoped request passes. getUser fills it lazily.
     */
    private User user;

    /**
     * Takes the reference from userData the first time that holds data, then keeps returning it
     * even if userData changes later. Only setUser or clearData replace it. Until data arrives it
     * returns null, and requests pass that null on.
     */
    public User getUser() {
        if (user == null && userData != null)
        {
            if(userData.getValue() != null && userData.getValue().getData() != null) {
                user = userData.getValue().getData();
            }
        }
            return user;
    }

    /**
     * Overrides the cached user. Passing null makes the next getUser read userData again.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public MyLiveData<User> getUserData() {
        return userData;
    }

    public MyLiveData<Pair<String, String>> getExpiredRenewalUrl() {
        return expiredRenewalUrl;
    }

    /**
     * The date range comes from the UserPreferences singleton, not from the userPreferences
     * handle.
     */
    public void fetchVehiclesDriversAndScores() {
        mainRepository.fetchVehiclesDriversAndScores(getUser(), getUserPreferences().getStartL(),getUserPreferences().getEndL());
    }

    public MyLiveData<UserScores> getUserScores() {
        return userScores;
    }

    public MyLiveData<List<Vehicle>> getVehicles() {
        return vehicles;
    }

    public MyLiveData<List<Driver>> getDrivers() {
        return drivers;
    }

    public MyLiveData<HashMap<Vehicle, GPSPoint>> getVehicleLocationMap() {
        return vehicleLocationMap;
    }

    public void fetchWebtips()
    {
        mainRepository.fetchWebtips(getUser());
    }

    public MyLiveData<List<Webtip>> getWebtips() {
        return webtips;
    }

    public void webtipMarkDontShowAgain(int webtipId)
    {
        mainRepository.webtipMarkDontShowAgain(getUser(),webtipId);
    }

    /**
     * since is forwarded as given. The count arrives as an Integer on notificationCount.
     */
    public void fetchNotificationCount(long since)
    {
        mainRepository.fetchNotificationCount(getUser(), since);
    }

    public MyLiveData<Integer> getNotificationCount() {
        return notificationCount;
    }

    public MyLiveData<Boolean> getVoltageOnly() {
        return voltageOnly;
    }

    public void fetchUserPreferences() {
        mainRepository.fetchUserPreferences(getUser());
    }

    /**
     * Returns the observable handle filled by fetchUserPreferences. This is not the same object as
     * the singleton that the private getUserPreferences returns.
     */
    public MyLiveData<UserPreferences> getUserPreferencesData() {
        return userPreferences;
    }

    /**
     * Returns the process-wide UserPreferences singleton. Several requests take their date range,
     * and fetchDailyDrivenMiles its metric flag, from here.
     */
    private UserPreferences getUserPreferences()
    {
        return UserPreferences.getInstance();
    }

    public MyLiveData<DeviceActivationStatus> getSingleDeviceActivation() {
        return singleDeviceActivation;
    }

    /**
     * Calls the repository's fetchAnyActivations. The answer is read through getAnyActivations.
     */
    public void fetchHasActivatedAnyDevices() {
        mainRepository.fetchAnyActivations(getUser());
    }

    public void fetchVehicleDriverGPSRefresh() {
        mainRepository.fetchVehicleDriverGPSRefresh(getUser());
    }

    public MyLiveData<DeviceActivationStatus> getAnyActivations() {
        return anyActivations;
    }

    public void checkForRoadside(long did) {
        mainRepository.checkForRoadside(getUser(), did);
    }

    public MyLiveData<DeviceRoadsideStatus> getDeviceRoadside() {
        return deviceRoadside;
    }

    /**
     * Sends the current selection as it is at call time, which may be null if nothing has been
     * selected. The range comes from the preferences singleton.
     */
    public void fetchVehicleDriverSummary() {
        mainRepository.fetchVehicleDriverSummary(getUser(), getUserPreferences(), getSelectedVehicle(), getSelectedDriver(), getUserPreferences().getStartL(),getUserPreferences().getEndL());
    }

    /**
     * Same as above, but with an explicit range instead of the singleton's start and end.
     */
    public void fetchVehicleDriverSummary(long start, long end) {
        mainRepository.fetchVehicleDriverSummary(getUser(), getUserPreferences(), getSelectedVehicle(), getSelectedDriver(), start, end);
    }

    public MyLiveData<VehicleDriverSummary> getVehicleDriverSummary() {
        return vehicleDriverSummary;
    }

    /**
     * Uses the repository's fetchTrips with the singleton range.
     */
    public void fetchTrips(int page) {
        mainRepository.fetchTrips(getUser(), getSelectedDriver(), getUserPreferences().getStartL(),getUserPreferences().getEndL(), page);
    }

    /**
     * Calls a different repository method, fetchNewTrips, with the given range. Callers choose the
     * overload, and with it the backend call.
     */
    public void fetchTrips(long start, long end, int page) {
        mainRepository.fetchNewTrips(getUser(), getSelectedDriver(), start, end, page);
    }

    public MyLiveData<List<TripSummary>> getTripSummaries() {
        return tripSummaries;
    }

    public void fetchTripDetails(int tripId) {
        mainRepository.fetchTripDetails(getUser(), tripId);
    }

    public MyLiveData<TripDetails> getTripDetails() {
        return tripDetails;
    }

    /**
     * The address comes back through the callback, not through a handle.
     */
    public void performReverseGeocode(double latitude, double longitude, VyncsCallBack<String> vyncsCallBack) {
        mainRepository.performReverseGeocode(getUser(), latitude, longitude, vyncsCallBack);
    }

    /**
     * catID and pustID are forwarded unchanged with the vid.
     */
    public void updateTripCategory(String vid, int catID, int pustID) {
        mainRepository.updateTripCategory(getUser(), vid, catID, pustID);
    }

    public MyLiveData<WebcallStatus> getProfileImageUpdateStatus() {
        return profileImageUpdateStatus;
    }

    public MyLiveData<WebcallStatus> getVoltageOnlyUpdateStatus() {
        return voltageOnlyUpdateStatus;
    }

    /**
     * image, type and extension are passed as strings. getProfileImageUpdateStatus exposes the
     * outcome.
     */
    public void uploadImage(String image, String type, String extension) {
        mainRepository.uploadImage(getUser(), image, type, extension);
    }

    public void voltageOnlyFlag(String vid, boolean voltageFlag) {
        mainRepository.voltageOnlyFlag(getUser(), vid, voltageFlag);
    }

    /**
     * Passes the selected Vehicle object itself, which is null when none is selected.
     */
    public void fetchZones() {
        mainRepository.fetchZones(getUser(), getSelectedVehicle());
    }

    public void checkForUnseenNews() {
        mainRepository.checkForUnseenNews(getUser());
    }

    public MyLiveData<List<Zone>> getZones() {
        return zones;
    }

    public MyLiveData<Boolean> hasUnseenNews() {
        return hasUnseenNews;
    }

    /**
     * Radius and coordinates are strings. The outcome comes back through the callback rather than
     * a handle, as it does for editZone and deleteZone.
     */
    public void addZone(String zoneName, String address, String radius, String latitude, String longitude, String mapType, String color, VyncsCallBack<String> vyncsCallBack) {
        mainRepository.addZone(getUser(), zoneName, address, radius, latitude, longitude, mapType, color, vyncsCallBack);
    }

    public void editZone(int zoneId, String zoneName, String address, String radius, String latitude, String longitude, String mapType, String color, VyncsCallBack<String> vyncsCallBack) {
        mainRepository.editZone(getUser(), zoneId, zoneName, address, radius, latitude, longitude, mapType, color, vyncsCallBack);
    }

    public void deleteZone(int zoneId, String color, VyncsCallBack<String> vyncsCallBack) {
        mainRepository.deleteZone(getUser(), zoneId, color, vyncsCallBack);
    }

    /**
     * Sends the selected vehicle's vid, or an empty string when none is selected.
     */
    public void fetchLastLocation() {
        mainRepository.fetchLastLocation(getUser(), getSelectedVehicleVid());
    }

    public MyLiveData<GPSPoint> getLastLocation() {
        return lastLocation;
    }

    public void fetchAutorefreshRate(long id) {
        mainRepository.fetchAutorefreshRate(getUser(), id);
    }

    public MyLiveData<AutorefreshStatus> getAutoRefreshRate() {
        return autoRefreshRate;
    }

    public MyLiveData<List<GPSPoint>> getLocationsByDay() {
        return locationsByDay;
    }

    /**
     * millis selects the day and is forwarded unchanged. The vehicle is the current selection.
     */
    public void fetchLocationByDay(long millis) {
        mainRepository.fetchLocationByDay(getUser(), getSelectedVehicleVid(), millis);
    }

    /**
     * Adds the metric flag from the preferences singleton, so the unit follows the user's setting
     * at call time.
     */
    public void fetchDailyDrivenMiles(long start, long end) {
        mainRepository.fetchDailyDrivenMiles(getUser(), getSelectedVehicleVid(), start, end, getUserPreferences().isMetric());
    }

    public MyLiveData<List<MilesGraphPoint>> getDailyMilesDriven() {
        return dailyMilesDriven;
    }

    public void sendEmail(String from, String reason, String text) {
        mainRepository.sendEmail(getUser(), from, reason, text);
    }

    /**
     * Sends the object passed in, not the singleton that getUserPreferences returns.
     */
    public void updateUserPreferences(UserPreferences userPreferences) {
        mainRepository.updateUserPreferences(getUser(), userPreferences);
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

    public void fetchVoltageOnlyState(String vid) {
        mainRepository.fetchVoltageOnlyState(getUser(), vid);
    }

    /**
     * Sends the whole definition. addEditVehicleForFuel below has the same shape, but its status
     * lands on addEditVehicleForFuelStatus.
     */
    public void updateVehicleDefinition(VehicleDefinition vd) {
        mainRepository.updateVehicleDefinition(getUser(), vd);
    }

    public void addEditVehicleForFuel(VehicleDefinition vd) {
        mainRepository.addEditVehicleForFuel(getUser(), vd);
    }

    public MyLiveData<List<FamilyGroupView>> getGroups() {
        return groups;
    }

    /**
     * Flattens every group's member views into a new list, with no de-duplication. Example: groups
     * with 2 and 3 members, plus one with a null list, give 5 entries. With no groups data it
     * returns an empty list, never null.
     */
    public List<FamilyMemberView> getAllGroupMemberViews() {
        List<FamilyMemberView> membersList = new ArrayList<>();
        MyData<List<FamilyGroupView>> myGroups = groups.getValue();
        if (myGroups != null && myGroups.getData() != null) {
            for (FamilyGroupView group : myGroups.getData()) {
                if (group.getMemberViews() != null) {
                    membersList.addAll(group.getMemberViews());
                }
            }
        }
        return membersList;
    }

    public MyLiveData<List<FamilyAccountPhone>> getPhones() {
        return phones;
    }

    public MyLiveData<String[]> getColorChoices() {
        return colorChoices;
    }

    /**
     * One request covers group views, phones and colour choices. The results are read from groups,
     * phones and colorChoices.
     */
    public void fetchGroupViewsPhonesAndColors() {
        mainRepository.fetchGroupViewsPhonesAndColors(getUser());
    }

    public void createFamilyGroup(String groupName, String password) {
        mainRepository.createFamilyGroup(getUser(), groupName, password);
    }

    public MyLiveData<CreateGroupStatus> getCreateGroupStatus() {
        return createGroupStatus;
    }

    /**
     * Only the password identifies the group to join. The outcome is read through
     * getJoinGroupStatus.
     */
    public void joinFamilyGroup(String password) {
        mainRepository.joinFamilyGroup(getUser(), password);
    }

    public MyLiveData<JoinGroupStatus> getJoinGroupStatus() {
        return joinGroupStatus;
    }

    public void deleteFamilyGroup(int groupId) {
        mainRepository.deleteFamilyGroup(getUser(), groupId);
    }

    public MyLiveData<WebcallStatus> getDeleteGroupStatus() {
        return deleteGroupStatus;
    }

    public void leaveFamilyGroup(int groupId) {
        mainRepository.leaveFamilyGroup(getUser(), groupId);
    }

    public MyLiveData<WebcallStatus> getLeaveGroupStatus() {
        return leaveGroupStatus;
    }

    /**
     * Forwards to the repository's removeFamilyGroupMemeber with the group id and member uid.
     */
    public void removeGroupMember(int groupId, String uid) {
        mainRepository.removeFamilyGroupMemeber(getUser(), groupId, uid);
    }

    public MyLiveData<WebcallStatus> getRemoveMemberStatus() {
        return removeMemberStatus;
    }

    public void fetchGroupProfileImage() {
        mainRepository.fetchGroupProfileImage(getUser());
    }

    public void checkLastFillupStatus() {
        mainRepository.checkLastFillupStatus(getUser());
    }

    public void markAllNewsSeen() {
        mainRepository.markAllNewsSeen(getUser());
    }

    public MyLiveData<WebcallStatus> getGroupProfileImage() {
        return groupProfileImage;
    }

    public void fetchAccountInformation() {
        mainRepository.fetchAccountInformation(getUser());
    }

    /**
     * allowDirection is forwarded with the display name for that member of that group.
     */
    public void saveFamilyGroupMemberPreferences(int groupId, String uid, String name, boolean allowDirection) {
        mainRepository.saveFamilyGroupMemberPreferences(getUser(), groupId, uid, name, allowDirection);
    }

    public MyLiveData<WebcallStatus> getSaveGroupPreferencesStatus() {
        return saveGroupPreferencesStatus;
    }

    public void fetchDeviceActivationFee(String deviceId) {
        mainRepository.fetchDeviceActivationFee(getUser(), deviceId);
    }

    /**
     * memberId and groupId are ints, and vid names the vehicle to locate.
     */
    public void groupVehicleOnDemandLocate(int memberId, int groupId, String vid) {
        mainRepository.groupVehicleOnDemandLocate(getUser(), memberId, groupId, vid);
    }

    public void fetchGroupColors() {
        mainRepository.fetchGroupColors(getUser());
    }

    public void resetFamilyGroupCode(int groupId) {
        mainRepository.resetFamilyGroupCode(getUser(), groupId);
    }

    public MyLiveData<WebcallStatus> getResetGroupCodeStatus() {
        return resetGroupCodeStatus;
    }

    public void fetchGroupAccountPhones() {
        mainRepository.fetchGroupAccountPhones(getUser());
    }

    public MyLiveData<WebcallStatus> getUpdateGroupPhoneStatus() {
        return updateGroupPhoneStatus;
    }

    /**
     * createAccountGroupPhone, replaceAccountGroupPhone and updateGroupAccountPhone each have
     * their own status handle.
     */
    public void createAccountGroupPhone(String phoneNumber) {
        mainRepository.createAccountGroupPhone(getUser(), phoneNumber);
    }

    public MyLiveData<WebcallStatus> getCreateGroupPhoneStatus() {
        return createGroupPhoneStatus;
    }

    /**
     * oldValue is the number to replace and newValue its replacement, forwarded in that order.
     */
    public void replaceAccountGroupPhone(String oldValue, String newValue) {
        mainRepository.replaceAccountGroupPhone(getUser(), oldValue, newValue);
    }

    public MyLiveData<WebcallStatus> getReplaceGroupPhoneStatus() {
        return replaceGroupPhoneStatus;
    }

    public void uploadGroupAccountImage(String image) {
        mainRepository.uploadGroupAccountImage(getUser(), image);
    }

    public MyLiveData<WebcallStatus> getUploadProfileImageStatus() {
        return uploadProfileImageStatus;
    }

    public void fetchUserDevices() {
        mainRepository.fetchUserDevices(getUser());
    }

    public MyLiveData<UserDevices> getUserDevices() {
        return userDevices;
    }

    /**
     * Each device test takes the device id as a long, and each has its own CheckDeviceResponse
     * handle, so the tests can run side by side without overwriting each other's results.
     */
    public void performServerConnectionTest(long did) {
        mainRepository.performServerConnectionTest(getUser(), did);
    }

    public MyLiveData<CheckDeviceResponse> getServerConnectionTest() {
        return serverConnectionTest;
    }

    public void performGPSTest(long did) {
        mainRepository.performGPSTest(getUser(), did);
    }

    public MyLiveData<CheckDeviceResponse> getGpsTest() {
        return gpsTest;
    }

    /**
     * The result is read through getReview, which returns checkReview.
     */
    public void fetchReview(){
        mainRepository.fetchReview(getUser());
    }
    public MyLiveData<WebcallStatus> getReview(){
        return checkReview;
    }
    public void fetchUpdateReview(){
        mainRepository.fetchUpdateReview(getUser());
    }
    public MyLiveData<WebcallStatus> getinsertAppPopUP(){
        return insertAppPopUP;
    }
    /**
     * Both values are strings forwarded unchanged. The status is read through getinsertAppPopUP.
     */
    public void insertAppPopUP(String eventTypeId,String popupaction){
        mainRepository.insertAppPopUP(getUser(),eventTypeId,popupaction);
    }
    public MyLiveData<WebcallStatus> getUpdateReview(){
        return updateReview;
    }

    public void performIgnitionTest(long did) {
        mainRepository.performIgnitionTest(getUser(), did);
    }

    public MyLiveData<CheckDeviceResponse> getIgnitionTest() {
        return ignitionTest;
    }

    public void fetchVehicleDriverAssignments() {
        mainRepository.fetchVehicleDriverAssignments(getUser());
    }

    public MyLiveData<VehicleDriverAssignmentData> getVehicleDriverAssignmentData() {
        return vehicleDriverAssignmentData;
    }

    /**
     * The numeric readings are forwarded as floats and ints, while humidity, altitude and the date
     * stay strings. The outcome is read through getBreatheDataUpload.
     */
    public void uploadBreathData(float alcoholContentEstimate, float temperature, int sampleTotalTime, int numValues, String vid, float latitude, float longitude, String date, String humidity, String altitude, String sensorId) {
        mainRepository.uploadBreathData(getUser(), alcoholContentEstimate, temperature, sampleTotalTime, numValues, vid, latitude, longitude, date, humidity, altitude, sensorId);
    }

    public MyLiveData<WebcallStatus> getBreatheDataUpload() {
        return breatheDataUpload;
    }

    /**
     * Looks up a vehicle by vid, ignoring case. The source depends on whether any assignment value
     * has been posted yet.
     */
    public Vehicle getVehicleByVid(String vid) {
        Vehicle myVehicle = null;
        if (vehicleDriverAssignmentData.getValue() == null) {
            // With no assignment value at all, it scans the plain vehicle list, and the first
            // match wins.
            for(Vehicle v : asList(getVehicles())) {
                if (v.getVid().equalsIgnoreCase(vid)) {
                    myVehicle = v;
                    break;
                }
            }
            return myVehicle;
        }
        // Once any assignment value exists, even one carrying null data, the plain list is no
        // longer consulted. Null data yields null.
        VehicleDriverAssignmentData data = vehicleDriverAssignmentData.getValue().getData();
        if (data != null) {
            // There is no break here, so when several assignments carry the same vid the last one
            // wins. Assignments with a null vehicle are skipped.
            for (VehicleDriverAssignment assignment : data.getAssignments()) {
                if (assignment.getVehicle() != null && assignment.getVehicle().getVid().equalsIgnoreCase(vid)) {
                    myVehicle = assignment.getVehicle();
                }
            }
        }
        return myVehicle;
    }

    /**
     * Always scans the plain vehicle list and ignores assignment data. The first case-insensitive
     * vid match is returned, or null.
     */
    public Vehicle getVehicleByVidFromList(String vid) {
        Vehicle myVehicle = null;
        for(Vehicle v : asList(getVehicles())) {
            if (v.getVid().equalsIgnoreCase(vid)) {
                myVehicle = v;
                break;
            }
        }
        return myVehicle;
    }

    /**
     * Same two-source lookup as getVehicleByVid, but it matches the device id with ==. In the
     * assignment branch, the last match wins.
     */
    public Vehicle getAssociatedVehicleForDeviceId(long did) {
        Vehicle myVehicle = null;
        if (vehicleDriverAssignmentData.getValue() == null) {
            for(Vehicle v : asList(getVehicles())) {
                if (v.getDeviceId() == did) {
                    myVehicle = v;
                    break;
                }
            }
            return myVehicle;
        }
        VehicleDriverAssignmentData data = vehicleDriverAssignmentData.getValue().getData();
        if (data != null) {
            for (VehicleDriverAssignment assignment : data.getAssignments()) {
                if (assignment.getVehicle() != null && assignment.getVehicle().getDeviceId() == did) {
                    myVehicle = assignment.getVehicle();
                }
            }
        }
        return myVehicle;
    }

    public Vehicle getSelectedVehicle() {
        return selectedVehicle;
    }

    /**
     * Returns an empty string rather than null when no vehicle is selected, so requests always
     * receive a String.
     */
    public String getSelectedVehicleVid()
    {
        String vid = "";
        if(selectedVehicle != null){
            vid = selectedVehicle.getVid();
        }
        return vid;
    }

    public void setSelectedVehicle(Vehicle selectedVehicle) {
        this.selectedVehicle = selectedVehicle;
    }

    /**
     * Same two-source rule as getVehicleByVid, applied to drivers: the first list match, or the
     * last assignment match.
     */
    public Driver getDriverByDid(String did) {
        Driver driver = null;
        if (vehicleDriverAssignmentData.getValue() == null) {
            for(Driver d : asList(getDrivers())) {
                if (d.getDid().equalsIgnoreCase(did)) {
                    driver = d;
                    break;
                }
            }
            return driver;
        }
        VehicleDriverAssignmentData data = vehicleDriverAssignmentData.getValue().getData();
        if (data != null) {
            for (VehicleDriverAssignment assignment : data.getAssignments()) {
                if (assignment.getDriver() != null && assignment.getDriver().getDid().equalsIgnoreCase(did)) {
                    driver = assignment.getDriver();
                }
            }
        }
        return driver;
    }

    public Driver getSelectedDriver() {
        return selectedDriver;
    }

    public void setSelectedDriver(Driver selectedDriver) {
        this.selectedDriver = selectedDriver;
    }

    /**
     * A null vehicle short-circuits to null before any lookup.
     */
    public Driver getDriverAssignedToVehicle(Vehicle vehicle) {
        if (vehicle == null) {
            return null;
        }
        return getDriverAssignedToVehicle(vehicle.getVid());
    }

    public Driver getDriverAssignedToVehicle(String vid) {
        Driver driver = null;
        // With assignment data, it returns the driver of the last assignment whose vehicle vid
        // matches, ignoring case. That driver may itself be null.
        if (vehicleDriverAssignmentData.getValue() != null) {
            VehicleDriverAssignmentData data = vehicleDriverAssignmentData.getValue().getData();
            if (data != null) {
                for (VehicleDriverAssignment assignment : data.getAssignments()) {
                    if (assignment.getVehicle() != null && assignment.getVehicle().getVid().equalsIgnoreCase(vid)) {
                        driver = assignment.getDriver();
                    }
                }
            }
        } else {
            driver = getDriverByDid(vid);
        }
        return driver;
    }

    /**
     * A null driver short-circuits to null, which is what lets selectDriverAndVehicle clear both
     * selections.
     */
    public Vehicle getVehicleAssignedToDriver(Driver driver) {
        if (driver == null) {
            return null;
        }
        return getVehicleAssignedToDriver(driver.getDid());
    }

    public Vehicle getVehicleAssignedToDriver(String did) {
        Vehicle vehicle = null;
        // With assignment data, it returns the vehicle of the last assignment whose driver did
        // matches, ignoring case.
        if (vehicleDriverAssignmentData.getValue() != null) {
            VehicleDriverAssignmentData data = vehicleDriverAssignmentData.getValue().getData();
            if (data != null) {
                for (VehicleDriverAssignment assignment : data.getAssignments()) {
                    if (assignment.getDriver() != null && assignment.getDriver().getDid().equalsIgnoreCase(did)) {
                        vehicle = assignment.getVehicle();
                    }
                }
            }
        } else {
            vehicle = getVehicleByVid(did);
        }
        return vehicle;
    }

    /**
     * Re-resolves the vehicle by vid, so the stored selection is the instance from the assignment
     * data or list. A miss stores null. A null argument leaves both selections unchanged.
     */
    public void selectVehicleAndDriver(Vehicle vehicle) {
        if(vehicle != null){
            Vehicle v = getVehicleByVid(vehicle.getVid());
            Driver d = getDriverAssignedToVehicle(vehicle);
            setSelectedVehicle(v);
            setSelectedDriver(d);
        }
    }

    /**
     * Stores the driver as passed, without re-resolving it. A null driver yields a null vehicle,
     * so both selections are cleared.
     */
    public void selectDriverAndVehicle(Driver driver) {
        Vehicle v = getVehicleAssignedToDriver(driver);
        setSelectedDriver(driver);
        setSelectedVehicle(v);
    }

    /**
     * Selections shared between screens. clearData resets the vehicle, driver, recall, subsystem,
     * trip, RMA and maintenance entries, but not the definition, registration information or
     * fill-up vehicle.
     */
    private Vehicle selectedVehicle;
    private VehicleDefinition selectedVehicleDefinition;
    private TripSummary selectedTrip;
    private Driver selectedDriver;
    private Subsystem selectedSubsystem;
    private Recall selectedRecall;
    private User registerInformation;
    private RMA selectedRma;
    private MaintenanceHistoryData.MaintenanceHistory selectedMaintenanceHistory;
    /**
     * Kept apart from selectedVehicle, so choosing a vehicle for a fill-up does not change the
     * vehicle used by fetchZones, fetchLastLocation and the summaries.
     */
    private Vehicle fillupSelectedVehicle;

    public VehicleDefinition getSelectedVehicleDefinition() {
        return selectedVehicleDefinition;
    }

    public void setSelectedVehicleDefinition(VehicleDefinition selectedVehicleDefinition) {
        this.selectedVehicleDefinition = selectedVehicleDefinition;
    }

    public TripSummary getSelectedTrip() {
        return selectedTrip;
    }

    public void setSelectedTrip(TripSummary selectedTrip) {
        this.selectedTrip = selectedTrip;
    }

    public void setSelectedSubsystem(Subsystem mSelectedSubsystem) {
        selectedSubsystem = mSelectedSubsystem;
    }

    public Subsystem getSelectedSubsystem() {
        return selectedSubsystem;
    }

    public void setSelectedRecall(Recall selectedRecall) {
        this.selectedRecall = selectedRecall;
    }

    public Recall getSelectedRecall() {
        return selectedRecall;
    }

    public User getRegisterInformation() {
        return registerInformation;
    }

    public void setRegisterInformation(User registerInformation) {
        this.registerInformation = registerInformation;
    }

    public void setSelectedRma(RMA selectedRma) {
        this.selectedRma = selectedRma;
    }

    public RMA getSelectedRma() {
        return selectedRma;
    }

    public void setSelectedMaintenanceHistory(MaintenanceHistoryData.MaintenanceHistory selectedMaintenanceHistory) {
        this.selectedMaintenanceHistory = selectedMaintenanceHistory;
    }

    public MaintenanceHistoryData.MaintenanceHistory getSelectedMaintenanceHistory() {
        return selectedMaintenanceHistory;
    }

    public void fetchTopFuelResult() {
        mainRepository.fetchTopFuelResult(getUser());
    }

    public MyLiveData<FuelEntry> getTopFuelEntry() {
        return topFuelEntry;
    }

    /**
     * Takes no range, while fetchFuelFillups below sends an explicit start and end. Both are
     * separate repository calls.
     */
    public void fetchFuelEntries() {
        mainRepository.fetchFuelEntries(getUser());
    }

    public void fetchFuelFillups(long start, long end) {
        mainRepository.fetchFuelFillups(getUser(), start, end);
    }

    public MyLiveData<List<FuelEntry>> getFuelEntries() {
        return fuelEntries;
    }

    public void fetchNearbyGasStations(double lat, double lng) {
        mainRepository.fetchNearbyGasStations(getUser(), lat, lng);
    }

    /**
     * Only the radius is sent. The results land on closestIgnitionGasStations, not on
     * nearbyGasStations.
     */
    public void fetchClosestIgnitionGasStations(int radius) {
        mainRepository.fetchClosestIgnitionGasStations(getUser(), radius);
    }

    public MyLiveData<FillupGasStationData> getNearbyGasStations() {
        return nearbyGasStations;
    }

    /**
     * The fuel type narrows the stations. The list arrives on allNearbyGasStations.
     */
    public void fetchAllNearbyGasStations(double lat, double lng, String fuelType) {
        mainRepository.fetchAllNearbyGasStations(getUser(), lat, lng, fuelType);
    }

    /**
     * One overload prices a station by id, fuel type and price. The other passes a vid and trip
     * id. Both call the same repository method name.
     */
    public void fetchGasStationEconomy(String stationId, String vid, String fuelType, String price) {
        mainRepository.fetchGasStationEconomy(getUser(), stationId, vid, fuelType, price);
    }

    public void fetchGasStationEconomy(String vid, String tripId) {
        mainRepository.fetchGasStationEconomy(getUser(), vid, tripId);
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

    public void fetchGasStationsByZipcode(String zipcode) {
        mainRepository.fetchGasStationsByZipcode(getUser(), zipcode);
    }

    public MyLiveData<List<JalmetiaGasStation>> getZipcodeQueriedStations() {
        return zipcodeQueriedStations;
    }

    /**
     * The station is sent with the entry. The outcome is read through getInsertFuelStatus.
     */
    public void insertFuelEntry(FuelEntry fuelEntry, JalmetiaGasStation gasStation) {
        mainRepository.insertFuelEntry(getUser(), fuelEntry, gasStation);
    }

    public MyLiveData<WebcallStatus> getInsertFuelStatus() {
        return insertFuelStatus;
    }

    public void updateFuelEntry(FuelEntry fuelEntry, JalmetiaGasStation gasStation) {
        mainRepository.updateFuelEntry(getUser(), fuelEntry, gasStation);
    }

    /**
     * curPrice is a double here, although the other fuel calls pass prices as text.
     */
    public void updateGasPrice(NearbyGasStation station, String fuelType, double curPrice) {
        mainRepository.updateGasPrice(getUser(), station, fuelType, curPrice);
    }

    public MyLiveData<WebcallStatus> getUpdateFuelStatus() {
        return updateFuelStatus;
    }

    public void deleteFuelEntry(FuelEntry fuelEntry) {
        mainRepository.deleteFuelEntry(getUser(), fuelEntry);
    }

    public MyLiveData<WebcallStatus> getDeleteFuelStatus() {
        return deleteFuelStatus;
    }

    public MyLiveData<WebcallStatus> getUpdateGasPriceStatus() {
        return updateGasPriceStatus;
    }

    /**
     * Without a range, the start and end come from the preferences singleton. The overload below
     * takes them explicitly. fetchFuelLevelHistory follows the same pattern.
     */
    public void fetchFuelEconomyHistory(String vid) {
        mainRepository.fetchFuelEconomyHistory(getUser(), vid, getUserPreferences().getStartL(),getUserPreferences().getEndL());
    }

    public void fetchFuelEconomyHistory(String vid, long start, long end) {
        mainRepository.fetchFuelEconomyHistory(getUser(), vid, start, end);
    }

    public void fetchFuelLevelHistory(String vid) {
        mainRepository.fetchFuelLevelHistory(getUser(), vid, getUserPreferences().getStartL(),getUserPreferences().getEndL());
    }

    public void fetchFuelLevelHistory(String vid, long start, long end) {
        mainRepository.fetchFuelLevelHistory(getUser(), vid, start, end);
    }

    public MyLiveData<FuelLevelHistory> getFuelLevelHistory() {
        return fuelLevelHistory;
    }

    public MyLiveData<FuelEconomyHistory> getFuelEconomyHistory() {
        return fuelEconomyHistory;
    }

    public void updateGroupAccountPhone(String phone, String pin) {
        mainRepository.updateAccountGroupPhone(getUser(), phone, pin);
    }

    /**
     * Device id kept in memory. It is 0 until set, and clearData puts it back to 0.
     */
    private long registeredDeviceId = 0;

    public long getRegisteredDeviceId() {
        return registeredDeviceId;
    }

    public void setRegisteredDeviceId(long registeredDeviceId) {
        this.registeredDeviceId = registeredDeviceId;
    }

    /**
     * Takes an explicit User instead of the cached one, so the token can be sent whether or not
     * getUser has a value yet.
     */
    public void sendPushNotificationTokenToServer(String token, String manufacturer, int platform, User user) {
        mainRepository.sendPushNotificationTokenToServer(token, manufacturer, platform, user);
    }

    public Vehicle getFillupSelectedVehicle() {
        return fillupSelectedVehicle;
    }

    public void setFillupSelectedVehicle(Vehicle vehicle) {
        fillupSelectedVehicle = vehicle;
    }

    public MyLiveData<WebcallStatus> getDeactivateAccount() {
        return deactivateAccount;
    }

    public void fetchDeactivateAccount(){
        mainRepository.fetchDeactivateAccount(getUser());
    }

    /**
     * Declared here but bound in the constructor along with the other handles.
     */
    private MyLiveData<WebcallStatus> deviceUnlockStatusData;
    private MyLiveData<UserTickets> userTicketsData;
    private MyLiveData<TicketCategory> ticketCategoryData;
    private MyLiveData<TicketRatingItemData> ticketRatingItemData;
    private MyLiveData<UserTickets> userTicketHistoryData;

    /**
     * Always returns a new list, never null, so callers can iterate it directly. Adding to it
     * leaves the handle unchanged.
     */
    public <T> List<T> asList(MyLiveData<List<T>> myLiveData) {
        List<T> list = new ArrayList<>();
        if (myLiveData != null) {
            MyData<List<T>> myListData = myLiveData.getValue();
            // An error value counts as empty, just like a missing wrapper or null data.
            if (myListData != null && !myListData.isError() && myListData.getData() != null) {
                list.addAll(myListData.getData());
            }
        }
        return list;
    }

    /**
     * Clears the repository first, then the local caches. With user null, the next getUser reads
     * userData again. lastLogin and lastGlobalUrlFetch keep their values.
     */
    public void clearData() {
        mainRepository.clearData();
        user = null;
        registeredDeviceId = 0;
        selectedVehicle = null;
        selectedDriver = null;
        selectedRecall = null;
        selectedSubsystem = null;
        selectedTrip = null;
        selectedRma = null;
        selectedMaintenanceHistory = null;
    }

    public void uploadLogs(Context context) {
        // Passes the context and the cached user to the repository, which may be null before
        // login.
        mainRepository.uploadLogs(context, getUser());
    }

    /**
     * Returns true only when the vehicle handle holds a non-error list with at least one entry.
     */
    public boolean userHasVehicles() {
        List<Vehicle> vehicles = asList(getVehicles());
        if (vehicles == null) {
            return false;
        }
        return vehicles.size() <= 0 ? false : true;
    }
}
