/*
 * Lists vehicles by name and VIN so the user can pick one, and calls the VehicleSelectListener
 * with the tapped vehicle. A divider follows every row but the last, so with three vehicles rows 0
 * and 1 show one and row 2 does not.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class VehicleFuelAdapter extends RecyclerView.Adapter<VehicleFuelAdapter.ViewHolder> {
    private List<Vehicle> data;
    /**
     * Called on every tap without a null check, so it must not be null.
     */
    private VehicleSelectListener listener;

    public VehicleFuelAdapter(VehicleSelectListener listener) {
        // Starts with an empty list that setData can later replace.
        this(listener, new ArrayList<>());
    }

    public VehicleFuelAdapter(VehicleSelectListener listener, List<Vehicle> vehicles) {
        data = vehicles;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_vehicle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount is zero for an empty list, so this return only matters if the list is
        // emptied without a notify.
        if (data.isEmpty()) return;

        final Vehicle vehicle = data.get(position);

        holder.itemView.setOnClickListener(v -> {
            listener.onSelected(vehicle);
        });

        holder.nameTv.setText(vehicle.getName());

        String vin = vehicle.getVin();
        // An empty VIN shows as "N/A"; a null VIN would throw on isEmpty.
        if (vin.isEmpty()) vin = "N/A";
        holder.infoTv.setText(vin);

        // Add divider if it is not the last item
        holder.divider.setVisibility(position < data.size() -1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the rows change only after the
     * caller calls a notify method.
     */
    public void setData(List<Vehicle> vehicles) {
        data = vehicles;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;
        public TextView infoTv;
        public View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.vehicle_name);
            infoTv = itemView.findViewById(R.id.vehicle_info_tv);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    public interface VehicleSelectListener {
        void onSelected(Vehicle vehicle);
    }
}
