/*
 * Attaches a debouncing click listener to home_button that calls the fragment's
 * onHomeButtonClicked(), and removes it again in unbind(). No fragment fields are bound, so
 * unbind() only clears the listener and its own references.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class BreatheViewFragment_ViewBinding implements Unbinder {
  private BreatheViewFragment target;

  private View homeButtonView;

  @UiThread
  public BreatheViewFragment_ViewBinding(final BreatheViewFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_button, "method 'onHomeButtonClicked'");
    homeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() throws here, before the already nulled homeButtonView would be
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
  }
}
