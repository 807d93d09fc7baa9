package com.jalmetia.vyncsliteservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The watchdog's broadcast reaches ReceiverCall, which starts the sensor service; the started
 * service checks in with the server, and a drive of a few kilometres read from GPS ends, when the
 * moving checks find no more movement, as a trip file on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiverCallTest extends ServiceTestSupport {

    @Test
    public void watchdogBroadcastStartsTheServiceWhichChecksInAndSendsTheTrip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        app.getSharedPreferences(JalmetiaSensorManager.PREF_FILENAME, 0).edit()
                .putLong(JalmetiaSensorManager.DEVICE_ID_KEY, 4711L).commit();

        app.sendBroadcast(new Intent("com.jalmetia.vyncsliteservice.service").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("ReceiverCall started no service", started);
        assertEquals(JalmetiaSensorManager.class.getName(), started.getComponent().getClassName());

        // the service runs as Android runs it for that intent
        ServiceController<JalmetiaSensorManager> service =
                Robolectric.buildService(JalmetiaSensorManager.class, started).create().startCommand(0, 1);
        JSONObject phone = phoneWhen(4711, p -> p.optJSONArray("checkIns").length() == 1);
        assertEquals("deviceCheckIn", 1, phone.getJSONArray("checkIns").length());

        // 3 km due east at 20 m/s, fixes 10 s apart, given to the service's GPS listener as they come
        JalmetiaSensorManager manager = JalmetiaSensorManager.instance;
        double metresPerDegree = 111320 * Math.cos(Math.toRadians(47.6));
        long start = System.currentTimeMillis() - 150_000;
        for (int i = 0; i <= 15; i++) {
            manager.gpsSensor.onLocationChanged(fix(47.6, -122.3 + i * 200 / metresPerDegree, 20, start + i * 10_000));
        }
        // no more movement: the two-minute moving check finds none three times and ends the trip
        for (int check = 2; check <= 4; check++) {
            service.withIntent(alarmIntent("AlarmMovingCheck")).startCommand(0, check);
        }

        // the trip message (type 0x10) reaches the server
        phone = phoneWhen(4711, p -> hasFile(p, "analytic_\\d+_16_\\d+_\\d+\\.mfr"));
        assertEquals(1, phone.getJSONArray("checkIns").length());
    }
}
