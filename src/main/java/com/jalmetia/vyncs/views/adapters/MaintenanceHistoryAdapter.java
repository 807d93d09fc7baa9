/*
 * Shows a list of performed maintenance tasks in a RecyclerView, one row per entry, with the task
 * name, the date and the due and done odometer readings. setMaintenanceList replaces the adapter's
 * own list and redraws everything. onCreateViewHolder inflates a row whose fields the view holder
 * binds, and onBindViewHolder fills them from the entry at that position. A tap on a row is passed
 * to the listener given at construction.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.MaintenanceHistoryData;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MaintenanceHistoryAdapter extends RecyclerView.Adapter<MaintenanceHistoryAdapter.MaintenanceViewHolder>{
    private static final String TAG = MaintenanceHistoryAdapter.class.getSimpleName();
    private Context context;
    /**
     * Owned by the adapter: callers' lists are copied in and never kept.
     */
    private List<MaintenanceHistoryData.MaintenanceHistory> data;
    private MaintenanceHistoryAdapter.MaintenanceClickListener listener;

    public MaintenanceHistoryAdapter(Context context, MaintenanceHistoryAdapter.MaintenanceClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.data = new ArrayList<>();
    }

    @Override
    public MaintenanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_maintenance_history, parent, false);
        return new MaintenanceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MaintenanceViewHolder holder, int position) {
        MaintenanceHistoryData.MaintenanceHistory maintenance = data.get(position);
        if (maintenance != null){
            UserPreferences preferences = UserPreferences.getInstance();
            // The "#" pattern prints no decimal places, so 12345.6 becomes "12346", and the row
            // shows "12346 km" or "12346 mi".
            DecimalFormat df = new DecimalFormat("#");
            // The same flag picks both the unit suffix and which odometer value is read, so the
            // number and its label agree.
            String distance = preferences.isMetric() ? " km" : " mi";
            String maintenanceDueOn = df.format(maintenance.getOdometer(preferences.isMetric())) + distance;
            String maintenancePerformedOn = df.format(maintenance.getPerformedOdometer(preferences.isMetric())) + distance;

            holder.nameTv.setText(maintenance.getMaintenanceName());
            holder.odometerDueTv.setText(maintenanceDueOn);
            holder.odometerDoneTv.setText(maintenancePerformedOn);
            // The timestamp is read as milliseconds since the epoch, as java.util.Date expects.
            holder.dateTv.setText(Utils.formatDate(new Date(maintenance.getPerformedTimestamp())));
            // With no listener, this adapter makes no row clickable.
            if (listener != null){
                holder.itemView.setOnClickListener(v -> listener.onClick(maintenance));
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setMaintenanceList(List<MaintenanceHistoryData.MaintenanceHistory> maintenance){
        // A null list leaves the adapter empty instead of keeping the old rows.
        data.clear();
        if (maintenance != null)
            data.addAll(maintenance);

        notifyDataSetChanged();
    }

    public static class MaintenanceViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.task_name_tv)
        TextView nameTv;
        @BindView(R.id.task_date_tv)
        TextView dateTv;
        @BindView(R.id.odometer_due)
        TextView odometerDueTv;
        @BindView(R.id.odometer_done)
        TextView odometerDoneTv;


        public MaintenanceViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields through the matching binding class, so the row
            // layout must contain all four ids.
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Receives the entry of the row that was tapped.
     */
    public interface MaintenanceClickListener{
        void onClick(MaintenanceHistoryData.MaintenanceHistory maintenance);
    }
}
