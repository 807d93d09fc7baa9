/*
 * Shows a checkable list of vehicles, each with an editable scheduled odometer, and reports the
 * checked ones to a callback. The rows bind to the objects in the list passed to setVehicles, so
 * ticking a box or typing a reading writes straight into those objects. getSelectedVehicles then
 * walks that list and turns each checked entry into a VehicleMaintenance. The checkbox listener
 * calls onVehicleSelected with a fresh selection on every change. selectAll and unselectAll only
 * change the flags and redraw, so a caller that needs the result asks getSelectedVehicles.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.views.fragments.CustomMaintenanceVehicleFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomMaintenanceVehicleAdapter extends RecyclerView.Adapter<CustomMaintenanceVehicleAdapter.VehicleViewHolder> {

    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so edits made in the rows change those same
     * objects.
     */
    private List<CustomMaintenanceVehicleFragment.VehicleMaintenance2> vehicles;
    /**
     * getSelectedVehicles rebuilds this on each call, and setVehicles only resets it to empty.
     */
    private List<CustomMaintenanceVehicleFragment.VehicleMaintenance> selectedVehicles;
    private UserPreferences userPreferences;
    private OnVehicleSelected onVehicleSelected;

    public CustomMaintenanceVehicleAdapter(Context context, OnVehicleSelected onVehicleSelected) {
        this.context = context;
        this.onVehicleSelected = onVehicleSelected;

        userPreferences = UserPreferences.getInstance();

        vehicles = new ArrayList<>();
    }

    @Override
    public VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_custom_maintenance_vehicle, parent, false);
        return new VehicleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VehicleViewHolder holder, final int position) {
        final VehicleViewHolder vehicleViewHolder = holder;
        final CustomMaintenanceVehicleFragment.VehicleMaintenance2 vehicle = vehicles.get(position);
        if (vehicle != null) {
            vehicleViewHolder.tvName.setText(vehicle.getName() + "");
            vehicleViewHolder.tvMake.setText(vehicle.getMake() + "");
            vehicleViewHolder.tvModel.setText(vehicle.getModel() + "");
            vehicleViewHolder.tvYear.setText(vehicle.getYear() + "");
            // The old listener is detached before setChecked so that restoring the saved state
            // does not fire a listener still tied to the vehicle this recycled holder showed
            // before.
            vehicleViewHolder.checkBox.setOnCheckedChangeListener(null);
            vehicleViewHolder.checkBox.setChecked(vehicle.isChecked());
            // The previous watcher is removed before setText for the same reason: otherwise
            // writing this vehicle's value would be parsed into the previously bound vehicle.
            if (vehicleViewHolder.odometerWatcher != null) {
                vehicleViewHolder.etScheduledOdometer.removeTextChangedListener(vehicleViewHolder.odometerWatcher);
            }
            vehicleViewHolder.etScheduledOdometer.setText(Utils.formatDouble(vehicle.getScheduledOdometer()));

            // Each change recomputes the whole selection, so the callback always gets the full
            // current list rather than just the row that changed.
            vehicleViewHolder.checkBox.setOnCheckedChangeListener((v, isChecked) -> {
                vehicle.setChecked(isChecked);
                onVehicleSelected.onVehicleSelected(getSelectedVehicles());
            });

            vehicleViewHolder.odometerWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the field rather than s. Blank or unparseable text stores 0: "12500"
                    // becomes 12500.0, while "12,500" or "" becomes 0.
                    String odometerStr = vehicleViewHolder.etScheduledOdometer.getText().toString().trim();
                    double odometer = 0;
                    try {
                        odometer = Double.parseDouble(odometerStr);
                    } catch (Exception e) { }

                    vehicle.setScheduledOdometer(odometer);
                }
                @Override
                public void afterTextChanged(Editable s) { }
            };
            vehicleViewHolder.etScheduledOdometer.addTextChangedListener(vehicleViewHolder.odometerWatcher);
        }
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    public void setVehicles(List<CustomMaintenanceVehicleFragment.VehicleMaintenance2> vehicles) {
        this.vehicles = vehicles;
        selectedVehicles = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public List<CustomMaintenanceVehicleFragment.VehicleMaintenance> getSelectedVehicles() {
        // Built at call time, so it carries the latest typed odometers. With nothing checked it is
        // an empty list.
        selectedVehicles = new ArrayList<>();
        for (CustomMaintenanceVehicleFragment.VehicleMaintenance2 vehicle : vehicles) {
            if (vehicle.isChecked()) {
                selectedVehicles.add(new CustomMaintenanceVehicleFragment.VehicleMaintenance(vehicle.getVin(), vehicle.getCurrentOdometer(), vehicle.getScheduledOdometer()));
            }
        }
        return selectedVehicles;
    }

    /**
     * Neither this method nor unselectAll calls onVehicleSelected.
     */
    public void selectAll() {
        for (int i = 0; i < vehicles.size(); i++) {
            vehicles.get(i).setChecked(true);
        }
        notifyDataSetChanged();
    }

    public void unselectAll() {
        for (int i = 0; i < vehicles.size(); i++) {
            vehicles.get(i).setChecked(false);
        }
        notifyDataSetChanged();
    }

    public static class VehicleViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        TextView tvName;
        TextView tvMake;
        TextView tvModel;
        TextView tvYear;
        EditText etScheduledOdometer;
        /**
         * Kept so the next bind can remove it before attaching a new one.
         */
        TextWatcher odometerWatcher;

        public VehicleViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            tvName = itemView.findViewById(R.id.name);
            tvMake = itemView.findViewById(R.id.make);
            tvModel = itemView.findViewById(R.id.model);
            tvYear = itemView.findViewById(R.id.year);
            etScheduledOdometer = itemView.findViewById(R.id.scheduled_odometer);
        }
    }

    public interface OnVehicleSelected {
        void onVehicleSelected(List<CustomMaintenanceVehicleFragment.VehicleMaintenance> selectedVehicles);
    }
}
