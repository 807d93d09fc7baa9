/*
 * Binds the device spinner into the fragment's deviceSpinner field and attaches a debouncing click
 * listener to next_btn that calls onNextClicked(). unbind() clears the field and that listener,
 * and throws if it is called a second time.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class CheckDeviceStepOneFragment_ViewBinding implements Unbinder {
  private CheckDeviceStepOneFragment target;

  private View nextButtonView;

  @UiThread
  public CheckDeviceStepOneFragment_ViewBinding(final CheckDeviceStepOneFragment target,
      View source) {
    this.target = target;

    View view;
    target.deviceSpinner = Utils.findRequiredViewAsType(source, R.id.device_selection_spinner, "field 'deviceSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onNextClicked'");
    nextButtonView = view;
    // Quick repeat taps are ignored, so a double tap on next does not call onNextClicked() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckDeviceStepOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceSpinner = null;

    // Clearing the listener removes the view's reference to the fragment, which the anonymous
    // callback holds.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
