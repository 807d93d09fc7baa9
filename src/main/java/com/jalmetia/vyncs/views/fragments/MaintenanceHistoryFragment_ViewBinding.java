/*
 * Connects MaintenanceHistoryFragment's five view fields to the inflated layout and routes clicks
 * on the vehicle select button to vehicleSelectBtnClick. unbind clears all of these once and
 * throws if called again.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MaintenanceHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment's fields and detect a repeated call.
   */
  private MaintenanceHistoryFragment target;

  private View vehicleSelectBtnView;

  public MaintenanceHistoryFragment_ViewBinding(final MaintenanceHistoryFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.maintenance_history_recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The select button is stored as a plain View, so no cast is needed; one lookup serves both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.vehicle_select_btn, "field 'vehicleSelectBtn' and method 'vehicleSelectBtnClick'");
    target.vehicleSelectBtn = view;
    vehicleSelectBtnView = view;
    // This is the only view with a click listener, so it is the only one unbind detaches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vehicleSelectBtnClick();
      }
    });
    target.vehicleName = Utils.findRequiredViewAsType(source, R.id.vehicle_name, "field 'vehicleName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.userimage, "field 'imageView'", CircleImageView.class);
    target.addHistoryBtn = Utils.findRequiredViewAsType(source, R.id.add_maintenance_history, "field 'addHistoryBtn'", Button.class);
  }

  @Override
  public void unbind() {
    MaintenanceHistoryFragment target = this.target;
    // A repeated unbind fails here before touching the already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.vehicleSelectBtn = null;
    target.vehicleName = null;
    target.imageView = null;
    target.addHistoryBtn = null;

    vehicleSelectBtnView.setOnClickListener(null);
    vehicleSelectBtnView = null;
  }
}
