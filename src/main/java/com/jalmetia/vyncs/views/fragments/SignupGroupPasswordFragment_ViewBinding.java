/*
 * Attaches the password fragment's views. The constructor fills the password field and the eye
 * icon field, and routes debounced clicks on the next button to onNextButtonClicked. unbind nulls
 * those fields, detaches the listener and forgets the fragment. A second unbind throws.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class SignupGroupPasswordFragment_ViewBinding implements Unbinder {
  private SignupGroupPasswordFragment target;

  private View nextButtonView;

  public SignupGroupPasswordFragment_ViewBinding(final SignupGroupPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.edit_password_sign_up, "field 'passwordEdit'", EditText.class);
    // Bound only as a field. Its click listener is set in the fragment's setupUI, so unbind does
    // not detach it.
    target.showHidePasswordBtn = Utils.findRequiredViewAsType(source, R.id.sign_up_password_eye_icon, "field 'showHidePasswordBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_password_sign_up, "method 'onNextButtonClicked'");
    nextButtonView = view;
    // Debouncing drops a repeated tap that comes before the reset, so a double tap sends one
    // validation request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignupGroupPasswordFragment target = this.target;
    // A second call throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEdit = null;
    target.showHidePasswordBtn = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
