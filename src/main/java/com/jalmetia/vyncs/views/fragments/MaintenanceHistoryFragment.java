/*
 * Maintenance history list for one vehicle, with a context menu on the header for picking another
 * vehicle. setupUI builds the adapter and list layout, fills the header from the view model's
 * selected vehicle (which also starts a fetch), and observes the history result. Choosing a
 * vehicle in the menu stores it as selected and runs populateHeader again, so the same observer
 * receives the new list. Menu item ids are vehicle id hash codes, which onContextItemSelected
 * matches back against the same vehicle list.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.MaintenanceHistoryData;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.util.PlaceholderAdapter;
import com.jalmetia.vyncs.views.adapters.MaintenanceHistoryAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MaintenanceHistoryFragment extends VyncsFragment
{
    public static final String TAG = "MaintenanceHistoryFragment";
    @BindView(R.id.maintenance_history_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.vehicle_select_btn)
    View vehicleSelectBtn;

    @BindView(R.id.vehicle_name)
    TextView vehicleName;

    @BindView(R.id.userimage)
    CircleImageView imageView;

    @BindView(R.id.add_maintenance_history)
    Button addHistoryBtn;

    private MaintenanceHistoryAdapter maintenanceHistoryAdapter;
    /**
     * Set from the chosen menu item's title; when true the selected vehicle is left as it was.
     */
    private boolean showAllVehicle = false;

    public static MaintenanceHistoryFragment newInstance()
    {
        return new MaintenanceHistoryFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_maintenance_history_list, container, false);
    }

    @Override
    public void setupUI()
    {
        // Registering lets openContextMenu, called from vehicleSelectBtnClick, build the menu
        // through onCreateContextMenu.
        registerForContextMenu(vehicleSelectBtn);

        // The item callback is empty, so taps on history entries do nothing.
        maintenanceHistoryAdapter = new MaintenanceHistoryAdapter(getContext(),
                maintenance -> {});

        // The header is filled before the observer is attached, so its fetch is already requested
        // when observing begins.
        populateHeader();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        viewModel.getMaintenanceHistoryData().observe(getViewLifecycleOwner(),
                maintenanceHistoryDataMyData ->
                {
                    // The loading state started in fetchData ends once the result is no longer
                    // loading, whatever the outcome.
                    if (!maintenanceHistoryDataMyData.isLoading())
                    {
                        doneLoading();
                    }

                    MaintenanceHistoryData maintenanceHistoryData =
                            maintenanceHistoryDataMyData.consumeData();

                    // The placeholder covers no data, an unsuccessful status and an empty list;
                    // the real adapter is used only when there is at least one entry.
                    if (maintenanceHistoryData != null)
                    {
                        if (maintenanceHistoryData.getStatus().isSuccess() &&
                                maintenanceHistoryData.getMaintenanceList().size() > 0)
                        {
                            maintenanceHistoryAdapter.setMaintenanceList(
                                    maintenanceHistoryData.getMaintenanceList());
                            recyclerView.setAdapter(maintenanceHistoryAdapter);
                        }
                        else
                        {
                            recyclerView.setAdapter(new PlaceholderAdapter("No history to show."));
                        }
                    }
                    else
                    {
                        recyclerView.setAdapter(new PlaceholderAdapter("No history to show."));
                    }
                });
    }

    @Override
    public void toolbarAndOptions()
    {
        if (listener != null)
        {
            listener.showBackToolbar("Maintenance History");
        }
    }

    private void populateHeader()
    {
        Vehicle vehicle = viewModel.getSelectedVehicle();

        // With no selected vehicle, the name reads "null vehicle", the image visibility is
        // unchanged and nothing is fetched. The list keeps its current adapter, or none on first
        // setup.
        if (vehicle != null)
        {
            imageView.setVisibility(View.VISIBLE);
            vehicleName.setText(vehicle.getName());
            new ImageLoader(getContext()).displayImage(vehicle.getImageUrl(), imageView);
            fetchData(vehicle);
        }
        else
        {
            vehicleName.setText("null vehicle");
        }
    }

    private void fetchData(Vehicle vehicle)
    {
        loading();

        // Only the vehicle id goes to the view model; the result comes back through the observer
        // from setupUI.
        viewModel.fetchMaintenanceHistoryData(vehicle.getVid());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        List<Vehicle> vehicles = viewModel.asList(viewModel.getVehicles());

        menu.setHeaderTitle(R.string.select_vehicle);

        // Each vehicle becomes one item in group 0, ordered by its list position and titled with
        // its name.
        for (int id = 0; id < vehicles.size(); id++)
        {
            Vehicle vehicle = vehicles.get(id);
            // The item id is the hash code of the vehicle id, which onContextItemSelected compares
            // to find the vehicle again.
            menu.add(0, vehicle.getVid().hashCode(), id, vehicle.getName() );
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int selectedItemId = item.getItemId();

        Vehicle selectedVehicle = null;
        List<Vehicle> vehicles = viewModel.asList(viewModel.getVehicles());

        // Menu item ids are the hash codes of the vehicle ids
        if (vehicles != null)
        {
            for (Vehicle vehicle : vehicles)
            {
                // The first vehicle whose id hash equals the item id is taken; if none matches,
                // selectedVehicle stays null.
                if (vehicle.getVid().hashCode() == selectedItemId)
                {
                    selectedVehicle = vehicle;
                    break;
                }
            }
        }

        // The all-vehicles case is recognised by the visible title, compared with the all_vehicles
        // string.
        showAllVehicle = item.getTitle().equals(getString(R.string.all_vehicles));

        if(!showAllVehicle)
        {
            // A null from a failed match is stored as well, and populateHeader then shows the
            // no-vehicle header.
            viewModel.setSelectedVehicle(selectedVehicle);
        }

        // Redraws the header and starts a fetch for whichever vehicle is now selected.
        populateHeader();
        // Returning true reports the menu selection as handled.
        return true;
    }

    @OnClick(R.id.vehicle_select_btn)
    void vehicleSelectBtnClick()
    {
        getActivity().openContextMenu(vehicleSelectBtn);
    }

    @Override
    public String tag()
    {
        return TAG;
    }
}
