/*
 * Carries a user's login credentials, license, category, permission, server URL, push notification
 * server and optional AccountInformation, built from JSON or from explicit values. The six- and
 * nine-argument constructors both delegate to the seven-argument one. They pass either null or a
 * new AccountInformation built from label, value and publicAccountId. Only the JSON constructor
 * reads a push notification server; every explicit constructor sets it to an empty string.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.repository.ServerRequests;
import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class User {
    private static final String TAG = "User"; // for logging use only
    private String username;
    private String password;
    private String license;
    private int category;
    private int permission;
    private String url;
    private String pushNotificationServer;
    private AccountInformation accountInformation;

    public User(String username,
                String password,
                String license,
                int category,
                int permission,
                String url,
                AccountInformation accountInformation) {

        // The explicit constructors take no push server argument, so it is always empty on this
        // path.
        pushNotificationServer = "";
        this.username = username;
        this.password = password;
        this.license = license;
        this.category = category;
        this.permission = permission;
        this.url = url;
        this.accountInformation = accountInformation;
    }

    /**
     * pushNotificationServer is assigned before the try, so it is empty even when parsing fails. A
     * null jsonUser throws on the first optString, and the catch only logs it, leaving the
     * remaining fields null or 0.
     */
    public User(JSONObject jsonUser) {
        pushNotificationServer = "";

        try {
            username = jsonUser.optString("username", "");
            password = jsonUser.optString("password", "");
            license = jsonUser.optString("license", "");
            category = jsonUser.optInt("category", 0);
            permission = jsonUser.optInt("permission", 0);
            // When "UserURL" is missing, the URL falls back to ServerRequests.URL rather than an
            // empty string.
            url = jsonUser.optString("UserURL", ServerRequests.URL);
            pushNotificationServer = jsonUser.optString("PushNotificationServer", "");
            // JSON-built users never carry AccountInformation; it can only be attached later
            // through setAccountInformation.
            this.accountInformation = null;
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public User(String username,
                String password,
                String license,
                int category,
                int permission,
                String url) {

        // Delegates with null AccountInformation, so getAccountInformation returns null for users
        // built this way.
        this(username, password, license, category, permission, url, null);
    }

    public User(String username,
                String password,
                String license,
                int category,
                int permission,
                String url,
                String label,
                String value,
                String publicAccountId) {

        // Wraps label, value and publicAccountId in a new AccountInformation before delegating.
        this(username, password, license, category, permission, url, new AccountInformation(label, value, publicAccountId));
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPushNotificationServer() {
        return pushNotificationServer;
    }

    public void setPushNotificationServer(String pushNotificationServer) {
        this.pushNotificationServer = pushNotificationServer;
    }

    public AccountInformation getAccountInformation() {
        return accountInformation;
    }

    public void setAccountInformation(AccountInformation accountInformation) {
        this.accountInformation = accountInformation;
    }
}
