/*
 * Wires the three buttons of the ready screen to its click handlers. The constructor finds skip,
 * register and login in source, keeps each view, and sets a listener that calls
 * onSkipButtonClicked, onRegisterClicked or onLoginClicked on the fragment. The fragment has no
 * bound fields, so unbind has nothing to null on it. It only marks itself cleared, then detaches
 * and drops the three listeners, and throws if called again.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class IntroReadyFragment_ViewBinding implements Unbinder {
  private IntroReadyFragment target;

  /**
   * The stored clickable views are held only so that unbind can remove their listeners.
   */
  private View view2131363551;

  private View view2131362727;

  private View view2131363406;

  /**
   * target is final so the anonymous listeners can capture it. They keep calling it until unbind
   * detaches them.
   */
  public IntroReadyFragment_ViewBinding(final IntroReadyFragment target, View source) {
    this.target = target;

    View view;
    // Each view is bound only for its click method, so it is found without a cast and the fragment
    // gets no field.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipButtonClicked'");
    view2131363551 = view;
    // The debouncing listener swallows rapid repeat taps, so one burst of taps triggers
    // onSkipButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onRegisterClicked'");
    view2131362727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onLoginClicked'");
    view2131363406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Unlike the other bindings, this one checks and clears the field directly, because no
    // fragment fields need nulling afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed first so that taps after unbind no longer reach the fragment, and then
    // the views are released.
    view2131363551.setOnClickListener(null);
    view2131363551 = null;
    view2131362727.setOnClickListener(null);
    view2131362727 = null;
    view2131363406.setOnClickListener(null);
    view2131363406 = null;
  }
}
