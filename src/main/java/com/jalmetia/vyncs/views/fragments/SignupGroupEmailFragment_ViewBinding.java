/*
 * Connects the email fragment to its layout. The constructor puts the email field into the
 * fragment and routes debounced clicks on the next button to onNextButton. unbind clears the
 * field, detaches the listener and drops the fragment reference, and a second call throws.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class SignupGroupEmailFragment_ViewBinding implements Unbinder {
  private SignupGroupEmailFragment target;

  /**
   * The button view is held here because the fragment keeps no field for it, and unbind needs it
   * to detach the listener.
   */
  private View nextButtonView;

  public SignupGroupEmailFragment_ViewBinding(final SignupGroupEmailFragment target,
      View source) {
    this.target = target;

    View view;
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.edit_email_sign_up, "field 'emailEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_email_sign_up, "method 'onNextButton'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButton();
      }
    });
  }

  @Override
  public void unbind() {
    SignupGroupEmailFragment target = this.target;
    // Guards against a second unbind, which would otherwise act on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEdit = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
