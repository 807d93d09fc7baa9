/*
 * Connects DriverHeaderFragment to its inflated layout. The constructor finds the seven summary
 * text views by id, assigns them to the fragment, and makes the calendar container call
 * onCalendarClicked. The container gets no fragment field, so only this binding keeps that view.
 * unbind clears the fragment's text view fields and the container's click listener, and a second
 * call throws.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class DriverHeaderFragment_ViewBinding implements Unbinder {
  private DriverHeaderFragment target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View calendarView;

  public DriverHeaderFragment_ViewBinding(final DriverHeaderFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextView, and the message names
    // the field concerned.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'nameTv'", TextView.class);
    target.totalIdleTime = Utils.findRequiredViewAsType(source, R.id.idle_time, "field 'totalIdleTime'", TextView.class);
    target.totalTripCost = Utils.findRequiredViewAsType(source, R.id.total_trip_cost, "field 'totalTripCost'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score, "field 'scoreTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.total_distance, "field 'distanceTv'", TextView.class);
    target.notificationsTv = Utils.findRequiredViewAsType(source, R.id.number_of_notifications, "field 'notificationsTv'", TextView.class);
    target.periodTv = Utils.findRequiredViewAsType(source, R.id.time_period, "field 'periodTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.calender_container, "method 'onCalendarClicked'");
    calendarView = view;
    // The debouncing listener guards against rapid repeat taps opening the date dialog more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalendarClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DriverHeaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a repeat call throws at the check above instead of clearing the
    // fields again.
    this.target = null;

    target.nameTv = null;
    target.totalIdleTime = null;
    target.totalTripCost = null;
    target.scoreTv = null;
    target.distanceTv = null;
    target.notificationsTv = null;
    target.periodTv = null;

    calendarView.setOnClickListener(null);
    calendarView = null;
  }
}
