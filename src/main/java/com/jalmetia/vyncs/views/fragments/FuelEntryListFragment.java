/*
 * Lists fuel fill-up entries for all vehicles or for one vehicle chosen from a context menu on the
 * vehicle button. onResume calls loadFuelEntries. The getFuelEntries observer copies the result
 * into allEntries and calls populateAdapter, which filters locally by the showAllVehicle flag.
 * Choosing a menu item only changes showAllVehicle and the view model's selected vehicle, then
 * redraws without a new request. A delete goes through a confirmation dialog and deleteFuelEntry,
 * and a successful delete reloads the list.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FuelEntry;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.util.PlaceholderAdapter;
import com.jalmetia.vyncs.views.adapters.FuelEntryListAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of fuel fill-up entries, shown for all vehicles or for the selected vehicle.
 */
public class FuelEntryListFragment extends VyncsFragment
        implements FuelEntryListAdapter.FuelEntryListAdapterListener {
    public static final String TAG = "FuelEntryList";

    @BindView(R.id.fuel_entry_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.info_image)
    ImageView infoView;

    @BindView(R.id.vehicle_select_btn)
    View vehicleSelectBtn;

    @BindView(R.id.vehicle_name)
    TextView vehicleName;

    @BindView(R.id.userimage)
    CircleImageView imageView;

    /**
     * Holds the full, unfiltered result of the last fetch; populateAdapter filters from this copy,
     * so switching vehicles needs no new request.
     */
    private List<FuelEntry> allEntries = new ArrayList<>();
    private FuelEntryListAdapter fuelEntryListAdapter;
    private Vehicle selectedVehicle;
    /**
     * Starts true, so the first display shows every vehicle's entries.
     */
    private boolean showAllVehicle = true;

    public static FuelEntryListFragment newInstance() {
        return new FuelEntryListFragment();
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fuel_entry_list, container, false);
    }

    @Override
    public void setupUI() {
        // Registered so vehicleSelectBtnClick can open the vehicle menu with a normal click rather
        // than a long press.
        registerForContextMenu(vehicleSelectBtn);

        selectedVehicle = viewModel.getFillupSelectedVehicle();
        populateHeader();

        initializeRecyclerView(getContext(), recyclerView, "linear_layout_manager", false, 0);
        fuelEntryListAdapter = new FuelEntryListAdapter(getActivity(), this);

        // Each non-null result ends loading and rebuilds allEntries. A null or empty list leaves
        // it empty, which makes populateAdapter show the placeholder.
        viewModel.getFuelEntries().observe(getViewLifecycleOwner(), fuelListData -> {
            doneLoading();
            if(fuelListData != null) {
                final List<FuelEntry> fuelEntryList = fuelListData.getData();
                allEntries.clear();
                if (fuelEntryList != null && fuelEntryList.size() > 0) {
                    allEntries.addAll(fuelEntryList);
                }
                populateAdapter();
            }
        });

        viewModel.getDeleteFuelStatus().observe(getViewLifecycleOwner(),
                statusData -> {
                    // Results that arrive while the fragment is not visible are ignored, and the
                    // loading indicator is left as it was.
                    if (!isVisible()) return;
                    if (statusData.isSuccess() && statusData.getData() != null) {
                        final WebcallStatus status = statusData.consumeData();
                        // On success loading is not ended here; loadFuelEntries keeps the
                        // indicator up until the refreshed list arrives.
                        if (status.isSuccess()) {
                            loadFuelEntries();
                        } else {
                            doneLoading();
                            showErrorDialog(status.getMessage());
                        }
                    } else if (statusData.isError()) {
                        doneLoading();
                        showErrorDialog(statusData.getError());
                    } else {
                        doneLoading();
                    }
                }
        );
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Fuel Fill-Up");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches on every resume, so returning from the add or edit screen shows the current
        // entries.
        loadFuelEntries();
    }

    public void loadFuelEntries() {
        loading();

        viewModel.fetchFuelEntries();
    }

    @OnClick(R.id.add_entry_btn)
    void addEntryClicked() {
        if (listener != null) {
            // A null entry opens the add form; onEdit passes the tapped entry to the same screen.
            listener.showAddEditFuelEntry(null, false);
        }
    }

    @OnClick(R.id.info_image)
    void moreInfoClicked() {
        showDialog(R.string.fuel_feature_info_title, R.string.fuel_feature_info_message);
    }

    @Override
    public void onEdit(FuelEntry entry) {
        if (listener != null) {
            listener.showAddEditFuelEntry(entry, false);
        }
    }

    @Override
    public void onDelete(final FuelEntry entry) {
        showDialog(
                R.string.delete,
                R.string.delete_fuel_warning, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    loading();
                    viewModel.deleteFuelEntry(entry);
                },
                (dialogInterface, i) -> dialogInterface.dismiss());
    }

    @OnClick(R.id.vehicle_select_btn)
    void vehicleSelectBtnClick() {
        getActivity().openContextMenu(vehicleSelectBtn);
    }

    /**
     * Builds the visible list from allEntries. For example, with 3 entries of which 2 carry the
     * selected vehicle's vid, and a specific vehicle chosen, the list holds those 2. An empty list
     * swaps in a placeholder adapter with instructions.
     */
    private void populateAdapter() {
        List<FuelEntry> list = new ArrayList<>();
        // This local value shadows the selectedVehicle field and comes from getSelectedVehicle,
        // the value onContextItemSelected sets.
        Vehicle selectedVehicle = viewModel.getSelectedVehicle();

        if (showAllVehicle) {
            list.addAll(allEntries);
        } else {
            for (FuelEntry entry : allEntries) {
                if (entry.getVehicleId().equals(selectedVehicle.getVid())) {
                    list.add(entry);
                }
            }
        }

        if (list.isEmpty()) {
            recyclerView.setAdapter(new PlaceholderAdapter(getString(R.string.no_fill_ups_instruction)));
        } else {
            recyclerView.setAdapter(fuelEntryListAdapter);
        }

        // Data is set even when the placeholder is shown, so the adapter already holds the current
        // list when it is attached again.
        fuelEntryListAdapter.setData(list);
    }

    private void populateHeader() {
        if (showAllVehicle) {
            imageView.setVisibility(View.GONE);
            vehicleName.setText(R.string.all_vehicles);
        } else {
            Vehicle vehicle = viewModel.getSelectedVehicle();
            if (vehicle != null) {
                imageView.setVisibility(View.VISIBLE);
                vehicleName.setText(vehicle.getName());
                new ImageLoader(getContext()).displayImage(vehicle.getImageUrl(), imageView);
            } else {
                // With no selected vehicle the name reads as the "n/a" text, and the image
                // visibility is left unchanged.
                vehicleName.setText(R.string.na_slash);
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Each vehicle's item id is the hashCode of its vid, ordered by list position; the "All
        // vehicles" item uses id -1 and comes last.
        List<Vehicle> vehicles = viewModel.asList(viewModel.getVehicles());

        menu.setHeaderTitle(R.string.select_vehicle);
        for (int i = 0; i < vehicles.size(); i++) {
            Vehicle vehicle = vehicles.get(i);
            menu.add(Menu.NONE, vehicle.getVid().hashCode(), i, vehicle.getName());
        }
        menu.add(Menu.NONE, -1, vehicles.size(), R.string.all_vehicles);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The id is a vid hash, not a list position.
        int position = item.getItemId();

        List<Vehicle> vehicles = viewModel.asList(viewModel.getVehicles());
        Vehicle vehicle;

        // The labeled block lets the loop leave at the first vid whose hash equals the id; no
        // match, as for the -1 "All vehicles" item, leaves vehicle null.
        find_match:
        {
            if (vehicles == null) {
                vehicle = null;
            } else {
                vehicle = null;

                for (Vehicle v : vehicles) {
                    if (v.getVid().hashCode() == position) {
                        vehicle = v;
                        break find_match;
                    }
                }
            }
        }

        if (vehicle != null) {
            vehicle.getVid();
        }

        // The mode is chosen by comparing the item's title with the "All vehicles" string, not by
        // its id.
        showAllVehicle = item.getTitle().equals(getString(R.string.all_vehicles));

        if (!showAllVehicle) {
            // Stored in the view model because populateHeader and populateAdapter read the
            // selection from there.
            viewModel.setSelectedVehicle(vehicle);
        }

        populateHeader();
        populateAdapter();

        // Returning true marks the menu selection as handled.
        return true;
    }
}
