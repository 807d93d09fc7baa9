/*
 * Collects a new account's personal, address, login and security-question details for a device,
 * checks them on the device, and submits them through the shared view model. setupUI reads the
 * device id and category from the arguments and sets up the spinners and the password hint. It
 * observes account metadata and sign-up status, then requests the metadata. The metadata fills the
 * country spinner, and each country selection refills the state spinner. The create button runs
 * isValid, which sets ERROR and registerInformation together. On a successful status, the device
 * id and user go to the view model and the listener opens the next page.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.AccountInformation;
import com.jalmetia.vyncs.models.AccountMetaData;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.ViewUtilities;

public class SignupDeviceAccountFragment extends VyncsFragment
{
    @Override public String tag() { return TAG; }

    @BindView(R.id.form_firstname)                  EditText firstName;
    @BindView(R.id.form_lastname)                   EditText lastName;
    @BindView(R.id.form_phone)                      EditText phone;
    @BindView(R.id.form_email)                      EditText email;
    @BindView(R.id.form_username)                   EditText username;
    @BindView(R.id.form_password)                   EditText password;
    @BindView(R.id.show_password_icon)              ImageView showPasswordIcon;
    @BindView(R.id.form_confirm_password)           EditText confirmPassword;
    @BindView(R.id.show_confirm_password_icon)      ImageView showConfirmPasswordIcon;
    @BindView(R.id.security_answer)                 EditText answer;
    @BindView(R.id.street_address)                  EditText StreetAddress;
    @BindView(R.id.form_city)                       EditText city;
    @BindView(R.id.form_zipcode)                    EditText zipcode;
    @BindView(R.id.specified_country)               EditText specifiedCountry;
    @BindView(R.id.specified_state)                  EditText specifiedState;
    @BindView(R.id.EULA)                            TextView eula;
    @BindView(R.id.passwordFormatView)              TextView passwordFormatView;
    @BindView(R.id.states_spinner)                  Spinner stateSpinner;
    @BindView(R.id.country_spinner)                 Spinner countrySpinner;
    @BindView(R.id.provider_question)               Spinner provider;
    @BindView(R.id.security_question)               Spinner question;
    @BindView(R.id.specified_country_container)     View specifiedCountryContainer;
    @BindView(R.id.specified_state_container)       View specifiedStateContainer;

    private static final String TAG = "SignupDeviceAccount";
    private static final String CATEGORY = "category";
    private static final String DEVICE = "device";
    private static final String FIRST_NAME_EMPTY = "Please enter your first name.";
    private static final String LAST_NAME_EMPTY = "Please enter your last name.";
    private static final String STATE_EMPTY = "Please select your state.";
    private static final String STATE_SPECIFY = "Please specify your state.";
    private static final String COUNTRY_EMPTY = "Please select your country.";
    private static final String COUNTRY_SPECIFY = "Please specify your country.";
    private static final String ADDRESS_EMPTY = "Please enter your street address.";
    private static final String CITY_EMPTY = "Please enter your city.";
    private static final String ZIP_EMPTY = "Please enter your zipcode.";
    private static final String PHONE_EMPTY = "Please enter your phone number.";
    private static final String EMAIL_EMPTY = "Please enter your email address.";
    private static final String USERNAME_EMPTY = "Please enter a username.";
    private static final String PASSWORD_EMPTY = "Please enter a password.";
    private static final String PASSWORDS_NO_MATCH = "Passwords do not match. Please confirm your password.";
    private static final String PASSWORDS_DONT_MATCH = "The passwords you entered do not match.";
    private static final String QUESTION_EMPTY = "Please pick a security question.";
    private static final String ANSWER_EMPTY = "Please enter an answer for your security question.";
    /**
     * Each lookahead needs at least one uppercase letter, one lowercase letter, one digit and one
     * of #?!@$%^&*-, and the whole text must be 8 to 15 characters long. For example, "Abcdef1!"
     * matches, "abcdef1!" fails for lack of an uppercase letter, and "Ab1!" fails on length. The
     * password watcher uses it to decide whether to show the format hint.
     */
    private static final String PASSWORD_FORMAT = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,15}$";

    /**
     * Holds the message of the first failed check from the latest isValid call, and is reset to
     * empty at the start of each call.
     */
    private String ERROR = ""; // used for keeping track on String for errors

    private ArrayAdapter<String> stateAdapter;
    private ArrayAdapter<String> countryAdapter;

    private ArrayAdapter<String> providerAdapter;

    /**
     * Stays null until the metadata observer delivers data. Until then both fill methods do
     * nothing, so the country and state spinners stay empty.
     */
    private AccountMetaData metaData;

    /**
     * Set to null in setupUI, rebuilt or cleared by every isValid call, and handed to the view
     * model once sign-up succeeds.
     */
    private User registerInformation;
    private int category;
    /**
     * Keeps its default 0 when no arguments were set, and is set to 0 when the argument does not
     * parse as a long.
     */
    private long deviceId;

    private boolean isPasswordShown = false;
    private boolean isConfirmPasswordShown = false;

    /**
     * Arguments are attached only for a non-empty device string. With a null or empty device the
     * category is dropped too, so setupUI leaves both deviceId and category at 0.
     */
    public static SignupDeviceAccountFragment newInstance(final String device, final int category)
    {
        SignupDeviceAccountFragment fragment = new SignupDeviceAccountFragment();

        if(device != null && !device.isEmpty())
        {
            Bundle args = new Bundle();
            args.putString(DEVICE, device);
            args.putInt(CATEGORY, category);
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_signup_device_account, container, false);
    }

    @Override public void setupUI()
    {
        Bundle args = getArguments();
        registerInformation = null;

        if(args != null)
        {
            String id = args.getString(DEVICE, "");
            // "12345" gives 12345. An empty or non-numeric string makes parseLong throw, and the
            // catch turns that into 0.
            try { deviceId = Long.parseLong(id); }
            catch (Exception e) { deviceId = 0L; }

            category = args.getInt(CATEGORY, 0);
        }

        // Both free-text containers start hidden. The spinner listeners show them only while
        // "Other - Specify" is selected.
        specifiedCountryContainer.setVisibility(View.GONE);
        specifiedStateContainer.setVisibility(View.GONE);

        ArrayAdapter<CharSequence> questionAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.security_questions, R.layout.spinner_drop_down_item_signup_white);
        questionAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_signup_normal);
        question.setAdapter(questionAdapter);

        this.providerAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_drop_down_item_signup_white);
        this.providerAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_signup_normal);
        this.providerAdapter.addAll(getResources().getStringArray(R.array.how_did_your_hear_about_us));
        provider.setAdapter(this.providerAdapter);

        // The state and country adapters start empty. fillCountryAndStateAdapters and
        // fillStateAdapter fill them once the metadata arrives.
        stateAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.spinner_drop_down_item_signup_white);
        stateAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_signup_normal);
        stateSpinner.setAdapter(stateAdapter);
        stateSpinner.setEnabled(true);
        stateAdapter.notifyDataSetChanged();

        countryAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.spinner_drop_down_item_signup_white);
        countryAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_signup_normal);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setEnabled(true);
        countryAdapter.notifyDataSetChanged();

        passwordFormatView.setVisibility(View.GONE);
        // The hint is visible only while the trimmed password is non-empty and fails
        // PASSWORD_FORMAT. Clearing the field hides it again.
        password.addTextChangedListener(new TextWatcher()
        {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s)
            {
                String pass = password.getText().toString().trim();

                if(!pass.isEmpty() && !pass.matches(PASSWORD_FORMAT))
                {
                    passwordFormatView.setVisibility(View.VISIBLE);
                }
                else
                {
                    passwordFormatView.setVisibility(View.GONE);
                }
            }
        });

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int index, long id)
            {
                // The match is case-insensitive, so "other - specify" also reveals the typed-state
                // field.
                String selected = stateAdapter.getItem(index);

                if(selected != null)
                    specifiedStateContainer.setVisibility(selected.equalsIgnoreCase("Other - Specify") ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) { }
        });

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int index, long id)
            {
                String selected = countryAdapter.getItem(index);

                if(selected != null)
                {
                    specifiedCountryContainer.setVisibility(selected.equalsIgnoreCase("Other - Specify") ? View.VISIBLE : View.GONE);
                    // Every country selection clears and reloads the state list for that country.
                    // This includes the selection made by fillCountryAndStateAdapters after the
                    // countries load.
                    fillStateAdapter(selected);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) { }
        });

        eula.setVisibility(View.GONE);
        eula.setMovementMethod(LinkMovementMethod.getInstance());

        // Registered before fetchAccountMetaData is called at the end of this method. Null data or
        // a null payload leaves the current lists unchanged.
        viewModel.getAccountMetaData().observe(getViewLifecycleOwner(), myData ->
        {
            if(myData != null && myData.getData() != null)
            {
                metaData = myData.getData();
                fillCountryAndStateAdapters();
            }
        });

        viewModel.getSignUpStatusData().observe(getViewLifecycleOwner(), myData ->
        {
            // Runs for every status emission, clearing the loading state that onSubmitClicked set
            // before the request.
            doneLoading();

            if(myData.isSuccess() && myData.getData() != null)
            {
                WebcallStatus status = myData.consumeData();

                if(status.isSuccess())
                {
                    showSuccessDialog(status.getMessage());
                    // The id and user built by the last successful isValid are stored before the
                    // listener moves to the next page.
                    viewModel.setRegisteredDeviceId(deviceId);
                    viewModel.setRegisterInformation(registerInformation);
                    if(listener != null) listener.showHowKnowVyncsPage();
                }
                else
                {
                    showErrorDialog(status.getMessage());
                }
            }
            else if(myData.isError())
            {
                showErrorDialog(myData.getError());
            }
        });

        viewModel.fetchAccountMetaData();
    }

    @OnClick(R.id.buttonCancel)
    void onCancelClicked()
    {
        if(listener != null) listener.finishFragment();
    }

    @OnClick(R.id.buttonCreate)
    void onSubmitClicked()
    {
        // On failure, ERROR holds the message of the first check that failed. No request is sent
        // and no loading state starts.
        if(!isValid()) showErrorDialog(ERROR);
        else
        {
            loading();
            // A true isValid always leaves registerInformation non-null, so in practice the
            // request is always sent here.
            if(registerInformation != null) viewModel.signupForAccount(registerInformation, deviceId);
        }
    }

    @OnClick(R.id.show_password_icon)
    void onShowPasswordClicked() {
        // The flag flips on each tap and is passed along with the field and icon so ViewUtilities
        // can show or hide the text.
        isPasswordShown = !isPasswordShown;
        ViewUtilities.togglePasswordFieldVisibility(isPasswordShown, password, showPasswordIcon);
    }

    @OnClick(R.id.show_confirm_password_icon)
    void onShowConfirmPassword() {
        isConfirmPasswordShown = !isConfirmPasswordShown;
        ViewUtilities.togglePasswordFieldVisibility(isConfirmPasswordShown, confirmPassword, showConfirmPasswordIcon);
    }

    @Override public void toolbarAndOptions() { if(listener != null) listener.showBackToolbar(""); }

    private void fillCountryAndStateAdapters()
    {
        if(metaData != null)
        {
            // The list is replaced, not appended. Selecting index 0 feeds the country listener,
            // which then loads that country's states.
            countryAdapter.clear();
            countryAdapter.addAll(metaData.getCountries());
            countrySpinner.setSelection(0);
        }
    }
    private void fillStateAdapter(String country)
    {
        if(metaData != null)
        {
            stateAdapter.clear();
            stateAdapter.addAll(metaData.getStatesByCountry(country));
            stateSpinner.setSelection(0);
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure. For example, with both first
     * name and email empty, ERROR becomes FIRST_NAME_EMPTY. registerInformation is built only when
     * every check passes and is reset to null otherwise.
     */
    private boolean isValid()
    {
        boolean isValid = false;
        ERROR = "";

        // state and country spinners stay empty until the metadata has been loaded
        Object selectedState = stateSpinner.getSelectedItem();
        Object selectedCountry = countrySpinner.getSelectedItem();

        String userString          = username.getText().toString().trim();
        String passString          = password.getText().toString().trim();
        String firstNameString     = firstName.getText().toString().trim();
        String lastNameString      = lastName.getText().toString().trim();
        String phoneString         = phone.getText().toString().trim();
        String emailString         = email.getText().toString().trim();
        String confirmPasswordString = confirmPassword.getText().toString().trim();
        String questionString      = question.getSelectedItem().toString().trim();
        String answerString        = answer.getText().toString().trim();
        String zipcodeString       = zipcode.getText().toString().trim();
        // Spinner items are not trimmed, unlike the text fields, so they are compared exactly as
        // the metadata supplies them.
        String stateString         = selectedState != null ? selectedState.toString() : "";
        String specifiedStateString = specifiedState.getText().toString().trim();
        String streetString        = StreetAddress.getText().toString().trim();
        String cityString          = city.getText().toString().trim();
        String countryString       = selectedCountry != null ? selectedCountry.toString() : "";
        String specifiedCountryString = specifiedCountry.getText().toString().trim();

        if(firstNameString.isEmpty()) { ERROR = FIRST_NAME_EMPTY; }
        else if(lastNameString.isEmpty()) { ERROR = LAST_NAME_EMPTY; }
        else if(streetString.isEmpty()) { ERROR = ADDRESS_EMPTY; }
        else if(countryString.isEmpty() || countryString.equalsIgnoreCase("Select Country")) { ERROR = COUNTRY_EMPTY; }
        else if(countryString.equalsIgnoreCase("Other - Specify") && specifiedCountryString.isEmpty()) { ERROR = COUNTRY_SPECIFY; }
        else if(stateString.isEmpty() || stateString.equalsIgnoreCase("Select State")) { ERROR = STATE_EMPTY; }
        else if(stateString.equalsIgnoreCase("Other - Specify") && specifiedStateString.isEmpty()) { ERROR = STATE_SPECIFY; }
        else if(cityString.isEmpty()) { ERROR = CITY_EMPTY; }
        else if(zipcodeString.isEmpty()) { ERROR = ZIP_EMPTY; }
        else if(phoneString.isEmpty()) { ERROR = PHONE_EMPTY; }
        else if(emailString.isEmpty()) { ERROR = EMAIL_EMPTY; }
        else if(userString.isEmpty()) { ERROR = USERNAME_EMPTY; }
        else if(passString.isEmpty()) { ERROR = PASSWORD_EMPTY; }
        else if(confirmPasswordString.isEmpty()) { ERROR = PASSWORDS_NO_MATCH; }
        else if(!passString.equals(confirmPasswordString)) { ERROR = PASSWORDS_DONT_MATCH; }
        else if(questionString.equals("Security Question")) { ERROR = QUESTION_EMPTY; }
        else if(answerString.isEmpty()) { ERROR = ANSWER_EMPTY; }
        else { isValid = true; }

        // When "Other - Specify" is chosen, the typed name replaces it. For example, state "Other
        // - Specify" with "Bavaria" typed in gives state "Bavaria". Otherwise the spinner text is
        // used as is.
        String country = countryString.equalsIgnoreCase("Other - Specify") ? specifiedCountryString : countryString;
        String state   = stateString.equalsIgnoreCase("Other - Specify") ? specifiedStateString : stateString;

        if(isValid)
        {
            AccountInformation ai = new AccountInformation(
                    firstNameString,
                    lastNameString,
                    emailString,
                    phoneString,
                    0L,
                    streetString,
                    cityString,
                    state,
                    zipcodeString,
                    country,
                    questionString,
                    answerString,
                    "",
                    null);

            // The user carries the trimmed username and password, the category from the arguments,
            // and the account details above.
            registerInformation = new User(userString, passString, null, category, 0, null, ai);
        }
        else registerInformation = null;

        return isValid;
    }
}
