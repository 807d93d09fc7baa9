package com.jalmetia.vyncs.repository;

import com.jalmetia.vyncs.models.JalmetiaGasStation;
import com.jalmetia.vyncs.models.FillupGasStationData;
import com.jalmetia.vyncs.models.FuelEconomyHistory;
import com.jalmetia.vyncs.models.FuelEntry;
import com.jalmetia.vyncs.models.FuelLevelHistory;
import com.jalmetia.vyncs.models.GasStationEconomy;
import com.jalmetia.vyncs.models.NearbyGasStation;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.JsonWebCallAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds one MyLiveData per kind of server result. Each nested task runs one ServerRequests call,
 * and each resultMethod here posts exactly one success or one error to a single stream.
 */
public class MainRepository {
    /**
     * Fed only by AssociateDeviceToDriverAndVehicleWebcall.
     */
    private MyLiveData<WebcallStatus> associationStatus = new MyLiveData<>();

    private MyLiveData<FuelLevelHistory> fuelLevelHistory = new MyLiveData<>();
    private MyLiveData<FuelEconomyHistory> fuelEconomyHistory = new MyLiveData<>();

    /**
     * Fed only by TopResultWebcall. It is posted only when both the status and the entry object
     * are present.
     */
    private MyLiveData<FuelEntry> topFuelEntry = new MyLiveData<>();
    /**
     * Both GetFuelFillupsWebcall and GetFuelEntriesWebcall post here. An observer sees whichever
     * request finished last and cannot tell from the value which request produced it.
     */
    private MyLiveData<List<FuelEntry>> fuelEntries = new MyLiveData<>();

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

    private MyLiveData<WebcallStatus> insertFuelStatus = new MyLiveData<>();
    /**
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
}
