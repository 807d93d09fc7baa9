/*
 * Shows battery alerts in a RecyclerView. setAlerts replaces the contents and refreshes the list,
 * and each row shows an alert's name and description.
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
import com.jalmetia.vyncs.models.BatteryAlert;

import java.util.ArrayList;
import java.util.List;

public class BatteryAlertAdapter extends RecyclerView.Adapter<BatteryAlertAdapter.VehicleAlertViewHolder> {

	private LayoutInflater inflater;
	private List<BatteryAlert> data;

	public BatteryAlertAdapter(FragmentActivity context) {
		inflater = LayoutInflater.from(context);
		data = new ArrayList<>();
	}

	@NonNull
	@Override
	public VehicleAlertViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		// Passing the parent with attachToRoot false gives the row the parent's layout params,
		// while RecyclerView does the attaching.
		View view = inflater.inflate(R.layout.list_item_battery_alert, viewGroup, false);
		return new VehicleAlertViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public void onBindViewHolder(@NonNull VehicleAlertViewHolder viewHolder, int position) {
		BatteryAlert tripSummary = data.get(position);
		viewHolder.nameTv.setText(tripSummary.getName());
		viewHolder.detailTv.setText(tripSummary.getDescription());
	}

	/**
	 * Copies the elements into the adapter's own list, so later changes to the caller's list are
	 * not seen. alerts must not be null.
	 */
	public void setAlerts(List<BatteryAlert> alerts) {
		data.clear();
		data.addAll(alerts);
		notifyDataSetChanged();
	}

	static class VehicleAlertViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.alert_title)
		TextView nameTv;
		@BindView(R.id.alert_detail)
		TextView detailTv;
		@BindView(R.id.alert_time)
		TextView timestampTv;

		public VehicleAlertViewHolder(@NonNull View itemView) {
			super(itemView);
			// Fills the @BindView fields through the matching ViewBinding class.
			ButterKnife.bind(this, itemView);
		}
	}
}
