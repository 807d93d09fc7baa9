package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

/**
 * Keeps the call button as well as the target, so unbind can detach its listener.
 */
public class EmergencyPageFragment_ViewBinding implements Unbinder {
  private EmergencyPageFragment target;

  private View callRoadsideBtnView;

  public EmergencyPageFragment_ViewBinding(final EmergencyPageFragment target, View source) {
    this.target = target;

    View view;
    target.vehicleTv = Utils.findRequiredViewAsType(source, R.id.emergency_vehicle_tv, "field 'vehicleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_roadside_btn, "method 'onCallRoadsideClicked'");
    callRoadsideBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallRoadsideClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EmergencyPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicleTv = null;

    callRoadsideBtnView.setOnClickListener(null);
    callRoadsideBtnView = null;
  }
}
