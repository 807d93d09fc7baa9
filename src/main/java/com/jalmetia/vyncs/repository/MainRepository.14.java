package com.jalmetia.vyncs.repository;

import com.jalmetia.vyncs.models.BatteryHistoryData;
import com.jalmetia.vyncs.models.DeviceActivationStatus;
import com.jalmetia.vyncs.models.FleetVehicle;
import com.jalmetia.vyncs.models.FourSquare;
import com.jalmetia.vyncs.models.FriendsNudgeData;
import com.jalmetia.vyncs.models.MaintenanceHistoryData;
import com.jalmetia.vyncs.models.NotificationsData;
import com.jalmetia.vyncs.models.RenewDevices;
import com.jalmetia.vyncs.models.SocialMessages;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserTickets;
import com.jalmetia.vyncs.models.WarningsData;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.JsonWebCallAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/*
 * Holds the live data fields of the repository and the background web-call tasks
 * that fetch data from the server and post the results to them.
 */
public class MainRepository {
    private MyLiveData<String> globalUrl = new MyLiveData<>();
    private MyLiveData<UserTickets> userTicketHistoryData = new MyLiveData<>();
    private MyLiveData<BatteryHistoryData> batteryHistoryData = new MyLiveData<>();
    private MyLiveData<MaintenanceHistoryData> maintenanceHistoryData = new MyLiveData<>();
    /**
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
    /**
     * Holds only the parsed "second" array of the vehicles response. It is empty on success if the
     * server sent no array.
     */
    private MyLiveData<List<FleetVehicle>> fleetVehicles = new MyLiveData<>();
    private MyLiveData<WarningsData> warningsData = new MyLiveData<>();
    private MyLiveData<FriendsNudgeData> friendsNudgeData = new MyLiveData<>();
    private MyLiveData<DeviceActivationStatus> singleDeviceActivation = new MyLiveData<>();
    private MyLiveData<FourSquare> fourSquareData = new MyLiveData<>();
    private MyLiveData<SocialMessages> socialMessagesData = new MyLiveData<>();
    private MyLiveData<NotificationsData> notificationsData = new MyLiveData<>();
    private MyLiveData<RenewDevices> renewDevicesData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updatedPasswordStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> updateTicketStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> cancelAccount = new MyLiveData<>();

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
    private static class BatteryHistoryWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String vin;
        long start, end;

        BatteryHistoryWebcall(MainRepository repository, User user, String vin, long start, long end) {
            this.repository = repository;
            this.user = user;
            this.vin = vin;
            this.start = start;
            this.end = end;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            // Every authenticated call sends the username, the stored password and the per-user
            // server URL from User. A user whose URL was never set sends to whatever getUrl
            // returns.
            return ServerRequests.getBatteryLevelHistory(user.getUsername(), user.getPassword(), vin, start, end, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                repository.batteryHistoryData.postSuccess(new BatteryHistoryData(result));
            } else {
                repository.batteryHistoryData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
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
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                repository.customMaintenanceList.postSuccess(new MaintenanceHistoryData(result));
            } else {
                repository.customMaintenanceList.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    //endregion

    //region delete custom maintenance
    private static class DeleteCustomMaintenanceWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        int taskId;

        DeleteCustomMaintenanceWebcall(MainRepository repository, User user, int taskId) {
            this.repository = repository;
            this.user = user;
            this.taskId = taskId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.deleteCustomMaintenance(user.getUsername(), user.getPassword(), taskId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                repository.deleteCustomMaintenanceStatusData.postSuccess(new WebcallStatus(result));
            } else {
                repository.deleteCustomMaintenanceStatusData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
    //endregion

    //region get vehicles for custom maintenance
    private static class VehicleForCustomMaintenanceWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        int taskId;

        VehicleForCustomMaintenanceWebcall(MainRepository repository, User user, int taskId) {
            this.repository = repository;
            this.user = user;
            this.taskId = taskId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getVehiclesForCustomMaintenance(user.getUsername(), user.getPassword(), taskId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                repository.vehiclesForCustomMaintenance.postSuccess(new MaintenanceHistoryData(result));
            } else {
                repository.vehiclesForCustomMaintenance.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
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
    private static class AcceptOrRejectFriendRequestWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        String friendUsername;
        String friendLicense;
        boolean accept;

        AcceptOrRejectFriendRequestWebcall(MainRepository repository, User user, String friendUsername, String friendLicense, boolean accept) {
            this.repository = repository;
            this.user = user;
            this.friendUsername = friendUsername;
            this.friendLicense = friendLicense;
            this.accept = accept;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.acceptOrRejectFriendRequest(user.getUsername(), user.getPassword(), friendUsername, friendLicense, accept, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {}
    }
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
    private static class GetGeoSocialMessageForUserWebcall extends JsonWebCallAsyncTask {
        MainRepository repository;
        User user;
        long start, end;

        GetGeoSocialMessageForUserWebcall(MainRepository repository, User user, long start, long end) {
            this.repository = repository;
            this.user = user;
            this.start = start;
            this.end = end;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getGeoSocialMessagesForUser(user.getUsername(), user.getPassword(), start, end, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isServerAdress, boolean isService, JSONObject result) {
            if (result != null) {
                SocialMessages messages = new SocialMessages(result);
                repository.socialMessagesData.postSuccess(messages);
            } else {
                repository.socialMessagesData.postError("An error occurred. Please ensure you have a data connection and try again.");
            }
        }
    }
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
