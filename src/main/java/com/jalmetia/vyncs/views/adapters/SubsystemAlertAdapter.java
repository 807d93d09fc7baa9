/*
 * Lists one subsystem's alerts, showing each alert's name, last and first occurrence dates, and
 * occurrence count. The name falls back to the description. A non-positive time leaves a date
 * blank, and a count below one is shown as one. setAlerts swaps in the new list by reference and
 * redraws every row.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.SubsystemAlert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SubsystemAlertAdapter extends RecyclerView.Adapter<SubsystemAlertAdapter.SubsystemViewHolder> {

    private static final String TAG = "SubsystemAlertAdapter";

    private LayoutInflater inflater;
    private List<SubsystemAlert> alerts = new ArrayList<>();
    /**
     * Formats dates as two-digit month, two-digit day and four-digit year, using the default
     * locale and time zone. One instance serves every row.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

    public SubsystemAlertAdapter(FragmentActivity activity) {
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public SubsystemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_subsystem_alert, parent, false);
        return new SubsystemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SubsystemViewHolder holder, final int position) {
        SubsystemAlert alert = alerts.get(position);

        if (alert != null) {
            String text = alert.getName();

            // When the name is null or empty, the description is shown instead.
            if (text == null || text.isEmpty()) {
                text = alert.getDescription();
            }
            holder.alertNameTv.setText(text);

            // A zero or negative time means no occurrence was recorded, and the date view is
            // cleared.
            if (alert.getLastOccurrence().getTime() > 0) {
                text = sdf.format(alert.getLastOccurrence());
                holder.recentTv.setText(text);
            } else {
                holder.recentTv.setText("");
            }

            // Same rule as the most recent date. Both occurrence getters must return non-null
            // dates, because getTime is called on them directly.
            if (alert.getFirstOccurrence().getTime() > 0) {
                text = sdf.format(alert.getFirstOccurrence());
                holder.firstTv.setText(text);
            } else {
                holder.firstTv.setText("");
            }

            int count = alert.getCount();
            // A count below 1 is shown as 1. For example, 0 or -3 displays "1", while 5 displays
            // "5".
            if (count < 1) {
                count = 1;
            }
            text = "" + count;
            holder.countTv.setText(text);

        }
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    /**
     * Passing null clears the list rather than storing null.
     */
    public void setAlerts(List<SubsystemAlert> alerts) {
        this.alerts = alerts != null ? alerts : new ArrayList<>();
        notifyDataSetChanged();
    }

    public static class SubsystemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.alert_name_tv)
        TextView alertNameTv;
        @BindView(R.id.recent_tv)
        TextView recentTv;
        @BindView(R.id.first_tv)
        TextView firstTv;
        @BindView(R.id.count_tv)
        TextView countTv;

        public SubsystemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
