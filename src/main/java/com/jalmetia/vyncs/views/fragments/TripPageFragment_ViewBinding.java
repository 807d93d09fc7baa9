/*
 * Connects the trip fragment's record card and list fields to the inflated layout and routes the
 * yes and no buttons to their handlers. The constructor looks up each required view by id and
 * attaches click listeners; unbind nulls the fields, detaches both listeners and throws if it is
 * called a second time.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class TripPageFragment_ViewBinding implements Unbinder {
  private TripPageFragment target;

  /**
   * Both button views are kept only so unbind can remove their listeners.
   */
  private View tripYesView;

  private View tripNoView;

  public TripPageFragment_ViewBinding(final TripPageFragment target, View source) {
    this.target = target;

    View view;
    target.allTripRecordView = Utils.findRequiredView(source, R.id.all_trip_record_btn, "field 'allTripRecordView'");
    target.tripRecyclerView = Utils.findRequiredViewAsType(source, R.id.tripRecyclerView, "field 'tripRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.trip_yes, "method 'onTripYesClicked'");
    tripYesView = view;
    // The debouncing listener drops rapid repeated taps, so the fade or the dialog is not started
    // twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTripYesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.trip_no, "method 'onTripNoClicked'");
    tripNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTripNoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TripPageFragment target = this.target;
    // target is cleared first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allTripRecordView = null;
    target.tripRecyclerView = null;

    tripYesView.setOnClickListener(null);
    tripYesView = null;
    tripNoView.setOnClickListener(null);
    tripNoView = null;
  }
}
