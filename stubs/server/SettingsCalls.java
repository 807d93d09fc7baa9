// Part of the stand-in for the app's web service: settings, account information, preferences, web tips and the rate prompt.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in's answers to the calls of settings, account information, preferences, news and the
 * refer-a-friend e-mail. (The profile, the country lists, web tips and unseen news are read by
 * SignupCalls, hiding a web tip by HomeCalls.)
 *
 * <p>Kept in an account: the profile "firstName", "lastName", "emailAddress", "phoneNumber",
 * "address", "city", "state", "postalCode", "country"; "preferences" {name: value};
 * "notificationPreferences" {"smsBitmap", "emailBitmap", "pushBitmap", "hasCurfew"}; "seenNews"
 * (the ids of the state's "news" the user has seen). The e-mails sent for a user go to the state's
 * "outbox" [{"to", "subject", "body", "from" (the username), "html"}]. A cancelled or deactivated account moves from "accounts" to
 * "closedAccounts" (with "closed": "cancelled" | "deactivated"), so it no longer logs in.
 */
final class SettingsCalls {

    private static final String WRONG_CREDENTIALS = "Invalid username or password.";
    private static final String PASSWORD_RULES = "Passwords must have a minimum of 8 characters,"
            + " maximum of 26 characters, and contain at least: one lower-case letter, one upper-case"
            + " letter, one number, and one special character.";

    private SettingsCalls() {
    }

    static void register(StandInServer server) {
        server.handle("updateUserPreferences", request -> updateUserPreferences(server, request));
        server.handle("getNotificationPreferences", request -> notificationPreferences(server, request));
        server.handle("updateNotificationPreferences", request -> updateNotificationPreferences(server, request));
        server.handle("editClientInformation", request -> editClientInformation(server, request));
        server.handle("changeUserPassword", request -> changePassword(server, request));
        server.handle("cancelAccount", request -> close(server, request, "cancelled"));
        server.handle("deactivateAccount", request -> close(server, request, "deactivated"));
        server.handle("markAllNewsSeen", request -> markAllNewsSeen(server, request));
        server.handle("automateEmailForUser", request -> sendEmail(server, request));
    }

    // region preferences

    /** Replaces the account's preferences with the {"preferences": {...}} sent. */
    private static JSONObject updateUserPreferences(StandInServer server, StandInServer.Request request)
            throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        JSONObject preferences;
        try {
            preferences = new JSONObject(request.field("preferences")).optJSONObject("preferences");
        } catch (JSONException e) {
            preferences = null;
        }
        if (preferences == null) {
            return StandInServer.status(false, "The preferences could not be read.");
        }
        account.put("preferences", preferences);
        return StandInServer.status(true, "Your preferences were saved.");
    }

    /** {"first": status, "second": {"smsBitmap", "emailBitmap", "pushBitmap", "hasCurfew"}}. */
    private static JSONObject notificationPreferences(StandInServer server, StandInServer.Request request)
            throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.wrongCredentials();
        }
        JSONObject stored = account.optJSONObject("notificationPreferences");
        JSONObject preferences = new JSONObject()
                .put("smsBitmap", stored == null ? 0 : stored.optInt("smsBitmap"))
                .put("emailBitmap", stored == null ? 0 : stored.optInt("emailBitmap"))
                .put("pushBitmap", stored == null ? 0 : stored.optInt("pushBitmap"))
                .put("hasCurfew", stored != null && stored.optBoolean("hasCurfew"));
        return new JSONObject().put("first", StandInServer.status(true, "")).put("second", preferences);
    }

    private static JSONObject updateNotificationPreferences(StandInServer server, StandInServer.Request request)
            throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        JSONObject stored = account.optJSONObject("notificationPreferences");
        if (stored == null) {
            stored = new JSONObject();
            account.put("notificationPreferences", stored);
        }
        try {
            stored.put("smsBitmap", Integer.parseInt(request.field("smsBitmap")))
                    .put("emailBitmap", Integer.parseInt(request.field("emailBitmap")))
                    .put("pushBitmap", Integer.parseInt(request.field("pushBitmap")));
        } catch (NumberFormatException e) {
            return StandInServer.status(false, "The notification preferences could not be read.");
        }
        return StandInServer.status(true, "Your notification preferences were saved.");
    }

    // endregion

    // region account

    private static JSONObject editClientInformation(StandInServer server, StandInServer.Request request)
            throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        String[][] fields = {{"firstName", "firstName"}, {"lastName", "lastName"}, {"street", "address"},
                {"city", "city"}, {"state", "state"}, {"zip", "postalCode"}, {"country", "country"},
                {"email", "emailAddress"}, {"phone", "phoneNumber"}};
        for (String[] field : fields) {
            account.put(field[1], request.field(field[0]).trim());
        }
        return StandInServer.status(true, "Your account information was updated.");
    }

    /** The current password must log in; the new one must meet the rules the app states. */
    private static JSONObject changePassword(StandInServer server, StandInServer.Request request)
            throws JSONException {
        JSONObject account = server.account(request.field("username"), request.field("oldPassword"));
        if (account == null) {
            return StandInServer.status(false, "The current password is incorrect.");
        }
        String password = request.field("newPassword");
        if (password.length() < 8 || password.length() > 26 || !password.matches(".*[a-z].*")
                || !password.matches(".*[A-Z].*") || !password.matches(".*[0-9].*")
                || !password.matches(".*[^A-Za-z0-9].*")) {
            return StandInServer.status(false, PASSWORD_RULES);
        }
        account.put("password", password);
        return StandInServer.status(true, "Your password was changed.");
    }

    /** Moves the account to "closedAccounts", so it no longer logs in. */
    private static JSONObject close(StandInServer server, StandInServer.Request request, String how)
            throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        JSONArray accounts = server.data().getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.opt(i) == account) {
                accounts.remove(i);
                break;
            }
        }
        JSONArray closed = server.data().optJSONArray("closedAccounts");
        if (closed == null) {
            closed = new JSONArray();
            server.data().put("closedAccounts", closed);
        }
        closed.put(account.put("closed", how));
        return StandInServer.status(true, "Your account was " + how + ".");
    }

    // endregion

    // region news and e-mail

    /** Adds the id of each of the state's "news" to the account's "seenNews". */
    private static JSONObject markAllNewsSeen(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        JSONArray seen = account.optJSONArray("seenNews");
        if (seen == null) {
            seen = new JSONArray();
            account.put("seenNews", seen);
        }
        JSONArray news = server.data().optJSONArray("news");
        for (int i = 0; news != null && i < news.length(); i++) {
            int id = news.getJSONObject(i).optInt("id");
            boolean known = false;
            for (int j = 0; j < seen.length(); j++) {
                known |= seen.optInt(j) == id;
            }
            if (!known) {
                seen.put(id);
            }
        }
        return StandInServer.status(true, "");
    }

    /** Puts the e-mail into the state's "outbox", from the user. */
    private static JSONObject sendEmail(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, WRONG_CREDENTIALS);
        }
        String to = request.field("toAddress").trim();
        if (!to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return StandInServer.status(false, "Please enter a valid email address.");
        }
        JSONArray outbox = server.data().optJSONArray("outbox");
        if (outbox == null) {
            outbox = new JSONArray();
            server.data().put("outbox", outbox);
        }
        outbox.put(new JSONObject().put("to", to).put("subject", request.field("subject"))
                .put("body", request.field("message")).put("from", account.optString("username"))
                .put("html", Boolean.parseBoolean(request.field("html"))));
        return StandInServer.status(true, "Your invitation was sent to " + to + ".");
    }

    // endregion
}
