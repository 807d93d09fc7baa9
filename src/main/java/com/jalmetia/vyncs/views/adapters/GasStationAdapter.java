/*
 * Shows gas-station search results; each row has the name, a two-line address, the distance and
 * the user's fuel economy, in the units chosen in UserPreferences. The adapter owns its list: the
 * three-argument constructor and setData copy the caller's entries into it, so later edits to the
 * caller's list do not reach the rows. Tapping a row calls
 * GasStationSelectListener.onStationSelected. The metric setting is read on every bind, so a
 * refresh after the preference changes shows the new units.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.JalmetiaGasStation;
import com.jalmetia.vyncs.models.UserPreferences;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GasStationAdapter extends RecyclerView.Adapter<GasStationAdapter.ViewHolder> {
    /**
     * This is the only list ever used; it is cleared and refilled, never replaced.
     */
    private List<JalmetiaGasStation> data = new ArrayList<>();
    private GasStationSelectListener listener;
    private UserPreferences userPreferences;

    public GasStationAdapter(Context context, GasStationSelectListener listener) {
        this(context, listener, new ArrayList<>());
    }

    /**
     * A null or empty list leaves the adapter with no rows.
     */
    public GasStationAdapter(Context context, GasStationSelectListener listener, List<JalmetiaGasStation> data) {
        this.data.clear();
        if (data != null && data.size() > 0)
            this.data.addAll(data);
        this.listener = listener;
        this.userPreferences = UserPreferences.getInstance(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gas_station_search_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Guards the get below when there are no stations.
        if (data.isEmpty()) return;
        JalmetiaGasStation station = data.get(position);
        // "#.##" keeps at most two decimals and drops trailing zeros: 3.456 becomes "3.46" and 2.0
        // becomes "2".
        DecimalFormat format = new DecimalFormat("#.##");

        boolean isMetric = userPreferences.isMetric();
        holder.itemView.setOnClickListener(view -> listener.onStationSelected(station));
        holder.stationNameTv.setText(station.getName());
        holder.addressTv.setText(station.getAddressStrDoubleLine());

        double distance = station.getDistance(isMetric);
        String distanceUnit = isMetric ? " kilometers" : " miles";
        String distanceStr = format.format(distance) + distanceUnit;
        holder.distanceTv.setText(distanceStr);
        // Set visible on every bind so a reused holder always shows the fuel-economy area.
        holder.fuelEcoContainer.setVisibility(View.VISIBLE);
        double fuelEco = station.getUserFuelEconomy(isMetric);
        String fuelEcoStr;
        // A negative value means there is no data. Zero still formats, for example as "0 mpg".
        if(fuelEco >= 0) {
            String fuelEcoUnit = isMetric ? " kpl" : " mpg";
            fuelEcoStr = format.format(fuelEco) + fuelEcoUnit;
        }else{
            fuelEcoStr = "No Data";
        }
        holder.fuelEcoTv.setText(fuelEcoStr);
        // The divider is hidden only under the last row: with 3 stations, positions 0 and 1 show
        // it and position 2 hides it.
        holder.divider.setVisibility(position < data.size()-1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView stationNameTv;
        public TextView addressTv;
        public TextView distanceTv;
        public View divider;
        public View fuelEcoContainer;
        public TextView fuelEcoTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            stationNameTv = itemView.findViewById(R.id.station_name);
            addressTv = itemView.findViewById(R.id.address_tv);
            distanceTv = itemView.findViewById(R.id.distance_tv);
            divider = itemView.findViewById(R.id.divider);
            fuelEcoContainer = itemView.findViewById(R.id.fuel_eco_container);
            fuelEcoTv = itemView.findViewById(R.id.fuel_eco_tv);
        }
    }

    public interface GasStationSelectListener {
        void onStationSelected(JalmetiaGasStation station);
        void onStationZipcodeQueryClear();
    }

    /**
     * Copies the entries as the constructor does, then redraws all rows; null or empty clears the
     * list.
     */
    public void setData(List<JalmetiaGasStation> data){
        this.data.clear();
        if (data != null && data.size() > 0)
            this.data.addAll(data);
        notifyDataSetChanged();
    }
}
