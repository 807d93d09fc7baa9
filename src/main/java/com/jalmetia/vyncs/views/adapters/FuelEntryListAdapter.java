/*
 * Shows fuel fill-ups in a RecyclerView, one list_item_fuel_entry card per FuelEntry, in metric or
 * other units as UserPreferences says. Each bind either shows a prompt asking for the details of a
 * recorded fill-up, or fills the card's station, vehicle, date, fuel type, price and economy, with
 * N/A text for missing values. Taps on an editable card, and choices from the card's popup menu,
 * reach the FuelEntryListAdapterListener as edit or delete requests.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FuelEntry;
import com.jalmetia.vyncs.models.UserPreferences;

import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FuelEntryListAdapter extends RecyclerView.Adapter<FuelEntryListAdapter.ViewHolder> {
    private Context context;
    private UserPreferences userPreferences;
    private ArrayList<FuelEntry> data;
    /**
     * Set only by the constructor that takes a listener.
     */
    private FuelEntryListAdapterListener listener;

    public FuelEntryListAdapter(Context context) {
        this(context, new ArrayList<FuelEntry>());
    }

    public FuelEntryListAdapter(Context context, FuelEntryListAdapterListener listener) {
        this(context, new ArrayList<FuelEntry>());
        this.listener = listener;
    }

    /**
     * The list passed here is kept as is, not copied, so the caller's later changes to it show up
     * after a refresh.
     */
    public FuelEntryListAdapter(Context context, ArrayList<FuelEntry> data) {
        super();
        this.data = data;
        this.context = context;
        userPreferences = UserPreferences.getInstance(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_fuel_entry,
                parent, false);
        return new ViewHolder(view);
    } // end onCreateViewHolder method

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        FuelEntry entry = data.get(position);

        // Read on every bind, so a unit change takes effect as rows are redrawn.
        boolean metric = userPreferences.isMetric();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy");
        DecimalFormat decimalFormat = new DecimalFormat("0.00");


        // Taps on a non-editable entry do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (entry.getEditable()) listener.onEdit(entry);
        });

        // Entries that need an update show only the prompt with the fill-up date and return early.
        // The info fields and the menu listener are not set for them, and the hidden info
        // container keeps those fields out of view.
        if (entry.needsUpdate()) {
            holder.needsUpdateContainer.setVisibility(View.VISIBLE);
            holder.infoContainer.setVisibility(View.GONE);

            String date = dateFormat.format(new Date(entry.getEntryTime()));

            holder.updateNowMsg.setText(String.format("A fill-up was done on %s. Click" +
                    " here to enter the details of that fill-up.", date));

            return;
        } else {

            holder.needsUpdateContainer.setVisibility(View.GONE);
            holder.infoContainer.setVisibility(View.VISIBLE);
        }

        String fuelStationName = entry.getFuelStationName();
        String vehicleName = entry.getVehicleName();
        // The entry time is epoch milliseconds, formatted in the device's default time zone.
        String date = dateFormat.format(new Date(entry.getEntryTime()));
        Double fuelCost = entry.getFuelPrice(metric);
        String fuelType = entry.getFuelType();


        holder.editContainer.setVisibility(entry.getEditable() ? View.VISIBLE : View.GONE);

        if (fuelStationName == null || fuelStationName.isEmpty()) {
            holder.stationNameTv.setText(R.string.na_slash);

        } else {
            holder.stationNameTv.setText(fuelStationName);
        }

        if (vehicleName == null || vehicleName.isEmpty()) {
            holder.vehicleTv.setText(R.string.na_slash);

        } else {
            holder.vehicleTv.setText(vehicleName);
        }

        // An entry time of zero or below counts as missing, even though it would still format to a
        // date.
        if (entry.getEntryTime() <= 0 || date == null || date.isEmpty()) {
            holder.dateTv.setText(R.string.na_slash);

        } else {
            holder.dateTv.setText(date);
        }

        if (fuelType == null || fuelType.isEmpty()) {
            holder.fuelTypeTv.setText(R.string.na_slash);

        } else {
            holder.fuelTypeTv.setText(fuelType);
        }

        // Metric replaces the header text from the layout; other units restore the layout text.
        if (holder.costHeaderTv.getTag() == null) {
            holder.costHeaderTv.setTag(holder.costHeaderTv.getText());
        }
        if (metric) holder.costHeaderTv.setText(R.string.cost_per_liter);
        else holder.costHeaderTv.setText((CharSequence) holder.costHeaderTv.getTag());

        // Only a positive price is shown, as dollars with two decimals. For example, 3.459 becomes
        // $3.46. Zero or a negative price shows N/A.
        if (fuelCost > 0) {
            String cost = "$" + decimalFormat.format(fuelCost);
            holder.costTv.setText(cost);

        } else {
            holder.costTv.setText(R.string.na_slash);
        }

        double fuelEco = entry.getComputedEconomy(metric);
        holder.fuelEcoHeaderTv.setText(metric ? R.string.kpl_caps : R.string.mpg_caps);

        // Zero economy still shows as 0.00. Only a negative value counts as unknown, and that also
        // hides the kpl or mpg header.
        if (fuelEco >= 0) {
            holder.fuelEcoTv.setText(decimalFormat.format(fuelEco));
            holder.fuelEcoHeaderTv.setVisibility(View.VISIBLE);

        } else {
            holder.fuelEcoTv.setText(R.string.na_slash);
            holder.fuelEcoHeaderTv.setVisibility(View.GONE);
        }

        holder.menuButton.setOnClickListener(v -> inflateMenu(v, listener, entry));
    } // end onBindViewHolder method

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the caller's list itself in place of the adapter's own. An ArrayList argument selects
     * this overload.
     */
    public void setData(ArrayList<FuelEntry> list) {
        data = list;
        notifyDataSetChanged();
    }

    /**
     * Copies into the current list instead, so the caller's list stays separate. A null list
     * leaves the rows unchanged but still refreshes.
     */
    public void setData(List<FuelEntry> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Opens the card's menu anchored to the tapped button. Edit and delete go to the listener, and
     * every item click is reported as handled.
     */
    private void inflateMenu(View view, FuelEntryListAdapterListener listener, FuelEntry entry) {
        PopupMenu popupMenu = new PopupMenu(context, view, Gravity.RIGHT);
        popupMenu.getMenuInflater().inflate(R.menu.fillup_card_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.fillup_edit) {
                listener.onEdit(entry);
            } else if (item.getItemId() == R.id.fillup_delete) {
                listener.onDelete(entry);
            }

            return true;
        });

        popupMenu.show();
    } // end inflateMenu method

    /**
     * Looks up the card's views once by id, so binds do not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View editContainer, menuButton, infoContainer, needsUpdateContainer, menuHolder;
        public TextView stationNameTv, fuelEcoHeaderTv, fuelEcoTv,
                costHeaderTv, costTv, fuelTypeTv, vehicleTv, dateTv, updateNowMsg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            infoContainer = itemView.findViewById(R.id.info_container);
            needsUpdateContainer = itemView.findViewById(R.id.needs_update_container);
            editContainer = itemView.findViewById(R.id.edit_container);
            menuButton = itemView.findViewById(R.id.menu_button);
            stationNameTv = itemView.findViewById(R.id.station_name_tv);
            vehicleTv = itemView.findViewById(R.id.vehicle_name_tv);
            fuelTypeTv = itemView.findViewById(R.id.fuel_type_tv);
            costTv = itemView.findViewById(R.id.cost_tv);
            costHeaderTv = itemView.findViewById(R.id.cost_header_tv);
            dateTv = itemView.findViewById(R.id.date_tv);
            fuelEcoHeaderTv = itemView.findViewById(R.id.fuel_eco_header_tv);
            fuelEcoTv = itemView.findViewById(R.id.fuel_eco_tv);
            updateNowMsg = itemView.findViewById(R.id.fuel_update_now_msg);
        } // end constructor
    } // end ViewHolder class

    /**
     * Implemented by the host. onEdit serves both the card tap and the menu's edit item.
     */
    public interface FuelEntryListAdapterListener {
        void onEdit(FuelEntry entry);
        void onDelete(FuelEntry entry);
    }
} // end FuelEntryListAdapter class
