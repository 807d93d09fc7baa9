/*
 * Connects VehicleHeaderFragment's view fields and its calendar click to a view tree. The
 * constructor looks up each required view by id, assigns it to the fragment, and wires the
 * calendar container to onCalendarClicked through a debouncing listener. unbind clears those
 * fields and the click listener, and may run only once per binding.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VehicleHeaderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as cleared.
   */
  private VehicleHeaderFragment target;

  /**
   * Kept so unbind can remove the click listener installed below.
   */
  private View viewCalendarContainer;

  public VehicleHeaderFragment_ViewBinding(final VehicleHeaderFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class fails here
    // with the field named in the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.userimage, "field 'imageView'", CircleImageView.class);
    target.vehicleName = Utils.findRequiredViewAsType(source, R.id.name, "field 'vehicleName'", TextView.class);
    target.vehicleMake = Utils.findRequiredViewAsType(source, R.id.make, "field 'vehicleMake'", TextView.class);
    target.vehicleModel = Utils.findRequiredViewAsType(source, R.id.model, "field 'vehicleModel'", TextView.class);
    target.vehicleYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'vehicleYear'", TextView.class);
    target.vehicleOdometer = Utils.findRequiredViewAsType(source, R.id.Odometer, "field 'vehicleOdometer'", TextView.class);
    target.vehicleTimePeriod = Utils.findRequiredViewAsType(source, R.id.range, "field 'vehicleTimePeriod'", TextView.class);
    target.scoreLabel = Utils.findRequiredViewAsType(source, R.id.scoreText, "field 'scoreLabel'", TextView.class);
    target.scoreValue = Utils.findRequiredViewAsType(source, R.id.scoreValue, "field 'scoreValue'", TextView.class);
    target.fuelPercentageView = Utils.findRequiredViewAsType(source, R.id.fuel_percentage_view, "field 'fuelPercentageView'", LinearLayout.class);
    target.fuelPercentage = Utils.findRequiredViewAsType(source, R.id.fuel_percentage, "field 'fuelPercentage'", TextView.class);
    target.periodTv = Utils.findRequiredViewAsType(source, R.id.time_period, "field 'periodTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.calender_container, "method 'onCalendarClicked'");
    viewCalendarContainer = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap calls onCalendarClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalendarClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VehicleHeaderFragment target = this.target;
    // A second unbind throws, which is why VyncsFragment nulls its unbinder after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.vehicleName = null;
    target.vehicleMake = null;
    target.vehicleModel = null;
    target.vehicleYear = null;
    target.vehicleOdometer = null;
    target.vehicleTimePeriod = null;
    target.scoreLabel = null;
    target.scoreValue = null;
    target.fuelPercentageView = null;
    target.fuelPercentage = null;
    target.periodTv = null;

    // Removing the listener drops the reference from the view back to the fragment.
    viewCalendarContainer.setOnClickListener(null);
    viewCalendarContainer = null;
  }
}
