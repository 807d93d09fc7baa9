/*
 * Connects the sign-up account fragment to its inflated layout for ButterKnife. The constructor
 * looks up each annotated view and assigns it to the matching fragment field. It also attaches
 * debounced click listeners that forward to the fragment's handler methods. unbind reverses this:
 * it clears the fragment's fields and removes the four click listeners through the views it kept.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class SignupDeviceAccountFragment_ViewBinding implements Unbinder
{
  /**
   * Becomes null in unbind, and that null marks the bindings as already cleared.
   */
  private SignupDeviceAccountFragment target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View viewCancel;
  private View viewShowPassword;
  private View viewShowConfirmPassword;
  private View viewCreate;

  public SignupDeviceAccountFragment_ViewBinding(final SignupDeviceAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view has the wrong type.
    target.firstName = Utils.findRequiredViewAsType(source, R.id.form_firstname, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.form_lastname, "field 'lastName'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.form_phone, "field 'phone'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.form_email, "field 'email'", EditText.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.form_username, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.form_password, "field 'password'", EditText.class);
    // One lookup serves both the icon field and its click handler. castView then checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.show_password_icon, "field 'showPasswordIcon' and method 'onShowPasswordClicked'");
    target.showPasswordIcon = Utils.castView(view, R.id.show_password_icon, "field 'showPasswordIcon'", ImageView.class);
    viewShowPassword = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so one tap toggles the visibility
    // flag once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShowPasswordClicked();
      }
    });
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.form_confirm_password, "field 'confirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_confirm_password_icon, "field 'showConfirmPasswordIcon' and method 'onShowConfirmPassword'");
    target.showConfirmPasswordIcon = Utils.castView(view, R.id.show_confirm_password_icon, "field 'showConfirmPasswordIcon'", ImageView.class);
    viewShowConfirmPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShowConfirmPassword();
      }
    });
    target.answer = Utils.findRequiredViewAsType(source, R.id.security_answer, "field 'answer'", EditText.class);
    target.StreetAddress = Utils.findRequiredViewAsType(source, R.id.street_address, "field 'StreetAddress'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.form_city, "field 'city'", EditText.class);
    target.zipcode = Utils.findRequiredViewAsType(source, R.id.form_zipcode, "field 'zipcode'", EditText.class);
    target.specifiedCountry = Utils.findRequiredViewAsType(source, R.id.specified_country, "field 'specifiedCountry'", EditText.class);
    target.specifiedState = Utils.findRequiredViewAsType(source, R.id.specified_state, "field 'specifiedState'", EditText.class);
    target.eula = Utils.findRequiredViewAsType(source, R.id.EULA, "field 'eula'", TextView.class);
    target.passwordFormatView = Utils.findRequiredViewAsType(source, R.id.passwordFormatView, "field 'passwordFormatView'", TextView.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.states_spinner, "field 'stateSpinner'", Spinner.class);
    target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", Spinner.class);
    target.provider = Utils.findRequiredViewAsType(source, R.id.provider_question, "field 'provider'", Spinner.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.security_question, "field 'question'", Spinner.class);
    // The containers are bound as plain View, so no type check is made.
    target.specifiedCountryContainer = Utils.findRequiredView(source, R.id.specified_country_container, "field 'specifiedCountryContainer'");
    target.specifiedStateContainer = Utils.findRequiredView(source, R.id.specified_state_container, "field 'specifiedStateContainer'");
    // The cancel and create buttons get no field. They are looked up only to attach their click
    // handlers.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "method 'onCancelClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCreate, "method 'onSubmitClicked'");
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignupDeviceAccountFragment target = this.target;
    // A second unbind call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call hits the check
    // above.
    this.target = null;

    target.firstName = null;
    target.lastName = null;
    target.phone = null;
    target.email = null;
    target.username = null;
    target.password = null;
    target.showPasswordIcon = null;
    target.confirmPassword = null;
    target.showConfirmPasswordIcon = null;
    target.answer = null;
    target.StreetAddress = null;
    target.city = null;
    target.zipcode = null;
    target.specifiedCountry = null;
    target.specifiedState = null;
    target.eula = null;
    target.passwordFormatView = null;
    target.stateSpinner = null;
    target.countrySpinner = null;
    target.provider = null;
    target.question = null;
    target.specifiedCountryContainer = null;
    target.specifiedStateContainer = null;

    // Removing the listeners keeps these views from holding a reference to the fragment after
    // unbinding.
    viewShowPassword.setOnClickListener(null);
    viewShowPassword = null;
    viewShowConfirmPassword.setOnClickListener(null);
    viewShowConfirmPassword = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
  }
}
