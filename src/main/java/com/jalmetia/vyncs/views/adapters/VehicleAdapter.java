/*
 * Shows the user's vehicles as cards in a RecyclerView. Each bind loads the vehicle image through
 * the ImageLoader, shows the name in upper case, and sets the association icon and background. It
 * also wires up to five click targets to the matching VehicleClickListener callback for that
 * card's vehicle. The list comes from setVehicles and is held by reference, and every callback is
 * skipped while the listener is null.
 */
package com.jalmetia.vyncs.views.adapters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.viewmodels.MainViewModel;

import java.util.ArrayList;
import java.util.List;

public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.VehicleViewHolder> {

    private List<Vehicle> vehicles;

    private FragmentActivity activity;
    private MainViewModel viewModel;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * May be null; every click handler checks it before calling.
     */
    private VehicleClickListener listener;

    public VehicleAdapter(FragmentActivity activity, ImageLoader imageLoader, VehicleClickListener listener) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
        vehicles = new ArrayList<>();
        // Fetched from the activity's ViewModel scope, so it is the same MainViewModel instance
        // that other users of that activity get.
        viewModel = ViewModelProviders.of(activity).get(MainViewModel.class);
    }

    @NonNull
    @Override
    public VehicleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_vehicle_consumer_home, parent, false);
        return new VehicleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VehicleViewHolder holder, int position) {
        final Vehicle vehicle = vehicles.get(position);
        // A null entry returns before any view is touched, leaving the recycled card as it was.
        if (vehicle == null) return;

        // Load the Vehicle Image
        imageLoader.displayImage(vehicle.getImageUrl(), holder.vehicleImg);
        // The lambda captures the vehicle bound at this time, so image clicks report that vehicle.
        holder.vehicleImg.setOnClickListener(v -> {
            if (listener != null) listener.onImageClicked(vehicle);
        });

        // Vehicle Name
        String name = vehicle.getName().toUpperCase();
        holder.nameTv.setText(name);

        // association img
        if (vehicle.getAssociationImageUrl() != null && !vehicle.getAssociationImageUrl().isEmpty()) {
            // The status icon, background color and status click handler are set from the vehicle
            // only when the association image URL is non-null and non-empty; otherwise they are cleared.
            int associationImg = vehicle.isAssociated() ? R.drawable.association_tick : R.drawable.association_cross;
            // Shows a tick when associated and a cross otherwise, with a matching background
            // colour set below.
            holder.associationStatusImg.setImageResource(associationImg);

            String color = vehicle.isAssociated() ? "#b5e4b8" : "#ffb2b2";
            holder.statusBg.setCardBackgroundColor(Color.parseColor(color));

            holder.associationStatusImg.setOnClickListener(v -> {
                if (listener != null) listener.onAssociationClicked(vehicle);
            });
        } else {
            // Each property set in the other branch is reset here; otherwise a recycled holder
            // would keep the previous vehicle's icon, colour and click handler.
            holder.associationStatusImg.setImageDrawable(null);
            holder.statusBg.setCardBackgroundColor(Color.TRANSPARENT);
            holder.associationStatusImg.setOnClickListener(null);
        }

        // SOS
        holder.emergencyImg.setOnClickListener(v -> {
            if (listener != null) listener.onEmergencyClicked(vehicle);
        });

        // Location
        holder.locationImg.setOnClickListener(v -> {
            if (listener != null) listener.onLocationClicked(vehicle);
        });

        // container
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onVehicleClicked(vehicle);
        });
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    /**
     * Keeps the caller's list rather than a copy; clearVehicles later empties that same list.
     */
    public void setVehicles(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearVehicles() {
        vehicles.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up its views by id once, when the holder is created, so each bind only sets their
     * content.
     */
    public static class VehicleViewHolder extends RecyclerView.ViewHolder {
        ImageView vehicleImg;
        TextView nameTv;
        CardView statusBg;
        ImageView associationStatusImg;
        ImageView emergencyImg;
        ImageView locationImg;

        public VehicleViewHolder(View itemView) {
            super(itemView);
            vehicleImg = itemView.findViewById(R.id.vehicle_imageView1);
            nameTv = itemView.findViewById(R.id.title);

            statusBg = itemView.findViewById(R.id.status_background);
            associationStatusImg = itemView.findViewById(R.id.status_icon);

            emergencyImg = itemView.findViewById(R.id.emergency_img);
            locationImg = itemView.findViewById(R.id.veh_map);
        }
    }

    /**
     * Callbacks for taps on a card; each one receives the Vehicle bound to that card.
     */
    public interface VehicleClickListener {
        void onImageClicked(Vehicle vehicle);
        void onAssociationClicked(Vehicle vehicle);
        void onEmergencyClicked(Vehicle vehicle);
        void onLocationClicked(Vehicle vehicle);
        void onVehicleClicked(Vehicle vehicle);
    }
}
