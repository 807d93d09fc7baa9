/*
 * Connects the summary menu fragment to its layout: the constructor finds six button views, six
 * images and six text labels in the given root view, stores them in the fragment's fields, and
 * gives each button a click listener that calls the matching handler on the fragment. unbind()
 * undoes this by clearing every fragment field and removing the six listeners. It can run once per
 * binding, and it expects the constructor to have completed, because it dereferences the saved
 * button views.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class SummaryMenuFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It stays set until unbind(), and null means the
   * bindings have been cleared.
   */
  private SummaryMenuFragment target;

  /**
   * Each button view is also kept here because unbind() clears the fragment's fields first and
   * still needs these references to remove the click listeners.
   */
  private View summaryBtnView;
  private View healthBtnView;
  private View tripsBtnView;
  private View emissionBtnView;
  private View fuelBtnView;
  private View locationBtnView;

  public SummaryMenuFragment_ViewBinding(final SummaryMenuFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and its message includes the quoted
    // field and method description, so a layout missing any of these ids fails here rather than
    // later.
    view = Utils.findRequiredView(source, R.id.summaryBtn, "field 'summaryBtn' and method 'onSmmaryButtonClicked'");
    target.summaryBtn = view;
    summaryBtnView = view;
    // DebouncingOnClickListener drops rapid repeated clicks. The clicked view parameter is
    // ignored, and the handler is called on the target captured by the constructor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmmaryButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.healthBtn, "field 'healthBtn' and method 'onHealthButtonClicked'");
    target.healthBtn = view;
    healthBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHealthButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tripsBtn, "field 'tripsBtn' and method 'onTripsButtonClicked'");
    target.tripsBtn = view;
    tripsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTripsButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.emissionBtn, "field 'emissionBtn' and method 'onEmmisionButtonClicked'");
    target.emissionBtn = view;
    emissionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmmisionButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fuelBtn, "field 'fuelBtn' and method 'onFuelButtonClicked'");
    target.fuelBtn = view;
    fuelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuelButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.locationBtn, "field 'locationBtn' and method 'onLocationButtonClicked'");
    target.locationBtn = view;
    locationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationButtonClicked();
      }
    });
    // The images and labels are looked up and cast to the requested class, which fails if the
    // layout holds a different view type under that id. No listener is attached to them, so they
    // need no separate reference for unbind().
    target.summaryImg = Utils.findRequiredViewAsType(source, R.id.summaryImg, "field 'summaryImg'", ImageView.class);
    target.healthImg = Utils.findRequiredViewAsType(source, R.id.healthImg, "field 'healthImg'", ImageView.class);
    target.tripsImg = Utils.findRequiredViewAsType(source, R.id.tripsImg, "field 'tripsImg'", ImageView.class);
    target.emissionImg = Utils.findRequiredViewAsType(source, R.id.emissionImg, "field 'emissionImg'", ImageView.class);
    target.fuelImg = Utils.findRequiredViewAsType(source, R.id.fuelImg, "field 'fuelImg'", ImageView.class);
    target.locationImg = Utils.findRequiredViewAsType(source, R.id.locationImg, "field 'locationImg'", ImageView.class);
    target.summaryTv = Utils.findRequiredViewAsType(source, R.id.summaryTv, "field 'summaryTv'", TextView.class);
    target.healthTv = Utils.findRequiredViewAsType(source, R.id.healthTv, "field 'healthTv'", TextView.class);
    target.tripsTv = Utils.findRequiredViewAsType(source, R.id.tripsTv, "field 'tripsTv'", TextView.class);
    target.emissionTv = Utils.findRequiredViewAsType(source, R.id.emissionTv, "field 'emissionTv'", TextView.class);
    target.fuelTv = Utils.findRequiredViewAsType(source, R.id.fuelTv, "field 'fuelTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SummaryMenuFragment target = this.target;
    // Calling unbind() a second time fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the fragment fields, while the local copy still allows them to
    // be nulled.
    this.target = null;

    target.summaryBtn = null;
    target.healthBtn = null;
    target.tripsBtn = null;
    target.emissionBtn = null;
    target.fuelBtn = null;
    target.locationBtn = null;
    target.summaryImg = null;
    target.healthImg = null;
    target.tripsImg = null;
    target.emissionImg = null;
    target.fuelImg = null;
    target.locationImg = null;
    target.summaryTv = null;
    target.healthTv = null;
    target.tripsTv = null;
    target.emissionTv = null;
    target.fuelTv = null;
    target.locationTv = null;

    // Removing each listener drops the anonymous listener objects, which capture the fragment.
    // Otherwise the views would keep it reachable.
    summaryBtnView.setOnClickListener(null);
    summaryBtnView = null;
    healthBtnView.setOnClickListener(null);
    healthBtnView = null;
    tripsBtnView.setOnClickListener(null);
    tripsBtnView = null;
    emissionBtnView.setOnClickListener(null);
    emissionBtnView = null;
    fuelBtnView.setOnClickListener(null);
    fuelBtnView = null;
    locationBtnView.setOnClickListener(null);
    locationBtnView = null;
  }
}
