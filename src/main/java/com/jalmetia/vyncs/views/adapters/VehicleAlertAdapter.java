/*
 * Lists vehicle alerts in a RecyclerView, one row per alert, showing the vehicle name, the alert
 * name and the time the alert last occurred. setAlerts replaces the adapter's own list with the
 * given alerts and redraws every row.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.VehicleAlert;
import com.jalmetia.vyncs.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VehicleAlertAdapter extends RecyclerView.Adapter<VehicleAlertAdapter.VehicleAlertViewHolder> {
    private List<VehicleAlert> data;

    private LayoutInflater inflater;

    public VehicleAlertAdapter(FragmentActivity activity) {
        inflater = LayoutInflater.from(activity);
        data = new ArrayList<>();
    }

    @NonNull
    @Override
    public VehicleAlertViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_vehicle_alert, parent, false);
        return new VehicleAlertViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VehicleAlertViewHolder holder, int position) {
        VehicleAlert vehicleAlert = data.get(position);

        // Entries are not checked for null, so each alert and its last-occurrence value must be
        // present.
        holder.nameTv.setText("Vehicle: " +vehicleAlert.getVehicleName());
        holder.detailTv.setText(vehicleAlert.getName());
        // The last occurrence becomes a Date built from its millisecond time and is then formatted
        // by the app's Utils.formatDate.
        holder.timestampTv.setText(Utils.formatDate(new Date(vehicleAlert.getLastOccurrence().getTime())));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setAlerts(List<VehicleAlert> alerts) {
        // Copies the given alerts into the adapter's own list, so later changes to the caller's
        // list do not reach the rows; a null argument would throw in addAll.
        data.clear();
        data.addAll(alerts);
        notifyDataSetChanged();
    }

    static class VehicleAlertViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.alert_title) TextView nameTv;
        @BindView(R.id.alert_detail) TextView detailTv;
        @BindView(R.id.alert_time) TextView timestampTv;

        public VehicleAlertViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
