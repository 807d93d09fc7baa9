/*
 * Assigns the alert row's three TextViews to the holder's fields by id when ButterKnife.bind runs
 * in the holder's constructor, and clears them again in unbind. findRequiredViewAsType fails when
 * an id is absent or the view has another type, and its message names the field. unbind works
 * once: a second call throws IllegalStateException because target was already set to null.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class DriverAlertAdapter$DriverAlertViewHolder_ViewBinding implements Unbinder {
  private DriverAlertAdapter.DriverAlertViewHolder target;

  public DriverAlertAdapter$DriverAlertViewHolder_ViewBinding(DriverAlertAdapter.DriverAlertViewHolder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'nameTv'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.alert_detail, "field 'detailTv'", TextView.class);
    target.timestampTv = Utils.findRequiredViewAsType(source, R.id.alert_time, "field 'timestampTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverAlertAdapter.DriverAlertViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.detailTv = null;
    target.timestampTv = null;
  }
}
