/*
 * Connects the three buttons of the intro type layout to the fragment's click handlers and later
 * detaches them. The constructor looks up each required view in the source hierarchy, keeps a
 * reference to it, and gives it a debouncing click listener that calls the matching handler on the
 * target. unbind drops the target and removes each listener, so that neither the views nor the
 * fragment stay referenced through the bindings.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class IntroTypeSelectionFragment_ViewBinding implements Unbinder {
  private IntroTypeSelectionFragment target;

  private View view7f08036a;

  private View view7f080107;

  private View view7f080051;

  @UiThread
  public IntroTypeSelectionFragment_ViewBinding(final IntroTypeSelectionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the inflated layout; the description string
    // names the binding in that error message.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipButtonClicked'");
    view7f08036a = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fleet_button, "method 'onFleetButtonClicked'");
    view7f080107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFleetButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_button, "method 'onBasicButtonClicked'");
    view7f080051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBasicButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding is allowed only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its view reference is dropped, so the view no longer holds a
    // callback into this fragment.
    view7f08036a.setOnClickListener(null);
    view7f08036a = null;
    view7f080107.setOnClickListener(null);
    view7f080107 = null;
    view7f080051.setOnClickListener(null);
    view7f080051 = null;
  }
}
