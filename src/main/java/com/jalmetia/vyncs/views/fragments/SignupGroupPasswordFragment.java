/*
 * Password step of the group-account signup. An eye icon switches the password field between
 * hidden and visible text. The next button trims and checks the password, then asks the view model
 * to validate it. The observer set up in setupUI handles the result: on success it stores the
 * password in the registration and moves to the email step; otherwise it shows the message or
 * error. The password is cached in a field between the click and the observer.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.WebcallStatus;

public class SignupGroupPasswordFragment extends VyncsFragment {
    private static final String TAG = "SignupGroupPassword";

    @BindView(R.id.edit_password_sign_up)
    EditText passwordEdit;

    @BindView(R.id.sign_up_password_eye_icon)
    ImageView showHidePasswordBtn;

    private Button nextBtn;
    private String passwordVal;
    /**
     * Tracks the state the eye toggle last set. It starts true, so the first tap shows the
     * password.
     */
    private boolean passwordHidden = true;

    public static SignupGroupPasswordFragment newInstance() {
        return new SignupGroupPasswordFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup_group_password, container, false);
    }

    @Override
    public void setupUI() {

        // Each tap flips the input type, swaps the icon and inverts passwordHidden, so the icon
        // always offers the opposite of the current state.
        showHidePasswordBtn.setOnClickListener(v -> {
            if (passwordHidden) {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // Places the cursor after the last character, so typing continues at the end after
                // the input type changes.
                passwordEdit.setSelection(passwordEdit.getText().length());
                showHidePasswordBtn.setImageResource(R.drawable.password_hide);
                passwordHidden = false;
            } else {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordEdit.setSelection(passwordEdit.getText().length());
                showHidePasswordBtn.setImageResource(R.drawable.password_show);
                passwordHidden = true;
            }
        });

        // Scoped to the view lifecycle. doneLoading runs on every emission to end the spinner
        // started by the click.
        viewModel.getSignUpStatusData().observe(getViewLifecycleOwner(), signUpStatus -> {
            doneLoading();
            if (signUpStatus.isSuccess() && signUpStatus.getData() != null) {
                WebcallStatus webcallStatus = signUpStatus.consumeData();
                if (webcallStatus.isSuccess()) {
                    User signUpInformation = viewModel.getRegisterInformation();
                    if (signUpInformation != null) {
                        // When no registration exists the password is not stored, but null is
                        // saved back and the flow still moves to the email step.
                        signUpInformation.setPassword(passwordVal);
                    }
                    viewModel.setRegisterInformation(signUpInformation);

                    if (listener != null) {
                        listener.signupGroupEmail();
                    }
                } else {
                    showErrorDialog(webcallStatus.getMessage());
                }
            } else if (signUpStatus.isError()) {
                showErrorDialog(signUpStatus.getError());
            }
        });
    }

    @OnClick(R.id.btn_password_sign_up)
    public void onNextButtonClicked() {
        // Leading and trailing spaces are removed before validation, so " abc " is sent and stored
        // as "abc", and input made only of spaces is rejected as empty.
        passwordVal = passwordEdit.getText().toString().trim();
        if (passwordVal.isEmpty()) {
            showErrorDialog("Please enter a password.");
        } else {
            loading();
            viewModel.validateGroupAccountPassword(passwordVal);
        }
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) listener.toggleToolbar(false);
    }

    @Override
    public String tag() {
        return TAG;
    }
}
