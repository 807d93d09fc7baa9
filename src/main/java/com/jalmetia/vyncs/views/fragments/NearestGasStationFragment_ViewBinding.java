/*
 * Binds NearestGasStationFragment to a view tree. Three text views are assigned to its fields
 * (price toggle, mileage toggle and vehicle name). Seven views get debouncing click listeners that
 * call the price and mileage toggle handlers and the best, good, average, worst and no-data marker
 * handlers. Each clickable view is kept in a View field so that unbind, which may run only once,
 * can null the fields and remove the listeners.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class NearestGasStationFragment_ViewBinding implements Unbinder {
  private NearestGasStationFragment target;

  /**
   * The price-toggle view, which is both a fragment field and a click target, kept for unbind.
   */
  private View view7f0a0279;

  private View view7f0a027b;

  /**
   * The marker views from here on exist only as click targets; the fragment holds no field for
   * them.
   */
  private View view7f0a01c3;

  private View view7f0a02dc;

  private View view7f0a010a;

  private View view7f0a01e4;

  private View view7f0a02c5;

  @UiThread
  public NearestGasStationFragment_ViewBinding(final NearestGasStationFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup fills tvTogglePrice and wires priceToggleClick. The description string is used in
    // the error if the view is absent.
    view = Utils.findRequiredView(source, R.id.gas_station_toggle_price, "field 'tvTogglePrice' and method 'priceToggleClick'");
    target.tvTogglePrice = Utils.castView(view, R.id.gas_station_toggle_price, "field 'tvTogglePrice'", TextView.class);
    view7f0a0279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.priceToggleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gas_station_toggle_mileage, "field 'tvToggleMileage' and method 'mileageToggleClick'");
    target.tvToggleMileage = Utils.castView(view, R.id.gas_station_toggle_mileage, "field 'tvToggleMileage'", TextView.class);
    view7f0a027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mileageToggleClick();
      }
    });
    // The vehicle name gets a field but no listener, so unbind only nulls it.
    target.tvVehicleName = Utils.findRequiredViewAsType(source, R.id.gas_station_vehicle_name, "field 'tvVehicleName'", TextView.class);
    // Each marker icon calls its own handler on the fragment.
    view = Utils.findRequiredView(source, R.id.gas_station_marker_best, "method 'onBestIconClick'");
    view7f0a01c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gas_station_marker_good, "method 'onGoodIconClick'");
    view7f0a02dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoodIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gas_station_marker_average, "method 'onAverageIconClick'");
    view7f0a010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAverageIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gas_station_marker_worst, "method 'onWorstIconClick'");
    view7f0a01e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorstIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gas_station_marker_no_data, "method 'onNoDataIconClick'");
    view7f0a02c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoDataIconClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearestGasStationFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTogglePrice = null;
    target.tvToggleMileage = null;
    target.tvVehicleName = null;

    // Detaches all seven listeners so the views no longer reference the fragment.
    view7f0a0279.setOnClickListener(null);
    view7f0a0279 = null;
    view7f0a027b.setOnClickListener(null);
    view7f0a027b = null;
    view7f0a01c3.setOnClickListener(null);
    view7f0a01c3 = null;
    view7f0a02dc.setOnClickListener(null);
    view7f0a02dc = null;
    view7f0a010a.setOnClickListener(null);
    view7f0a010a = null;
    view7f0a01e4.setOnClickListener(null);
    view7f0a01e4 = null;
    view7f0a02c5.setOnClickListener(null);
    view7f0a02c5 = null;
  }
}
