/*
 * Attaches the security fragment's views. The constructor fills the answer field, the question
 * spinner and the two link text views, and routes debounced clicks on the next button to
 * onNextButtonClicked. unbind nulls those fields, removes the button listener and drops the
 * fragment reference. A second unbind throws.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class SignupGroupSecurityFragment_ViewBinding implements Unbinder {
  private SignupGroupSecurityFragment target;

  /**
   * Holds the next button only so unbind can detach its listener, because the fragment keeps no
   * field for it.
   */
  private View nextButtonView;

  public SignupGroupSecurityFragment_ViewBinding(final SignupGroupSecurityFragment target,
      View source) {
    this.target = target;

    View view;
    target.answerEdit = Utils.findRequiredViewAsType(source, R.id.edit_phone_sign_up, "field 'answerEdit'", EditText.class);
    target.questionSpinner = Utils.findRequiredViewAsType(source, R.id.security_question, "field 'questionSpinner'", Spinner.class);
    // The link views are bound only as fields. Their click listeners are set in the fragment's
    // setupUI, so unbind leaves them in place.
    target.termsOfUseTv = Utils.findRequiredViewAsType(source, R.id.terms_of_use_link_tv, "field 'termsOfUseTv'", TextView.class);
    target.privacyPolicyTv = Utils.findRequiredViewAsType(source, R.id.privacy_policy_link_tv, "field 'privacyPolicyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_phone_sign_up, "method 'onNextButtonClicked'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignupGroupSecurityFragment target = this.target;
    // Rejects a second unbind once the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerEdit = null;
    target.questionSpinner = null;
    target.termsOfUseTv = null;
    target.privacyPolicyTv = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
