package com.jalmetia.vyncs.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.viewmodels.VyncsViewModelFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.stream.Collectors;

import server.HomeCalls;

/** The consumer home and the pages it leads to: summary and miles, trips, score comparison, emissions, roadside. */
@RunWith(RobolectricTestRunner.class)
public class ConsumerHomeJobsTest extends AppTestSupport {

    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    /**
     * Ann has one car (device 4711) and drives it herself; her last trip has three points, and she
     * views trips as a route line. Bob, of another account, scores lower.
     */
    private static String state(String units) {
        long now = System.currentTimeMillis();
        return "{\"accounts\": [{\"username\": \"ann@example.com\", \"password\": \"secret1\","
                + " \"license\": \"2041:ANN7\", \"category\": 0, \"permission\": 1,"
                + " \"firstName\": \"Ann\", \"lastName\": \"Lee\", \"rewardCoins\": 250,"
                + " \"preferences\": {\"Units\": \"" + units + "\", \"trip_route_display\": \"2\"},"
                + " \"scores\": {\"vehicle_score\": 91, \"driver_score\": 87, \"emission\": 78, \"fuel\": 64},"
                + " \"vehicles\": [{\"vid\": 501, \"did\": 9001, \"deviceId\": 4711, \"vehicleName\": \"Blue Civic\","
                + " \"VIN\": \"1HGCM82633A004352\", \"year\": 2018, \"make\": \"Honda\", \"model\": \"Civic\","
                + " \"odometer\": 42000, \"healthScore\": 91}],"
                + " \"drivers\": [{\"DID\": 9001, \"firstName\": \"Ann\", \"lastName\": \"Lee\"}],"
                + " \"places\": [{\"latitude\": 40.0, \"longitude\": -75.0, \"address\": \"1 Main St\","
                + " \"city\": \"Springfield\", \"state\": \"PA\"}],"
                + " \"points\": [{\"vid\": 501, \"latitude\": 40.01, \"longitude\": -75.01, \"timestamp\": " + (now - 2 * HOUR) + "},"
                + " {\"vid\": 501, \"latitude\": 40.0, \"longitude\": -75.0, \"timestamp\": " + (now - 3 * HOUR) + "},"
                + " {\"vid\": 501, \"latitude\": 40.005, \"longitude\": -75.02, \"timestamp\": " + (now - 5 * HOUR / 2)
                + ", \"speed\": 71, \"heading\": 270}],"
                + " \"trips\": ["
                + trip(1, now - 3 * HOUR, 12.5, 0.5, 0.9, "40.0", "-75.0") + ","
                + trip(2, now - 5 * DAY, 30, 1.0, 0.8, "41.0", "-76.0") + ","
                + trip(3, now - 20 * DAY, 99, 3.0, 0.7, "41.0", "-76.0") + "]},"
                + " {\"username\": \"bob@example.com\", \"password\": \"pw\", \"license\": \"2042:BOB1\","
                + " \"category\": 0, \"permission\": 1,"
                + " \"drivers\": [{\"DID\": 9002, \"firstName\": \"Bob\", \"lastName\": \"Ray\"}],"
                + " \"trips\": [{\"ID\": 9, \"DID\": 9002, \"vid\": 502, \"startDate\": " + (now - HOUR)
                + ", \"endDate\": " + now + ", \"distance\": 5, \"tripScore\": 0.55}]}]}";
    }

    private static String trip(int id, long start, double miles, double gallons, double score, String lat, String lon) {
        return "{\"ID\": " + id + ", \"DID\": 9001, \"vid\": 501, \"startDate\": " + start + ", \"endDate\": "
                + (start + HOUR) + ", \"distance\": " + miles + ", \"fuelConsumed\": " + gallons
                + ", \"tripScore\": " + score + ", \"startPoint\": {\"latitude\": " + lat + ", \"longitude\": " + lon
                + "}, \"endPoint\": {\"latitude\": 40.0, \"longitude\": -75.0}}";
    }

    private void logInToHome(String units) throws Exception {
        startServer(state(units));
        logInAsAnn();
        idleUntil(() -> vehicleCard(R.id.title) != null && "87".equals(text(R.id.fp_driverScore_text)));
    }

    /** Logs in; the first start in a test process, on a busy machine, can take longer than one wait. */
    private void logInAsAnn() {
        logIn("ann@example.com", "secret1");
        for (int attempt = 1; ; attempt++) {
            try {
                waitFor(ConsumerHomeFragment.class);
                return;
            } catch (AssertionError slowStart) {
                if (attempt == 3) {
                    throw slowStart;
                }
            }
        }
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** A view of the first card in the home's vehicle list. */
    private View vehicleCard(int id) {
        RecyclerView list = (RecyclerView) view(R.id.vehicleRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(id);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static int entries(Chart<?> chart) {
        return chart.getData() == null ? 0 : chart.getData().getDataSetByIndex(0).getEntryCount();
    }

    @Test
    public void homeShowsVehiclesScoresCoinsAndTheActivationWarning() throws Exception {
        logInToHome("Imperial");
        assertEquals("BLUE CIVIC", ((TextView) vehicleCard(R.id.title)).getText().toString());
        assertEquals("91", text(R.id.fp_healthScore_text));
        assertEquals("78", text(R.id.fp_emissionScore_text));
        assertEquals("64", text(R.id.fp_fuelScore_text));
        idleUntil(() -> text(R.id.reward_coin_balance).equals("Coin Balance: 250"));
        idleUntil(() -> dialogMessage() != null && dialogMessage().startsWith("None of your devices is activated"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(UpgradeFragment.class);
    }

    @Test
    public void anActivatedAccountGetsNoWarning() throws Exception {
        startServer(state("Imperial"));
        HomeCalls.activateDevices(server, "ann@example.com");
        logInAsAnn();
        idleUntil(() -> text(R.id.reward_coin_balance).equals("Coin Balance: 250"));
        idleUntil(() -> "87".equals(text(R.id.fp_driverScore_text)));
        assertNull(dialogMessage());
    }

    @Test
    public void vehicleCardShowsTheSummaryAndMilesOfTenAndThirtyDays() throws Exception {
        logInToHome("Imperial");
        ((View) vehicleCard(R.id.title).getParent()).performClick();
        idle();
        waitFor(SummaryPageFragment.class);
        assertNotNull(shown(SummaryMenuFragment.class));
        idleUntil(() -> text(R.id.txt_odometer_qun).equals("42000 mi"));
        assertEquals("12.5", text(R.id.distance_tv));
        assertEquals("91/100", text(R.id.health_score_tv));
        assertEquals("Fuel economy (mpg)", text(R.id.econ_tag_tv));
        Chart<?> chart = (Chart<?>) view(R.id.plotTest1);
        idleUntil(() -> entries(chart) == 2);

        click(R.id.thirty_days_btn1);
        idleUntil(() -> entries(chart) == 3);
        click(R.id.miles_graph_btn);
        waitFor(DistanceDrivenGraphFragment.class);
        Chart<?> graph = (Chart<?>) view(R.id.plotTest);
        idleUntil(() -> entries(graph) == 2);
        click(R.id.thirty_days_btn);
        idleUntil(() -> entries(graph) == 3);

        activity.onBackPressed();
        idle();
        waitFor(SummaryPageFragment.class);
        click(R.id.tripsBtn);
        waitFor(TripPageFragment.class);
        assertNotNull(shown(DriverHeaderFragment.class));
        click(R.id.emissionBtn);
        waitFor(EmissionPageFragment.class);
        assertNotNull(shown(VehicleHeaderFragment.class));
    }

    @Test
    public void metricUnitsShowKilometres() throws Exception {
        logInToHome("Metric");
        ((View) vehicleCard(R.id.title).getParent()).performClick();
        idle();
        waitFor(SummaryPageFragment.class);
        idleUntil(() -> text(R.id.txt_odometer_qun).equals("67592.45 km"));
        assertEquals("20.12", text(R.id.distance_tv));

        click(R.id.tripsBtn);
        waitFor(TripPageFragment.class);
        idleUntil(() -> text(R.id.total_distance).endsWith(" kilometers"));
        assertEquals("20 kilometers", text(R.id.total_distance));
    }

    @Test
    public void aLongFirstNameWithAnEmptyLastNameIsGreeted() throws Exception {
        startServer(state("Imperial").replaceFirst("\"firstName\": \"Ann\", \"lastName\": \"Lee\"",
                "\"firstName\": \"Maximilianalexander\", \"lastName\": \"\""));
        logInAsAnn();
        idleUntil(() -> text(R.id.clientNameTv).contains("Maximilianalexander"));
        settle();
        assertEquals("Hello, Maximilianalexander ", text(R.id.clientNameTv));
    }

    /** Native graphics: the rows are laid out with the fonts' own sizes, as on the screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tripScoreShowsTheDriversTripsWithAddresses() throws Exception {
        logInToHome("Imperial");
        click(R.id.trip_rel);
        waitFor(TripPageFragment.class);
        RecyclerView trips = (RecyclerView) view(R.id.tripRecyclerView);
        idleUntil(() -> {
            View row = trips.getChildAt(0);
            return row != null && row.findViewById(R.id.start_address_text) != null
                    && ((TextView) row.findViewById(R.id.start_address_text)).getText().toString().contains("1 Main St");
        });
        assertEquals(1, trips.getAdapter().getItemCount());
        assertEquals("12.50 miles", ((TextView) trips.getChildAt(0).findViewById(R.id.miles_text)).getText().toString());
        assertEquals("90/100", ((TextView) trips.getChildAt(0).findViewById(R.id.trip_score_text)).getText().toString());

        // a finger on the row, where the app has laid it out on the screen
        touch(trips.getChildAt(0));
        waitFor(MapFragment.class);
        MainViewModel viewModel = new ViewModelProvider(activity, new VyncsViewModelFactory()).get(MainViewModel.class);
        idleUntil(() -> viewModel.getTripDetails().getValue() != null && viewModel.getTripDetails().getValue().getData() != null);
        assertEquals(1, viewModel.getTripDetails().getValue().getData().getId());
        // start and stop pins at the first and last points, the route line through all three
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) view(R.id.map)).getMapAsync(m -> map[0] = m);
        idleUntil(() -> map[0] != null && map[0].getPolylines().size() == 1);
        assertEquals(Arrays.asList(new LatLng(40.0, -75.0), new LatLng(40.01, -75.01)),
                map[0].getMarkers().stream().map(Marker::getPosition).collect(Collectors.toList()));
        assertEquals(Arrays.asList(new LatLng(40.0, -75.0), new LatLng(40.005, -75.02), new LatLng(40.01, -75.01)),
                map[0].getPolylines().get(0).getPoints());
    }

    @Test
    public void aFleetUserClassifiesADriversTrip() throws Exception {
        startServer(state("Imperial").replaceFirst("\"category\": 0", "\"category\": 6"));
        logIn("ann@example.com", "secret1");
        waitFor(MapFragment.class);
        MainViewModel viewModel = new ViewModelProvider(activity, new VyncsViewModelFactory()).get(MainViewModel.class);
        idleUntil(() -> !viewModel.asList(viewModel.getDrivers()).isEmpty());
        click(R.id.nav_driver_trip);
        ListView drivers = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing())
                .map(d -> ((AlertDialog) d).getListView()).filter(l -> l != null && l.getCount() == 1
                        && "Ann Lee".equals(String.valueOf(l.getAdapter().getItem(0)))).findFirst().get();
        drivers.performItemClick(drivers, 0, drivers.getAdapter().getItemId(0));
        waitFor(TripPageFragment.class);
        RecyclerView trips = (RecyclerView) view(R.id.tripRecyclerView);
        idleUntil(() -> {
            trips.measure(0, 0);
            trips.layout(0, 0, 1000, 4000);
            return trips.getChildCount() > 0 && trips.getChildAt(0).findViewById(R.id.category_spinner) != null;
        });
        assertEquals(View.VISIBLE, trips.getChildAt(0).findViewById(R.id.category_container).getVisibility());
        Spinner category = trips.getChildAt(0).findViewById(R.id.category_spinner);
        assertEquals("Uncategorized", category.getSelectedItem());
        idle(); // the spinner reports its first selection, as it does on screen before a user picks
        category.setSelection(2);
        idleUntil(() -> {
            category.measure(0, 0);
            category.layout(0, 0, 500, 100);
            return tripCategory() == 2;
        });
    }

    /** The category the stand-in holds for Ann's trip 1. */
    private int tripCategory() {
        try {
            return server.state().getJSONArray("accounts").getJSONObject(0).getJSONArray("trips").getJSONObject(0).optInt("category");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void compareShowsTheScoreDistributionOfAllDrivers() throws Exception {
        logInToHome("Imperial");
        click(R.id.compare_btn);
        waitFor(ScoreComparisonGraphFragment.class);
        Chart<?> chart = (Chart<?>) view(R.id.barchart);
        // Ann's mean trip score is 80, Bob's 55: two ranges, 0-60 and 60-100
        idleUntil(() -> entries(chart) == 2);
        RecyclerView details = (RecyclerView) view(R.id.score_details);
        assertEquals(2, details.getAdapter().getItemCount());
        assertEquals("Card | Bob Ray | 0-60 | Card | Ann Lee | 60-100 | ", texts(details));
    }

    @Test
    public void emissionScoreShowsTheVehiclesEmissions() throws Exception {
        logInToHome("Imperial");
        click(R.id.emission_rel);
        waitFor(EmissionPageFragment.class);
        // one trip in the range: 0.5 gal at 8.887 kg of CO2 a gallon, shown in lbs
        idleUntil(() -> text(R.id.co2_tv).equals("9.8"));
        assertEquals("12.5", text(R.id.miles_driven_tv));
        Chart<?> chart = (Chart<?>) view(R.id.co2_emission_history_graph);
        assertEquals(1, entries(chart));
    }

    @Test
    public void roadsideOpensOnlyWhenPurchasedAndCallsAfterThePermission() throws Exception {
        logInToHome("Imperial");
        vehicleCard(R.id.emergency_img).performClick();
        idleUntil(() -> dialogMessage() != null && dialogMessage().startsWith("Roadside assistance is not purchased"));
        assertNull(shown(EmergencyPageFragment.class));
        ShadowDialog.getLatestDialog().dismiss();

        HomeCalls.buyRoadside(server, 4711);
        vehicleCard(R.id.emergency_img).performClick();
        waitFor(EmergencyPageFragment.class);
        assertEquals("Blue Civic", text(R.id.emergency_vehicle_tv));
        click(R.id.call_roadside_btn);
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).getNextStartedActivity(); // the permission request itself
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(284, new String[] {Manifest.permission.CALL_PHONE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString().startsWith("tel:"));
    }

    @Test
    public void aWebTipSetAsideIsNotShownAgain() throws Exception {
        startServer(state("Imperial").replaceFirst("\\{\"accounts\"",
                "{\"webTips\": [{\"id\": 7, \"title\": \"Save on gas\", \"html\": \"<p>Tip</p>\", \"page\": \"all\"}], \"accounts\""));
        logInAsAnn();
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.button_dont_show_again) != null));
        Dialog tip = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.button_dont_show_again) != null).findFirst().get();
        assertEquals("Save on gas", ((TextView) tip.findViewById(R.id.dialog_title)).getText().toString());
        tip.findViewById(R.id.button_dont_show_again).performClick();
        idleUntil(() -> seenWebTips().contains("7"));
    }

    private String seenWebTips() {
        try {
            return String.valueOf(server.state().getJSONArray("accounts").getJSONObject(0).optJSONArray("seenWebTips"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void withoutTripsThePagesShowTheirPlaceholders() throws Exception {
        startServer(state("Imperial").replaceAll("\"trips\": \\[[^\\]]*\\]", "\"trips\": []"));
        logInAsAnn();
        idleUntil(() -> vehicleCard(R.id.title) != null);
        ((View) vehicleCard(R.id.title).getParent()).performClick();
        idle();
        waitFor(SummaryPageFragment.class);
        idleUntil(() -> view(R.id.graph_placeholder1).getVisibility() == View.VISIBLE
                && view(R.id.plotTest1).getVisibility() == View.GONE);

        activity.onBackPressed();
        idle();
        waitFor(ConsumerHomeFragment.class);
        click(R.id.trip_rel);
        waitFor(TripPageFragment.class);
        RecyclerView trips = (RecyclerView) view(R.id.tripRecyclerView);
        idleUntil(() -> {
            trips.measure(0, 0);
            trips.layout(0, 0, 1000, 4000);
            return trips.getChildAt(0) instanceof TextView && ((TextView) trips.getChildAt(0)).getText().toString()
                    .equals(activity.getString(R.string.no_trips_message));
        });
    }

    @Test
    public void theRateTheAppPromptRecordsTheAnswer() throws Exception {
        // a user who has never answered the prompt
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
                .edit().clear().commit();
        logInToHome("Imperial");
        // the home asks the server ten seconds after it opens
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.notInterested) != null));
        Dialog prompt = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.notInterested) != null).findFirst().get();
        prompt.findViewById(R.id.notInterested).performClick();
        idleUntil(() -> {
            try {
                JSONArray popups = server.state().getJSONArray("accounts").getJSONObject(0).optJSONArray("appPopups");
                return popups != null && popups.getJSONObject(0).getString("buttonName").equals("No");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
