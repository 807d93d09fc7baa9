/*
 * Connects the record details fragment to its layout: the constructor looks up each view by
 * resource id, assigns it to the fragment's matching field, and wires the track shipment button to
 * onTrackShipmentClicked. A missing view or a wrong type raises an exception naming the field.
 * unbind nulls those fields and removes the click listener, and it may be called only once.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class RMADetailsFragment_ViewBinding implements Unbinder {
  private RMADetailsFragment target;

  /**
   * Kept apart from target.btnTrack so unbind can remove the click listener after the fragment's
   * field is nulled.
   */
  private View trackShipmentView;

  public RMADetailsFragment_ViewBinding(final RMADetailsFragment target, View source) {
    this.target = target;

    View view;
    target.tvRmaId = Utils.findRequiredViewAsType(source, R.id.rma_id, "field 'tvRmaId'", TextView.class);
    target.device = Utils.findRequiredViewAsType(source, R.id.device, "field 'device'", TextView.class);
    target.tvRmaType = Utils.findRequiredViewAsType(source, R.id.rma_type, "field 'tvRmaType'", TextView.class);
    target.lastStatusTv = Utils.findRequiredViewAsType(source, R.id.last_status, "field 'lastStatusTv'", TextView.class);
    target.tvNameShippingAddress = Utils.findRequiredViewAsType(source, R.id.name_shipping_address, "field 'tvNameShippingAddress'", TextView.class);
    target.tvShippingAddress = Utils.findRequiredViewAsType(source, R.id.shipping_address, "field 'tvShippingAddress'", TextView.class);
    target.trackingId = Utils.findRequiredViewAsType(source, R.id.tracking_id, "field 'trackingId'", TextView.class);
    target.carrier = Utils.findRequiredViewAsType(source, R.id.carrier, "field 'carrier'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_shipping_address, "field 'phoneNumber'", TextView.class);
    target.rvStepper = Utils.findRequiredViewAsType(source, R.id.details_stepper, "field 'rvStepper'", RecyclerView.class);
    // The same view serves as the btnTrack field and the click source; the debouncing listener
    // collapses rapid repeat taps into one call.
    view = Utils.findRequiredView(source, R.id.track_shipment, "field 'btnTrack' and method 'onTrackShipmentClicked'");
    target.btnTrack = Utils.castView(view, R.id.track_shipment, "field 'btnTrack'", Button.class);
    trackShipmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrackShipmentClicked();
      }
    });
    target.clTrack = Utils.findRequiredViewAsType(source, R.id.track_shipment_layout, "field 'clTrack'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RMADetailsFragment target = this.target;
    // Nulling target below makes a second unbind fail here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRmaId = null;
    target.device = null;
    target.tvRmaType = null;
    target.lastStatusTv = null;
    target.tvNameShippingAddress = null;
    target.tvShippingAddress = null;
    target.trackingId = null;
    target.carrier = null;
    target.phoneNumber = null;
    target.rvStepper = null;
    target.btnTrack = null;
    target.clTrack = null;

    // The listener captures the fragment, so it is removed before the view reference is dropped.
    trackShipmentView.setOnClickListener(null);
    trackShipmentView = null;
  }
}
