package com.jalmetia.vyncs.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.views.dialogs.EditTimeDialog;
import com.jalmetia.vyncs.views.fragments.FuelPageFragment;
import com.jalmetia.vyncs.views.fragments.MoneyOnGasFragment;
import com.jalmetia.vyncs.views.fragments.VehicleHeaderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostFusedLocation.class)
public class FuelPageAndMoneyTest extends FuelTestSupport {

    static final long HOUR = 3600L * 1000;

    /** A third fill-up an hour ago (330 miles on 11 gallons) and three fuel level readings. */
    static final String RECENT = ",{\"entryId\": 3, \"vid\": \"501\", \"entryTime\": " + (NOW - HOUR)
            + ", \"odometer\": 42330, \"fuelVolume\": 11, \"fuelPrice\": 4.0, \"fuelType\": \"Regular\","
            + " \"stationId\": \"72\", \"stationName\": \"Chevron El Camino\", \"entryType\": \"user_generated\"}";
    static final String LEVELS = "\"fuelLevels\": [{\"vid\": \"501\", \"time\": " + (NOW - 40 * DAY) + ", \"level\": 95},"
            + " {\"vid\": \"501\", \"time\": " + (NOW - 3 * HOUR) + ", \"level\": 20},"
            + " {\"vid\": \"501\", \"time\": " + (NOW - 2 * HOUR) + ", \"level\": 42}],";

    @Test
    public void fuelPageChartsTheVehiclesFuelLevelAndEconomy() throws Exception {
        startAtHome(state(RECENT, LEVELS));
        pickFromContextMenu(R.id.nav_vehicle_fuel, "Blue Civic");
        waitFor(FuelPageFragment.class);
        LineChart level = (LineChart) view(R.id.fuel_level_history_graph);
        LineChart economy = (LineChart) view(R.id.fuel_economy_history_graph);
        idleUntil(() -> level.getData() != null && economy.getData() != null);
        assertTrue(shown(VehicleHeaderFragment.class) != null);
        // the default range is since yesterday: two readings, and the fill-up of an hour ago
        assertEquals(2, level.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(42, level.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.01);
        assertEquals(1, economy.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(30, economy.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01);
        assertEquals(View.GONE, view(R.id.graph_placeholder).getVisibility());
    }

    @Test
    public void moneyOnGasTotalsTheMonthsFillUpsPerStation() throws Exception {
        startAtHome(state(RECENT, ""));
        click(R.id.nav_money_on_gas);
        waitFor(MoneyOnGasFragment.class);
        RecyclerView list = (RecyclerView) view(R.id.fuel_entry_recycler);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        String shown = texts(list);
        // the last 30 days. Chevron: 10 gal at 4.40 and 11 gal at 4.00; Shell: 10 gal at 4.50
        assertTrue(shown, shown.contains("Chevron El Camino") && shown.contains("88"));
        assertTrue(shown, shown.contains("Shell Castro") && shown.contains("45"));
    }

    @Test
    public void theDateRangeClosesWhenTheScreenIsRecreated() throws Exception {
        startAtHome(state("", ""));
        click(R.id.nav_money_on_gas);
        waitFor(MoneyOnGasFragment.class);
        click(R.id.calender_container);
        recreateAndCheckClosed(EditTimeDialog.class, R.id.start_date);
    }
}
