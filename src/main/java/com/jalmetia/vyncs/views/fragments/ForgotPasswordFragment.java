/*
 * Handles two recovery flows that share one result stream: resetting a password by username and
 * retrieving a username by email. Each submit button checks that its field is not empty, starts
 * loading and calls the view model. The observer then shows a success message, asks a security
 * question, or shows an error. The password flow takes two rounds: the first result carries the
 * question, and a matching answer triggers performPasswordReset, whose result comes back through
 * the same observer. A wrong answer shows an error dialog whose OK reopens the question from the
 * status the view model holds.
 */
package com.jalmetia.vyncs.views.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.ForgotPasswordStatus;

/**
 * A simple {@link VyncsFragment} subclass.
 * Use the {@link ForgotPasswordFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ForgotPasswordFragment extends VyncsFragment {

    private static final String TAG = "ForgotPasswordFragment";

    /**
     * usernameEdit feeds both password calls and is read again when the answer matches; emailEdit
     * feeds username retrieval only.
     */
    @BindView(R.id.ForgotPasswordEmail) EditText usernameEdit;
    @BindView(R.id.ForgotUsernameEmail) EditText emailEdit;

    public static ForgotPasswordFragment newInstance() {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        return fragment;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public void setupUI() {
        // Status flags are checked in order: username retrieval first, then security question,
        // then a plain reset success. doneLoading runs after every emission, including ones that
        // match neither branch, so loading also ends when the question dialog opens.
        viewModel.getForgotPasswordStatus().observe(getViewLifecycleOwner(), r -> {
            if (r.isSuccess() && r.getData() != null) {
                ForgotPasswordStatus status = r.consumeData();
                if (status.isValid()) {
                    if (status.isRetrieveUsername()) {
                        showSuccessDialog(R.string.retrieve_username_success);
                    } else if (status.isSecurityQuestion()) {
                        askQuestionDialog(status);
                    } else {
                        showSuccessDialog(R.string.password_reset_success);
                    }
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (r.isError()) {
                showErrorDialog(r.getError());
            }
            doneLoading();
        });
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("");
        }
    }

    @OnClick(R.id.submitForgotPassword_button)
    public void onSubmitForgotPasswordButtonClicked() {
        // Only an empty field is rejected; whitespace is sent as typed.
        if (usernameEdit.getText().toString().isEmpty()) {
            showErrorDialog(R.string.forgot_password_enter_username);
        } else {
            loading();
            viewModel.fetchSecurityQuestionForReset(usernameEdit.getText().toString());
        }
    }

    @OnClick(R.id.cancelforgotPassword_button)
    public void onCancelforgotPasswordClicked() {
        // Both cancel buttons act like a back press, and do nothing while the fragment has no
        // activity.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.submitForgotUsername_button)
    public void onSubmitForgotUsernameClicked() {
        if (emailEdit.getText().toString().isEmpty()) {
            showErrorDialog(R.string.forgot_username_enter_email);
        } else {
            loading();
            viewModel.retrieveUsername(emailEdit.getText().toString());
        }
    }

    @OnClick(R.id.cancelforgotUsername_button)
    public void onCancelForgotUsernameClicked() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void askQuestionDialog(ForgotPasswordStatus status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(status.getQuestion());
        EditText input = new EditText(getActivity());
        builder.setView(input);
        builder.setTitle(R.string.security_question);
        // The answer is checked by the status object and not sent to the view model; only on a
        // match does loading start and the reset request go out. The username is read from the
        // field again here, so an edit made while the dialog is open changes which username is
        // sent.
        builder.setPositiveButton(R.string.ok_caps, (dialog, which) -> {
            if (status.doesAnswerMatch(input.getText().toString())) {
                loading();
                viewModel.performPasswordReset(usernameEdit.getText().toString());
            } else {
                dialog.dismiss();
                showWrongAnswerDialog();
            }
            });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    private void showWrongAnswerDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.security_answers_do_not_match);
        builder.setTitle(R.string.error);
        builder.setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the status currently held by the view model's LiveData, not the one passed
                // to askQuestionDialog earlier, so it reopens whatever question is stored there.
                askQuestionDialog(viewModel.getForgotPasswordStatus().getValue().getData());
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
