package com.jalmetia.vyncsliteservice.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.ResultReceiver;

import com.jalmetia.vyncsliteservice.analytic.GPSTripAnalytic;
import com.jalmetia.vyncsliteservice.communication.ServerRequests;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.StandInServer;

/**
 * Starts the server stand-in for the sensor service's calls. The route-matching addresses are read
 * once, when GPSTripAnalytic loads, so one stand-in answers them for the whole run.
 */
public abstract class ServiceTestSupport {

    private static StandInServer routing;

    protected StandInServer server;
    private String defaultUrl;
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Before
    public void startServer() throws Exception {
        synchronized (ServiceTestSupport.class) {
            if (routing == null) {
                routing = new StandInServer("{}");
                routing.start(0);
                ServerRequests.ROUTING_URL = routing.url().replace(StandInServer.BASE_PATH, "/osrm");
            }
        }
        // each test is a new start of the service's process: the trip recorder starts empty again
        java.lang.reflect.Field trips = GPSTripAnalytic.class.getDeclaredField("_instance");
        trips.setAccessible(true);
        trips.set(null, null);
        server = new StandInServer("{\"accounts\": []}");
        server.start(0);
        defaultUrl = ServerRequests.URL;
        ServerRequests.URL = server.url();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void stopServer() {
        if (JalmetiaSensorManager.instance != null) {
            JalmetiaSensorManager.instance.shutdown("test over");
        }
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        ServerRequests.URL = defaultUrl;
        server.stop();
    }

    /**
     * Starts the sensor service as Android does for the phone of that device id, and waits for its
     * check-in; the receiver, if any, gets what the service tells its GUI.
     */
    protected ServiceController<JalmetiaSensorManager> startService(long deviceId, boolean ultraLite,
            ResultReceiver receiver) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        app.getSharedPreferences(JalmetiaSensorManager.PREF_FILENAME, 0).edit()
                .putLong(JalmetiaSensorManager.DEVICE_ID_KEY, deviceId)
                .putBoolean(JalmetiaSensorManager.IS_ULTRA_LITE_MODE_KEY, ultraLite).commit();
        ServiceController<JalmetiaSensorManager> service = Robolectric.buildService(JalmetiaSensorManager.class,
                new Intent(app, JalmetiaSensorManager.class).putExtra("receiver", receiver)).create().startCommand(0, 1);
        phoneWhen(deviceId, p -> p.optJSONArray("checkIns").length() == 1);
        return service;
    }

    /** The stand-in's record of the phone once it meets the condition (calls come on other threads). */
    protected JSONObject phoneWhen(long deviceId, Predicate<JSONObject> condition) throws Exception {
        long end = System.nanoTime() + Duration.ofSeconds(60).toNanos();
        while (System.nanoTime() < end) {
            JSONArray phones = server.state().optJSONArray("servicePhones");
            for (int i = 0; phones != null && i < phones.length(); i++) {
                JSONObject phone = phones.getJSONObject(i);
                if (phone.optLong("deviceId") == deviceId && condition.test(phone)) {
                    return phone;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue("the stand-in never got what was awaited: " + server.state(), false);
        return null;
    }

    /** Idles the main looper until the condition holds (the service works on other threads too). */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Whether the phone's files hold one whose name matches the pattern. */
    protected static boolean hasFile(JSONObject phone, String namePattern) {
        JSONArray files = phone.optJSONArray("files");
        for (int i = 0; files != null && i < files.length(); i++) {
            if (files.optJSONObject(i).optString("fileName").matches(namePattern)) {
                return true;
            }
        }
        return false;
    }

    /** A GPS fix taken at the given time. */
    protected static Location fix(double latitude, double longitude, float speed, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setSpeed(speed);
        location.setTime(time);
        return location;
    }

    /** The intent of the service's next alarm that carries the extra, as the alarm would start it. */
    protected static Intent alarmIntent(String extra) {
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && intent.hasExtra(extra)) {
                return intent;
            }
        }
        throw new AssertionError("no alarm with " + extra);
    }
}
