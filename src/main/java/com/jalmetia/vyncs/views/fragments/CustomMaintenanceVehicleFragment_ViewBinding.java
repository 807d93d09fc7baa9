/*
 * Connects the vehicle fragment's layout: it finds the recycler view and the all-vehicles
 * checkbox, sends checkbox changes to onAllVehiclesCheckChanged, and sends clicks on the delete
 * and submit buttons to onDeleteClicked and onSubmitClicked. The three views are kept in
 * view2131361968, view2131361976 and view2131361977 so unbind can detach their listeners.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class CustomMaintenanceVehicleFragment_ViewBinding implements Unbinder {
  private CustomMaintenanceVehicleFragment target;

  private View view2131361968;

  private View view2131361976;

  private View view2131361977;

  @UiThread
  public CustomMaintenanceVehicleFragment_ViewBinding(final CustomMaintenanceVehicleFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vehicles, "field 'recyclerView'", RecyclerView.class);
    // The checkbox is bound both as a field and as the source of the change callback, so the
    // fragment can read and set the same view it listens to.
    view = Utils.findRequiredView(source, R.id.all_vehicle_check, "field 'cbAllVehicles' and method 'onAllVehiclesCheckChanged'");
    target.cbAllVehicles = Utils.castView(view, R.id.all_vehicle_check, "field 'cbAllVehicles'", CheckBox.class);
    view2131361968 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAllVehiclesCheckChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onDeleteClicked'");
    view2131361976 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not open two delete confirmations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClicked'");
    view2131361977 = view;
    // Submit is debounced in the same way, so a double tap does not send two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomMaintenanceVehicleFragment target = this.target;
    // Calling unbind a second time throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cbAllVehicles = null;

    ((CompoundButton) view2131361968).setOnCheckedChangeListener(null);
    // Listeners are removed before the references are dropped so the views stop calling into the
    // fragment.
    view2131361968 = null;
    view2131361976.setOnClickListener(null);
    view2131361976 = null;
    view2131361977.setOnClickListener(null);
    view2131361977 = null;
  }
}
