/*
 * Finds the fuel list views in an inflated layout, stores five of them in the target fragment's
 * fields, and wires three click handlers: info image, vehicle selector and add button. The
 * constructor runs on the UI thread and throws, naming the field or method, when a required id is
 * missing or mistyped. unbind nulls the fields, detaches all three listeners, and throws if the
 * bindings were already cleared.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FuelEntryListFragment_ViewBinding implements Unbinder {
  private FuelEntryListFragment target;

  /**
   * Each of the three views with a click listener is kept so unbind can detach it; the add button
   * has no fragment field, so viewa60 is its only reference here.
   */
  private View viewcfb;

  private View view10a8;

  private View viewa60;

  @UiThread
  public FuelEntryListFragment_ViewBinding(final FuelEntryListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fuel_entry_recycler, "field 'recyclerView'", RecyclerView.class);
    // The info image is both a field and a click target, so one lookup serves both and is cast to
    // ImageView for the field.
    view = Utils.findRequiredView(source, R.id.info_image, "field 'infoView' and method 'moreInfoClicked'");
    target.infoView = Utils.castView(view, R.id.info_image, "field 'infoView'", ImageView.class);
    viewcfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vehicle_select_btn, "field 'vehicleSelectBtn' and method 'vehicleSelectBtnClick'");
    // The fragment field is a plain View, so no cast is needed.
    target.vehicleSelectBtn = view;
    view10a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vehicleSelectBtnClick();
      }
    });
    target.vehicleName = Utils.findRequiredViewAsType(source, R.id.vehicle_name, "field 'vehicleName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.userimage, "field 'imageView'", CircleImageView.class);
    // The add button is bound only for addEntryClicked, so it is neither cast nor stored in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.add_entry_btn, "method 'addEntryClicked'");
    viewa60 = view;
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
    FuelEntryListFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.infoView = null;
    target.vehicleSelectBtn = null;
    target.vehicleName = null;
    target.imageView = null;

    // Removing each listener drops its anonymous class's reference to the fragment.
    viewcfb.setOnClickListener(null);
    viewcfb = null;
    view10a8.setOnClickListener(null);
    view10a8 = null;
    viewa60.setOnClickListener(null);
    viewa60 = null;
  }
}
