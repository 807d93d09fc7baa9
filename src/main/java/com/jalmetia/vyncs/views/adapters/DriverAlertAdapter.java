/*
 * Lists driver alerts. Each row shows the alert name, a line naming the driver followed by the
 * description, and the time the alert last occurred. setAlerts replaces the contents and redraws,
 * and onBindViewHolder reads only from the adapter's own list, which starts empty.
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
import com.jalmetia.vyncs.models.DriverAlert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DriverAlertAdapter extends RecyclerView.Adapter<DriverAlertAdapter.DriverAlertViewHolder> {

    private List<DriverAlert> data;
    private LayoutInflater inflater;
    /**
     * Formats as day, abbreviated month, year and 12-hour time with an AM/PM marker, in the
     * default locale and time zone. One instance is reused for every row.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy hh:mm a");

    public DriverAlertAdapter(FragmentActivity activity) {
        inflater = LayoutInflater.from(activity);
        data = new ArrayList<>();
    }

    @Override
    public DriverAlertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_driver_alert, parent, false);
        return new DriverAlertViewHolder(v);
    }
    @Override
    public void onBindViewHolder(DriverAlertViewHolder holder, int position) {
        DriverAlert alert = data.get(position);
        holder.nameTv.setText(alert.getName());

        // For driver "A" and description "B" the text is "by A. B".
        String detail = "by " + alert.getDriverName() + ". " + alert.getDescription();
        holder.detailTv.setText(detail);

        // The last occurrence is turned into a new Date through its millisecond value before
        // formatting.
        holder.timestampTv.setText(formatter.format(new Date(alert.getLastOccurrence().getTime())));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show until setAlerts is called again.
     */
    public void setAlerts(List<DriverAlert> alerts) {
        this.data.clear();
        this.data.addAll(alerts);
        notifyDataSetChanged();
    }

    static class DriverAlertViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.alert_title)
        TextView nameTv;

        @BindView(R.id.alert_detail)
        TextView detailTv;

        @BindView(R.id.alert_time)
        TextView timestampTv;

        public DriverAlertViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
