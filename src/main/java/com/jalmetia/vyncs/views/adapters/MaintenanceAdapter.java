/*
 * Lists maintenance tasks by name and odometer reading, in kilometers or miles per
 * UserPreferences, and passes a tapped task to MaintenanceClickListener when one was given.
 * setMaintenanceList copies the caller's entries into the adapter's own list and refreshes every
 * row. The metric setting is read on each bind, so both the number and its unit label follow the
 * current preference.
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
import com.jalmetia.vyncs.models.Maintenance;
import com.jalmetia.vyncs.models.UserPreferences;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MaintenanceAdapter extends RecyclerView.Adapter<MaintenanceAdapter.MaintenanceViewHolder> {
    private static final String TAG = "RecallAdapter";
    private List<Maintenance> data;
    private LayoutInflater inflater;
    private FragmentActivity activity;
    private MaintenanceClickListener listener;

    public MaintenanceAdapter(FragmentActivity activity, MaintenanceClickListener listener) {
        this.data = new ArrayList<>();
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MaintenanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_maintenance, parent, false);
        return new MaintenanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MaintenanceViewHolder holder, int position) {
        Maintenance maintenance = data.get(position);
        if (maintenance != null) {
            // Without a listener, no click handler is set on the row.
            if (listener != null)
                holder.itemView.setOnClickListener(v -> listener.onClick(maintenance));
            holder.nameTv.setText(maintenance.getMaintenanceName());
            UserPreferences userPreferences = UserPreferences.getInstance();
            // "#" shows a whole number: 12345.6 becomes "12346".
            DecimalFormat format = new DecimalFormat("#");
            // The unit label comes from string resources and uses the same isMetric value that
            // picks the odometer conversion below.
            String unit = userPreferences.isMetric() ? activity.getString(R.string.kilometers) : activity.getString(R.string.miles);
            String distanceStr = format.format(maintenance.getOdometer(userPreferences.isMetric())) + " " + unit;
            holder.odometerTv.setText(distanceStr);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Null clears the list; otherwise the entries are copied, so later edits to the caller's list
     * do not change the rows.
     */
    public void setMaintenanceList(List<Maintenance> list){
        data.clear();
        if(list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * ButterKnife fills these fields in the constructor, so they are set before onBindViewHolder
     * first uses them.
     */
    public static class MaintenanceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_name_tv)
        TextView nameTv;
        @BindView(R.id.odometer_tv)
        TextView odometerTv;


        public MaintenanceViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface MaintenanceClickListener{
        void onClick(Maintenance maintenance);
    }
}
