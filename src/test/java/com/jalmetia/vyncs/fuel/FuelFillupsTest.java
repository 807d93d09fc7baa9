package com.jalmetia.vyncs.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.views.dialogs.GasStationSelectDialog;
import com.jalmetia.vyncs.views.dialogs.VehicleSelectDialog;
import com.jalmetia.vyncs.views.fragments.EditFuelEntryFragment;
import com.jalmetia.vyncs.views.fragments.FuelEntryListFragment;
import com.jalmetia.vyncs.views.fragments.FuelEntryTutorialFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostFusedLocation.class)
public class FuelFillupsTest extends FuelTestSupport {

    @Test
    public void addEditAndDeleteFillUpsFromTheDrawer() throws Exception {
        startAtHome(state("", ""));
        click(R.id.nav_fuel_fill_ups);
        waitFor(FuelEntryTutorialFragment.class);
        for (int i = 0; i < 10 && shown(FuelEntryTutorialFragment.class) != null; i++) {
            click(R.id.btn_next);
        }
        waitFor(FuelEntryListFragment.class);
        RecyclerView list = activity.findViewById(R.id.fuel_entry_recycler);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(texts(list), texts(list).contains("Chevron El Camino"));

        // add: an empty form gets the code's message
        click(R.id.add_entry_btn);
        waitFor(EditFuelEntryFragment.class);
        click(R.id.fuel_submit_btn);
        assertEquals(activity.getString(R.string.fuel_fill_invalid_user_type), latestMessage());
        latestAlert().dismiss();

        click(R.id.vehicle_card);
        RecyclerView vehicles = dialogView("VehicleSelectDialog").findViewById(R.id.vehicle_results);
        layoutAndClickItem(vehicles, 0);
        assertEquals("Blue Civic", text(R.id.vehicle_name));

        // stations near the phone, nearest first; then the ones of a ZIP code
        click(R.id.fuel_station_card);
        GasStationSelectDialog stations = (GasStationSelectDialog) dialog("GasStationSelect");
        RecyclerView results = stations.getDialog().findViewById(R.id.gas_station_results);
        idleUntil(() -> results.getAdapter().getItemCount() == 3);
        assertTrue(texts(results), texts(results).startsWith("Shell Castro"));
        // a ZIP code without stations, then the query cleared: the nearby stations again
        SearchView zip = stations.getDialog().findViewById(R.id.zip_search);
        zip.setQuery("00000", true);
        idleUntil(() -> stations.getDialog().findViewById(R.id.zip_no_stations).isShown());
        zip.setQuery("", false);
        assertTrue(results.isShown());
        assertEquals(3, results.getAdapter().getItemCount());
        stations.zipCodeSearch("94086");
        idleUntil(() -> results.getAdapter().getItemCount() == 1);
        layoutAndClickItem(results, 0);
        assertEquals("Arco Mathilda", text(R.id.station_name));

        type(R.id.odometer_edt, "42310");
        type(R.id.fuel_volume_edit, "10");
        type(R.id.fuel_cost_edt, "4.29");
        Spinner fuelType = (Spinner) view(R.id.fuel_type_spinner);
        fuelType.setSelection(2);
        assertEquals("Premium", fuelType.getSelectedItem());
        click(R.id.fuel_submit_btn);
        waitFor(FuelEntryListFragment.class);
        assertTrue(dialog("RewardCreditDialog") != null);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        JSONObject added = fillup(3);
        assertEquals("73", added.getString("stationId"));
        assertEquals(42310, added.getDouble("odometer"), 0.01);
        assertEquals("Premium", added.getString("fuelType"));
        assertTrue(texts(list), texts(list).contains("Premium"));
        assertEquals(10, account().getInt("rewardCoins"));

        // edit the newest entry (first in the list): the price is read back
        layoutAndClickItem(list, 0);
        waitFor(EditFuelEntryFragment.class);
        idleUntil(() -> text(R.id.fuel_cost_edt).equals("4.29"));
        assertEquals("Arco Mathilda", text(R.id.station_name));
        type(R.id.fuel_cost_edt, "4.19");
        // the station is matched again among those near the entry before the form can be sent
        idleUntil(() -> text(R.id.fuel_bottom_sheet_description).equals("Arco Mathilda"));
        click(R.id.fuel_submit_btn);
        waitFor(FuelEntryListFragment.class);
        idleUntil(() -> {
            try {
                return fillup(3).getDouble("fuelPrice") == 4.19;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("Premium", fillup(3).getString("fuelType"));

        // delete it from its form
        layoutAndClickItem(list, 0);
        waitFor(EditFuelEntryFragment.class);
        idleUntil(() -> text(R.id.fuel_cost_edt).equals("4.19"));
        click(R.id.fuel_delete_btn);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(FuelEntryListFragment.class);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, account().getJSONArray("fillups").length());
    }

    @Test
    public void theFillUpsMarkerShowsItsVehicle() throws Exception {
        // a fill-up in Reno, with no station near it: its marker is alone on the map
        startAtHome(state(", {\"entryId\": 3, \"vid\": \"501\", \"entryTime\": " + (NOW - DAY) + ", \"odometer\": 42300,"
                + " \"fuelVolume\": 10, \"fuelPrice\": 4.3, \"latitude\": 39.53, \"longitude\": -119.81}", ""));
        click(R.id.nav_fuel_fill_ups);
        finishTutorial(FuelEntryTutorialFragment.class);
        waitFor(FuelEntryListFragment.class);
        RecyclerView list = activity.findViewById(R.id.fuel_entry_recycler);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        layoutAndClickItem(list, 0);
        waitFor(EditFuelEntryFragment.class);
        idleUntil(() -> markers().size() == 1 && markers().get(0).getPosition().getLatitude() == 39.53);

        // a tap on the middle of the map, where the camera centres the single marker
        tapMapCentre();
        assertEquals("Blue Civic", ((TextView) view(R.id.map).findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void theFormsPickersCloseWhenTheScreenIsRecreated() throws Exception {
        startAtHome(state("", ""));
        click(R.id.nav_fuel_fill_ups);
        finishTutorial(FuelEntryTutorialFragment.class);
        waitFor(FuelEntryListFragment.class);
        click(R.id.add_entry_btn);
        waitFor(EditFuelEntryFragment.class);
        click(R.id.vehicle_card);
        recreateAndCheckClosed(VehicleSelectDialog.class, R.id.vehicle_results);
        waitFor(EditFuelEntryFragment.class);
        click(R.id.fuel_station_card);
        recreateAndCheckClosed(GasStationSelectDialog.class, R.id.gas_station_results);
    }

    JSONObject fillup(int entryId) throws Exception {
        JSONArray fillups = account().getJSONArray("fillups");
        for (int i = 0; i < fillups.length(); i++) {
            if (fillups.getJSONObject(i).getInt("entryId") == entryId) {
                return fillups.getJSONObject(i);
            }
        }
        throw new AssertionError("no fill-up " + entryId);
    }

}
