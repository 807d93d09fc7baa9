/*
 * Finds the four text views of an alert row (name, most recent date, first date, count) by
 * resource id and fills the holder's fields. unbind sets those fields back to null.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class SubsystemAlertAdapter$SubsystemViewHolder_ViewBinding implements Unbinder {
  private SubsystemAlertAdapter.SubsystemViewHolder target;

  public SubsystemAlertAdapter$SubsystemViewHolder_ViewBinding(
      SubsystemAlertAdapter.SubsystemViewHolder target, View source) {
    this.target = target;

    target.alertNameTv = Utils.findRequiredViewAsType(source, R.id.alert_name_tv, "field 'alertNameTv'", TextView.class);
    target.recentTv = Utils.findRequiredViewAsType(source, R.id.recent_tv, "field 'recentTv'", TextView.class);
    target.firstTv = Utils.findRequiredViewAsType(source, R.id.first_tv, "field 'firstTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SubsystemAlertAdapter.SubsystemViewHolder target = this.target;
    // A repeated unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertNameTv = null;
    target.recentTv = null;
    target.firstTv = null;
    target.countTv = null;
  }
}
