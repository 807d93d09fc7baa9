/*
 * Wires the confirmation fragment's show_map and submit_again_btn views to its click handlers. It
 * keeps each view so unbind() can detach the listener it set.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class BreatheConfirmationFragment_ViewBinding implements Unbinder {
  private BreatheConfirmationFragment target;

  private View showMapView;

  private View submitAgainView;

  @UiThread
  public BreatheConfirmationFragment_ViewBinding(final BreatheConfirmationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.show_map, "method 'showMapClicked'");
    showMapView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not open the
    // visualization twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMapClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_again_btn, "method 'submitAgain'");
    submitAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against a second unbind(), because the clearing below needs the stored views, which
    // the first call nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the views' references to the fragment, which the anonymous
    // callbacks hold.
    showMapView.setOnClickListener(null);
    showMapView = null;
    submitAgainView.setOnClickListener(null);
    submitAgainView = null;
  }
}
