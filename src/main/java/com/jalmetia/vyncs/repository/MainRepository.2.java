package com.jalmetia.vyncs.repository;

import com.jalmetia.vyncs.models.AccountInformation;
import com.jalmetia.vyncs.models.AccountMetaData;
import com.jalmetia.vyncs.models.AllDriverScoreHistory;
import com.jalmetia.vyncs.models.AutoRefreshData;
import com.jalmetia.vyncs.models.BatteryHistoryData;
import com.jalmetia.vyncs.models.CoinHistoryData;
import com.jalmetia.vyncs.models.DeviceActivation;
import com.jalmetia.vyncs.models.DeviceActivationStatus;
import com.jalmetia.vyncs.models.DeviceValidationStatus;
import com.jalmetia.vyncs.models.DriverScoreHistory;
import com.jalmetia.vyncs.models.FAQStatus;
import com.jalmetia.vyncs.models.FleetVehicle;
import com.jalmetia.vyncs.models.FourSquare;
import com.jalmetia.vyncs.models.FriendsNudgeData;
import com.jalmetia.vyncs.models.FuelHistoryData;
import com.jalmetia.vyncs.models.GPSPoint;
import com.jalmetia.vyncs.models.LastFillupStatusData;
import com.jalmetia.vyncs.models.LastFillupStatusDataOld;
import com.jalmetia.vyncs.models.MaintenanceHistoryData;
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
import com.jalmetia.vyncs.models.UniversalScoreData;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserScores;
import com.jalmetia.vyncs.models.UserTickets;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.VehicleDefinition;
import com.jalmetia.vyncs.models.WarningsData;
import com.jalmetia.vyncs.models.WebcallStatus;
import java.util.List;
import org.json.JSONObject;

/**
 * Repository that keeps one MyLiveData holder per kind of result. Every getter returns the same
 * holder instance on each call, so all observers of one getter share its state. The methods that
 * start webcalls pass this repository into each webcall they create.
 */
public class MainRepository {

    //user repository
    private MyLiveData<User> userData = new MyLiveData<>();
    private MyLiveData<Pair<String, String>> expiredRenewalUrl = new MyLiveData<>();
    /**
     * Holders typed WebcallStatus report the outcome of a request. The other holders carry the
     * fetched model objects themselves.
     */
    private MyLiveData<WebcallStatus> signUpStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> marketingStatusData = new MyLiveData<>();
    private MyLiveData<UserScores> userScores = new MyLiveData<>();
    private MyLiveData<UserTickets> userTicketsData = new MyLiveData<>();
    private MyLiveData<TicketCategory> ticketCategoryData = new MyLiveData<>();
    private MyLiveData<TicketRatingItemData> ticketRatingItemData = new MyLiveData<>();
    private MyLiveData<UserTickets> userTicketHistoryData = new MyLiveData<>();
    private MyLiveData<DeviceActivation> deviceActivationData = new MyLiveData<>();
    private MyLiveData<AutoRefreshData> autoRefreshData = new MyLiveData<>();
    private MyLiveData<BatteryHistoryData> batteryHistoryData = new MyLiveData<>();
    private MyLiveData<MaintenanceHistoryData> maintenanceHistoryData = new MyLiveData<>();
    private MyLiveData<MaintenanceHistoryData> customMaintenanceList = new MyLiveData<>();
    private MyLiveData<MaintenanceHistoryData> vehiclesForCustomMaintenance = new MyLiveData<>();
    private MyLiveData<WebcallStatus> createCustomMaintenanceStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> deleteCustomMaintenanceStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateCustomMaintenanceStatusData = new MyLiveData<>();
    private MyLiveData<List<FleetVehicle>> fleetVehicles = new MyLiveData<>();
    private MyLiveData<WarningsData> warningsData = new MyLiveData<>();
    private MyLiveData<FriendsNudgeData> friendsNudgeData = new MyLiveData<>();
    private MyLiveData<UniversalScoreData> universalScoreData = new MyLiveData<>();
    private MyLiveData<DeviceActivationStatus> singleDeviceActivation = new MyLiveData<>();
    private MyLiveData<FourSquare> fourSquareData = new MyLiveData<>();
    private MyLiveData<SocialMessages> socialMessagesData = new MyLiveData<>();
    private MyLiveData<List<GPSPoint>> gpsPointList = new MyLiveData<>();
    private MyLiveData<WebcallStatus> deviceUnlockStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateNotificationPreferencesStatus = new MyLiveData<>();
    private MyLiveData<NotificationsPreferencesData> notificationsPreferencesData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> vyncsPermissionStatusData = new MyLiveData<>();
    private MyLiveData<FAQStatus> faqStatus = new MyLiveData<>();

    /**
     * The vehicle definition and the string lists that follow are separate holders: year, make,
     * model, engine type, transmission and drivetrain. Each one can be cleared and refilled on its
     * own.
     */
    private MyLiveData<VehicleDefinition> vehicleDefinition = new MyLiveData<>();
    private MyLiveData<List<String>> defYear = new MyLiveData<>();
    private MyLiveData<List<String>> defMake = new MyLiveData<>();
    private MyLiveData<List<String>> defModel = new MyLiveData<>();
    private MyLiveData<List<String>> engineTypes = new MyLiveData<>();
    private MyLiveData<List<String>> transmissions = new MyLiveData<>();
    private MyLiveData<List<String>> drivetrains = new MyLiveData<>();
    private MyLiveData<List<String>> eligibleRewardDevices = new MyLiveData<>();
    private MyLiveData<RMAStatus> rmaStatus = new MyLiveData<>();
    private MyLiveData<RMAHistoryStatus> rmaHistoryStatus = new MyLiveData<>();
    private MyLiveData<NotificationsData> notificationsData = new MyLiveData<>();
    private MyLiveData<DriverScoreHistory> driverScoreHistory = new MyLiveData<>();
    private MyLiveData<AllDriverScoreHistory> allDriverScoreHistory = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updatedAccountStatusData = new MyLiveData<>();
    private MyLiveData<AccountInformation> accountInformationData = new MyLiveData<>();
    private MyLiveData<RenewDevices> renewDevicesData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updatedEmailStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> redeemRewardStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> emailStatusData= new MyLiveData<>();
    private MyLiveData<WebcallStatus> eulaStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updatedPasswordStatusData = new MyLiveData<>();
    private MyLiveData<DeviceValidationStatus> deviceValidationData = new MyLiveData<>();
    private MyLiveData<List<Vehicle>> vehicles = new MyLiveData<>();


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
}
