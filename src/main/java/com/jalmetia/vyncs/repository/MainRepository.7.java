package com.jalmetia.vyncs.repository;
import com.jalmetia.vyncs.models.BillingAccountInfoData;
import com.jalmetia.vyncs.models.CreateGroupStatus;
import com.jalmetia.vyncs.models.FamilyAccountPhone;
import com.jalmetia.vyncs.models.FamilyGroupView;
import com.jalmetia.vyncs.models.JoinGroupStatus;
import com.jalmetia.vyncs.models.LastFillupStatusData;
import com.jalmetia.vyncs.models.LastFillupStatusDataOld;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.WebcallStatus;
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
 * Holds one MyLiveData per server operation. Each nested webcall posts its outcome to its own
 * field, so observers of one operation never see another operation's result. Every request sends
 * the user's username, password and url taken from the User passed in.
 */
public class MainRepository {

    private MyLiveData<LastFillupStatusDataOld> lastFillupStatusDataOld;

    private MyLiveData<LastFillupStatusData> lastFillupStatusData = new MyLiveData<>();

    /**
     * Posted only by GetFamilyGroupViewsWebcall, which also updates colorChoices and phones from
     * the same response.
     */
    private MyLiveData<List<FamilyGroupView>> groups = new MyLiveData<>();

    /**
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

    private static class CreateGroupAccountPhoneWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        private String phoneName;

        CreateGroupAccountPhoneWebcall(MainRepository repository, User user, String phoneName) {
            this.repository = repository;
            this.user = user;
            this.phoneName = phoneName;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.createFamilyAccountPhone(
                    user.getUsername(), user.getPassword(), phoneName, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {
                repository.createGroupPhoneStatus.postSuccess(new WebcallStatus(result));
            } else {
                repository.createGroupPhoneStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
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

    private static class GetGroupAccountPhonesWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        GetGroupAccountPhonesWebcall(MainRepository repository, User user) {
            this.repository = repository;
            this.user = user;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.getFamilyAccountPhones(
                    user.getUsername(), user.getPassword(), user.getUrl());
        }

        /**
         * Nothing is posted to phones when the result is null or its status is not success, so
         * observers keep whatever value they last had. A successful response without "second"
         * posts an empty list.
         */
        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {
                // Here the status is read from the nested "first" object, unlike the other calls
                // that build WebcallStatus from the whole response.
                WebcallStatus status = new WebcallStatus(result.optJSONObject("first"));

                if (status.isSuccess()) {
                    JSONArray array = result.optJSONArray("second");

                    List<FamilyAccountPhone> phones = new ArrayList<>();

                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            phones.add(new FamilyAccountPhone(array.optJSONObject(i)));
                        }
                    }
                    repository.phones.postSuccess(phones);
                }
            }
        }
    }

    /**
     * The outcome goes to resetGroupCodeStatus. The new code, if any, is inside the WebcallStatus
     * built from the whole response.
     */
    private static class ResetGroupCodeWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        private int groupId;

        ResetGroupCodeWebcall(MainRepository repository, User user, int groupId) {
            this.repository = repository;
            this.user = user;
            this.groupId = groupId;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.resetGroupCode(
                    user.getUsername(), user.getPassword(), groupId, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {
            if (result != null) {
                repository.resetGroupCodeStatus.postSuccess(new WebcallStatus(result));
            } else {
                repository.resetGroupCodeStatus.postError("An error occurred. Please ensure you have a data connection and try again.");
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

    private static class GroupVehicleOnDemandLocateWebcall extends JsonWebCallAsyncTask {

        private MainRepository repository;

        private User user;

        private int groupId;
        private int vehicleMappingId;
        private String vid;

        GroupVehicleOnDemandLocateWebcall(MainRepository repository, User user, int groupId, int vehicleMappingId, String vid) {
            this.repository = repository;

            this.user = user;
            this.groupId = groupId;
            this.vehicleMappingId = vehicleMappingId;
            this.vid = vid;
        }

        @Override
        public JSONObject webCall() throws IOException, XmlPullParserException, JSONException {
            return ServerRequests.familyVehicleOnDemandLocateVid(
                    user.getUsername(), user.getPassword(), groupId, vehicleMappingId, vid, user.getUrl());
        }

        @Override
        public void resultMethod(boolean isCancelled, boolean isFinished, JSONObject result) {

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
}
