package com.jalmetia.vyncs.repository;
import com.jalmetia.vyncs.models.JalmetiaGasStation;
import com.jalmetia.vyncs.models.AutorefreshStatus;
import com.jalmetia.vyncs.models.CreateGroupStatus;
import com.jalmetia.vyncs.models.DeviceActivationStatus;
import com.jalmetia.vyncs.models.DeviceRoadsideStatus;
import com.jalmetia.vyncs.models.Driver;
import com.jalmetia.vyncs.models.DriverAlertData;
import com.jalmetia.vyncs.models.DriversData;
import com.jalmetia.vyncs.models.FamilyAccountPhone;
import com.jalmetia.vyncs.models.FamilyGroupView;
import com.jalmetia.vyncs.models.FillupGasStationData;
import com.jalmetia.vyncs.models.FuelEconomyHistory;
import com.jalmetia.vyncs.models.FuelEntry;
import com.jalmetia.vyncs.models.FuelLevelHistory;
import com.jalmetia.vyncs.models.GPSPoint;
import com.jalmetia.vyncs.models.GasStationEconomy;
import com.jalmetia.vyncs.models.JoinGroupStatus;
import com.jalmetia.vyncs.models.MilesGraphPoint;
import com.jalmetia.vyncs.models.NearbyGasStation;
import com.jalmetia.vyncs.models.SocialMessages;
import com.jalmetia.vyncs.models.TripDetails;
import com.jalmetia.vyncs.models.TripSummary;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.VehicleDriverData;
import com.jalmetia.vyncs.models.VehicleDriverGPSRefresh;
import com.jalmetia.vyncs.models.VehicleDriverSummary;
import com.jalmetia.vyncs.models.VehicleMakesData;
import com.jalmetia.vyncs.models.VehicleModelsData;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.models.Zone;
import com.jalmetia.vyncs.util.JsonWebCallAsyncTask;
import com.jalmetia.vyncs.util.VyncsCallBack;

import java.io.IOException;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds one MyLiveData per kind of server result. Each fetch or update method starts a fresh web
 * call task, and the result is published through the matching getter. Observers watch the getter,
 * not the method that started the call. Overlapping calls of the same kind post to the same field
 * in completion order, so the last response to arrive wins, not the last request made.
 */
public class MainRepository {

    /**
     * These holders are created once with the repository, and nothing here reassigns them except
     * deviceRoadside through its setter. Observers can therefore keep the instance a getter
     * returns.
     */
    private MyLiveData<DeviceActivationStatus> anyActivations = new MyLiveData<>();

    private MyLiveData<DeviceRoadsideStatus> deviceRoadside = new MyLiveData<>();

    private MyLiveData<WebcallStatus> updateUserPreferencesStatus = new MyLiveData<>();

    private MyLiveData<WebcallStatus> vehicleUpdateStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> addEditVehicleForFuelStatus = new MyLiveData<>();
    private MyLiveData<List<VehicleDriverGPSRefresh>> vehicleDriverGPSRefresh = new MyLiveData<>();
    private MyLiveData<VehicleDriverSummary> vehicleDriverSummary = new MyLiveData<>();
    private MyLiveData<List<TripSummary>> trips = new MyLiveData<>();
    private MyLiveData<List<Zone>> zones = new MyLiveData<>();

    private MyLiveData<Boolean> hasUnseenNews = new MyLiveData<>();

    private MyLiveData<DriverAlertData> allDriverAlertsData = new MyLiveData<>();

    private MyLiveData<GPSPoint> lastLocation = new MyLiveData<>();

    private MyLiveData<AutorefreshStatus> autoRefreshRate = new MyLiveData<>();

    private MyLiveData<TripDetails> tripDetails = new MyLiveData<>();

    private MyLiveData<DriversData> driversData = new MyLiveData<>();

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
                        String notifyOnTypes, String triggers, String direction,
                        VyncsCallBack<String> callback) {

        // zone gets added or edited based on constructor used
        new AddEditZoneWebcall(this, user,
                deviceID, zoneName, address, latitude, longitude, notifyOnTypes, triggers,
                direction, callback).execute();

    }

    /**
     * zoneID picks the zone to edit. The fields after it are sent in the same order as addZone.
     */
    public void editZone(User user, int zoneID, String deviceID, String zoneName,
                         String address, String latitude, String longitude,
                         String notifyOnTypes, String triggers, String direction,
                         VyncsCallBack<String> callback) {

        // zone gets added or edited based on constructor used
        new AddEditZoneWebcall(this, user, false, zoneID,
                deviceID, zoneName, address, latitude, longitude, notifyOnTypes, triggers,
                direction, callback).execute();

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

}
