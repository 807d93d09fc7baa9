/*
 * Connects a battery alert row holder to its three text views by id, and nulls them again on
 * unbind.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class BatteryAlertAdapter$VehicleAlertViewHolder_ViewBinding implements Unbinder {
  private BatteryAlertAdapter.VehicleAlertViewHolder target;

  public BatteryAlertAdapter$VehicleAlertViewHolder_ViewBinding(
      BatteryAlertAdapter.VehicleAlertViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is not a TextView. The quoted
    // field name is used in that error.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'nameTv'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.alert_detail, "field 'detailTv'", TextView.class);
    target.timestampTv = Utils.findRequiredViewAsType(source, R.id.alert_time, "field 'timestampTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BatteryAlertAdapter.VehicleAlertViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.detailTv = null;
    target.timestampTv = null;
  }
}
