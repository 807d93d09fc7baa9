/*
 * Binds LoginFragment's views and click handlers in the ButterKnife style. The constructor looks
 * up each required id in the inflated source view, assigns the fragment's fields, and attaches
 * click listeners that call the fragment's @OnClick methods. unbind reverses this and may be
 * called only once after construction.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class LoginFragment_ViewBinding implements Unbinder
{
  /**
   * Non-null from the constructor until unbind; unbind uses it to detect that bindings were
   * already cleared.
   */
  private LoginFragment target;

  /**
   * Each view that gets a click listener is kept here so unbind can detach it.
   */
  private View showPasswordIconView;
  private View logInButtonView;
  private View signUpButtonView;
  private View forgotPasswordButtonView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the given field description when the id is missing or the
    // view has another type.
    target.helloThere = Utils.findRequiredViewAsType(source, R.id.hello_there, "field 'helloThere'", TextView.class);
    target.welcomeBack = Utils.findRequiredViewAsType(source, R.id.welcome_back, "field 'welcomeBack'", TextView.class);
    target.usernameInput = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'usernameInput'", EditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordInput'", EditText.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.version_number_text, "field 'versionText'", TextView.class);
    View view;
    // The show-password icon is both a bound field and a click target, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.show_password_icon, "field 'showPasswordIcon' and method 'onShowPasswordClicked'");
    target.showPasswordIcon = Utils.castView(view, R.id.show_password_icon, "field 'showPasswordIcon'", ImageView.class);
    showPasswordIconView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.log_in_button_new, "method 'onLoginClicked'");
    logInButtonView = view;
    // Debouncing keeps a fast double tap from calling onLoginClicked, and so login(), twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_button, "method 'onSignUpClicked'");
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_button, "method 'onForgotPasswordClicked'");
    forgotPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws here rather than failing on the already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helloThere = null;
    target.welcomeBack = null;
    target.usernameInput = null;
    target.passwordInput = null;
    target.versionText = null;
    target.showPasswordIcon = null;

    // Clearing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    showPasswordIconView.setOnClickListener(null);
    showPasswordIconView = null;
    logInButtonView.setOnClickListener(null);
    logInButtonView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    forgotPasswordButtonView.setOnClickListener(null);
    forgotPasswordButtonView = null;
  }
}
