/*
 * Shows how much money was spent on fuel, grouped by fuel station, for one vehicle or for all
 * vehicles over a chosen time range. loadFuelEntries asks the view model for fill-ups between
 * startTime and endTime. The observer set up in setupUI stores the result in fuelEntryList and
 * calls aggregateAndShow, which filters by vin when one vehicle is shown and merges the entries
 * per station into the adapter. The date dialog and the vehicle-name context menu change the
 * shared state (startTime, endTime, showAllVehicleData, vin) that these methods read.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FuelEntry;
import com.jalmetia.vyncs.models.MoneySpendOnGas;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.util.PlaceholderAdapter;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.views.adapters.MoneySpendOnGasAdapter;
import com.jalmetia.vyncs.views.dialogs.EditTimeDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MoneyOnGasFragment extends VyncsFragment implements EditTimeDialog.EditTimeDialogListener {
    /**
     * Argument keys written by newInstance and read back in setupUI.
     */
    private static final String SHOW_ALL_VEHICLES = "SHOW_ALL_VEHICLES";
    private static final String VEHICLE_VIN = "VEHICLE_VIN";
    /**
     * Default range length: 30 days in milliseconds, which is 2,592,000,000 ms.
     */
    private static final long DEFAULT_LOAD_PERIOD = TimeUnit.DAYS.toMillis(30);
    public static final String TAG = "MoneyOnGasFragment";

    /**
     * Epoch-millisecond bounds passed to fetchFuelFillups and shown in tvPeriod. setupUI sets them
     * to the last 30 days, and onDateChange replaces them.
     */
    private long startTime, endTime;
    /**
     * When true, getFilteredData keeps every entry and the header shows the all-vehicles label.
     * When false, it keeps only entries whose vehicle id equals vin.
     */
    private boolean showAllVehicleData;
    private String vin;

    @BindView(R.id.fuel_entry_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.time_period)
    TextView tvPeriod;
    @BindView(R.id.vehicle_name)
    TextView tvVehicleName;
    @BindView(R.id.userimage)
    CircleImageView imageView;

    /**
     * Read once in setupUI and passed to every price, volume and economy getter in
     * aggregateAndShow, so all station totals use one unit system.
     */
    private boolean isMetric;
    private UserPreferences userPreferences;
    private MoneySpendOnGasAdapter moneySpendOnGasAdapter;
    /**
     * Latest non-empty list from the observer, or an empty list. aggregateAndShow filters it
     * again, so switching vehicles in the menu needs no new fetch.
     */
    private List<FuelEntry> fuelEntryList;


    /**
     * vin is used only when showAllVehicleData is false; setupUI reads both values back from the
     * arguments.
     */
    public static MoneyOnGasFragment newInstance(boolean showAllVehicleData, String vin) {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_ALL_VEHICLES, showAllVehicleData);
        args.putString(VEHICLE_VIN, vin);

        MoneyOnGasFragment fragment = new MoneyOnGasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_money_on_gas, container, false);
    }

    @Override
    public void setupUI() {
        // Lets vehicleNameClick open the vehicle menu built in onCreateContextMenu.
        registerForContextMenu(tvVehicleName);
        Bundle arguments = getArguments();
        // Without arguments, setupHeader is skipped, showAllVehicleData stays false and vin stays
        // null, so getFilteredData's equals check keeps no entry.
        if (arguments != null) {
            showAllVehicleData = arguments.getBoolean(SHOW_ALL_VEHICLES);
            vin = arguments.getString(VEHICLE_VIN);
            setupHeader();
        }
        fuelEntryList = new ArrayList<>();
        userPreferences = UserPreferences.getInstance();
        isMetric = userPreferences.isMetric();
        // Example: if now is T, the range is T minus 2,592,000,000 ms up to T.
        endTime = System.currentTimeMillis();
        startTime = endTime - DEFAULT_LOAD_PERIOD;
        initializeRecyclerViewWithoutDecoration(getContext(), recyclerView, "linear_layout_manager", false, 0);
        moneySpendOnGasAdapter = new MoneySpendOnGasAdapter(getContext());
        // The observer is bound to the view lifecycle, so no updates reach views after the view is
        // destroyed. A null or empty list shows the placeholder and clears fuelEntryList.
        viewModel.getFuelEntries().observe(getViewLifecycleOwner(), data -> {
            if (!data.isLoading()) {
                doneLoading();
            }
            if (data != null) {
                List<FuelEntry> fuelEntries = data.getData();
                if (fuelEntries != null && !fuelEntries.isEmpty()) {
                    fuelEntryList = fuelEntries;
                    aggregateAndShow();
                } else {
                    fuelEntryList = new ArrayList<>();
                    recyclerView.setAdapter(new PlaceholderAdapter(getContext(), R.string.no_fill_up_info_text));
                }
            }
        });
    }

    /**
     * Shows either the all-vehicles label with the image hidden, or the view model's selected
     * vehicle with its name and image. When no vehicle is selected, it shows the na_slash text and
     * leaves the image visibility as it was.
     */
    private void setupHeader() {
        if (showAllVehicleData) {
            imageView.setVisibility(View.GONE);
            tvVehicleName.setText(R.string.all_vehicles);
        } else {
            Vehicle vehicle = viewModel.getSelectedVehicle();
            if (vehicle != null) {
                imageView.setVisibility(View.VISIBLE);
                tvVehicleName.setText(vehicle.getName());
                new ImageLoader(getContext()).displayImage(vehicle.getImageUrl(), imageView);
            } else {
                tvVehicleName.setText(R.string.na_slash);
            }
        }
    }

    /**
     * Groups the filtered entries by station name into MoneySpendOnGas totals. Example: two
     * fill-ups at station A and one at station B give two items. A has a fill-up count of 2 and
     * two breakups, and B has a count of 1. An empty result shows the placeholder instead of the
     * adapter.
     */
    private void aggregateAndShow() {
        ArrayList<FuelEntry> filteredData = getFilteredData();
        if (filteredData != null && !filteredData.isEmpty()) {
            recyclerView.setAdapter(moneySpendOnGasAdapter);
            HashMap<String, MoneySpendOnGas> map = new HashMap<>();
            for (FuelEntry fuelEntry : filteredData) {
                // Concatenating with "" turns a null station name into the key "null", so all
                // unnamed entries share one group. The group object itself is built with the raw
                // name.
                String stationName = "" + fuelEntry.getFuelStationName();

                MoneySpendOnGas moneySpendOnGas = null;
                // The first entry for a station creates its group; later entries for that station
                // add to the same object.
                if (map.containsKey(stationName)) {
                    moneySpendOnGas = map.get(stationName);
                } else {
                    moneySpendOnGas = new MoneySpendOnGas(fuelEntry.getFuelStationName());
                }
                moneySpendOnGas.increaseFillUpCount();
                moneySpendOnGas.addWithTotalMoney(fuelEntry.getFuelPrice(isMetric), fuelEntry.getFuelVolume(isMetric));
                moneySpendOnGas.addWithAverageMileage(fuelEntry.getComputedEconomy(isMetric));
                // Each fill-up is also kept as a breakup holding its own price, volume and time,
                // besides the running totals.
                moneySpendOnGas.addBreakup(new MoneySpendOnGas.Breakup(fuelEntry.getFuelPrice(isMetric), fuelEntry.getFuelVolume(isMetric), fuelEntry.getEntryTime()));

                map.put(stationName, moneySpendOnGas);
            }

            // HashMap values have no defined order, so stations reach the adapter unsorted.
            ArrayList<MoneySpendOnGas> moneySpendOnGasList = new ArrayList<>(map.values());
            moneySpendOnGasAdapter.setData(moneySpendOnGasList);
        } else {
            recyclerView.setAdapter(new PlaceholderAdapter(getContext(), R.string.no_fill_up_info_text));
        }
    }

    /**
     * Returns a new list that is empty when nothing matches. In single-vehicle mode, an entry is
     * kept only when getVehicleId equals the current vin.
     */
    private ArrayList<FuelEntry> getFilteredData() {
        ArrayList<FuelEntry> filteredFuelEntries = new ArrayList<>();
        if (showAllVehicleData) {
            filteredFuelEntries.addAll(fuelEntryList);
        } else {
            for (FuelEntry fuelEntry : fuelEntryList) {
                if (fuelEntry.getVehicleId().equals(vin)) {
                    filteredFuelEntries.add(fuelEntry);
                }
            }
        }
        return filteredFuelEntries;

    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Money Spent on Gas");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches with the current range each time the fragment resumes.
        loadFuelEntries();
    }

    /**
     * Updates the range label, shows the loading state, and requests the data. Results arrive
     * through the observer from setupUI, which calls doneLoading once the data is no longer
     * loading.
     */
    public void loadFuelEntries() {
        updateDateRange();
        loading();
        viewModel.fetchFuelFillups(startTime, endTime);
    }

    /**
     * Seeds the dialog with the current range. Because this fragment is passed as the listener,
     * the chosen range comes back through onDateChange.
     */
    @OnClick(R.id.calender_container)
    public void onCalendarClicked() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        startDate.setTimeInMillis(startTime);
        endDate.setTimeInMillis(endTime);

        EditTimeDialog.newInstance(getContext().getString(R.string.fuel_money_date_select_info),
                startDate, endDate, this)
                .show(getFragmentManager(), "EditTimeDialog");
    }

    @OnClick(R.id.add_entry_btn)
    void addEntryClicked() {
        if (listener != null) {
            listener.showAddEditFuelEntry(null, true);
        }
    }

    /**
     * Stores the range picked in EditTimeDialog, then refetches for it.
     */
    @Override
    public void onDateChange(long startMillis, long endMillis) {
        startTime = startMillis;
        endTime = endMillis;

        updateDateRange();
        loadFuelEntries();
    }

    /**
     * Formats startTime and endTime into the tvPeriod label.
     */
    private void updateDateRange() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        startDate.setTimeInMillis(startTime);
        endDate.setTimeInMillis(endTime);

        String range = ViewUtilities.formatDateRange(startDate.getTime(), endDate.getTime());
        tvPeriod.setText(range);
    }

    @OnClick(R.id.vehicle_name)
    public void vehicleNameClick() {
        getActivity().openContextMenu(tvVehicleName);
    }

    /**
     * Adds one item per vehicle, using the hash code of its vid as the item id and its index as
     * the order, then adds an all-vehicles item with id -1 last. Example: with two vehicles, the
     * items are vid0.hashCode() at 0, vid1.hashCode() at 1, and -1 at 2.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        List<Vehicle> vehicles = viewModel.asList(viewModel.getVehicles());
        menu.setHeaderTitle(R.string.select_vehicle);
        for (int i = 0; i < vehicles.size(); i++) {
            Vehicle v1 = vehicles.get(i);
            menu.add(Menu.NONE, v1.getVid().hashCode(), i, v1.getName());
        }
        menu.add(Menu.NONE, -1, vehicles.size(), R.string.all_vehicles);
    }

    /**
     * Finds the vehicle by comparing each vid's hash code with the item id. The all-vehicles
     * choice is recognised by the item title, not by id -1. It then refreshes the header and
     * regroups the already-loaded fuelEntryList without fetching. Returning true marks the
     * selection as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        List<Vehicle> vehicleList = viewModel.asList(viewModel.getVehicles());
        String vin1 = null;
        Vehicle v = null;
        if (vehicleList != null) {
            for (Vehicle item1 : vehicleList) {
                if (item1.getVid().hashCode() == id) {
                    vin1 = item1.getVid();
                    v = item1;
                    break;
                }
            }
        }
        showAllVehicleData = item.getTitle().equals(getString(R.string.all_vehicles));
        if (!showAllVehicleData) {
            this.vin = vin1;
            viewModel.setSelectedVehicle(v);
        }
        setupHeader();
        aggregateAndShow();
        return true;
    }
}
