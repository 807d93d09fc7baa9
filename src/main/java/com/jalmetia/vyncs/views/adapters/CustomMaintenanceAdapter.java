/*
 * Lists maintenance tasks in a RecyclerView. Each row shows the task name, the due odometer in the
 * user's unit and the offset or "N/A", on a green background when recurring and red otherwise.
 * Tapping a row passes its item to the optional click listener, and setMaintenanceList replaces
 * the contents.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomMaintenanceAdapter extends RecyclerView.Adapter<CustomMaintenanceAdapter.MaintenanceViewHolder>{

	private static final String TAG = "CustomMaintenanceAdapter";
	private Context context;
	private MaintenanceClickListener listener;
	private List<MaintenanceHistoryData.MaintenanceHistory> data;

	public interface MaintenanceClickListener{
		void onClick(MaintenanceHistoryData.MaintenanceHistory maintenanceHistory);
	}

	public CustomMaintenanceAdapter(Context context, MaintenanceClickListener clickListener) {
		this.context = context;
		this.listener = clickListener;
		data = new ArrayList<>();
	}

	@Override
	public MaintenanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_maintenance_history, parent, false);
		return new MaintenanceViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MaintenanceViewHolder holder, int position) {
		MaintenanceHistoryData.MaintenanceHistory maintenanceHistory = data.get(position);
		if (maintenanceHistory != null) {
			UserPreferences preferences = UserPreferences.getInstance();
			// The pattern "#" prints a whole number, rounding halves to even: 1234.6 becomes
			// "1235" and 12.5 becomes "12".
			DecimalFormat decimalFormat = new DecimalFormat("#");
			// The same isMetric flag picks both the unit label and the distance from getDistance,
			// so the number and its label agree.
			String distanceUnit  = preferences.isMetric() ? "km"  : "mi";
			String odometerDue = decimalFormat.format(maintenanceHistory.getDistance(preferences.isMetric()))  + " " + distanceUnit;
			holder.nameTv.setText(maintenanceHistory.getMaintenanceName());
			holder.odometerDueTv.setText(odometerDue);
			// A negative offset shows as "N/A"; zero and above show the number as it is.
			holder.odometerDoneTv.setText(maintenanceHistory.getOffset() < 0 ? "N/A" : "" + maintenanceHistory.getOffset());

			if (null != listener) {
				// The lambda captures this bind's item, and each rebind replaces the listener, so
				// a recycled row reports its current item. With a null listener, no click handler
				// is set.
				holder.itemView.setOnClickListener(view -> listener.onClick(maintenanceHistory));
			}

			// Hidden on every bind, so these rows never show the date view.
			holder.dateTv.setVisibility(View.GONE);

			// Set on every bind, so a recycled row never keeps the previous item's background.
			holder.itemView.setBackgroundResource(maintenanceHistory.isRecurring() ? R.color.trans_green : R.color.trans_red);
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	public void setMaintenanceList(List<MaintenanceHistoryData.MaintenanceHistory> list) {
		// Copies into the adapter's own list; a null list leaves the adapter empty instead of
		// failing.
		data.clear();
		if (list != null) {
			data.addAll(list);
		}
		notifyDataSetChanged();
	}

	public static class MaintenanceViewHolder extends RecyclerView.ViewHolder {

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
			ButterKnife.bind(this, itemView);
		}
	}
}
