/*
 * Receives Firebase Cloud Messaging pushes, routes each one by its data fields to a notification
 * or a group location action, and keeps the device's push token in a static field shared by the
 * service instance and static callers. onMessageReceived prefers the data payload,
 * parseMessagePayload switches on the "type" key, and most handlers then switch on "command", so
 * those pushes show something only when both keys match known values. The token arrives through
 * onNewToken or an asynchronous Firebase fetch. sendTokenToServer reports it over UDP and sends
 * nothing until one of those has set it. getToken(Class) also records which activity the
 * notifications open.
 */
package com.jalmetia.vyncs.notifications;

import android.app.Notification;
import android.content.Intent;
import android.util.Log;

import com.jalmetia.vyncs.controllers.MainControllerActivity;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncsliteservice.groups.GroupLocationManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Map;

public class FCMMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCMMessagingService";

    // The push manager the token goes to when the user has none: a setting, so that a run points it at this machine.
    private static final String IP_ADDRESS = System.getProperty("vyncs.pushmanager.host", "127.0.0.1");
    /**
     * Default UDP port; when the packet is sent, a "vyncs.pushmanager.port" system property
     * overrides it.
     */
    private static final int DESTINATION_PORT = 12345;
    private static final int ANDROID_PHONE_TYPE = 1;
    /**
     * Written as the first byte of the registration packet, ahead of the phone type byte.
     */
    private static final int COMMAND_INT = 25;
    /**
     * Milliseconds the socket waits for a reply after sending.
     */
    private static final int TIMEOUT = 10000;

    /**
     * Null until onNewToken or a successful fetch stores a value; read by both getToken methods
     * and by sendTokenToServer.
     */
    private static String token;
    /**
     * Set only by getToken(Class). Every notification intent built here targets it, or
     * MainControllerActivity when a push comes before that call, as after a process restart.
     */
    private static Class<? extends MainControllerActivity> activityClass;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "Message data payload: " + remoteMessage.getData());
        try {
            AndroidLogger.v(getApplicationContext(), TAG, "From: " + remoteMessage.getFrom());

            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                AndroidLogger.v(getApplicationContext(), TAG, "Message data payload: " + remoteMessage.getData());
                parseMessagePayload(remoteMessage.getData());
            }

            // Otherwise check if message contains a notification payload.
            else if (remoteMessage.getNotification() != null) {
                AndroidLogger.v(getApplicationContext(), TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
                VyncsNotificationManager.sendNotification(getApplicationContext(), getActivityIntent(), "Vyncs", remoteMessage.getNotification().getBody());
            }
        } catch (Exception e) {
            // Any failure while handling one push is logged and swallowed, so it never propagates
            // out of the Firebase callback.
            AndroidLogger.v(getApplicationContext(), TAG, "Exception caught in onMessageReceived", e);
        }
    }

    @Override
    public void onNewToken(String token) {
        AndroidLogger.v(getApplicationContext(), TAG, "onNewToken()");
        // Firebase calls this on the service instance; storing into the static field makes the
        // token visible to static callers such as sendTokenToServer.
        setToken(token);
    }

    public static String getToken() {
        return token;
    }

    public static String getToken(Class<? extends MainControllerActivity> activityClass) {
        AndroidLogger.v(TAG, "getToken() - token present: " + (token != null && !token.isEmpty()));
        // A missing or empty token only starts an asynchronous refresh, and the stale value is
        // still returned below; the fresh token reaches callers only through a
        // TokenReceivedListener given to checkForNewToken.
        if (token == null || token.isEmpty()) {
            AndroidLogger.v(TAG, "token is null or empty, refreshing our token");
            checkForNewToken(null);
        }
        // Recorded even when the returned token is empty, so later notifications open this
        // activity.
        FCMMessagingService.activityClass = activityClass;
        return token;
    }

    public static void setToken(String newToken) {
        token = newToken;
        AndroidLogger.v(TAG, "setToken() - new token set");
    }

    public static void checkForNewToken() {
        checkForNewToken(null);
    }

    public static void checkForNewToken(TokenReceivedListener listener) {
        AndroidLogger.v(TAG, "checkForNewToken()");
        // The fetch completes later in the task callback, so this method returns before any token
        // is stored.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // On failure the previous token stays in place and the listener is never
                    // called.
                    if (!task.isSuccessful()) {
                        AndroidLogger.v(TAG, "Fetching token failed", task.getException());
                        return;
                    }

                    String token = task.getResult();
                    AndroidLogger.v(TAG, "received new token");
                    setToken(token);

                    if (listener != null) {
                        listener.onTokenReceived();
                    }
                });
    }

    /**
     * Invoked only after a successful fetch has already stored the new token.
     */
    public static interface TokenReceivedListener {
        public void onTokenReceived();
    }

    public static void sendTokenToServer(String packageName, String license, String ipAddr) {
        AndroidLogger.v(TAG, "sendTokenToServer() - package: " + packageName);

        try {
            // Without a token nothing is built or sent and no socket is opened.
            if (token != null) {
                if (ipAddr == null || ipAddr.isEmpty()) {
                    ipAddr = IP_ADDRESS;
                }
                InetAddress IP_ADDRESS = InetAddress.getByName(ipAddr);

                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(byteOutputStream);
                // Layout: command byte, phone-type byte, two doubles of -1, then token, package
                // name and license as length-prefixed UTF strings, then an int 0. A 40-char token,
                // 20-char package and 10-char license give 1+1+8+8+42+22+12+4 = 98 bytes. A null
                // string makes writeUTF throw before the socket exists, and the outer catch logs
                // it.
                dos.writeByte(COMMAND_INT);
                dos.writeByte(ANDROID_PHONE_TYPE);
                dos.writeDouble(-1);
                dos.writeDouble(-1);
                dos.writeUTF(token);
                dos.writeUTF(packageName);
                dos.writeUTF(license);
                dos.writeInt(0);

                byte[] messageByte = byteOutputStream.toByteArray();

                // Initialize a datagram packet with data and address
                DatagramSocket ds = new DatagramSocket();
                try {
                DatagramPacket dp = new DatagramPacket(messageByte, messageByte.length, IP_ADDRESS, Integer.getInteger("vyncs.pushmanager.port", DESTINATION_PORT));

                // Send data
                AndroidLogger.v(TAG, "Sending data...");
                ds.send(dp);

                // Receive data
                ds.setSoTimeout(TIMEOUT);

                // A reply longer than 64 bytes is truncated to fit this buffer.
                byte[] receiveBufferByte = new byte[64]; // Max size can be set as per your requirement.
                DatagramPacket receivedPacket = new DatagramPacket(receiveBufferByte, receiveBufferByte.length);

                try {
                    ds.receive(receivedPacket);

                    String status = "Received data :: ";
                    // Logs each received byte as two hex digits; for example, bytes 1 and -1
                    // produce "01 FF ".
                    for (int i = 0; i < receivedPacket.getLength(); i++) {
                        status += String.format("%02X ", receiveBufferByte[i]);
                    }

                    AndroidLogger.v(TAG, status);
                } catch (SocketTimeoutException ste) {
                    // A missing reply is not treated as an error, and the token is not resent.
                    AndroidLogger.v(TAG, "Socket timeout after 10 seconds with no ACK");
                }

                } finally {
                    ds.close();
                }
            }
        } catch (Exception e) {
            // Address resolution, encoding and socket failures are only logged; callers get no
            // result or exception.
            AndroidLogger.v(TAG, "Exception caught in sendTokenToServer", e);
        }
    }

    private void parseMessagePayload(Map<String, String> data) {
        AndroidLogger.v(getApplicationContext(), TAG, "parseMessagePayload()");
        String type = data.get("type");
        UserPreferences preferences = UserPreferences.getInstance();

        // A missing "type" and any unrecognised type both fall through to the plain
        // title-and-message notification.
        if (type != null) {
            switch (type) {
                case "rma":
                    handleRmaVyncsNotification(data);
                    break;
                case "custom":
                    // Group commands are dropped without notice when preferences are unavailable
                    // or groups are disabled.
                    if (preferences != null && preferences.isGroupsEnabled()) {
                        handleGroupNotification(data);
                    }
                    break;
                case "new_deal":
                    handleShopVyncsNotification(data);
                    break;
                case "fuel":
                    handleFuelNotification(data);
                    break;
                case "analytic_fuel_down":
                    handleLowFuelNotification(data);
                    break;
                default: handleUserNotification(data);
            }
        } else {
            handleUserNotification(data);
        }
    }

    private void handleUserNotification(Map<String, String> data) {
        AndroidLogger.v(getApplicationContext(), TAG, "handleUserNotification()");
        String title = data.get("title");
        String message = data.get("message");

        VyncsNotificationManager.sendNotification(getApplicationContext(), getActivityIntent(), title, message);
    }

    private void handleGroupNotification(Map<String, String> data) {
        AndroidLogger.v(getApplicationContext(), TAG, "handleGroupNotification()");
        String title = data.get("title");
        String message = data.get("message");
        String command = data.get("command");
        String params = data.get("params");

        // Only these two commands act; any other or missing command shows nothing.
        if (command != null) {
            switch (command) {
                case "on_demand_locate":
                    onDemandLocateBroadcast(title, message);
                    break;
                case "service_check":
                    serviceRestartCheckBroadcast();
                    break;
            }
        }
    }

    private void onDemandLocateBroadcast(String title, String message) {
        AndroidLogger.v(getApplicationContext(), TAG, "onDemandLocateBroadcast()");
        // The notification built from the push text is handed to the location manager rather than
        // posted here.
        Notification notification = VyncsNotificationManager.getForegroundNotification(getApplicationContext(), title, message);
        GroupLocationManager.getInstance(getApplicationContext()).onDemandLocate(notification);
    }

    private void serviceRestartCheckBroadcast() {
        AndroidLogger.v(getApplicationContext(), TAG, "serviceRestartCheckBroadcast()");
        GroupLocationManager.getInstance(getApplicationContext()).onServiceCheck();
    }

    private Intent getActivityIntent() {
        // Falls back to the base activity when getToken(Class) has not run in this process.
        return new Intent(getApplicationContext(), activityClass != null ? activityClass : MainControllerActivity.class);
    }

    private void handleFuelNotification(Map<String, String> data) {
        AndroidLogger.v(getApplicationContext(), TAG, "handleFuelNotification()");
        String title = data.get("title");
        String message = data.get("message");
        String command = data.get("command");
        String params = data.get("params");

        // Only "fill_up" produces a notification; other commands are ignored.
        if (command != null) {
            switch (command) {
                case "fill_up":
                        VyncsNotificationManager.sendFillupNotification(getApplicationContext(), getActivityIntent(), title, message);
                    break;
            }
        }
    }

    private void handleShopVyncsNotification(Map<String, String> data) {
        AndroidLogger.v(getApplicationContext(), TAG, "handleShopVyncsNotification()");
        String title = data.get("title");
        String message = data.get("message");
        String command = data.get("command");
        String url = data.get("url");

        if (command != null) {
            switch (command) {
                case "shop":
                        VyncsNotificationManager.sendWishlistNotification(getApplicationContext(), getActivityIntent(), title, message);
                    break;
            }
        }
    }

    private void handleLowFuelNotification(Map<String, String> data) {
        AndroidLogger.v(getApplicationContext(), TAG, "handleShopVyncsNotification()");
        String title = data.get("title");
        // The suffix is appended to whatever message the payload carries.
        String message = data.get("message") + " Click to find gas stations nearby.";
        String command = data.get("command");
        // The VIN is read from "params_vin", not from "params" as the other handlers do.
        String vin = data.get("params_vin");

        if (command != null) {
            switch (command) {
                case "go_to_view_gas_station_page":
                    VyncsNotificationManager.sendLowFuelNotification(getApplicationContext(), getActivityIntent(), title, message, vin);
                    break;
            }
        }
    }

    private void handleRmaVyncsNotification(Map<String, String> data) {
        AndroidLogger.v(getApplicationContext(), TAG, "handleRmaVyncsNotification()");
        String title = data.get("title");
        String message = data.get("message");
        String command = data.get("command");
        String params = data.get("params");

        if (command != null) {
            switch (command) {
                case "history":
                    // The raw "params" string is passed through unparsed.
                    VyncsNotificationManager.sendRMANotification(getApplicationContext(), getActivityIntent(), title, message, params);
                    break;
            }
        }
    }
}
