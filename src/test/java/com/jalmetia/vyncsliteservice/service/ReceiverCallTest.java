package com.jalmetia.vyncsliteservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalmetia.vyncsliteservice.communication.ServerRequests;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The watchdog's broadcast reaches ReceiverCall, which starts the sensor service; the started
 * service checks in with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiverCallTest {

    private HttpServer server;
    private final BlockingQueue<Map<String, String>> checkIns = new LinkedBlockingQueue<>();
    private String defaultUrl;
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Before
    public void startServer() throws Exception {
        // records the deviceCheckIn calls, answers every call with an empty JSON object
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> fields = readForm(exchange.getRequestBody());
            if (exchange.getRequestURI().getPath().endsWith("/deviceCheckIn")) {
                checkIns.add(fields);
            }
            byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        defaultUrl = ServerRequests.URL;
        ServerRequests.URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/Webportal.asmx";
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void stopServer() {
        if (JalmetiaSensorManager.instance != null) {
            JalmetiaSensorManager.instance.shutdown("test over");
        }
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        ServerRequests.URL = defaultUrl;
        server.stop(0);
    }

    @Test
    public void watchdogBroadcastStartsTheServiceWhichChecksIn() throws Exception {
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
        Robolectric.buildService(JalmetiaSensorManager.class, started).create().startCommand(0, 1);

        Map<String, String> checkIn = checkIns.poll(20, TimeUnit.SECONDS);
        assertNotNull("no check-in reached the server", checkIn);
        assertEquals("4711", checkIn.get("deviceId"));
    }

    private static Map<String, String> readForm(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            body.write(buffer, 0, read);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
