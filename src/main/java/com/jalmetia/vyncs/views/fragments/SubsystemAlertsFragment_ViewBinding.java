/*
 * Assigns the subsystem name text view and the alert list to the fragment from the inflated
 * layout, throwing if either id is missing or has the wrong view type. unbind clears both fields.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class SubsystemAlertsFragment_ViewBinding implements Unbinder {
  private SubsystemAlertsFragment target;

  public SubsystemAlertsFragment_ViewBinding(SubsystemAlertsFragment target, View source) {
    this.target = target;

    target.subsystemNameTv = Utils.findRequiredViewAsType(source, R.id.subsystem_name_tv, "field 'subsystemNameTv'", TextView.class);
    target.alertsRecyclerView = Utils.findRequiredViewAsType(source, R.id.alertsRecyclerView, "field 'alertsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubsystemAlertsFragment target = this.target;
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subsystemNameTv = null;
    target.alertsRecyclerView = null;
  }
}
