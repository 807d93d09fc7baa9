/*
 * Binds MoneyOnGasFragment's view fields and click handlers to a view tree, and undoes that in
 * unbind. The constructor looks up each view by id, assigns the fragment's fields, and attaches
 * debouncing listeners that call vehicleNameClick, onCalendarClicked and addEntryClicked. The
 * three View fields keep the clicked views so that unbind can detach their listeners; unbind may
 * run only once.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoneyOnGasFragment_ViewBinding implements Unbinder {
  private MoneyOnGasFragment target;

  /**
   * The vehicle-name view, kept so unbind can remove its click listener.
   */
  private View view7f0a02d8;

  private View view7f0a01d8;

  private View view7f0a01f0;

  @UiThread
  public MoneyOnGasFragment_ViewBinding(final MoneyOnGasFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fuel_entry_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.time_period, "field 'tvPeriod'", TextView.class);
    // One lookup serves both the tvVehicleName field and its click handler. The description string
    // names both and appears in the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.vehicle_name, "field 'tvVehicleName' and method 'vehicleNameClick'");
    target.tvVehicleName = Utils.castView(view, R.id.vehicle_name, "field 'tvVehicleName'", TextView.class);
    view7f0a02d8 = view;
    // The debouncing listener absorbs rapid repeated taps before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vehicleNameClick();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.userimage, "field 'imageView'", CircleImageView.class);
    // The calendar container has no field on the fragment, only a click handler.
    view = Utils.findRequiredView(source, R.id.calender_container, "method 'onCalendarClicked'");
    view7f0a01d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalendarClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_entry_btn, "method 'addEntryClicked'");
    view7f0a01f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addEntryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyOnGasFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvPeriod = null;
    target.tvVehicleName = null;
    target.imageView = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    view7f0a02d8.setOnClickListener(null);
    view7f0a02d8 = null;
    view7f0a01d8.setOnClickListener(null);
    view7f0a01d8 = null;
    view7f0a01f0.setOnClickListener(null);
    view7f0a01f0 = null;
  }
}
