package com.jalmetia.vyncs.repository;

import com.jalmetia.vyncs.models.AccountInformation;
import com.jalmetia.vyncs.models.FAQStatus;
import com.jalmetia.vyncs.models.ForgotPasswordStatus;
import com.jalmetia.vyncs.models.UniversalScoreData;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.VehicleDefinition;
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
 * Holds one MyLiveData per kind of server result. Each web call class below writes its outcome
 * into its field, either as a parsed model through postSuccess or as a user-facing message through
 * postError.
 */
public class MainRepository {

    /**
     * Receives the User built by a successful quick authentication, or the server's message when
     * the login status is not a success.
     */
    private MyLiveData<User> userData = new MyLiveData<>();
    /**
     * Receives the result of the group account email validation.
     */
    private MyLiveData<WebcallStatus> signUpStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> marketingStatusData = new MyLiveData<>();
    private MyLiveData<UniversalScoreData> universalScoreData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> deviceUnlockStatusData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> vyncsPermissionStatusData = new MyLiveData<>();
    private MyLiveData<FAQStatus> faqStatus = new MyLiveData<>();
    private MyLiveData<VehicleDefinition> vehicleDefinition = new MyLiveData<>();
    /**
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
    /**
     * Reward devices are requested per product id and parsed like the vehicle definition lists.
     */
    private MyLiveData<List<String>> eligibleRewardDevices = new MyLiveData<>();
    private MyLiveData<AccountInformation> accountInformationData = new MyLiveData<>();
    private MyLiveData<WebcallStatus> eulaStatusData = new MyLiveData<>();
    /**
     * ResetPasswordWebcall and RetrieveUsernameWebcall both post into forgotPasswordStatus. An
     * observer sees whichever result was posted last and cannot tell from the type which request
     * produced it.
     */
    private MyLiveData<ForgotPasswordStatus> forgotPasswordStatus = new MyLiveData<>();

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

}
