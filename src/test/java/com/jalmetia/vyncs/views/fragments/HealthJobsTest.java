package com.jalmetia.vyncs.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.views.dialogs.MaintenanceDoneDialog;
import com.jalmetia.vyncs.views.dialogs.RecallDoneDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.HomeCalls;

/** Vehicle health, notifications, maintenance history, custom maintenance and car recalls. */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest extends AppTestSupport {

    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    /**
     * Ann's car has two subsystems, a misfire, a battery alert, an open and a repaired recall, an
     * oil change due at 41000 mi (every 5000 mi) and a timing belt due at 90000 mi; the account
     * shows 7 days back.
     */
    private static String state(int category) {
        long now = System.currentTimeMillis();
        return "{\"accounts\": [{\"username\": \"ann@example.com\", \"password\": \"secret1\","
                + " \"license\": \"2041:ANN7\", \"category\": " + category + ", \"permission\": 1,"
                + " \"firstName\": \"Ann\", \"lastName\": \"Lee\","
                + " \"preferences\": {\"app_days_back\": \"7\"},"
                + " \"vehicles\": [{\"vid\": 501, \"did\": 9001, \"deviceId\": 4711, \"vehicleName\": \"Blue Civic\","
                + " \"VIN\": \"1HGCM82633A004352\", \"year\": 2018, \"make\": \"Honda\", \"model\": \"Civic\","
                + " \"odometer\": 42000, \"healthScore\": 91, \"batteryStatus\": \"Good\","
                + " \"batteryPoints\": [{\"time\": " + (now - 2 * DAY) + ", \"on\": 14.1, \"off\": 12.6},"
                + " {\"time\": " + (now - DAY) + ", \"on\": 14.3, \"off\": 12.4},"
                + " {\"time\": " + (now - 40 * DAY) + ", \"on\": 13.0, \"off\": 11.0}],"
                + " \"subsystems\": [{\"name\": \"Engine\"}, {\"name\": \"Brakes\"}],"
                + " \"alerts\": [{\"name\": \"P0301 Cylinder 1 misfire\", \"description\": \"Misfire detected\","
                + " \"bean\": \"alert\", \"subsystem\": \"Engine\", \"time\": " + (now - 3 * HOUR) + "},"
                + " {\"name\": \"Low battery\", \"description\": \"Voltage fell below 12 V\", \"bean\": \"battery\","
                + " \"time\": " + (now - DAY) + "},"
                + " {\"name\": \"Device unplugged\", \"bean\": \"notification\", \"time\": " + (now - 5 * HOUR) + "},"
                + " {\"name\": \"Device unplugged\", \"bean\": \"notification\", \"time\": " + (now - 50 * DAY) + "}],"
                + " \"recalls\": [{\"id\": 77, \"releaseDate\": " + (now - 100 * DAY) + ", \"component\": \"Air bags\","
                + " \"consequence\": \"Injury\", \"description\": \"Inflator may rupture\", \"remedy\": \"New inflator\"},"
                + " {\"id\": 78, \"releaseDate\": " + (now - 300 * DAY) + ", \"component\": \"Wipers\","
                + " \"repairDate\": " + (now - 200 * DAY) + "}],"
                + " \"maintenance\": [{\"id\": 11, \"name\": \"Oil change\", \"dueOdometer\": 41000, \"interval\": 5000},"
                + " {\"id\": 12, \"name\": \"Timing belt\", \"dueOdometer\": 90000}],"
                + " \"maintenanceHistory\": [{\"id\": 1, \"name\": \"Tire rotation\", \"dueOdometer\": 35000,"
                + " \"performedOdometer\": 35200, \"performedDate\": " + (now - 60 * DAY) + "}]}],"
                + " \"drivers\": [{\"DID\": 9001, \"firstName\": \"Ann\", \"lastName\": \"Lee\","
                + " \"alerts\": [{\"name\": \"Hard braking\", \"description\": \"Braked hard\", \"time\": " + (now - 2 * HOUR) + "}]}],"
                + " \"trips\": [" + trip(1, now - 3 * HOUR, 0.9) + "," + trip(2, now - 20 * DAY, 0.8) + ","
                + trip(3, now - 60 * DAY, 0.7) + "]}]}";
    }

    private static String trip(int id, long start, double score) {
        return "{\"ID\": " + id + ", \"DID\": 9001, \"vid\": 501, \"startDate\": " + start + ", \"endDate\": "
                + (start + HOUR) + ", \"distance\": 10, \"tripScore\": " + score + "}";
    }

    /**
     * The app's webcalls run one after another on AsyncTask's serial executor, which outlives a
     * test: the calls a test left queued finish against its server before the next test starts.
     */
    @After
    public void letWebcallsFinish() throws Exception {
        for (int round = 0; round < 3; round++) {
            FutureTask<Void> marker = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(marker);
            marker.get(60, TimeUnit.SECONDS);
            // their replies may start further calls
            idle();
        }
    }

    /** As idleUntil, with more time: the machine may be busy. */
    private static void await(BooleanSupplier condition) {
        for (int attempt = 1; ; attempt++) {
            try {
                idleUntil(condition);
                return;
            } catch (AssertionError e) {
                if (attempt == 4) {
                    throw e;
                }
            }
        }
    }

    private void logInToHome(int category) throws Exception {
        startServer(state(category));
        HomeCalls.activateDevices(server, "ann@example.com");
        logIn("ann@example.com", "secret1");
        await(() -> shown(ConsumerHomeFragment.class) != null);
        await(() -> !rows(R.id.vehicleRecyclerView).isEmpty());
    }


    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The shown texts of the list's rows, each row's texts joined by "|". */
    private String rows(int listId) {
        RecyclerView list = (RecyclerView) view(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(i == 0 ? "" : "\n").append(rowTexts(list.getChildAt(i)));
        }
        return rows.toString();
    }

    private static String rowTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = rowTexts(group.getChildAt(i));
                if (!child.isEmpty()) {
                    texts.append(texts.length() == 0 ? "" : "|").append(child);
                }
            }
        }
        return texts.toString();
    }

    private void clickRow(int listId, int row) {
        rows(listId);
        ((RecyclerView) view(listId)).getChildAt(row).performClick();
        idle();
    }

    /** The latest showing dialog that has a view of that id (the home may pop up its own dialogs meanwhile). */
    private static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no dialog showing with " + id);
    }

    private static View dialogView(int id) {
        return dialogWith(id).findViewById(id);
    }

    private static int entries(Chart<?> chart) {
        return chart.getData() == null ? 0 : chart.getData().getDataSetByIndex(0).getEntryCount();
    }

    private JSONObject vehicle() throws Exception {
        return server.state().getJSONArray("accounts").getJSONObject(0).getJSONArray("vehicles").getJSONObject(0);
    }

    @Test
    public void healthPageShowsSubsystemsRecallsMaintenanceAndBattery() throws Exception {
        logInToHome(0);
        click(R.id.health_rel);
        await(() -> shown(HealthPageFragment.class) != null);
        await(() -> rows(R.id.subsystemRecyclerView).contains("Brakes"));
        assertEquals("Engine|Problems detected\nBrakes|No problems detected", rows(R.id.subsystemRecyclerView));
        clickRow(R.id.subsystemRecyclerView, 0);
        await(() -> shown(SubsystemAlertsFragment.class) != null);
        assertEquals("Engine", text(R.id.subsystem_name_tv));
        assertTrue(rows(R.id.alertsRecyclerView), rows(R.id.alertsRecyclerView).contains("P0301 Cylinder 1 misfire"));
        activity.onBackPressed();
        await(() -> shown(HealthPageFragment.class) != null);

        click(R.id.recall_btn);
        assertEquals("Air bags", rows(R.id.recallRecyclerView));
        clickRow(R.id.recallRecyclerView, 0);
        await(() -> shown(RecallPageFragment.class) != null);
        assertEquals("Inflator may rupture", text(R.id.description_tv));
        activity.onBackPressed();
        await(() -> shown(HealthPageFragment.class) != null);

        click(R.id.battery_btn);
        assertEquals(View.VISIBLE, view(R.id.voltagePageContainer).getVisibility());
        assertEquals("Good", text(R.id.battery_status));
        assertEquals("14.2 V", text(R.id.avg_on));
        assertEquals("12.4 V", text(R.id.min_off));
        await(() -> entries((Chart<?>) view(R.id.battery_level_graph)) == 2);

        click(R.id.maintenance_btn);
        assertEquals("Oil change|41000 miles", rows(R.id.maintenanceRecyclerView));
        clickRow(R.id.maintenanceRecyclerView, 0);
        ((EditText) dialogView(R.id.odometer_edit)).setText("42100");
        ((EditText) dialogView(R.id.date_edit)).setText(new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
        dialogView(R.id.doneBtn).performClick();
        await(() -> rows(R.id.maintenanceRecyclerView).isEmpty());
        JSONArray history = vehicle().getJSONArray("maintenanceHistory");
        assertEquals(2, history.length());
        assertEquals("Oil change", history.getJSONObject(1).getString("name"));
        assertEquals(42100, history.getJSONObject(1).getDouble("performedOdometer"), 0.001);
        assertEquals(47100, vehicle().getJSONArray("maintenance").getJSONObject(0).getDouble("dueOdometer"), 0.001);
    }

    @Test
    public void notificationsFromTheBellGroupUnderHeadersAndMarkDone() throws Exception {
        logInToHome(0);
        await(() -> ((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.menu_notifications) != null);
        ((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.menu_notifications).getActionView().performClick();
        idle();
        await(() -> shown(NotificationPageFragment.class) != null);
        await(() -> ((RecyclerView) view(R.id.vehicle_recalls_recycler_view)).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, view(R.id.vehicle_container).getVisibility());
        click(R.id.vehicle_notification_header);
        assertTrue(rows(R.id.vehicle_notification_recycler_view), rows(R.id.vehicle_notification_recycler_view)
                .startsWith("Vehicle: Blue Civic|Device unplugged|"));
        click(R.id.vehicle_warning_header);
        assertTrue(rows(R.id.vehicle_warnings_recycler_view).startsWith("Vehicle: Blue Civic|P0301 Cylinder 1 misfire|"));
        click(R.id.vehicle_battery_header);
        assertEquals("Low battery|Voltage fell below 12 V", rows(R.id.vehicle_battery_recycler_view));

        click(R.id.vehicle_recall_header);
        assertTrue(rows(R.id.vehicle_recalls_recycler_view), rows(R.id.vehicle_recalls_recycler_view)
                .startsWith("Inflator may rupture|"));
        clickRow(R.id.vehicle_recalls_recycler_view, 0);
        ((EditText) dialogView(R.id.date_edit)).setText(new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
        dialogView(R.id.doneBtn).performClick();
        await(() -> ((RecyclerView) view(R.id.vehicle_recalls_recycler_view)).getAdapter().getItemCount() == 0);
        assertTrue(vehicle().getJSONArray("recalls").getJSONObject(0).has("repairDate"));

        click(R.id.vehicle_maintenance_header);
        assertEquals("Oil change|41000 miles", rows(R.id.vehicle_maintenance_recycler_view));
        clickRow(R.id.vehicle_maintenance_recycler_view, 0);
        ((EditText) dialogView(R.id.odometer_edit)).setText("42050");
        ((EditText) dialogView(R.id.date_edit)).setText(new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
        dialogView(R.id.doneBtn).performClick();
        await(() -> ((RecyclerView) view(R.id.vehicle_maintenance_recycler_view)).getAdapter().getItemCount() == 0);
        assertEquals(42050, vehicle().getJSONArray("maintenanceHistory").getJSONObject(1).getDouble("performedOdometer"), 0.001);
    }

    @Test
    public void doneDialogsReCreatedWithoutTheirEntryClose() throws Exception {
        logInToHome(0);
        await(() -> ((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.menu_notifications) != null);
        ((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.menu_notifications).getActionView().performClick();
        await(() -> ((RecyclerView) view(R.id.vehicle_recalls_recycler_view)).getAdapter().getItemCount() == 1);
        click(R.id.vehicle_recall_header);
        clickRow(R.id.vehicle_recalls_recycler_view, 0);
        dialogWith(R.id.date_edit);
        recreateAndCheckClosed(RecallDoneDialog.class, R.id.date_edit);

        await(() -> ((RecyclerView) view(R.id.vehicle_maintenance_recycler_view)).getAdapter().getItemCount() == 1);
        click(R.id.vehicle_maintenance_header);
        clickRow(R.id.vehicle_maintenance_recycler_view, 0);
        dialogWith(R.id.odometer_edit);
        recreateAndCheckClosed(MaintenanceDoneDialog.class, R.id.odometer_edit);
    }

    @Test
    public void driverNotificationsShowAlertsAndScoresOverTenThirtyOrNinetyDays() throws Exception {
        logInToHome(0);
        click(R.id.nav_driver_notifications);
        await(() -> shown(NotificationPageFragment.class) != null);
        assertEquals(View.VISIBLE, view(R.id.driver_container).getVisibility());
        await(() -> entries((Chart<?>) view(R.id.driverScoreGraph)) == 1);
        await(() -> rows(R.id.driver_alert_recycler_view).startsWith("Hard braking|by Ann Lee. Braked hard|"));
        click(R.id.thirty_days_btn);
        await(() -> entries((Chart<?>) view(R.id.driverScoreGraph)) == 2);
        click(R.id.ninety_days_btn);
        await(() -> entries((Chart<?>) view(R.id.driverScoreGraph)) == 3);
        assertEquals(90f, ((Chart<?>) view(R.id.driverScoreGraph)).getData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0.01f);
    }

    /** Opens the drawer item's vehicle menu and picks the vehicle. */
    private void pickVehicle(int navItemId, String name) {
        // the drawer's vehicle menu fills once the account's vehicles have come
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                dialog.dismiss();
            }
            idle();
            click(navItemId);
            return menuEntry(name) >= 0;
        });
        android.widget.ListView menu = contextMenu();
        menu.performItemClick(null, menuEntry(name), menu.getAdapter().getItemId(menuEntry(name)));
        idle();
    }

    /** The list of the latest context menu shown, or null. */
    private static android.widget.ListView contextMenu() {
        android.widget.ListView list = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.AlertDialog && dialog.isShowing()
                    && ((android.app.AlertDialog) dialog).getListView() != null) {
                list = ((android.app.AlertDialog) dialog).getListView();
            }
        }
        return list;
    }

    private static int menuEntry(String title) {
        android.widget.ListView list = contextMenu();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void maintenanceHistoryOfTheChosenVehicle() throws Exception {
        logInToHome(0);
        pickVehicle(R.id.nav_maintenance_history, "Blue Civic");
        await(() -> shown(MaintenanceHistoryFragment.class) != null);
        assertEquals("Blue Civic", text(R.id.vehicle_name));
        await(() -> !rows(R.id.maintenance_history_recycler_view).isEmpty());
        assertEquals("Tire rotation|" + com.jalmetia.vyncs.util.Utils.formatDate(new Date(
                vehicle().getJSONArray("maintenanceHistory").getJSONObject(0).getLong("performedDate")))
                + "|35000 mi|35200 mi", rows(R.id.maintenance_history_recycler_view));
    }

    /** The message of the latest showing message dialog, or null. */
    private static String dialogMessage() {
        try {
            return ((TextView) dialogView(android.R.id.message)).getText().toString();
        } catch (AssertionError e) {
            return null;
        }
    }

    /** Presses a button of the latest showing message dialog (android.R.id.button1: the positive one). */
    private static void pressDialogButton(int buttonId) {
        dialogWith(android.R.id.message).findViewById(buttonId).performClick();
        idle();
    }

    private JSONArray customTasks() throws Exception {
        return server.state().getJSONArray("accounts").getJSONObject(0).getJSONArray("customMaintenance");
    }

    @Test
    public void customMaintenanceIsCreatedAssignedUpdatedAndDeleted() throws Exception {
        logInToHome(0);
        click(R.id.nav_custom_maintenance);
        await(() -> shown(CustomMaintenanceListFragment.class) != null);
        await(() -> "No custom maintenance to show.".equals(rows(R.id.custom_maintenance_recycler_view)));
        click(R.id.create_custom_maintenance);
        ((EditText) dialogView(R.id.task_name_tv)).setText("Brake fluid");
        ((EditText) dialogView(R.id.task_miles_tv)).setText("20000");
        ((android.widget.Spinner) dialogView(R.id.task_days_tv)).setSelection(3);
        dialogView(R.id.task_recurring).performClick();
        dialogView(R.id.doneBtn).performClick();
        await(() -> rows(R.id.custom_maintenance_recycler_view).startsWith("Brake fluid"));
        assertEquals("Brake fluid|20000 mi|90", rows(R.id.custom_maintenance_recycler_view));
        JSONObject task = customTasks().getJSONObject(0);
        assertEquals(20000, task.getDouble("miles"), 0.001);
        assertEquals(90, task.getInt("days"));
        assertTrue(task.getBoolean("recurring"));

        clickRow(R.id.custom_maintenance_recycler_view, 0);
        await(() -> shown(CustomMaintenanceVehicleFragment.class) != null);
        await(() -> rows(R.id.vehicles).startsWith("Blue Civic"));
        assertEquals("Blue Civic|Honda|Civic|2018|62000", rows(R.id.vehicles));
        click(R.id.btn_submit);
        assertEquals("Please update the Next Scheduled Odometer value for at least one vehicle and tick the respective"
                + " box before you press the submit button.", dialogMessage());
        pressDialogButton(android.R.id.button1);
        ((RecyclerView) view(R.id.vehicles)).getChildAt(0).findViewById(R.id.checkBox).performClick();
        click(R.id.btn_submit);
        await(() -> "Task updated with selected vehicle(s).".equals(dialogMessage()));
        JSONObject assigned = customTasks().getJSONObject(0).getJSONArray("vehicles").getJSONObject(0);
        assertEquals("1HGCM82633A004352", assigned.getString("vin"));
        assertEquals(62000, assigned.getDouble("scheduledOdometer"), 0.001);
        pressDialogButton(android.R.id.button1);
        await(() -> shown(CustomMaintenanceListFragment.class) != null);

        clickRow(R.id.custom_maintenance_recycler_view, 0);
        await(() -> shown(CustomMaintenanceVehicleFragment.class) != null);
        await(() -> ((android.widget.CheckBox) view(R.id.all_vehicle_check)).isChecked());
        click(R.id.btn_delete);
        pressDialogButton(android.R.id.button1);
        await(() -> shown(CustomMaintenanceListFragment.class) != null);
        assertEquals(0, customTasks().length());
        await(() -> "No custom maintenance to show.".equals(rows(R.id.custom_maintenance_recycler_view)));
    }

    @Test
    public void groupsAccountSeesTheRecallTutorialOnceThenTheRecallPage() throws Exception {
        startServer(state(20));
        logIn("ann@example.com", "secret1");
        // leaves groups off and opens the drawer, whose recall item shows
        await(() -> activity.getString(R.string.groups_disabled_enable_message).equals(dialogMessage()));
        pressDialogButton(android.R.id.button2);
        ((DrawerLayout) view(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        await(() -> view(R.id.nav_recall).isShown());
        assertEquals("Check Car Recall", ((TextView) ((ViewGroup) view(R.id.nav_recall)).getChildAt(0)).getText().toString());
        click(R.id.nav_recall);
        await(() -> shown(CarRecallTutorialFragment.class) != null);
        click(R.id.btn_next);
        await(() -> shown(CheckRecallFragment.class) != null);
        assertEquals(" https://carrecall.example/recalls.aspx",
                shadowOf((android.webkit.WebView) view(R.id.web_view)).getLastLoadedUrl());

        activity.onBackPressed();
        idle();
        click(R.id.nav_recall);
        await(() -> shown(CheckRecallFragment.class) != null);
        assertEquals(null, shown(CarRecallTutorialFragment.class));
    }

    @Test
    public void maintenanceDoneNeedsAnOdometerPastTheDueOneAndADate() throws Exception {
        logInToHome(0);
        click(R.id.health_rel);
        await(() -> shown(HealthPageFragment.class) != null);
        click(R.id.maintenance_btn);
        await(() -> rows(R.id.maintenanceRecyclerView).startsWith("Oil change"));
        clickRow(R.id.maintenanceRecyclerView, 0);
        Dialog doneDialog = dialogWith(R.id.odometer_edit);
        ((EditText) dialogView(R.id.odometer_edit)).setText("41000");
        ((EditText) dialogView(R.id.date_edit)).setText(new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
        dialogView(R.id.doneBtn).performClick();
        idle();
        assertEquals("Please enter a valid date and odometer reading.", dialogMessage());
        pressDialogButton(android.R.id.button1);
        ((EditText) doneDialog.findViewById(R.id.odometer_edit)).setText("41001");
        ((EditText) doneDialog.findViewById(R.id.date_edit)).setText("");
        doneDialog.findViewById(R.id.doneBtn).performClick();
        idle();
        assertEquals("Please enter a valid date and odometer reading.", dialogMessage());
        assertEquals(1, vehicle().getJSONArray("maintenanceHistory").length());
    }

    @Test
    public void customMaintenanceDialogNamesTheMissingField() throws Exception {
        logInToHome(0);
        click(R.id.nav_custom_maintenance);
        await(() -> shown(CustomMaintenanceListFragment.class) != null);
        click(R.id.create_custom_maintenance);
        Dialog createDialog = dialogWith(R.id.task_name_tv);
        String[][] cases = {{"", "100", "Please enter a task name."}, {"Wax", "", "Please enter the task miles."},
                {"Wax", "0", "Miles cannot be 0."}};
        for (String[] input : cases) {
            ((EditText) createDialog.findViewById(R.id.task_name_tv)).setText(input[0]);
            ((EditText) createDialog.findViewById(R.id.task_miles_tv)).setText(input[1]);
            createDialog.findViewById(R.id.doneBtn).performClick();
            idle();
            assertEquals(input[2], dialogMessage());
            pressDialogButton(android.R.id.button1);
        }
        assertEquals(0, server.state().getJSONArray("accounts").getJSONObject(0)
                .optJSONArray("customMaintenance") == null ? 0 : customTasks().length());
    }

    @Test
    public void aFleetAccountReadsTheFleetMaintenanceHistory() throws Exception {
        startServer(state(6));
        logIn("ann@example.com", "secret1");
        await(() -> shown(MapFragment.class) != null);
        pickVehicle(R.id.nav_maintenance_history_fleet, "Blue Civic");
        await(() -> shown(MaintenanceHistoryFragment.class) != null);
        await(() -> rows(R.id.maintenance_history_recycler_view).startsWith("Tire rotation|"));
    }
}
