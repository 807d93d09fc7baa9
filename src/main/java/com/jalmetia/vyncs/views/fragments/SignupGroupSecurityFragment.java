/*
 * Last step of the group-account signup. setupUI fills a spinner with security questions from a
 * resource array and opens the terms and privacy pages in a browser when their links are tapped.
 * It also registers the observer that shows the server's success message and moves to the "how
 * know" page. The next button requires a real question and a non-empty answer, writes them into
 * the stored registration, and submits the whole registration. The observer reports the outcome of
 * that submission.
 */
package com.jalmetia.vyncs.views.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.WebcallStatus;

public class SignupGroupSecurityFragment extends VyncsFragment {
    private static final String TAG = "SignupGroupSecurity";

    @BindView(R.id.terms_of_use_link_tv)
    TextView termsOfUseTv;
    @BindView(R.id.privacy_policy_link_tv)
    TextView privacyPolicyTv;
    @BindView(R.id.edit_phone_sign_up)
    EditText answerEdit;
    @BindView(R.id.security_question)
    Spinner questionSpinner;

    private Button nextBtn;
    private String questionVal;
    private String answerVal;

    public static SignupGroupSecurityFragment newInstance() {
        return new SignupGroupSecurityFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup_group_security, container, false);
    }

    @Override
    public void setupUI() {

        // Security question choices
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.security_questions, R.layout.spinner_drop_down_item_security_question);
        adapter.setDropDownViewResource(R.layout.spinner_item_state_country);
        questionSpinner.setAdapter(adapter);

        termsOfUseTv.setOnClickListener(v -> openTermsOfUse());

        privacyPolicyTv.setOnClickListener(v -> openPrivacyPolicy());

        // Scoped to the view lifecycle. Every emission ends the loading state started before
        // submission.
        viewModel.getSignUpStatusData().observe(getViewLifecycleOwner(), signUpStatus -> {
            doneLoading();
            if (signUpStatus.isSuccess() && signUpStatus.getData() != null) {
                WebcallStatus webcallStatus = signUpStatus.consumeData();
                if (webcallStatus.isSuccess()) {
                    // The success message is shown before navigating, and navigation happens only
                    // while a listener is attached.
                    showSuccessDialog(webcallStatus.getMessage());
                    if (listener != null) {
                        viewModel.getRegisterInformation();
                        listener.showHowKnowVyncsPage();
                    }
                } else {
                    showErrorDialog(webcallStatus.getMessage());
                }
            } else if (signUpStatus.isError()) {
                showErrorDialog(signUpStatus.getError());
            }
        });
    }

    @OnClick(R.id.btn_phone_sign_up)
    public void onNextButtonClicked() {
        // The spinner's text is compared case-insensitively with "Security Question". Choosing
        // that entry counts as no question selected.
        questionVal = questionSpinner.getSelectedItem().toString();
        answerVal = answerEdit.getText().toString().trim();
        if (questionVal.equalsIgnoreCase("Security Question")) {
            showErrorDialog("Please select a security question.");
        } else if (answerVal.isEmpty()) {
            showErrorDialog("Please enter an answer to your security question.");
        } else {
            User signUpInformation = viewModel.getRegisterInformation();
            // Without a stored registration the tap does nothing: no loading state, no request and
            // no error message.
            if (signUpInformation != null) {
                loading();
                signUpInformation.getAccountInformation().setQuestion(questionVal);
                signUpInformation.getAccountInformation().setAnswer(answerVal);
                // The question and answer are stored before submission, so the saved registration
                // matches what was sent.
                viewModel.setRegisterInformation(signUpInformation);
                viewModel.signupForGroupAccount(signUpInformation);
            }
        }
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) listener.toggleToolbar(false);
    }

    /**
     * Launches Internet browser and goes to the Terms of Use URL
     */
    private void openTermsOfUse() {
        Uri uri = Uri.parse("https://docs.example/documents/TermsOfUse.htm");
        // The link opens in whichever app handles the view intent for this URI.
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(i);
    }

    /**
     * Launches Internet browser and goes to the Privacy Policy URL
     */
    private void openPrivacyPolicy() {
        Uri uri = Uri.parse("https://docs.example/documents/PrivacyPolicy.htm");
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(i);
    }

    @Override
    public String tag() {
        return TAG;
    }
}
