/*
 * Connects a maintenance row holder to its four text views by id, and nulls them on unbind so the
 * holder no longer refers to them.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class CustomMaintenanceAdapter$MaintenanceViewHolder_ViewBinding implements Unbinder {
  private CustomMaintenanceAdapter.MaintenanceViewHolder target;

  public CustomMaintenanceAdapter$MaintenanceViewHolder_ViewBinding(
      CustomMaintenanceAdapter.MaintenanceViewHolder target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is absent or the view is not a TextView. The quoted
    // field name appears in that error.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.task_name_tv, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.task_date_tv, "field 'dateTv'", TextView.class);
    target.odometerDueTv = Utils.findRequiredViewAsType(source, R.id.odometer_due, "field 'odometerDueTv'", TextView.class);
    target.odometerDoneTv = Utils.findRequiredViewAsType(source, R.id.odometer_done, "field 'odometerDoneTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomMaintenanceAdapter.MaintenanceViewHolder target = this.target;
    // Reading and clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.dateTv = null;
    target.odometerDueTv = null;
    target.odometerDoneTv = null;
  }
}
