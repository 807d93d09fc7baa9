/*
 * Email step of the group-account signup. A tap on the next button trims the typed email, rejects
 * a blank one, shows the loading state and asks the view model to validate it. The observer
 * registered in setupUI receives the result and calls doneLoading. On success it writes the email
 * into the stored registration and moves the flow to the security step. On failure it shows the
 * server message or the error. The email is cached in a field between the click and the observer,
 * because the result arrives later.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.WebcallStatus;

public class SignupGroupEmailFragment extends VyncsFragment {
    private static final String TAG = "SignupGroupEmail";

    @BindView(R.id.edit_email_sign_up)
    EditText emailEdit;

    /**
     * The value sent for validation, kept so the observer stores exactly what the server checked
     * and not what the field holds when the result arrives.
     */
    private String emailVal;

    public static SignupGroupEmailFragment newInstance() {
        return new SignupGroupEmailFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup_group_email, container, false);
    }

    @Override
    public void setupUI() {
        // Bound to the view lifecycle, so the observer stops when the view is destroyed and is
        // registered again when it is recreated.
        viewModel.getSignUpStatusData().observe(getViewLifecycleOwner(), signUpStatus -> {
            // Runs on every emission, to balance the loading() call made before validation.
            doneLoading();
            if (signUpStatus.isSuccess() && signUpStatus.getData() != null) {
                WebcallStatus webcallStatus = signUpStatus.consumeData();
                if (webcallStatus.isSuccess()) {
                    User registerInformation = viewModel.getRegisterInformation();
                    // With no registration stored, the validated email is dropped and the flow
                    // stays on this step.
                    if (registerInformation != null) {
                        registerInformation.getAccountInformation().setEmail(emailVal);
                        viewModel.setRegisterInformation(registerInformation);
                        if (listener != null) listener.signupGroupSecurity();
                    }
                } else {
                    showErrorDialog(webcallStatus.getMessage());
                }
            } else if (signUpStatus.isError()) {
                showErrorDialog(signUpStatus.getError());
            }
        });
    }

    @OnClick(R.id.btn_email_sign_up)
    public void onNextButton() {
        // Trimming means input made only of spaces counts as empty and gets the prompt.
        emailVal = emailEdit.getText().toString().trim();
        if (emailVal.isEmpty()) {
            showErrorDialog("Please enter your email address.");
        } else {
            loading();
            viewModel.validateGroupAccountEmail(emailVal);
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
