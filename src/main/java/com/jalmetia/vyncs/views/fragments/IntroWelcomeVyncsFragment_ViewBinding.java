/*
 * Attaches the welcome layout's skip, yes and no buttons to the fragment's handlers and detaches
 * them again on unbind. The constructor finds each required view, stores it in its own field, and
 * installs a debouncing click listener that calls the target's handler. unbind clears the target
 * and then every stored listener and view reference.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class IntroWelcomeVyncsFragment_ViewBinding implements Unbinder {
  private IntroWelcomeVyncsFragment target;

  private View view7f08036a;

  private View view7f0801a7;

  private View view7f080132;

  @UiThread
  public IntroWelcomeVyncsFragment_ViewBinding(final IntroWelcomeVyncsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipButtonClicked'");
    view7f08036a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipButtonClicked();
      }
    });
    // The yes view is bound to onRegisterClicked, and the no view below is bound to
    // onLoginClicked.
    view = Utils.findRequiredView(source, R.id.yes, "method 'onRegisterClicked'");
    view7f0801a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.no, "method 'onLoginClicked'");
    view7f080132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are cleared view by view, in the same order in which they were installed.
    view7f08036a.setOnClickListener(null);
    view7f08036a = null;
    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
    view7f080132.setOnClickListener(null);
    view7f080132 = null;
  }
}
