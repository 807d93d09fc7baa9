/*
 * Connects a ForgotPasswordFragment to its inflated layout: the constructor looks up two EditText
 * fields and four clickable views under the given root, and wires each click to a fragment method.
 * The four views are kept in fields so that unbind, which must run at most once, can detach their
 * listeners and release both the fragment and the views.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Each of these four fields holds one clicked view so that unbind can remove its listener later.
   */
  private View view2131362584;

  private View view2131362585;

  private View view2131362579;

  private View view2131362578;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not an
    // EditText; the quoted text only labels that error.
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.retrieve_username, "field 'emailEdit'", EditText.class);
    target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.retrieve_password, "field 'usernameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_forgot_password, "method 'onSubmitForgotPasswordButtonClicked'");
    view2131362584 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another one,
    // so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitForgotPasswordButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_forgot_password, "method 'onCancelforgotPasswordClicked'");
    view2131362585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelforgotPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_forgot_username, "method 'onSubmitForgotUsernameClicked'");
    view2131362579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitForgotUsernameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_forgot_username, "method 'onCancelForgotUsernameClicked'");
    view2131362578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelForgotUsernameClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A second unbind call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEdit = null;
    target.usernameEdit = null;

    // Removing the listener matters because the anonymous listener captures the fragment and would
    // otherwise keep it reachable through the view.
    view2131362584.setOnClickListener(null);
    view2131362584 = null;
    view2131362585.setOnClickListener(null);
    view2131362585 = null;
    view2131362579.setOnClickListener(null);
    view2131362579 = null;
    view2131362578.setOnClickListener(null);
    view2131362578 = null;
  }
}
