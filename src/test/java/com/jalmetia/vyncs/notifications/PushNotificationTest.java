package com.jalmetia.vyncs.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.RemoteMessage;
import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.controllers.MainControllerActivity;
import com.jalmetia.vyncs.views.fragments.ConsumerHomeFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends AppTestSupport {

    private static final String STATE = "{\"accounts\": [{\"username\": \"ann@example.com\","
            + " \"password\": \"secret1\", \"license\": \"2041:ANN7\", \"category\": 0,"
            + " \"permission\": 1, \"firstName\": \"Ann\", \"lastName\": \"Lee\"}]}";

    private FCMMessagingService service;

    @Before
    public void setUp() throws Exception {
        startServer(STATE);
        service = Robolectric.setupService(FCMMessagingService.class);
        service.onNewToken("token-1");
    }

    private JSONArray held(String key) throws JSONException {
        return server.state().getJSONArray("accounts").getJSONObject(0).optJSONArray(key);
    }

    @Test
    public void theTokenReachesTheStandInBothWays() throws Exception {
        logIn("ann@example.com", "secret1");
        waitFor(ConsumerHomeFragment.class);
        idleUntil(() -> {
            try {
                return held("pushTokens") != null && held("pushTokens").length() == 2;
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        });
        for (int i = 0; i < 2; i++) {
            assertEquals("token-1", held("pushTokens").getJSONObject(i).getString("token"));
        }
    }

    @Test
    public void openingAPushLogsInAndOpensTheScreenItNames() {
        logIn("ann@example.com", "secret1");
        waitFor(ConsumerHomeFragment.class);
        controller.pause().stop().destroy();

        Intent open = push("type", "broadcast", "title", "Hello", "message", "News for you");
        assertEquals("home", open.getStringExtra("push_notification"));
        activity = Robolectric.buildActivity(MainControllerActivity.class, open).setup().get();
        waitFor(ConsumerHomeFragment.class);
    }

    @Test
    public void eachTypeOpensItsScreen() {
        assertEquals("rma_history", push("type", "rma", "command", "history", "title", "RMA",
                "message", "Shipped", "params", "77").getStringExtra("push_notification"));
        assertEquals("fill_up", push("type", "fuel", "command", "fill_up", "title", "Fuel",
                "message", "Filled up?").getStringExtra("push_notification"));
        Intent lowFuel = push("type", "analytic_fuel_down", "command", "go_to_view_gas_station_page",
                "title", "Low fuel", "message", "Fuel is low.", "params_vin", "VIN1");
        assertEquals("nearest_gas_stations", lowFuel.getStringExtra("push_notification"));
        assertEquals("shop_vyncs", push("type", "new_deal", "command", "shop", "title", "Deal",
                "message", "New deal").getStringExtra("push_notification"));
    }

    @Test
    public void aSecondLowFuelPushOpensItsOwnVehicle() {
        FCMMessagingService.getToken(MainControllerActivity.class);
        for (String vin : new String[] {"VIN1", "VIN2"}) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            int before = posted().size();
            service.onMessageReceived(message("type", "analytic_fuel_down", "command", "go_to_view_gas_station_page",
                    "title", "Low fuel", "message", "Fuel is low.", "params_vin", vin));
            idleUntil(() -> posted().size() > before);
            assertEquals(vin, shadowOf(latest().contentIntent).getSavedIntent().getStringExtra("VEHICLE_ID"));
        }
    }

    @Test
    public void aPushBeforeAnyActivityNamedItselfStillOpensTheApp() throws Exception {
        // as after a process restart: no activity has asked for the token yet
        Field named = FCMMessagingService.class.getDeclaredField("activityClass");
        named.setAccessible(true);
        named.set(null, null);
        Intent open = push("type", "broadcast", "title", "Hello", "message", "News for you");
        assertEquals(MainControllerActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void noGroupCommandWithoutGroupsEnabled() {
        service.onMessageReceived(message("type", "custom", "command", "on_demand_locate",
                "title", "Locate", "message", "Where are you?"));
        idle();
        assertNull(latest());
    }

    /** Hands the push to the service as its host does; returns the intent its notification opens. */
    private Intent push(String... data) {
        int before = posted().size();
        service.onMessageReceived(message(data));
        idleUntil(() -> posted().size() > before);
        Notification notification = latest();
        assertEquals("vyncs_notifications", notification.getChannelId());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // Its request code comes from the clock, which may stand still here, so a later one could reuse this one.
        notification.contentIntent.cancel();
        return open;
    }

    private static RemoteMessage message(String... data) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < data.length; i += 2) {
            builder.addData(data[i], data[i + 1]);
        }
        return builder.build();
    }

    /** The notifications posted, oldest first, not counting the group summary. */
    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        TreeMap<Integer, Notification> posted = new TreeMap<>();
        for (StatusBarNotification shown : shadowOf(manager).getActiveNotifications()) {
            if ((shown.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) == 0) {
                posted.put(shown.getId(), shown.getNotification());
            }
        }
        return new ArrayList<>(posted.values());
    }

    private static Notification latest() {
        List<Notification> posted = posted();
        return posted.isEmpty() ? null : posted.get(posted.size() - 1);
    }
}
