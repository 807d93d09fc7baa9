/*
 * Shows the user's account details and lets them edit the details, change the password, or cancel
 * the account. setupUI hides the details section for category 18 users, requests the saved
 * information and registers observers: the information fills the text boxes and triggers a
 * metadata request, and the metadata fills the country list, whose selection refills the state
 * list, before the buttons are enabled. submitForm runs isValid, which records the failing message
 * in ERROR and any accepted password change in updatePassword and the two password fields; the
 * details are saved first, and the update observer sends the password only after that succeeds.
 */
package com.jalmetia.vyncs.views.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.AccountInformation;
import com.jalmetia.vyncs.models.AccountMetaData;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.util.ViewUtilities;

public class AccountInformationFragment extends VyncsFragment {

    private static final String TAG = "AccountInformation";

    /**
     * Validation messages, one per check in isValid and validChangePassword; the one that fails is
     * stored in ERROR and shown by submitForm.
     */
    private static final String FIRST_NAME_EMPTY = "Please enter your first name.";
    private static final String LAST_NAME_EMPTY = "Please enter your last name.";
    private static final String EMAIL_EMPTY = "Please enter your email address.";
    private static final String PHONE_EMPTY = "Please enter your phone number.";

    private static final String STREET_EMPTY = "Please enter your street address.";
    private static final String CITY_EMPTY = "Please enter your city.";
    private static final String ZIP_EMPTY = "Please enter your zipcode.";

    private static final String COUNTRY_EMPTY = "Please select your country.";
    private static final String COUNTRY_SPECIFY = "Please specify your country.";
    private static final String STATE_EMPTY = "Please select your state.";
    private static final String STATE_SPECIFY = "Please specify your state.";
    private static final String CURR_PASSWORD_EMPTY = "Please enter your current password.";
    private static final String NEW_PASSWORD_EMPTY = "Please enter a new password.";
    private static final String PASSWORD_NO_MATCH = "New Password and Confirm Password do not match";

    @BindView(R.id.edit_first_name)
    EditText firstNameInput;
    @BindView(R.id.edit_last_name)
    EditText lastNameInput;
    @BindView(R.id.edit_email_address)
    EditText emailInput;
    @BindView(R.id.edit_phone_number)
    EditText phoneInput;
    @BindView(R.id.edit_street)
    EditText streetInput;
    @BindView(R.id.edit_city)
    EditText cityInput;
    @BindView(R.id.edit_zip_code)
    EditText zipCodeInput;
    @BindView(R.id.spinner_state)
    Spinner stateSpinner;
    @BindView(R.id.specified_state)
    EditText specifiedState;
    @BindView(R.id.specified_state_container)
    View specifiedStateContainer;
    @BindView(R.id.spinner_country)
    Spinner countrySpinner;
    @BindView(R.id.specified_country)
    EditText specifiedCountry;
    @BindView(R.id.specified_country_container)
    View specifiedCountryContainer;
    @BindView(R.id.submit_button)
    Button submitButton;
    @BindView(R.id.cancel_account)
    Button cancelAccount;

    /**
     * Both adapters start empty in setupUI and are filled from metaData; the state adapter is
     * refilled on every country selection.
     */
    private ArrayAdapter<String> stateAdapter;
    private ArrayAdapter<String> countryAdapter;
    /**
     * Null until the metadata observer stores it; both fill methods do nothing while it is null.
     */
    private AccountMetaData metaData;
    /**
     * Saved account values, used to preselect the saved country and state in the spinners.
     */
    private AccountInformation info;

    @BindView(R.id.edit_current_password)
    EditText currPasswordET;
    @BindView(R.id.edit_new_password)
    EditText newPasswordET;
    @BindView(R.id.edit_confirm_password)
    EditText confirmPasswordET;
    @BindView(R.id.container_change_password)
    LinearLayout changePasswordContainer;

    /**
     * Set only when validChangePassword accepts a change, and read when the password request is
     * finally sent.
     */
    private String currPasswordVal;
    private String newPasswordVal;
    /**
     * True only while an accepted password change waits to be sent. validChangePassword resets it
     * on every check, and the update-account observer clears it before sending, so the password
     * goes out once per submit.
     */
    private boolean updatePassword = false;
    /**
     * Message from the last failed check, shown by submitForm; being static, it is shared by all
     * instances of this fragment.
     */
    private static String ERROR = "";

    private static final String PASSWORD_REQUIREMENTS_MESSAGE = "Passwords must have a minimum of 8 characters," +
            " maximum of 26 characters, and contain at least: one lower-case letter, one upper-case letter," +
            " one number, and one special character.";
    @BindView(R.id.container_account_info)
    LinearLayout accountInfoContainer;

    public static AccountInformationFragment newInstance() {
        return new AccountInformationFragment();
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_information, container, false);
    }

    @Override
    public void setupUI() {
        User user = viewModel.getUser();
        // Category 18 users get no account-details section; submitForm, isValid and
        // validChangePassword test the same value, so for them only the password boxes count.
        if (user != null && user.getCategory() == 18) {
            accountInfoContainer.setVisibility(View.GONE);
        } else {
            accountInfoContainer.setVisibility(View.VISIBLE);
        }
        viewModel.fetchAccountInformation();

        // The form stays in its loading state with both buttons disabled until the metadata
        // observer has filled the lists.
        loading();
        submitButton.setEnabled(false);
        cancelAccount.setEnabled(false);
        // The free-text boxes stay hidden until a spinner lands on "Other - Specify", by the
        // user's choice or by preselection of a saved value missing from the list.
        specifiedCountryContainer.setVisibility(View.GONE);
        specifiedStateContainer.setVisibility(View.GONE);

        stateAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.spinner_drop_down_item);
        stateAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        stateSpinner.setAdapter(stateAdapter);
        stateSpinner.setEnabled(true);
        stateAdapter.notifyDataSetChanged();

        countryAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.spinner_drop_down_item);
        countryAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setEnabled(true);
        countryAdapter.notifyDataSetChanged();

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedState = stateAdapter.getItem(position);
                if (selectedState != null) {
                    // Only the entry "Other - Specify", in any case, reveals the free-text state
                    // box; any other entry hides it again but keeps its text.
                    specifiedStateContainer.setVisibility(selectedState.equalsIgnoreCase("Other - Specify")
                            ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedCountry = countryAdapter.getItem(position);
                if (selectedCountry != null) {
                    specifiedCountryContainer.setVisibility(selectedCountry.equalsIgnoreCase("Other - Specify")
                            ? View.VISIBLE : View.GONE);
                    // Every country choice refills the state list for that country, so the state
                    // spinner always lists the states of the country shown.
                    fillStateAdapter(selectedCountry);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // fetchAccountMetaData is called only from here, so info is already set when the metadata
        // observer fills the lists and preselects the saved country and state.
        viewModel.getAccountInformationData().observe(this.getViewLifecycleOwner(), data -> {
            if (data.getData() != null) {
                info = data.consumeData();
                firstNameInput.setText(info.getFirstName());
                lastNameInput.setText(info.getLastName());
                emailInput.setText(info.getEmail());
                // The phone is shown with its special characters removed, the same form that
                // submitForm sends.
                phoneInput.setText(Utils.removePhoneSpecialCharacters(info.getPhone()));
                streetInput.setText(info.getAddress());
                zipCodeInput.setText(info.getZipCode());
                cityInput.setText(info.getCity());
                viewModel.fetchAccountMetaData();
            }
        });

        // Loading ends and the buttons become usable only on a successful, non-null metadata
        // result.
        viewModel.getAccountMetaData().observe(this.getViewLifecycleOwner(), data -> {
            if (data.isSuccess() && data.getData() != null) {
                metaData = data.consumeData();
                if (metaData != null) {
                    doneLoading();
                    submitButton.setEnabled(true);
                    cancelAccount.setEnabled(true);
                    fillCountryAndStateAdapters();
                }
            }
        });

        // Result of the details update. If the same submit also accepted a password change, the
        // flag is cleared and the password request starts only now, after the details were saved;
        // otherwise the server's message is shown as success. A failed status or an error shows an
        // error dialog and sends no password.
        viewModel.getUpdateAccountStatusData().observe(this.getViewLifecycleOwner(), data -> {
            if (data.isSuccess() && data.getData() != null) {
                WebcallStatus status = data.consumeData();
                if (status.isSuccess()) {
                    if (updatePassword) {
                        updatePassword = false;
                        viewModel.updatePassword(currPasswordVal, newPasswordVal);
                    } else {
                        showSuccessDialog(status.getMessage());
                    }
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (data.isError()) {
                showErrorDialog(data.getError());
            }
        });

        // A successful password change ends the session: once the user acknowledges the dialog,
        // STAYSIGNEDIN is turned off and the listener logs out. On failure the loading state ends
        // and both buttons are re-enabled so the user can try again.
        viewModel.getUpdatePasswordStatusData().observe(this.getViewLifecycleOwner(), data -> {
            if (data.isSuccess() && data.getData() != null) {
                WebcallStatus status = data.consumeData();
                if (status.isSuccess()) {
                    showDialog(R.string.success, R.string.account_and_password_updated_logout, (dialog, which) -> {
                        if (listener != null) {
                            sharedPreferences.edit().putBoolean("STAYSIGNEDIN", false).apply();
                            listener.logout();
                        }
                    });
                } else {
                    doneLoading();
                    submitButton.setEnabled(true);
                    cancelAccount.setEnabled(true);
                    showErrorDialog(status.getMessage());
                }
            } else if (data.isError()) {
                doneLoading();
                submitButton.setEnabled(true);
                cancelAccount.setEnabled(true);
                showErrorDialog(data.getError());
            }
        });

        // Outcome of the deactivation requested by onCancelAccountClick: a status of "success", in
        // any case, logs out, and any other status shows its message. An exception inside, such as
        // one from a null status string, is swallowed and leaves the screen as it was.
        viewModel.getDeactivateAccount().observe(this.getViewLifecycleOwner(), data -> {
            WebcallStatus webcallStatus = data.getData();

            if (webcallStatus != null) {
                try {
                    if (webcallStatus.getStatus().equalsIgnoreCase("success")) {
                        listener.logout();
                    } else {
                        showDialog("Error", webcallStatus.getMessage());
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // Requested again now that every observer above is attached.
        viewModel.fetchAccountInformation();
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar(getString(R.string.account_information));
        }
    }

    /**
     * Replaces the country list and preselects the saved country. Example: a saved country absent
     * from the list gives position -1, so the spinner selects "Other - Specify" and the text box
     * shows the saved value; with no info the first entry is selected. The country listener then
     * refills the state list for whatever country is selected.
     */
    private void fillCountryAndStateAdapters() {
        if (metaData != null) {
            countryAdapter.clear();
            countryAdapter.addAll(metaData.getCountries());

            int selectedCountryIndex = 0;
            if (info != null) {
                selectedCountryIndex = countryAdapter.getPosition(info.getCountry());
                if (selectedCountryIndex == -1) {
                    selectedCountryIndex = countryAdapter.getPosition("Other - Specify");
                    specifiedCountryContainer.setVisibility(View.VISIBLE);
                    specifiedCountry.setText(info.getCountry());
                } else {
                    specifiedCountryContainer.setVisibility(View.GONE);
                }
            }
            countrySpinner.setSelection(selectedCountryIndex);
        }
    }

    /**
     * Applies the same preselection rule to the states of the given country, when it is the one
     * fillCountryAndStateAdapters selects for the saved country. A saved state that is missing
     * from the list lands on "Other - Specify", with its value in the text box. Any other country
     * starts on its first state.
     */
    private void fillStateAdapter(String country) {
        if (metaData != null) {
            stateAdapter.clear();
            stateAdapter.addAll(metaData.getStatesByCountry(country));

            int selectedStateIndex = 0;
            // Repeats, against the already filled country list, the choice
            // fillCountryAndStateAdapters makes for info; the match is exact and case-sensitive.
            // Example: the saved country is in the list and the user picks a different one, so the
            // condition fails and the first state is selected.
            if (info != null && country.equals(countryAdapter.getPosition(info.getCountry()) == -1 ? "Other - Specify" : info.getCountry())) {
                selectedStateIndex = stateAdapter.getPosition(info.getState());
                if (selectedStateIndex == -1) {
                    selectedStateIndex = stateAdapter.getPosition("Other - Specify");
                    specifiedStateContainer.setVisibility(View.VISIBLE);
                    specifiedState.setText(info.getState());
                } else {
                    specifiedStateContainer.setVisibility(View.GONE);
                }
            }

            stateSpinner.setSelection(selectedStateIndex);
        }
    }

    /**
     * Asks for confirmation; on Confirm it calls getCancelAccount and then logs out at once,
     * without waiting for or observing any result here.
     */
    @OnClick(R.id.cancel_account)
    public void cancelAccount() {
        new AlertDialog.Builder(getContext())
                .setTitle("Are you sure you would like to cancel?")
                .setMessage(" If you proceed with cancelling your account, you will no longer be able to login. You will also not be able to renew your device(s) or re-open this account. Any Device Activation fees you paid within the last 30 days will be refunded to your credit card. All other purchases will not be refunded. Click the “Confirm” button below if you wish to proceed and cancel this account.")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        viewModel.getCancelAccount();
                        listener.logout();

                    }
                }).setNegativeButton("Cancel", null).show();
    }

    /**
     * Nothing is sent unless isValid passes; otherwise ERROR is shown. For a missing user or a
     * category 18 user, only a pending password change is sent. For everyone else the details go
     * first, and a pending password follows from the update-account observer once they are saved.
     */
    @OnClick(R.id.submit_button)
    public void submitForm() {
        if (isValid()) {
            if (viewModel.getUser() == null || viewModel.getUser().getCategory() == 18) {
                if (updatePassword) {
                    viewModel.updatePassword(currPasswordVal, newPasswordVal);
                }
            } else {
                String firstName = firstNameInput.getText().toString();
                String lastName = lastNameInput.getText().toString();
                String email = emailInput.getText().toString();
                String phone = Utils.removePhoneSpecialCharacters(phoneInput.getText().toString());
                String address = streetInput.getText().toString();
                String city = cityInput.getText().toString();
                String zipcode = zipCodeInput.getText().toString();
                // getSelectedItem cannot be null here, because isValid treats a null selection as
                // empty and fails on it.
                String selectedState = stateSpinner.getSelectedItem().toString();
                String textboxSpecifiedState = specifiedState.getText().toString().trim();
                String selectedCountry = countrySpinner.getSelectedItem().toString();
                String textboxSpecifiedCountry = specifiedCountry.getText().toString().trim();

                // "Other - Specify" is replaced by the trimmed text box, so a typed " Ontario " is
                // sent as "Ontario".
                String state = selectedState.equalsIgnoreCase("Other - Specify")
                        ? textboxSpecifiedState : selectedState;

                String country = selectedCountry.equalsIgnoreCase("Other - Specify")
                        ? textboxSpecifiedCountry : selectedCountry;

                viewModel.updateAccount(firstName, lastName, address, city, state, zipcode, country, email, phone);
            }
            // The keyboard is hidden only after a submit that passed validation.
            ViewUtilities.hideKeyboard(getActivity(), null);
        } else {
            showErrorDialog(ERROR);
        }
    }

    @OnClick(R.id.img_question)
    public void onPasswordInfoPressed() {
        ViewUtilities.showDialog(getActivity(), "Password Requirements", PASSWORD_REQUIREMENTS_MESSAGE);
    }

    /**
     * Asks in a dialog that the back key cannot dismiss, then calls fetchDeactivateAccount; the
     * deactivation observer in setupUI handles the result.
     */
    @OnClick(R.id.cancel_account)
    public void onCancelAccountClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(getResources().getString(R.string.Cancel_account_Title));

        builder.setMessage(getResources().getString(R.string.Cancel_account_Text));

        builder.setCancelable(false);

        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
             viewModel.fetchDeactivateAccount();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * All three boxes empty means no change is requested. If any box is filled, the current and
     * new passwords must both be present and the confirmation must equal the new one exactly.
     * Example: a new password with an empty confirmation fails with PASSWORD_NO_MATCH.
     */
    private boolean validChangePassword() {
        String currPass = currPasswordET.getText().toString();
        String newPass = newPasswordET.getText().toString();
        String confirmPass = confirmPasswordET.getText().toString();

        boolean isToChangePassword = !(currPass.isEmpty() && newPass.isEmpty() && confirmPass.isEmpty());
        // Cleared on every check, so a change accepted by an earlier submit is not sent again.
        updatePassword = false;

        if (isToChangePassword) {
            if (currPass.isEmpty()) {
                ERROR = CURR_PASSWORD_EMPTY;
                return false;
            }
            if (newPass.isEmpty()) {
                ERROR = NEW_PASSWORD_EMPTY;
                return false;
            } else if (!newPass.equals(confirmPass)) {
                ERROR = PASSWORD_NO_MATCH;
                return false;
            } else {
                currPasswordVal = currPass;
                newPasswordVal = newPass;
                updatePassword = true;
                return true;
            }
        } else {
            User user = viewModel.getUser();
            // With all boxes empty, a category 18 user fails with CURR_PASSWORD_EMPTY, since
            // submitForm would have nothing else to send for them.
            if (user != null && user.getCategory() == 18) {
                ERROR = CURR_PASSWORD_EMPTY;
                return false;
            }
        }
        return true;
    }

    /**
     * A missing user or a category 18 user skips the detail checks. For others the checks run in
     * the order below, and only the first failure is recorded in ERROR. The && short-circuits, so
     * when a detail check fails validChangePassword does not run and updatePassword keeps its
     * earlier value.
     */
    private boolean isValid() {
        boolean isValid = false;
        User user = viewModel.getUser();
        if (user == null || viewModel.getUser().getCategory() == 18) {
            isValid = true;
        } else {
            String firstName = firstNameInput.getText().toString();
            String lastName = lastNameInput.getText().toString();
            String email = emailInput.getText().toString();
            String phone = phoneInput.getText().toString();
            String street = streetInput.getText().toString();
            String city = cityInput.getText().toString();
            String zipcode = zipCodeInput.getText().toString();
            // A spinner with no selection, as before the lists are filled, yields an empty string
            // and so fails the state or country check.
            String selectedState = stateSpinner.getSelectedItem() == null ? "" : stateSpinner.getSelectedItem().toString();
            String textboxSpecifiedState = specifiedState.getText().toString().trim();
            String selectedCountry = countrySpinner.getSelectedItem() == null ? "" : countrySpinner.getSelectedItem().toString();
            String textboxSpecifiedCountry = specifiedCountry.getText().toString().trim();

            if (firstName.isEmpty()) {
                ERROR = FIRST_NAME_EMPTY;
            } else if (lastName.isEmpty()) {
                ERROR = LAST_NAME_EMPTY;
            } else if (email.isEmpty()) {
                ERROR = EMAIL_EMPTY;
            } else if (phone.isEmpty()) {
                ERROR = PHONE_EMPTY;
            } else if (selectedCountry.isEmpty()
                    || selectedCountry.equalsIgnoreCase("Select Country")) {
                // An empty selection, or the "Select Country" entry in any case, counts as no
                // country; "Select State" is treated the same way further down.
                ERROR = COUNTRY_EMPTY;
            } else if (selectedCountry.equalsIgnoreCase("Other - Specify")
                    && textboxSpecifiedCountry.isEmpty()) {
                ERROR = COUNTRY_SPECIFY;
            } else if (street.isEmpty()) {
                ERROR = STREET_EMPTY;
            } else if (city.isEmpty()) {
                ERROR = CITY_EMPTY;
            } else if (selectedState.isEmpty()
                    || selectedState.equalsIgnoreCase("Select State")) {
                ERROR = STATE_EMPTY;
            } else if (selectedState.equalsIgnoreCase("Other - Specify")
                    && textboxSpecifiedState.isEmpty()) {
                ERROR = STATE_SPECIFY;
            } else if (zipcode.isEmpty()) {
                ERROR = ZIP_EMPTY;
            } else {
                isValid = true;
            }
        }

        return isValid && validChangePassword();
    }
}
