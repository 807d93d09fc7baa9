/*
 * Looks up the four text views of a maintenance history row and stores them in the holder's
 * fields, then sets them back to null on unbind. The constructor fills every field at once, and
 * unbind may run only once for each binding.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class MaintenanceHistoryAdapter$MaintenanceViewHolder_ViewBinding implements Unbinder {
    private MaintenanceHistoryAdapter.MaintenanceViewHolder target;

    public MaintenanceHistoryAdapter$MaintenanceViewHolder_ViewBinding(MaintenanceHistoryAdapter.MaintenanceViewHolder target, View source) {
        this.target = target;
        // Each lookup fails with an error that names the field in the quoted string if the row
        // layout lacks that id, so the layout must contain all four ids.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.task_name_tv, "field 'nameTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.task_date_tv, "field 'dateTv'", TextView.class);
        target.odometerDueTv = Utils.findRequiredViewAsType(source, R.id.odometer_due, "field 'odometerDueTv'", TextView.class);
        target.odometerDoneTv = Utils.findRequiredViewAsType(source, R.id.odometer_done, "field 'odometerDoneTv'", TextView.class);
    }

    public void unbind() {
        MaintenanceHistoryAdapter.MaintenanceViewHolder target = this.target;
        // A second call finds target already null and throws instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.nameTv = null;
        target.dateTv = null;
        target.odometerDueTv = null;
        target.odometerDoneTv = null;
    }
}
