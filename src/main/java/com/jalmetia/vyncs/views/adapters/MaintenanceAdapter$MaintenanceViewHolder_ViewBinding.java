/*
 * Looks up a MaintenanceAdapter row's task name and odometer text views by id and stores them in
 * the holder's fields. unbind nulls both fields and can be called only once.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class MaintenanceAdapter$MaintenanceViewHolder_ViewBinding implements Unbinder {
  private MaintenanceAdapter.MaintenanceViewHolder target;

  @UiThread
  public MaintenanceAdapter$MaintenanceViewHolder_ViewBinding(
      MaintenanceAdapter.MaintenanceViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or of another type; the quoted field
    // name appears in that error.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.task_name_tv, "field 'nameTv'", TextView.class);
    target.odometerTv = Utils.findRequiredViewAsType(source, R.id.odometer_tv, "field 'odometerTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceAdapter.MaintenanceViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.odometerTv = null;
  }
}
