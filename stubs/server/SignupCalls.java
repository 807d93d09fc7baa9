// Part of the stand-in for the app's web service: sign-up, forgotten password or username, account unlock and EULA (issue: log in and sign-up jobs).
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The stand-in's answers to the calls of sign-up, forgotten password or username, account unlock and EULA (issue: log in and sign-up jobs),
 * and to the start-up calls after a log-in that no other part answers (web tips, unseen news;
 * MapCalls answers the account information, drivers and assignments, GroupCalls the profile image).
 *
 * <p>State it reads and writes:
 * <ul>
 * <li>an account: "username", "password", "license", "category", "permission", "firstName",
 * "lastName", "emailAddress", "phoneNumber", "address", "city", "state", "postalCode", "country",
 * "question", "answer", "profileImage", "marketing" ({"medium", "keywords"}), "seenWebTips" and
 * "seenNews" (ids); "devices" ([{"deviceId"}], the devices registered to it), "vehicles"
 * ([{"vid", "did" (its driver), "vehicleName", "deviceId", ...}]) and "drivers" ([{"DID",
 * "firstName", "lastName", "emailAddress", ...}]), as MapCalls keeps them;</li>
 * <li>"devices": [{"deviceId" (the IMEI), "category"}], every device the service knows; one that
 * no account's "devices" or vehicles hold is unassigned;</li>
 * <li>"eulaUrl": the address of the EULA page; "webTips": [{"id", "page", "title", "html",
 * "buttonName", "url"}]; "news": [{"id", ...}];</li>
 * <li>"outbox": [{"to", "subject", "body"}], the e-mails the service has sent (a new password, a
 * username).</li>
 * </ul>
 */
final class SignupCalls {

    /** The password rule of the sign-up forms (SignupDeviceAccountFragment.PASSWORD_FORMAT). */
    private static final String PASSWORD_FORMAT = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,15}$";
    private static final String PASSWORD_RULE = "The password must be 8 to 15 characters long, with an upper-case"
            + " letter, a lower-case letter, a digit and one of # ? ! @ $ % ^ & * -.";
    private static final String USERNAME_TAKEN = "That username is already taken. Please choose another.";
    private static final String EMAIL_TAKEN = "An account with that email address already exists.";
    private static final String WRONG_CREDENTIALS = "Invalid username or password.";
    private static final String NOT_YOUR_DEVICE = "This IMEI is not one of your account's devices.";

    private static final Random RANDOM = new SecureRandom();

    private SignupCalls() {
    }

    static void register(StandInServer server) {
        // forgotten password or username
        server.handle("ResetPassword", request -> resetPassword(server, request));
        server.handle("getUsername", request -> getUsername(server, request));
        // sign-up with a device
        server.handle("checkVyncsDeviceForAccountCreation", request -> checkDeviceForCreation(server, request));
        server.handle("createVyncsAccountValidate", request -> createDeviceAccount(server, request));
        server.handle("submitMarketingData", request -> submitMarketingData(server, request));
        // sign-up without a device (groups account)
        server.handle("familyAccountProfileValidation", request -> validateProfile(server, request));
        server.handle("familyAccountPasswordValidation", request -> validatePassword(request.field("password")));
        server.handle("familyAccountEmailValidation", request -> validateEmail(server, request.field("email")));
        server.handle("createFamilyLocationAccount", request -> createGroupAccount(server, request));
        // locked account
        server.handle("getVyncsEULA", request -> getEula(server, request));
        server.handle("checkVyncsDeviceForAccountUnlocking", request -> checkDeviceForUnlocking(server, request));
        server.handle("updatePermissionVyncs", request -> updatePermission(server, request));
        // start-up calls after a log-in
        server.handle("getWebTipsForUser", request -> webTips(server, request));
        server.handle("hasUnseenNews", request -> hasUnseenNews(server, request));
    }

    // region forgotten password or username

    /**
     * {"status": status, "question", "answer"}: without an answered question, the account's security
     * question and answer (the app compares the answer); once answered, or for an account without
     * a question, a new password that is mailed to the account's address.
     */
    private static JSONObject resetPassword(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = accountByUsername(server, request.field("username").trim());
        if (account == null) {
            return new JSONObject().put("status",
                    StandInServer.status(false, "No account was found with that username."));
        }
        String question = account.optString("question");
        if (!Boolean.parseBoolean(request.field("userAnsweredQuestion")) && !question.isEmpty()) {
            return new JSONObject().put("status", StandInServer.status(true, ""))
                    .put("question", question).put("answer", account.optString("answer"));
        }
        String newPassword = newPassword();
        account.put("password", newPassword);
        send(server, account.optString("emailAddress"), "Your new password",
                "The password of " + account.optString("username") + " is now: " + newPassword);
        return new JSONObject().put("status", StandInServer.status(true, "Your new password was sent to your email address."))
                .put("question", "").put("answer", "");
    }

    /** {"status", "message"}: mails the username of the account with that e-mail address. */
    private static JSONObject getUsername(StandInServer server, StandInServer.Request request) throws JSONException {
        String email = request.field("email").trim();
        JSONObject account = accountByEmail(server, email);
        if (account == null) {
            return StandInServer.status(false, "No account was found with that email address.");
        }
        send(server, email, "Your username", "Your username is: " + account.optString("username"));
        return StandInServer.status(true, "Your username was sent to your email address.");
    }

    // endregion

    // region sign-up with a device

    /** {"status", "message": the device's category}: only a known device that no account holds. */
    private static JSONObject checkDeviceForCreation(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject device = device(server, request.field("deviceId"));
        if (device == null) {
            return StandInServer.status(false, "This IMEI was not found. Please check the number on your device.");
        }
        if (holder(server, device.optString("deviceId")) != null) {
            return StandInServer.status(false, "This device is already registered to an account.");
        }
        return StandInServer.status(true, String.valueOf(device.optInt("category", 0)));
    }

    /**
     * {"status", "message"}: creates a locked account (permission 0, unlocked with the EULA) holding
     * the device, with the holder as its driver and a vehicle for the device.
     */
    private static JSONObject createDeviceAccount(StandInServer server, StandInServer.Request request) throws JSONException {
        String username = request.field("username").trim();
        String email = request.field("email").trim();
        JSONObject device = device(server, request.field("deviceId"));
        if (device == null || holder(server, device.optString("deviceId")) != null) {
            return StandInServer.status(false, "This device can't be registered to a new account.");
        }
        String problem = usernameProblem(server, username);
        if (problem == null) {
            problem = passwordProblem(request.field("password"));
        }
        if (problem == null) {
            problem = emailProblem(server, email);
        }
        if (problem != null) {
            return StandInServer.status(false, problem);
        }
        JSONObject account = newAccount(server, request, request.field("category").isEmpty()
                ? 0 : Integer.parseInt(request.field("category")), 0)
                .put("phoneNumber", request.field("phone"))
                .put("address", request.field("address"))
                .put("city", request.field("city"))
                .put("state", request.field("state"))
                .put("postalCode", request.field("zip"))
                .put("country", request.field("country"));
        String did = String.valueOf(nextId(server, "drivers", "DID"));
        account.put("drivers", new JSONArray().put(new JSONObject().put("DID", did)
                .put("firstName", account.optString("firstName"))
                .put("lastName", account.optString("lastName"))
                .put("emailAddress", email)));
        account.put("vehicles", new JSONArray().put(new JSONObject()
                .put("vid", String.valueOf(nextId(server, "vehicles", "vid")))
                .put("did", did)
                .put("vehicleName", account.optString("firstName") + "'s vehicle")
                .put("deviceId", device.optLong("deviceId"))));
        account.put("devices", new JSONArray().put(new JSONObject().put("deviceId", device.optLong("deviceId"))));
        server.data().getJSONArray("accounts").put(account);
        return StandInServer.status(true, "Your account was created.");
    }

    /** {"status", "message"}: keeps where the account holder heard of the service. */
    private static JSONObject submitMarketingData(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        account.put("marketing", new JSONObject().put("medium", request.field("medium"))
                .put("keywords", request.field("keywords")));
        return StandInServer.status(true, "");
    }

    // endregion

    // region sign-up without a device

    private static JSONObject validateProfile(StandInServer server, StandInServer.Request request) throws JSONException {
        if (request.field("firstName").trim().isEmpty() || request.field("lastName").trim().isEmpty()) {
            return StandInServer.status(false, "Please enter your first and last name.");
        }
        String problem = usernameProblem(server, request.field("username").trim());
        return StandInServer.status(problem == null, problem == null ? "" : problem);
    }

    private static JSONObject validatePassword(String password) throws JSONException {
        String problem = passwordProblem(password);
        return StandInServer.status(problem == null, problem == null ? "" : problem);
    }

    private static JSONObject validateEmail(StandInServer server, String email) throws JSONException {
        String problem = emailProblem(server, email.trim());
        return StandInServer.status(problem == null, problem == null ? "" : problem);
    }

    /** {"status", "message"}: creates a groups account (category 20), checked again as a whole. */
    private static JSONObject createGroupAccount(StandInServer server, StandInServer.Request request) throws JSONException {
        String problem = usernameProblem(server, request.field("username").trim());
        if (problem == null) {
            problem = passwordProblem(request.field("password"));
        }
        if (problem == null) {
            problem = emailProblem(server, request.field("email").trim());
        }
        if (problem != null) {
            return StandInServer.status(false, problem);
        }
        JSONObject account = newAccount(server, request, 20, 1);
        if (!request.field("profile").isEmpty()) {
            account.put("profileImage", request.field("profile"));
        }
        server.data().getJSONArray("accounts").put(account);
        return StandInServer.status(true, "Your account was created.");
    }

    // endregion

    // region locked account

    /** {"status", "message": the EULA's address}. */
    private static JSONObject getEula(StandInServer server, StandInServer.Request request) throws JSONException {
        if (server.account(request) == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        String url = server.data().optString("eulaUrl");
        return url.isEmpty() ? StandInServer.status(false, "The EULA is not available right now.")
                : StandInServer.status(true, url);
    }

    private static JSONObject checkDeviceForUnlocking(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        return ownsDevice(account, request.field("deviceId"))
                ? StandInServer.status(true, "") : StandInServer.status(false, NOT_YOUR_DEVICE);
    }

    /** Unlocks the account (permission 1) for one of its own devices. */
    private static JSONObject updatePermission(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        if (!ownsDevice(account, request.field("deviceId"))) {
            return StandInServer.status(false, NOT_YOUR_DEVICE);
        }
        account.put("permission", 1);
        return StandInServer.status(true, "");
    }

    // endregion

    // region start-up calls

    /**
     * {"Status", "response": {"webTipsResponse": [tip]}}: the state's tips for the page ("all": any
     * page) that the account has not set aside; no "webTipsResponse" when there are none.
     */
    private static JSONObject webTips(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("Status", "Failure").put("message", WRONG_CREDENTIALS);
        }
        String page = request.field("page");
        JSONArray tips = new JSONArray();
        JSONArray all = server.data().optJSONArray("webTips");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject tip = all.getJSONObject(i);
            if (("all".equalsIgnoreCase(page) || page.equalsIgnoreCase(tip.optString("page")))
                    && !contains(account.optJSONArray("seenWebTips"), tip.optInt("id"))) {
                tips.put(tip);
            }
        }
        JSONObject response = new JSONObject();
        if (tips.length() > 0) {
            response.put("webTipsResponse", tips);
        }
        return new JSONObject().put("Status", "Success").put("response", response);
    }

    /** {"first": status, "second": whether a news item of the state is not in "seenNews"}. */
    private static JSONObject hasUnseenNews(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        boolean unseen = false;
        JSONArray news = server.data().optJSONArray("news");
        for (int i = 0; news != null && i < news.length() && !unseen; i++) {
            unseen = !contains(account.optJSONArray("seenNews"), news.getJSONObject(i).optInt("id"));
        }
        return new JSONObject().put("first", StandInServer.status(true, "")).put("second", unseen);
    }

    // endregion

    // region state

    private static JSONObject accountByUsername(StandInServer server, String username) {
        JSONArray accounts = server.data().optJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.optJSONObject(i);
            if (account != null && account.optString("username").equalsIgnoreCase(username)) {
                return account;
            }
        }
        return null;
    }

    private static JSONObject accountByEmail(StandInServer server, String email) {
        JSONArray accounts = server.data().optJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.optJSONObject(i);
            if (account != null && !email.isEmpty()
                    && account.optString("emailAddress").equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    /** The device with that IMEI in the state's "devices", or null. */
    private static JSONObject device(StandInServer server, String deviceId) {
        JSONArray devices = server.data().optJSONArray("devices");
        for (int i = 0; devices != null && i < devices.length(); i++) {
            JSONObject device = devices.optJSONObject(i);
            if (device != null && device.optString("deviceId").equals(deviceId.trim())) {
                return device;
            }
        }
        return null;
    }

    /** The account whose "devices" or vehicles hold the device, or null. */
    private static JSONObject holder(StandInServer server, String deviceId) {
        JSONArray accounts = server.data().optJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.optJSONObject(i);
            if (account != null && ownsDevice(account, deviceId)) {
                return account;
            }
        }
        return null;
    }

    /** Whether the device is registered to the account ("devices") or in one of its vehicles. */
    private static boolean ownsDevice(JSONObject account, String deviceId) {
        for (String list : new String[] {"devices", "vehicles"}) {
            JSONArray records = account.optJSONArray(list);
            for (int i = 0; records != null && i < records.length(); i++) {
                JSONObject record = records.optJSONObject(i);
                if (record != null && record.has("deviceId") && record.optString("deviceId").equals(deviceId.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String usernameProblem(StandInServer server, String username) {
        if (username.isEmpty()) {
            return "Please enter a username.";
        }
        return accountByUsername(server, username) != null ? USERNAME_TAKEN : null;
    }

    private static String passwordProblem(String password) {
        return password.matches(PASSWORD_FORMAT) ? null : PASSWORD_RULE;
    }

    private static String emailProblem(StandInServer server, String email) {
        int at = email.indexOf('@');
        if (at <= 0 || email.indexOf('.', at) < 0) {
            return "Please enter a valid email address.";
        }
        return accountByEmail(server, email) != null ? EMAIL_TAKEN : null;
    }

    /** A new account from the request's profile fields, with a license of its own. */
    private static JSONObject newAccount(StandInServer server, StandInServer.Request request, int category,
                                         int permission) throws JSONException {
        int number = 1000 + server.data().getJSONArray("accounts").length();
        while (server.data().toString().contains("\"" + number + ":")) {
            number++;
        }
        return new JSONObject()
                .put("username", request.field("username").trim())
                .put("password", request.field("password"))
                .put("license", number + ":" + code(6))
                .put("category", category)
                .put("permission", permission)
                .put("firstName", request.field("firstName").trim())
                .put("lastName", request.field("lastName").trim())
                .put("emailAddress", request.field("email").trim())
                .put("question", request.field("question"))
                .put("answer", request.field("answer"));
    }

    /** One more than the highest numeric id under that key in any account's list. */
    private static long nextId(StandInServer server, String list, String key) {
        long highest = 0;
        JSONArray accounts = server.data().optJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.optJSONObject(i);
            JSONArray records = account == null ? null : account.optJSONArray(list);
            for (int j = 0; records != null && j < records.length(); j++) {
                JSONObject record = records.optJSONObject(j);
                highest = Math.max(highest, record == null ? 0 : record.optLong(key, 0));
            }
        }
        return highest + 1;
    }

    private static boolean contains(JSONArray ids, int id) {
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.optInt(i) == id) {
                return true;
            }
        }
        return false;
    }

    private static void send(StandInServer server, String to, String subject, String body) throws JSONException {
        JSONArray outbox = server.data().optJSONArray("outbox");
        if (outbox == null) {
            outbox = new JSONArray();
            server.data().put("outbox", outbox);
        }
        outbox.put(new JSONObject().put("to", to).put("subject", subject).put("body", body));
    }

    /** A password that meets the sign-up rule: a letter of each case, a digit and a sign. */
    private static String newPassword() {
        List<Character> characters = new ArrayList<>();
        for (char c : (code(3) + code(3).toLowerCase() + RANDOM.nextInt(10) + "!").toCharArray()) {
            characters.add(c);
        }
        Collections.shuffle(characters, RANDOM);
        StringBuilder password = new StringBuilder();
        for (char c : characters) {
            password.append(c);
        }
        return password.toString();
    }

    private static String code(int length) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return code.toString();
    }

    // endregion
}
