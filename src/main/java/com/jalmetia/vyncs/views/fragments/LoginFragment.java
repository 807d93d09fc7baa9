/*
 * Sign-in screen that fills its fields from optional arguments and waits for a global URL before
 * doing anything automatic. It then drives login through the inherited view model. setupUI
 * registers three observers: the global URL one can start login() on its own when auto sign-in was
 * requested, the user-data one saves the account and hands off to the listener, and the renewal
 * one shows a renew dialog. The callbacks share the shouldAutoLogin and loginInProgress flags. The
 * user and renewal observers act only while loginInProgress is true, so their emissions are
 * ignored when no login was started.
 */
package com.jalmetia.vyncs.views.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.ProjectConstants;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.Pair;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.repository.MyData;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.util.ViewUtilities;

public class LoginFragment extends VyncsFragment
{
    /**
     * Bundle keys that newInstance writes and setupUI reads back; the stay-signed-in flag uses the
     * literal "STAYSIGNEDIN" instead of a constant.
     */
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String TAG = "LoginFragment";
    /**
     * The bound fields are package-private because LoginFragment_ViewBinding, in the same package,
     * assigns them directly.
     */
    @BindView(R.id.hello_there)
    TextView helloThere;
    @BindView(R.id.welcome_back)
    TextView welcomeBack;
    @BindView(R.id.username_et)
    EditText usernameInput;
    @BindView(R.id.password_et)
    EditText passwordInput;
    @BindView(R.id.version_number_text)
    TextView versionText;
    @BindView(R.id.show_password_icon)
    ImageView showPasswordIcon;

    /**
     * Set from the stay-signed-in argument and read by the global URL observer to decide whether
     * to call login() without a tap.
     */
    private boolean shouldAutoLogin;
    private boolean isPasswordShown = false;
    /**
     * Gate for the user-data and renewal observers. login() or auto sign-in sets it, and
     * setUserData clears it once the listener has been told.
     */
    private boolean loginInProgress = false;

    public static LoginFragment newInstance()
    {
        return new LoginFragment();
    }

    /**
     * The fragment built here prefills the username in setupUI. Only when staySignedIn is true
     * does it also prefill the password and log in automatically.
     */
    public static LoginFragment newInstance(String username, String password, boolean staySignedIn)
    {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(USERNAME, username);
        args.putString(PASSWORD, password);
        args.putBoolean("STAYSIGNEDIN", staySignedIn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void setupUI()
    {
        AndroidLogger.v(getActivity(),TAG, "setupUI()");
        // The global URL observer ends this loading state once that data stops loading; a failed
        // login ends it too.
        loading();

        // Turning off long-press keeps the text selection menu, and with it copy and paste, from
        // opening on the password field.
        passwordInput.setLongClickable(false);
        showPasswordIcon.setImageResource(R.drawable.password_show);

        String version = "Version " + Utils.getApplicationVersion(getActivity());

        // In non-release builds the label gets " DEVELOPMENT" appended after the application
        // version.
        if (!ProjectConstants.FOR_RELEASE)
        {
            version += " DEVELOPMENT";
        }

        versionText.setText(version);

        Bundle args = getArguments();

        if (args != null)
        {
            String username = args.getString(USERNAME, "");
            String password = args.getString(PASSWORD, "");
            boolean staySignedIn = args.getBoolean("STAYSIGNEDIN", false);

            // Clear the flag so a later setup doesn't auto sign in again
            args.putBoolean("STAYSIGNEDIN", false);

            // Auto sign-in marks the login as in progress right away, before the URL has arrived,
            // and also lets the URL observer start it.
            shouldAutoLogin = staySignedIn;
            loginInProgress = staySignedIn;

            if (username != null)
            {
                if (!username.isEmpty())
                {
                    usernameInput.setText(username);
                }
            }

            // The password is restored only for stay-signed-in; an argument with just a username
            // leaves the password field empty.
            if (staySignedIn & password != null)
            {
                if (!password.isEmpty())
                {
                    passwordInput.setText(password);
                }
            }
        }

        viewModel.getGlobalUrl(getContext()).observe(getViewLifecycleOwner(), data ->
        {
            if (!data.isLoading())
            {
                doneLoading();
            }

            // Auto login needs a successful, non-empty URL. It is stored in preferences first, so
            // it is saved before the login call that follows.
            if (shouldAutoLogin && data.isSuccess() && data.getData() != null && !data.getData().isEmpty())
            {
                preferenceManager.setGlobalUrl(data.getData());
                login();
            }
        });

        viewModel.getUserData().observe(getViewLifecycleOwner(), data ->
        {
            if (loginInProgress)
            {
                // A success with null data matches neither branch, so loading stays shown.
                if (data.isSuccess() && data.getData() != null)
                {
                    setUserData(data);
                }
                else if (data.isError())
                {
                    doneLoading();
                    showErrorDialog(data.getError());
                }
            }
        });

        viewModel.getExpiredRenewalUrl().observe(getViewLifecycleOwner(), data ->
        {
            if (loginInProgress)
            {
                if (data.isSuccess() && data.getData() != null)
                {
                    doneLoading();
                    // first() becomes the dialog message, and second() is passed to
                    // showRenewServices when Renew is tapped.
                    Pair<String,String> dataPair = data.getData();
                    showDialog(
                            getString(R.string.error),
                            dataPair.first(),
                            getString(R.string.renew),
                            (dialogInterface, i) ->
                            {
                                listener.showRenewServices(dataPair.second());
                            },
                            getString(R.string.cancel),
                            (dialog, which) -> dialog.dismiss()
                    );
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);

        // Toolbar and options are reapplied each time the fragment becomes visible, not when it is
        // hidden.
        if (!hidden)
        {
            toolbarAndOptions();
        }
    }

    @OnClick(R.id.log_in_button_new)
    public void onLoginClicked() {login();}

    @OnClick(R.id.sign_up_button)
    public void onSignUpClicked()
    {
        if (listener != null)
        {
            listener.signupSelection();
        }
    }

    @OnClick(R.id.forgot_password_button)
    public void onForgotPasswordClicked()
    {
        if (listener != null)
        {
            listener.forgotPassword();
        }
    }

    @OnClick(R.id.show_password_icon)
    public void onShowPasswordClicked()
    {
        // The flag is flipped before it is passed, so the first tap sends true and the next one
        // sends false.
        ViewUtilities.togglePasswordFieldVisibility(isPasswordShown = !isPasswordShown,
                passwordInput, showPasswordIcon);
    }

    @Override
    public void toolbarAndOptions()
    {
        if (listener != null)
        {
            listener.toggleToolbar(false);
            listener.forceShowChatSupport(20);
        }
    }

    public void login()
    {
        AndroidLogger.v(getActivity(),TAG, "login()");

        // If either field is empty, no request is made and an error dialog is shown instead.
        if (isValid())
        {
            loginInProgress = true;
            // Without a listener the flag is still set, but loading is not started and no request
            // is sent.
            if (listener != null)
            {
                loading();
                viewModel.login(usernameInput.getText().toString(), passwordInput.getText().toString());
            }
        } else
        {
            showErrorDialog(R.string.login_fields_empty_message);
        }
    }
    private boolean isValid()
    {
        boolean result = true;
        // Only empty text fails, so whitespace-only input counts as filled.
        if (usernameInput.getText().toString().length() == 0 || passwordInput.getText().toString().length() == 0)
        {
            result = false;
        }
        AndroidLogger.v(getActivity(),TAG, "isValid() - result: " + result);
        return result;
    }

    // Save response data to SharedPreferences
    private void setUserData(MyData<User> myData)
    {
        // The account is stored through the view model and then read back with getUser(), so the
        // preferences get whatever the view model holds.
        if (myData != null)
        {
            if (myData.getData() != null)
            {
                viewModel.setUser(myData.getData());
                User user = viewModel.getUser();
                preferenceManager.setUserInfo(user);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("MINEFLEET USERNAME KEY", user.getUsername());
                editor.putString("username email", user.getUsername());
                editor.putString("PASSWORD KEY", user.getPassword());
                editor.putString("LICENSE FK KEY", user.getLicense());
                editor.putInt("CATEGORY KEY", user.getCategory());
                editor.putInt("PERMISSION KEY", user.getPermission());
                editor.putBoolean("should send fcm token", true);
                // Stay-signed-in is recorded in preferences alongside the account fields.
                editor.putBoolean("STAYSIGNEDIN", true);

                try
                {
                    // Takes the second colon-separated part of the license; for "a:b" that is "b".
                    // A license with no colon throws ArrayIndexOutOfBoundsException and a null one
                    // throws NullPointerException. Both are caught, so only the referral entry is
                    // skipped.
                    byte[] data = user.getLicense().split(":")[1].getBytes("UTF-8");
                    String userReferralCode = Base64.encodeToString(data, Base64.DEFAULT);
                    // removing newline at the end
                    userReferralCode = userReferralCode.substring(0, userReferralCode.length() - 1);
                    editor.putString("user encoded referral link", userReferralCode);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                // apply() writes the whole batch asynchronously, whether or not the referral step
                // succeeded.
                editor.apply();
            }
        }

        // The hand-off runs even when myData or its data is null, as long as a listener exists.
        if (listener != null)
        {
            loginInProgress = false;
            ViewUtilities.hideKeyboard(getActivity(), view);
            listener.authenticated();
            // The password box is emptied after authentication so it is not left filled if the
            // screen is shown again.
            passwordInput.setText("");
        }
    }

    @Override
    public String tag()
    {
        return TAG;
    }
}
