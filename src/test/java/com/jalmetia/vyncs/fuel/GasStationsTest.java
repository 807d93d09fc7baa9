package com.jalmetia.vyncs.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.NearbyGasStation;
import com.jalmetia.vyncs.views.fragments.EditFuelEntryFragment;
import com.jalmetia.vyncs.views.fragments.FuelEntryListFragment;
import com.jalmetia.vyncs.views.fragments.GasStationsTutorialFragment;
import com.jalmetia.vyncs.views.fragments.NearestGasStationFragment;
import com.jalmetia.vyncs.views.fragments.ReportMissingGasStationFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostFusedLocation.class)
public class GasStationsTest extends FuelTestSupport {

    @Test
    public void nearbyStationsAreRatedByPriceAndAPriceUpdateIsReadBack() throws Exception {
        startAtHome(state("", "").replace("{\"fillupCoins\": 10,", "{\"fillupCoins\": 10, \"priceUpdateCoins\": 5,"));
        click(R.id.nav_nearby_gas_station);
        finishTutorial(GasStationsTutorialFragment.class);
        pickFromContextMenu(R.id.nav_nearby_gas_station, activity.getString(R.string.use_current_location));
        waitFor(NearestGasStationFragment.class);
        idleUntil(() -> {
            click(R.id.gas_station_marker_best);
            try {
                return latestMessage().startsWith("The best price");
            } catch (AssertionError noDialogYet) {
                return false;
            }
        });
        // the three stations within reach of Castro Street; Sacramento is too far
        assertEquals("The best price is $4.19", latestMessage());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        click(R.id.gas_station_marker_good);
        assertEquals("Good price is between $4.19 and $4.39", latestMessage());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        // the station popup reports a new regular price for the Shell
        NearbyGasStation shell = new NearbyGasStation(new JSONObject().put("id", "71").put("name", "Shell Castro")
                .put("FuelPriceList", new JSONArray().put(new JSONObject().put("gas_type", "regular").put("price", 4.59))));
        shown(NearestGasStationFragment.class).onPriceUpdate(shell, "regular", "3.99");
        idleUntil(() -> {
            try {
                return server.state().getJSONArray("gasStations").getJSONObject(0)
                        .getJSONObject("prices").getDouble("regular") == 3.99;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(5, account().getInt("rewardCoins"));
        idleUntil(() -> {
            click(R.id.gas_station_marker_best);
            return latestMessage().equals("The best price is $3.99");
        });
    }

    @Test
    public void aMissingStationIsReportedFromTheFillUpForm() throws Exception {
        startAtHome(state("", "").replace("{\"fillupCoins\": 10,", "{\"fillupCoins\": 10,"
                + " \"countries\": [{\"name\": \"United States\", \"states\": [\"California\", \"Oregon\"]}],"
                + " \"accountMetaData\": {\"countries\": [\"United States\"], \"states\": [[\"California\", \"Oregon\"]]},"));
        click(R.id.fuel_fillup_card);
        finishTutorial(com.jalmetia.vyncs.views.fragments.FuelEntryTutorialFragment.class);
        waitFor(FuelEntryListFragment.class);
        click(R.id.add_entry_btn);
        waitFor(EditFuelEntryFragment.class);
        click(R.id.sfr_station_not_found_card);
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        waitFor(ReportMissingGasStationFragment.class);

        Spinner country = (Spinner) view(R.id.country_spinner);
        idleUntil(() -> country.getAdapter().getCount() > 0);
        click(R.id.submit_btn);
        assertEquals("Please enter the gas station's name.", latestMessage());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        type(R.id.gas_station_name, "Valero Rengstorff");
        type(R.id.street_address, "2 Rengstorff Ave");
        type(R.id.form_city, "Mountain View");
        type(R.id.form_zipcode, "94043");
        type(R.id.regular_price, "4.29");
        click(R.id.submit_btn);
        waitFor(EditFuelEntryFragment.class);
        JSONObject report = account().getJSONArray("missingGasStationReports").getJSONObject(0);
        assertEquals("Valero Rengstorff", report.getString("name"));
        assertEquals("California", report.getString("state"));
        assertEquals("4.29", report.getString("regular"));
    }
}
