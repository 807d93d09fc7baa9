/*
 * Binds views from an inflated layout into the fields of a SignupDeviceValidationFragment and
 * routes two button clicks to its handler methods, then undoes all of this in unbind. The
 * constructor looks up each view by id through ButterKnife's required-view helpers, which fail
 * when an id is absent. It keeps its own references to the clicked views because the fragment has
 * no field for them. Calling unbind is the only way to release the fragment and the listeners, and
 * it may run only once.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class SignupDeviceValidationFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, so a null here is how a second unbind is detected.
   */
  private SignupDeviceValidationFragment target;

  /**
   * Kept only so unbind can detach the listener from the check button.
   */
  private View checkButtonView;

  private View scanImeiView;

  public SignupDeviceValidationFragment_ViewBinding(final SignupDeviceValidationFragment target,
      View source) {
    this.target = target;

    View view;
    target.needHelp = Utils.findRequiredViewAsType(source, R.id.needHelpText, "field 'needHelp'", TextView.class);
    target.deviceInput = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'deviceInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_dev_check, "method 'onCheckButtonClicked'");
    checkButtonView = view;
    // The debouncing listener drops a click that comes before the previous click's debounce
    // resets, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_imei, "method 'scanImeiClick'");
    scanImeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanImeiClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignupDeviceValidationFragment target = this.target;
    // A second call fails fast instead of clearing fields that belong to a rebound view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.needHelp = null;
    target.deviceInput = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, and through them
    // the fragment.
    checkButtonView.setOnClickListener(null);
    checkButtonView = null;
    scanImeiView.setOnClickListener(null);
    scanImeiView = null;
  }
}
