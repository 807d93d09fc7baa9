/*
 * Attaches AccountInformationFragment to the views of its layout. The constructor finds each view
 * under the given root, stores it in a fragment field, and hooks three clickable views to fragment
 * methods. It also keeps its own reference to each of those three views, because unbind first
 * nulls every fragment field and then still has to detach their listeners. The constructor has to
 * run before the fragment reads any bound field, and unbind may be called only once per binding.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class AccountInformationFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private AccountInformationFragment target;

  /**
   * The submit view, held here so unbind can detach its listener after the fragment's field is
   * cleared.
   */
  private View view2131361915;

  private View view2131362105;

  /**
   * The password info view's only binding is its click handler, so this is the sole reference kept
   * to it.
   */
  private View view2131362022;

  public AccountInformationFragment_ViewBinding(final AccountInformationFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the described field, if the id is missing from the
    // layout or the view is not of the given class. A layout change therefore shows up when the
    // fragment is bound rather than at first use.
    target.cityInput = Utils.findRequiredViewAsType(source, R.id.city_form, "field 'cityInput'", EditText.class);
    target.zipCodeInput = Utils.findRequiredViewAsType(source, R.id.form_zipcode, "field 'zipCodeInput'", EditText.class);
    target.firstNameInput = Utils.findRequiredViewAsType(source, R.id.driver_first_input, "field 'firstNameInput'", EditText.class);
    target.lastNameInput = Utils.findRequiredViewAsType(source, R.id.driver_last_input, "field 'lastNameInput'", EditText.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.driver_phone_input, "field 'phoneInput'", EditText.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.driver_email_input, "field 'emailInput'", EditText.class);
    target.streetInput = Utils.findRequiredViewAsType(source, R.id.street_address_input, "field 'streetInput'", EditText.class);
    target.specifiedState = Utils.findRequiredViewAsType(source, R.id.specified_state, "field 'specifiedState'", EditText.class);
    target.specifiedCountry = Utils.findRequiredViewAsType(source, R.id.specified_country, "field 'specifiedCountry'", EditText.class);
    target.currPasswordET = Utils.findRequiredViewAsType(source, R.id.current_password_edit, "field 'currPasswordET'", EditText.class);
    target.newPasswordET = Utils.findRequiredViewAsType(source, R.id.new_password_edit, "field 'newPasswordET'", EditText.class);
    target.confirmPasswordET = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'confirmPasswordET'", EditText.class);
    // The two containers are stored as plain View, so any view type with these ids passes the
    // lookup.
    target.specifiedStateContainer = Utils.findRequiredView(source, R.id.specified_state_container, "field 'specifiedStateContainer'");
    target.specifiedCountryContainer = Utils.findRequiredView(source, R.id.specified_country_container, "field 'specifiedCountryContainer'");
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.states_spinner, "field 'stateSpinner'", Spinner.class);
    target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", Spinner.class);
    // One lookup serves both the field and the click handler, and its description names both, so a
    // missing view reports every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.submit_add_vehicle, "field 'submitButton' and method 'submitForm'");
    target.submitButton = Utils.castView(view, R.id.submit_add_vehicle, "field 'submitButton'", Button.class);
    view2131361915 = view;
    // ButterKnife's debouncing listener ignores repeated clicks that arrive in quick succession,
    // so a fast double tap calls submitForm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitForm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelAccount, "field 'cancelAccount', method 'cancelAccount', and method 'onCancelAccountClick'");
    target.cancelAccount = Utils.castView(view, R.id.cancelAccount, "field 'cancelAccount'", Button.class);
    view2131362105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both handlers run on each click, cancelAccount before onCancelAccountClick.
        target.cancelAccount();
        target.onCancelAccountClick();
      }
    });
    target.accountInfoContainer = Utils.findRequiredViewAsType(source, R.id.account_info_container, "field 'accountInfoContainer'", LinearLayout.class);
    target.changePasswordContainer = Utils.findRequiredViewAsType(source, R.id.change_password_container, "field 'changePasswordContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.password_info_btn, "method 'onPasswordInfoPressed'");
    view2131362022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordInfoPressed();
      }
    });
  }

  @Override
  public void unbind() {
    AccountInformationFragment target = this.target;
    // Taking the target into a local and nulling the field before any clearing makes a repeated
    // unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityInput = null;
    target.zipCodeInput = null;
    target.firstNameInput = null;
    target.lastNameInput = null;
    target.phoneInput = null;
    target.emailInput = null;
    target.streetInput = null;
    target.specifiedState = null;
    target.specifiedCountry = null;
    target.currPasswordET = null;
    target.newPasswordET = null;
    target.confirmPasswordET = null;
    target.specifiedStateContainer = null;
    target.specifiedCountryContainer = null;
    target.stateSpinner = null;
    target.countrySpinner = null;
    target.submitButton = null;
    target.cancelAccount = null;
    target.accountInfoContainer = null;
    target.changePasswordContainer = null;

    // Listeners are removed through the views held here, since the fragment's button fields were
    // nulled just above and the password info view has no field.
    view2131361915.setOnClickListener(null);
    view2131361915 = null;
    view2131362105.setOnClickListener(null);
    view2131362105 = null;
    view2131362022.setOnClickListener(null);
    view2131362022 = null;
  }
}
