package com.jalmetia.vyncs.views.fragments;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.viewmodels.VyncsViewModelFactory;
import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import server.MapCalls;

/** The vehicle location map with its zones, the fleet map, adding or editing a vehicle, the vehicle definition. */
@RunWith(RobolectricTestRunner.class)
public class MapAndVehicleTest extends AppTestSupport {

    private static final long HOUR = 3600000L;

    /** Local midnight of today. */
    private static long today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Ann's account of the category: car 501 (device 4711) that she drives, a spare device 5522, points and a zone. */
    private static String state(int category) {
        long day = today();
        return "{\"accounts\": [{\"username\": \"ann@example.com\", \"password\": \"secret1\","
                + " \"license\": \"2041:ANN7\", \"category\": " + category + ", \"permission\": 1,"
                + " \"firstName\": \"Ann\", \"lastName\": \"Lee\", \"state\": \"PA\", \"country\": \"United States\","
                + " \"vehicles\": [{\"vid\": \"501\", \"did\": \"9001\", \"deviceId\": 4711, \"vehicleName\": \"Blue Civic\","
                + " \"VIN\": \"1HGCM82633A004352\", \"year\": 2018, \"make\": \"Honda\", \"model\": \"Civic\", \"odometer\": 42000}],"
                + " \"drivers\": [{\"DID\": \"9001\", \"firstName\": \"Ann\", \"lastName\": \"Lee\"}],"
                + " \"devices\": [{\"deviceId\": 4711}, {\"deviceId\": 5522}],"
                + " \"points\": ["
                + point(day - 5 * HOUR, 39.0, -74.0) + "," + point(day + HOUR, 40.0, -75.0) + ","
                + point(day + 2 * HOUR, 40.1, -75.1) + "," + point(day + 3 * HOUR, 40.2, -75.2) + "],"
                + " \"zones\": [{\"vid\": \"501\", \"polygonId\": 7, \"name\": \"Home\", \"notificationType\": 1,"
                + " \"permissions\": 1, \"lat\": [40.0, 40.0, 40.1], \"lng\": [-75.0, -75.1, -75.1]}]}],"
                + " \"accountMetaData\": {\"countries\": [\"United States\", \"Other - Specify\"],"
                + " \"states\": [[\"PA\", \"NY\", \"Other - Specify\"], [\"Other - Specify\"]]},"
                + " \"vehicleCatalogue\": ["
                + "{\"year\": \"2018\", \"make\": \"Honda\", \"model\": \"Civic\", \"displ\": \"2.0\", \"trany\": \"Automatic\", \"drive\": \"Front-Wheel Drive\"},"
                + "{\"year\": \"2018\", \"make\": \"Honda\", \"model\": \"Accord\", \"displ\": \"1.5\", \"trany\": \"Manual\", \"drive\": \"Front-Wheel Drive\"},"
                + "{\"year\": \"2018\", \"make\": \"Ford\", \"model\": \"F-150\", \"displ\": \"3.5\", \"trany\": \"Automatic\", \"drive\": \"4-Wheel Drive\"},"
                + "{\"year\": \"2016\", \"make\": \"Toyota\", \"model\": \"Camry\", \"displ\": \"2.5\", \"trany\": \"Automatic\", \"drive\": \"Front-Wheel Drive\"}]}";
    }

    private static String point(long time, double lat, double lng) {
        return "{\"vid\": \"501\", \"latitude\": " + lat + ", \"longitude\": " + lng + ", \"timestamp\": " + time + "}";
    }

    /**
     * Webcalls run one after another on AsyncTask's serial executor: one still waiting on this test's
     * server when it stops would hold up the next test's calls until its read times out.
     */
    @After
    public void letWebcallsFinish() {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            idleUntil(() -> done.getCount() == 0);
        } catch (AssertionError e) {
            // a call that never answers is the next test's to wait for
        }
    }

    private static MainViewModel viewModel() {
        return new VyncsViewModelFactory().create(MainViewModel.class);
    }

    private void logInWithVehicles(int category) throws Exception {
        startServer(state(category));
        logIn("ann@example.com", "secret1");
        patiently(() -> !viewModel().asList(viewModel().getVehicles()).isEmpty());
    }

    /** idleUntil with more time: logging in and the first screens take long on a busy machine. */
    private static void patiently(BooleanSupplier condition) {
        for (int attempt = 1; ; attempt++) {
            try {
                idleUntil(condition);
                return;
            } catch (AssertionError e) {
                if (attempt == 3) {
                    throw e;
                }
            }
        }
    }

    private MapboxMap map() {
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) view(R.id.map)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    /** Opens a drawer item's vehicle menu and picks the entry with this title. */
    private void pickFromDrawer(int item, String title) {
        click(item);
        pick(title);
    }

    /** Picks the entry with this title in the showing list dialog that has it. */
    private static void pick(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ListView list = dialog instanceof AlertDialog && dialog.isShowing() ? ((AlertDialog) dialog).getListView() : null;
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    list.performItemClick(list, i, list.getAdapter().getItemId(i));
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no entry " + title);
    }

    private static int listSize() {
        return ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().getAdapter().getCount();
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private JSONObject account() {
        try {
            return server.state().getJSONArray("accounts").getJSONObject(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // Job 8: the vehicle location map

    @Test
    public void locationMapShowsLastLocationPointsByDayAndZonesWithoutAutoRefresh() throws Exception {
        logInWithVehicles(0);
        pickFromDrawer(R.id.nav_location, "Blue Civic");
        waitFor(MapFragment.class);
        MapboxMap map = map();
        idleUntil(() -> map.getMarkers().size() == 1 && map.getPolygons().size() == 1);
        assertEquals(new LatLng(40.2, -75.2), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(40.2, -75.2), map.getCameraPosition().target);
        assertEquals(3, map.getPolygons().get(0).getPoints().size());
        // auto-refresh is not purchased: the live refresh stays hidden
        assertEquals(View.GONE, view(R.id.refresh_mode_container).getVisibility());

        ((Spinner) view(R.id.location_choice_spinner)).setSelection(1);
        idleUntil(() -> map.getMarkers().size() == 3);
        assertEquals(Arrays.asList(new LatLng(40.0, -75.0), new LatLng(40.1, -75.1), new LatLng(40.2, -75.2)),
                Arrays.asList(map.getMarkers().get(0).getPosition(), map.getMarkers().get(1).getPosition(),
                        map.getMarkers().get(2).getPosition()));

        // on the default screen the map has room, and so has a tab page under its header and over the tab menu
        idleUntil(() -> view(R.id.map).getHeight() > 0);
        click(R.id.healthBtn);
        waitFor(HealthPageFragment.class);
        idleUntil(() -> shown(HealthPageFragment.class).getView().getHeight() > 0);
    }

    @Test
    public void boughtAutoRefreshShowsTheLiveRefresh() throws Exception {
        logInWithVehicles(0);
        MapCalls.purchaseAutoRefresh(server, 4711, 60);
        pickFromDrawer(R.id.nav_location, "Blue Civic");
        waitFor(MapFragment.class);
        idleUntil(() -> view(R.id.refresh_mode_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void zonesAreCreatedEditedAndDeleted() throws Exception {
        logInWithVehicles(0);
        pickFromDrawer(R.id.nav_location, "Blue Civic");
        waitFor(MapFragment.class);
        MapFragment fragment = shown(MapFragment.class);
        MapboxMap map = map();
        idleUntil(() -> map.getPolygons().size() == 1);

        // create: the map adapter hands the polygon the user drew to the fragment
        Polygon drawn = map.addPolygon(new PolygonOptions().addAll(Arrays.asList(
                new LatLng(41, -76), new LatLng(41, -76.1), new LatLng(41.1, -76.1), new LatLng(41.1, -76))));
        fragment.polygonCreate(drawn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.geo_save).performClick();
        idle();
        assertEquals("Please type a name to create a zone.", dialogMessage());
        ((TextView) dialog.findViewById(R.id.name_edit)).setText("Work");
        ((Spinner) dialog.findViewById(R.id.policy_spinner_entry_exit)).setSelection(2);
        dialog.findViewById(R.id.geo_save).performClick();
        idleUntil(() -> zones().length() == 2 && map.getPolygons().size() == 2);
        JSONObject work = zones().getJSONObject(1);
        assertEquals("Work", work.getString("name"));
        assertEquals(2, work.getInt("notificationType"));
        assertEquals(0, work.getInt("permissions"));
        assertEquals(41.1, work.getJSONArray("lat").getDouble(2), 1e-9);

        // edit the zone that came from the server
        fragment.polygonEdit(polygonWithCorners(map, 3));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Home", ((TextView) dialog.findViewById(R.id.name_edit)).getText().toString());
        ((TextView) dialog.findViewById(R.id.name_edit)).setText("Home sweet home");
        dialog.findViewById(R.id.geo_save).performClick();
        idleUntil(() -> "Home sweet home".equals(zones().optJSONObject(0).optString("name")));
        assertEquals(1, zones().getJSONObject(0).getInt("permissions"));
        assertEquals(1, zones().getJSONObject(0).getInt("notificationType"));

        // delete
        fragment.polygonDelete(polygonWithCorners(map, 3));
        confirm();
        idleUntil(() -> zones().length() == 1 && map.getPolygons().size() == 1);
        assertEquals("Work", zones().getJSONObject(0).getString("name"));
    }

    private static Polygon polygonWithCorners(MapboxMap map, int corners) {
        for (Polygon polygon : map.getPolygons()) {
            if (polygon.getPoints().size() == corners) {
                return polygon;
            }
        }
        throw new AssertionError("no polygon with " + corners + " corners");
    }

    private JSONArray zones() {
        return account().optJSONArray("zones");
    }

    // Job 9: the fleet map home

    @Test
    public void fleetHomeIsTheMapOfAllVehiclesWithTheFleetDrawer() throws Exception {
        startServer(state(6));
        logIn("ann@example.com", "secret1");
        patiently(() -> shown(MapFragment.class) != null);
        MapboxMap map = map();
        patiently(() -> map.getMarkers().size() == 1);
        assertEquals(new LatLng(40.2, -75.2), map.getMarkers().get(0).getPosition());
        assertEquals(View.VISIBLE, view(R.id.fleet_search_view).getVisibility());
        assertEquals(View.GONE, view(R.id.fleet_refresh_mode_container).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.nav_add_edit_vehicle).getVisibility());
        assertEquals(View.GONE, view(R.id.nav_location).getVisibility());
    }

    // Job 21: add or edit a vehicle, driver and device

    @Test
    public void addingAVehicleWaitsForTheActivatedDeviceThenSavesVehicleAndDriver() throws Exception {
        logInWithVehicles(0);
        pickFromDrawer(R.id.nav_add_edit_vehicle, activity.getString(R.string.add_vehicle));
        waitFor(AddOrEditVehicleFragment.class);
        patiently(() -> ((android.widget.Spinner) view(R.id.country_spinner)).getCount() == 2);

        click(R.id.submit_add_vehicle);
        assertEquals(activity.getString(R.string.error_empty_imei), dialogMessage());

        type(R.id.device_input, "5522");
        type(R.id.vehicle_name_input, "Red Truck");
        click(R.id.vehicle_year_input);
        pick("2018");
        idleUntil(() -> {
            click(R.id.vehicle_make_input);
            return listSize() == 2;
        });
        pick("Ford");
        idleUntil(() -> {
            click(R.id.vehicle_model_input);
            return listSize() == 1;
        });
        pick("F-150");
        click(R.id.submit_add_vehicle);
        assertEquals(activity.getString(R.string.error_driver_first_name_empty), dialogMessage());
        type(R.id.driver_first_input, "Bob");
        type(R.id.driver_last_input, "Ray");

        // not activated: the code offers the activation page
        click(R.id.submit_add_vehicle);
        idleUntil(() -> dialogMessage().startsWith("This device has not been activated"));
        confirm();
        waitFor(UpgradeFragment.class);
        activity.onBackPressed();
        waitFor(AddOrEditVehicleFragment.class);

        MapCalls.activateDevice(server, 5522, true, false);
        click(R.id.submit_add_vehicle);
        waitFor(NewDeviceTutorialFragment.class);
        JSONObject truck = account().getJSONArray("vehicles").getJSONObject(1);
        assertEquals("Red Truck", truck.getString("vehicleName"));
        assertEquals("Ford", truck.getString("make"));
        assertEquals("F-150", truck.getString("model"));
        assertEquals(2018, truck.getInt("year"));
        assertEquals(5522, truck.getLong("deviceId"));
        JSONObject bob = account().getJSONArray("drivers").getJSONObject(1);
        assertEquals("Bob", bob.getString("firstName"));
        assertEquals(truck.getString("did"), bob.getString("DID"));
        // saved vehicles are read back into the drawer's list
        idleUntil(() -> viewModel().getVehicleByVidFromList(truck.optString("vid")) != null);
    }

    @Test
    public void editingAVehicleSavesVehicleDriverAndDevice() throws Exception {
        logInWithVehicles(0);
        pickFromDrawer(R.id.nav_add_edit_vehicle, "Blue Civic");
        waitFor(AddOrEditVehicleFragment.class);
        assertEquals("Blue Civic", text(R.id.vehicle_name_input));
        assertEquals("4711", text(R.id.device_input));
        type(R.id.vehicle_name_input, "Old Civic");
        type(R.id.driver_last_input, "Lee-Park");
        type(R.id.device_input, "5522");
        MapCalls.activateDevice(server, 5522, true, false);
        click(R.id.submit_add_vehicle);
        idleUntil(() -> shown(AddOrEditVehicleFragment.class) == null);
        JSONObject civic = account().getJSONArray("vehicles").getJSONObject(0);
        assertEquals("Old Civic", civic.getString("vehicleName"));
        assertEquals(5522, civic.getLong("deviceId"));
        assertEquals("Lee-Park", account().getJSONArray("drivers").getJSONObject(0).getString("lastName"));
    }

    @Test
    public void aDeviceDueItsMonthlyRenewalOffersTheRenewalPage() throws Exception {
        logInWithVehicles(0);
        MapCalls.activateDevice(server, 4711, false, true);
        pickFromDrawer(R.id.nav_add_edit_vehicle, "Blue Civic");
        waitFor(AddOrEditVehicleFragment.class);
        click(R.id.submit_add_vehicle);
        idleUntil(() -> dialogMessage().startsWith("The monthly service"));
        confirm();
        waitFor(UpgradeFragment.class);
    }

    // Job 22: the vehicle definition of a groups account

    @Test
    public void groupAccountAddsAVehicleByItsDefinition() throws Exception {
        startServer(state(20).replaceFirst("\"vehicles\": \\[.*?\\],", "\"vehicles\": [],"));
        logIn("ann@example.com", "secret1");
        patiently(() -> viewModel().getUser() != null);
        pickFromDrawer(R.id.nav_add_edit_vehicle, activity.getString(R.string.add_vehicle));
        waitFor(UpdateVehicleFragment.class);
        // nothing picked yet: the fields hold the placeholders that the form checks for
        type(R.id.vehicle_name_input, "Family Accord");
        click(R.id.submit_update_vehicle);
        assertEquals("Please select a Year", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        type(R.id.vehicle_name_input, "");
        patiently(() -> {
            click(R.id.vehicle_year_input);
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                    && listSize() == 2;
        });
        pick("2018");
        chooseWhenListed(R.id.vehicle_make_input, 2, "Honda");
        chooseWhenListed(R.id.vehicle_model_input, 2, "Accord");
        chooseWhenListed(R.id.vehicle_engine_size_input, 1, "1.5");
        chooseWhenListed(R.id.vehicle_transmission_input, 1, "Manual");
        click(R.id.submit_update_vehicle);
        assertEquals("Please enter a vehicle name", dialogMessage());
        type(R.id.vehicle_name_input, "Family Accord");
        type(R.id.vehicle_odometer_input, "1200");
        click(R.id.submit_update_vehicle);
        patiently(() -> account().optJSONArray("vehicles").length() == 1);
        JSONObject accord = account().getJSONArray("vehicles").getJSONObject(0);
        assertEquals("Family Accord", accord.getString("vehicleName"));
        assertEquals(1200, accord.getDouble("odometer"), 1e-9);
        JSONObject definition = accord.getJSONObject("definition");
        assertEquals("Accord", definition.getString("model"));
        assertEquals("1.5", definition.getString("displ"));
        assertEquals("Manual", definition.getString("trany"));
        assertEquals("", definition.getString("drive"));
        // saved vehicles are read back into the drawer's list
        patiently(() -> viewModel().getVehicleByVidFromList(accord.optString("vid")) != null);
    }

    /** Opens the list of the field once it holds that many entries, and picks one. */
    private void chooseWhenListed(int field, int entries, String title) {
        Dialog before = ShadowDialog.getLatestDialog();
        patiently(() -> {
            click(field);
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest == before) {
                return false;
            }
            boolean listed = latest instanceof AlertDialog && latest.isShowing() && listSize() == entries;
            if (!listed) {
                latest.dismiss();
            }
            return listed;
        });
        pick(title);
    }

    // rules

    @Test
    public void vehicleDefinitionListsNarrowByTheEarlierChoices() throws Exception {
        startServer(state(20));
        logIn("ann@example.com", "secret1");
        MainViewModel viewModel = viewModel();
        patiently(() -> viewModel.getUser() != null);
        viewModel.fetchDefYear();
        viewModel.fetchDefMakes("2018");
        // the screens pass make, then year
        viewModel.fetchDefModels("Honda", "2018");
        idleUntil(() -> viewModel.getDefModel().getValue() != null && viewModel.getDefModel().getValue().isSuccess()
                && viewModel.getDefMake().getValue() != null && viewModel.getDefMake().getValue().isSuccess()
                && viewModel.getDefYear().getValue() != null && viewModel.getDefYear().getValue().isSuccess());
        assertEquals(Arrays.asList("2018", "2016"), viewModel.getDefYear().getValue().getData());
        assertEquals(Arrays.asList("Ford", "Honda"), viewModel.getDefMake().getValue().getData());
        assertEquals(Arrays.asList("Accord", "Civic"), viewModel.getDefModel().getValue().getData());
    }
}
