/*
 * Connects the device selection layout: it finds the header text view and both choice buttons in
 * the given root, sends their clicks to onDeviceButtonClicked and onNoDeviceButtonClicked, and
 * keeps the buttons in view2131361832 and view2131361883. unbind clears the header field, detaches
 * both listeners and throws if it is called a second time.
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

public class DeviceSelectionFragment_ViewBinding implements Unbinder {
  private DeviceSelectionFragment target;

  private View view2131361832;

  private View view2131361883;

  @UiThread
  public DeviceSelectionFragment_ViewBinding(final DeviceSelectionFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the inflated layout, so the layout
    // must contain all three ids.
    target.headerTv = Utils.findRequiredViewAsType(source, R.id.txt_create_account, "field 'headerTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.have_vyncs_device, "method 'onDeviceButtonClicked'");
    view2131361832 = view;
    // A debouncing listener drops clicks that arrive in quick succession, so a double tap does not
    // navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.do_not_have_vyncs_device, "method 'onNoDeviceButtonClicked'");
    view2131361883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoDeviceButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSelectionFragment target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTv = null;

    // Both listeners are detached so the buttons stop calling into the fragment after unbind.
    view2131361832.setOnClickListener(null);
    view2131361832 = null;
    view2131361883.setOnClickListener(null);
    view2131361883 = null;
  }
}
