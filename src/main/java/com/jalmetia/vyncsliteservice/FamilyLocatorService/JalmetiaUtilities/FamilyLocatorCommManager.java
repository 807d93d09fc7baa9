package com.jalmetia.vyncsliteservice.FamilyLocatorService.JalmetiaUtilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Base64;

import com.jalmetia.vyncs.repository.ServerRequests;
import com.jalmetia.vyncsliteservice.logging.AndroidLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Sends the location reports written by {@link FamilyLocatorPersistGPS} to the web service of the
 * logged in account and deletes each report the service accepted. Reports that could not be sent
 * stay on storage and go out with the next run.
 * <br/>
 * The singleton is started on its own thread after a report was persisted, i.e.:<br/>
 * new Thread(FamilyLocatorCommManager.instance()).start();
 */
public class FamilyLocatorCommManager implements Runnable {

    private static final String TAG = "FamilyLocatorComm";
    private static final String PREFERENCES = "JALMETIA_PREFERANCES.txt";
    private static final String USERNAME_KEY = "FAMILY_LOCATOR_USERNAME";
    private static final String PASSWORD_KEY = "FAMILY_LOCATOR_PASSWORD";
    private static final String URL_KEY = "FAMILY_LOCATOR_URL";
    /** Offset of the deviceId in a GPS message, after the header bytes and the device type fields */
    private static final int DEVICE_ID_OFFSET = 8;

    private static FamilyLocatorCommManager instance;

    /** Application context, used to read the saved account */
    private Context context;

    private FamilyLocatorCommManager() {
    }

    public static synchronized FamilyLocatorCommManager instance() {
        if (instance == null)
            instance = new FamilyLocatorCommManager();
        return instance;
    }

    public void setContext(Context context) {
        if (context != null)
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Saves the account the reports are sent for, so that reports made after a restart are sent too.
     */
    public void setUserInfo(String username, String password, String url) {
        AndroidLogger.v(TAG, "setUserInfo() - username: " + username + ", url: " + url);
        if (context == null) return;
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(USERNAME_KEY, username)
                .putString(PASSWORD_KEY, password)
                .putString(URL_KEY, url)
                .apply();
    }

    /**
     * Sends every persisted report, oldest first. The first report that fails stops the run.
     */
    @Override
    public synchronized void run() {
        AndroidLogger.v(TAG, "run()", android.os.Process.myTid(), Thread.currentThread().getId());
        if (context == null) {
            AndroidLogger.v(TAG, "run() - no context, the reports stay for the next run");
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String username = prefs.getString(USERNAME_KEY, null);
        String password = prefs.getString(PASSWORD_KEY, null);
        String url = prefs.getString(URL_KEY, null);
        if (username == null || url == null || url.isEmpty()) {
            AndroidLogger.v(TAG, "run() - no account set, the reports stay for the next run");
            return;
        }

        File directory = new File(Environment.getExternalStorageDirectory(), FamilyLocatorPersistGPS.FAMILY_LOCATOR_OUTPUT_DIRECTORY);
        File[] reports = directory.listFiles((dir, name) -> name.startsWith("gps_") && name.endsWith(".mfg"));
        if (reports == null) return;
        // The names hold the creation millis, so the name order is the order of the reports.
        Arrays.sort(reports);

        for (File report : reports) {
            try {
                byte[] message = new byte[(int) report.length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(report))) {
                    in.readFully(message);
                }
                long phoneId = ByteBuffer.wrap(message).getLong(DEVICE_ID_OFFSET);
                JSONObject response = ServerRequests.uploadFamilyPhoneLocation(username, password, phoneId,
                        Base64.encodeToString(message, Base64.NO_WRAP), url);
                String status = response.optString("status");
                AndroidLogger.v(TAG, "run() - " + report.getName() + " sent, status: " + status);
                if (!status.equalsIgnoreCase("success")) break;
                report.delete();
            } catch (Exception e) {
                AndroidLogger.v(TAG, "Exception caught while sending " + report.getName(), e);
                break;
            }
        }
    }
}
