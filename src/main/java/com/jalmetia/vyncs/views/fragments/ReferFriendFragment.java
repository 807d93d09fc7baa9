/*
 * Lets the user share a referral link in four ways: by email sent through the view model, by
 * copying it to the clipboard, or by handing text to one of two social apps. setupUI reads the
 * encoded referral from shared preferences once and builds the email message and the link. The
 * click handlers use those strings, so they reflect the stored value at setup time. Email results
 * come back through the view model's email status data: the observer ends loading and shows a
 * success or error dialog with the returned message.
 */
package com.jalmetia.vyncs.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.Utils;

import java.util.List;

public class ReferFriendFragment extends VyncsFragment {
    private static final String TAG = "ReferFriendFragment";

    /**
     * Every shared link is this prefix followed by the encoded referral. With an empty referral,
     * the link is the bare prefix.
     */
    private static final String SHARE_LINK_PREFIX = "https://portal.example/index.aspx?ref=";
    private static final String SHARE_MESSAGE = "Hey, I just started using the Vyncs App and it's great! " +
            "I think you will like it too. Check it out at ";
    private static final String EMAIL_MESSAGE = "Hey, I just started using the Vyncs App and it's great! " +
            "I think you will like it too. Check it out at " + SHARE_LINK_PREFIX;
    private static final String APP_MESSAGE = SHARE_MESSAGE + SHARE_LINK_PREFIX;
    /**
     * These start empty and are filled in setupUI; a click before that would use the empty values.
     */
    private String emailMessageStr = "";
    private String encodedReferral;
    private String sharableLinkStr = "";

    @BindView(R.id.invite_email_edit_text)
    EditText emailAddress;
    @BindView(R.id.mail_layout)
    LinearLayout emailLayout;

    public static ReferFriendFragment newInstance() {
        return new ReferFriendFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refer_friend, container, false);
    }

    @Override
    public void setupUI() {
        // A missing key yields "", so the message and the link are still built, with only the
        // fixed prefix.
        encodedReferral = sharedPreferences.getString("user encoded referral link", "");
        if (encodedReferral != null && !encodedReferral.isEmpty()) {
            sharedPreferences.getString("user last name", "");
        }
        emailMessageStr = EMAIL_MESSAGE + encodedReferral;
        sharableLinkStr = SHARE_LINK_PREFIX + encodedReferral;
        // doneLoading runs on every emission. If the result is neither a success with data nor an
        // error, nothing else happens.
        viewModel.getEmailStatusData().observe(getViewLifecycleOwner(), webcallStatusData -> {
            doneLoading();
            if (webcallStatusData.isSuccess() && webcallStatusData.getData() != null) {
                WebcallStatus webcallStatus = webcallStatusData.consumeData();
                // There are two levels of result: the wrapper's success means the call returned
                // data, and the returned status's own flag chooses the success or error dialog,
                // with the server's message.
                if (webcallStatus.isSuccess()) {
                    showSuccessDialog(webcallStatus.getMessage());
                } else {
                    showErrorDialog(webcallStatus.getMessage());
                }
            } else if (webcallStatusData.isError()) {
                showErrorDialog(webcallStatusData.getError());
            }
        });
    }

    @OnClick(R.id.invite_email_send_button)
    public void onEmailSendButtonClicked() {
        String toEmail = emailAddress.getText().toString();
        String message = emailMessageStr;
        // After setupUI the message always holds the fixed text, so in practice only a blank
        // address reaches this dialog. Any other text is sent without further checks.
        if (toEmail.isEmpty() || message.isEmpty()) {
            showErrorDialog("Please enter an email address to send your referral.");
        } else {
            loading();
            viewModel.sendEmail(toEmail, "Check out Vyncs", message);
        }
    }

    @OnClick(R.id.invite_clipboard_image)
    public void onClipboardImageClicked() {
        ClipboardManager clipboardManager = (ClipboardManager)
                getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the link is copied here, not the full message.
        clipboardManager.setText(sharableLinkStr);
        Toast.makeText(getActivity().getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.invite_facebook_image)
    public void onFacebookImageClicked() {
        // The app is detected by package name. When it is present, the full post text goes on the
        // clipboard and the user is told to paste it, because the launch below passes only an
        // empty string to the intent helper.
        if (isAppInstalled("com.facebook.katana")) {
            String message = SHARE_MESSAGE + SHARE_LINK_PREFIX + encodedReferral;
            ClipboardManager clipboardManager = (ClipboardManager)
                    getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(message);
            Toast toast = new Toast(getActivity().getApplicationContext());
            toast.makeText(getActivity().getApplicationContext(),
                    "Your post has been added to the clipboard. Just paste and submit!", Toast.LENGTH_LONG).show();
            // If the launch throws, the same not-installed dialog appears even though the package
            // was found.
            try {
                //Facebook app is installed
                startActivity(Utils.newFacebookIntent(getActivity().getPackageManager(), ""));
            } catch (Exception e) {
                AndroidLogger.v(getActivity(), "InviteFriendsActivity", "Exception on Facebook launch");
                showDialog("App Not Installed", "You must install the Facebook app in order to post" +
                        " to Facebook.");
            }
        } else {
            showDialog("App Not Installed", "You must install the Facebook app in order to post to Facebook.");
        }
    }

    @OnClick(R.id.invite_twitter_image)
    public void onTwitterImageClicked() {
        String message = SHARE_MESSAGE + SHARE_LINK_PREFIX + encodedReferral;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        shareIntent.setType("text/plain");
        PackageManager pm = getActivity().getPackageManager();
        // Only activities that accept a plain-text send in the default category are listed. The
        // first one whose package starts with the prefix is set as the explicit target, so the
        // intent goes straight to it instead of a chooser.
        List<ResolveInfo> matches = pm.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean appInstalled = false;
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                shareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                appInstalled = true;
                break;
            }
        }
        if (appInstalled)
            startActivity(shareIntent);
        else
            showDialog("App Not Installed", "You must install the Twitter app in order to post to Twitter.");
    }

    @OnClick(R.id.invite_email_image)
    public void onEmailImageClicked() {
        // Switches between VISIBLE and INVISIBLE, so the hidden panel keeps its space. A panel
        // that is GONE becomes VISIBLE.
        emailLayout.setVisibility(emailLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Refer a Friend");
        }
    }

    /**
     * Returns false when the fragment is detached. Otherwise it returns true only if
     * getPackageInfo finds the package; NameNotFoundException means it is absent.
     */
    private boolean isAppInstalled(String packageName) {
        if (getActivity() == null) {
            return false;
        }

        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public String tag() {
        return TAG;
    }
}
