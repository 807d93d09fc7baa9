/*
 * Lets the user assign the selected custom maintenance task to fleet vehicles, set a scheduled
 * odometer for each vehicle, or delete the task. setupUI reads the entry that the list screen
 * stored on the shared view model. setupData then registers two observers, one for fleet vehicles
 * and one for vehicles already assigned to the task, and starts both fetches. Each observer sets
 * its done flag and calls setupVehicles, which builds the rows only after both flags are true.
 * Submit sends the adapter's selected vehicles as JSON to the update call and delete calls the
 * delete endpoint; their status observers close the screen on success or show the error message.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FleetVehicle;
import com.jalmetia.vyncs.models.MaintenanceHistoryData;
import com.jalmetia.vyncs.models.Pair;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.repository.MyData;
import com.jalmetia.vyncs.util.PlaceholderAdapter;
import com.jalmetia.vyncs.views.adapters.CustomMaintenanceVehicleAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CustomMaintenanceVehicleFragment extends VyncsFragment {

    public static final String TAG = "CustomMaintenanceVehicleFragment";

    @BindView(R.id.vehicles)
    RecyclerView recyclerView;

    @BindView(R.id.all_vehicle_check)
    CheckBox cbAllVehicles;

    private List<FleetVehicle> vehicles;
    private CustomMaintenanceVehicleAdapter customMaintenanceVehicleAdapter;
    /**
     * Join flags for the two loads: setupVehicles waits for both, and setupUI resets them so a
     * rebuilt view waits again.
     */
    private boolean vehicleDone = false, historyDone = false;
    /**
     * Task chosen on the list screen; when it is null, setupData starts no loads and the list
     * stays empty.
     */
    private MaintenanceHistoryData.MaintenanceHistory customMaintenance;
    private List<MaintenanceHistoryData.MaintenanceHistory> maintenanceHistories;
    /**
     * Recounted from zero on each setupVehicles pass; it counts rows already assigned so the
     * all-vehicles box can be set.
     */
    private int checkedCount = 0;
    /**
     * Kept from the last submit so the update observer can pick its success message.
     */
    private List<VehicleMaintenance> selectedVehicles;
    private UserPreferences userPreferences;

    public static CustomMaintenanceVehicleFragment newInstance() {
        return new CustomMaintenanceVehicleFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_maintenance_vehicle, container, false);
    }

    @Override
    public void setupUI() {
        vehicleDone = false;
        historyDone = false;
        // Read before setupData, which skips all loading if no entry was selected.
        customMaintenance = viewModel.getSelectedMaintenanceHistory();

        // The row callback does nothing; the selection is read from the adapter when submit is
        // pressed.
        customMaintenanceVehicleAdapter = new CustomMaintenanceVehicleAdapter(getContext(),
                (checked) -> {});
        userPreferences = UserPreferences.getInstance();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setupData();

        viewModel.getDeleteCustomMaintenanceStatus().observe(getViewLifecycleOwner(),
                new Observer<MyData<WebcallStatus>>() {
                    @Override
                    public void onChanged(@Nullable MyData<WebcallStatus> data) {
                        if(!data.isLoading()){
                            doneLoading();
                        }

                        // After the loading check, the status is consumed only for a successful
                        // wrapper that already holds data; any other emission does nothing more.
                        if(data.isSuccess() && data.getData() != null){
                            WebcallStatus status = data.consumeData();

                            if(status != null){
                                if(status.isSuccess()){
                                    // A successful delete closes this screen.
                                    if(listener != null){
                                        listener.finishFragment();
                                    }
                                }else{
                                    showErrorDialog(status.getMessage());
                                }
                            }
                        }
                    }
                });

        viewModel.getUpdateCustomMaintenanceStatus().observe(getViewLifecycleOwner(),
                new Observer<MyData<WebcallStatus>>() {
                    @Override
                    public void onChanged(@Nullable MyData<WebcallStatus> data) {
                        if(!data.isLoading()){
                            doneLoading();
                        }

                        if(data.isSuccess() && data.getData() != null){

                            WebcallStatus status = data.consumeData();
                            if(status != null){
                                if(status.isSuccess()){
                                    // With at least one selected vehicle the message reports an
                                    // update, otherwise a removal; the screen closes only when the
                                    // dialog button is pressed.
                                    showSuccessDialog((selectedVehicles != null && selectedVehicles.size() != 0)?
                                            "Task updated with selected vehicle(s)." : "All vehicles removed from the task.",(dialog,id) ->{
                                        if(listener != null){
                                            listener.finishFragment();
                                        }
                                    });
                                }
                                else{
                                    showErrorDialog(status.getMessage());
                                }
                            }
                        }
                    }
                });
    }


    private void setupData(){

        if (customMaintenance != null){

            viewModel.getFleetVehicles().observe(getViewLifecycleOwner(),
                    new Observer<MyData<List<FleetVehicle>>>() {
                        @Override
                        public void onChanged(@Nullable MyData<List<FleetVehicle>> data) {
                            // A null result is replaced by an empty list, which setupVehicles
                            // renders as the placeholder.
                            vehicles = data.consumeData() == null ? new ArrayList<>() : data.consumeData();
                            // Setting the flag before calling setupVehicles lets whichever
                            // observer fires last do the build.
                            vehicleDone = true;
                            setupVehicles();
                        }
                    });

            viewModel.getCustomMaintenanceVehicleData().observe(getViewLifecycleOwner(),
                    new Observer<MyData<MaintenanceHistoryData>>() {
                        @Override
                        public void onChanged(@Nullable MyData<MaintenanceHistoryData> data) {
                            MaintenanceHistoryData maintenanceHistoryData = data.consumeData();
                            if(maintenanceHistoryData != null){
                                // A null result counts as no assigned vehicles, so every row
                                // starts unchecked.
                                maintenanceHistories = maintenanceHistoryData.getMaintenanceList();
                            }else{
                                maintenanceHistories = new ArrayList<>();
                            }
                            historyDone = true;
                            setupVehicles();
                        }
                    });

            // One loading state covers both fetches; setupVehicles clears it once both results
            // have arrived.
            loading();

            // Both fetches start only after both observers are registered.
            viewModel.fetchCustomMaintenanceVehicles(customMaintenance.getId());
            viewModel.fetchVehicles();
        }
    }

    // Builds the vehicle list once both the vehicles and the assigned maintenance have loaded
    private void setupVehicles(){

        checkedCount = 0;

        // Until both loads finish this does nothing, so the first observer to fire only sets its
        // flag.
        if(vehicleDone && historyDone){
            doneLoading();
            if(vehicles != null && vehicles.size() > 0){

                List<VehicleMaintenance2> vehicleMaintenanceList = new ArrayList<>();

                for(FleetVehicle vehicle : vehicles){
                    // Each fleet vehicle is matched by VIN against the entries already assigned to
                    // the task.
                    Pair<Boolean, MaintenanceHistoryData.MaintenanceHistory> isAssignedObj = vehicleIsAssigned(vehicle);
                    // An assigned vehicle takes its scheduled odometer from its existing entry; an
                    // unassigned one gets its current odometer plus the task distance, both in the
                    // user's unit, so a vehicle at 42000 with a 5000 task distance gets 47000.
                    vehicleMaintenanceList.add(new VehicleMaintenance2(vehicle.getName(), vehicle.getVin(), vehicle.getMake(), vehicle.getModel(),
                            vehicle.getYear()+"",isAssignedObj.first(),vehicle.getOdometer(userPreferences.isMetric()),isAssignedObj.first() ?
                            isAssignedObj.second().getVehicleScheduledOdometerRange(userPreferences.isMetric()) :
                            vehicle.getOdometer(userPreferences.isMetric()) + customMaintenance.getDistance(userPreferences.isMetric())));

                    if(isAssignedObj.first())
                        checkedCount++;
                }

                // The box is ticked only when every fleet vehicle is already assigned, so with 3
                // vehicles and 2 assigned it stays clear. If this changes its state, the bound
                // change listener runs onAllVehiclesCheckChanged, which calls selectAll or
                // unselectAll on the adapter before setVehicles below.
                cbAllVehicles.setChecked(checkedCount == vehicles.size());

                customMaintenanceVehicleAdapter.setVehicles(vehicleMaintenanceList);
                recyclerView.setAdapter(customMaintenanceVehicleAdapter);

            }
            else {
                // An empty fleet list shows a placeholder instead of rows.
                recyclerView.setAdapter(new PlaceholderAdapter("No vehicles available to add"));
            }
        }
    }

    /**
     * Returns (true, entry) for the first assigned entry whose vid equals the vehicle's VIN, or
     * (false, null) when there is none or the assigned list has not loaded; callers check first()
     * before using second().
     */
    private Pair<Boolean,MaintenanceHistoryData.MaintenanceHistory> vehicleIsAssigned(FleetVehicle vehicle){
        if(maintenanceHistories != null){
            for(MaintenanceHistoryData.MaintenanceHistory history : maintenanceHistories){
                if(history.getVid().equals(vehicle.getVin())){
                    return new Pair(true, history);
                }
            }
        }
        return new Pair(false, null);
    }

    @Override
    public void toolbarAndOptions() {
        if(listener != null){
            listener.showBackToolbar("Custom Maintenance Vehicle");
        }
    }

    @Override
    public String tag() {
        return TAG;
    }

    @OnClick(R.id.btn_delete)
    public void onDeleteClicked(){
        // Deletion starts only after confirmation; the delete-status observer clears loading and
        // closes the screen on success.
        showDialog("Delete Maintenance","Are you sure to delete the maintenance","Delete",(dialog,id) -> {
            loading();
            viewModel.deleteCustomMaintenanceVehicles(customMaintenance.getId());
        }, "Cancel", (dialog, id) -> {});
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClicked(){

        // The selection comes from the adapter, not from checkedCount, which reflects only the
        // assignment at load time.
        selectedVehicles = customMaintenanceVehicleAdapter.getSelectedVehicles();

        // An empty selection is rejected before any request is sent.
        if (selectedVehicles.size() < 1){
            showErrorDialog("Please update the Next Scheduled Odometer value for at least one vehicle and tick the respective box before you press the submit button.");
        }
        else {
            for(VehicleMaintenance vehicleMaintenance : selectedVehicles){
                // Any selected vehicle with a scheduled odometer of zero or less stops the whole
                // submit, so no partial update is sent.
                if(vehicleMaintenance.scheduledOdometer <= 0){
                    showErrorDialog("Please add the scheduled odometer value for all selected vehicles.");
                    return;
                }
            }

            loading();

            // Gson serializes the selection using the field names of VehicleMaintenance (vin,
            // currentOdometer, scheduledOdometer) as JSON keys, so renaming those fields changes
            // the request body.
            viewModel.updateCustomMaintenanceVehicles(customMaintenance.getId(),customMaintenance.getOffset(),customMaintenance.isRecurring(),new Gson().toJson(selectedVehicles));
        }
    }


    @OnCheckedChanged(R.id.all_vehicle_check)
    public void onAllVehiclesCheckChanged(){
        // Reads the box's current state instead of taking an argument, so it works the same for
        // user taps and for setChecked calls in setupVehicles.
        if(cbAllVehicles.isChecked()){
            customMaintenanceVehicleAdapter.selectAll();
        }else{
            customMaintenanceVehicleAdapter.unselectAll();
        }
    }

    /**
     * Row model that setupVehicles builds for the adapter; checked starts as the vehicle's current
     * assignment state.
     */
    public static class VehicleMaintenance2{
        public String name;
        public String vin;
        public String make;
        public String model;
        public String year;
        public boolean checked;
        public double currentOdometer;
        public double scheduledOdometer;

        public VehicleMaintenance2(String name, String vin, String make, String model, String year, boolean checked, double currentOdometer, double scheduledOdometer) {
            this.name = name;
            this.vin = vin;
            this.make = make;
            this.model = model;
            this.year = year;
            this.checked = checked;
            this.currentOdometer = currentOdometer;
            this.scheduledOdometer = scheduledOdometer;
        }

        public String getName() {
            return name;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getMake() {
            return make;
        }

        public void setMake(String make) {
            this.make = make;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public double getCurrentOdometer() {
            return currentOdometer;
        }

        public double getScheduledOdometer() {
            return scheduledOdometer;
        }

        public void setScheduledOdometer(double scheduledOdometer) {
            this.scheduledOdometer = scheduledOdometer;
        }
    }

    /**
     * Shape of each selected vehicle in the update request, serialized by Gson in onSubmitClicked.
     */
    public static class VehicleMaintenance{

        public String vin;
        public double currentOdometer;
        public double scheduledOdometer;

        public VehicleMaintenance(String vin, double currentOdometer, double scheduledOdometer) {
            this.vin = vin;
            this.currentOdometer = currentOdometer;
            this.scheduledOdometer = scheduledOdometer;
        }
    }
}
