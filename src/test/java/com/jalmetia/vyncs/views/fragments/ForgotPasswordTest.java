package com.jalmetia.vyncs.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: a new password through the security question, and the username by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends AppTestSupport {

    private static final String STATE = "{\"accounts\": [{\"username\": \"ann\", \"password\": \"secret1\","
            + " \"license\": \"2041:ANN7\", \"category\": 0, \"permission\": 1, \"firstName\": \"Ann\","
            + " \"lastName\": \"Lee\", \"emailAddress\": \"ann@example.com\","
            + " \"question\": \"What city were you born in?\", \"answer\": \"Oslo\"}]}";

    @Before
    public void setUp() throws Exception {
        startServer(STATE);
        launch();
        click(R.id.skip);
        click(R.id.forgot_password_button);
        waitFor(ForgotPasswordFragment.class);
    }

    private Dialog dialogSaying(String message) {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(messageOf(ShadowDialog.getLatestDialog())));
        return ShadowDialog.getLatestDialog();
    }

    private static String messageOf(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static EditText editTextIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void answer(Dialog dialog, String text) {
        editTextIn(dialog.getWindow().getDecorView()).setText(text);
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
    }

    @Test
    public void theRightAnswerResetsThePasswordAndTheNewOneLogsIn() throws Exception {
        type(R.id.retrieve_password, "ann");
        click(R.id.submit_forgot_password);
        answer(dialogSaying("What city were you born in?"), " oslo ");
        dialogSaying(activity.getString(R.string.password_reset_success));

        JSONObject account = server.state().getJSONArray("accounts").getJSONObject(0);
        String newPassword = account.getString("password");
        assertTrue(!newPassword.equals("secret1"));
        JSONObject mail = server.state().getJSONArray("outbox").getJSONObject(0);
        assertEquals("ann@example.com", mail.getString("to"));
        assertTrue(mail.getString("body").contains(newPassword));

        activity.onBackPressed();
        waitFor(LoginFragment.class);
        type(R.id.username_et, "ann");
        type(R.id.password_et, newPassword);
        click(R.id.log_in_button_new);
        waitFor(ConsumerHomeFragment.class);
    }

    @Test
    public void aWrongAnswerKeepsThePassword() throws Exception {
        type(R.id.retrieve_password, "ann");
        click(R.id.submit_forgot_password);
        answer(dialogSaying("What city were you born in?"), "Rome");
        dialogSaying(activity.getString(R.string.security_answers_do_not_match));
        assertEquals("secret1", server.state().getJSONArray("accounts").getJSONObject(0).getString("password"));
    }

    @Test
    public void theUsernameIsMailedToAKnownAddressOnly() throws Exception {
        click(R.id.submit_forgot_password);
        dialogSaying(activity.getString(R.string.forgot_password_enter_username));

        type(R.id.retrieve_username, "nobody@example.com");
        click(R.id.submit_forgot_username);
        dialogSaying("No account was found with that email address.");

        type(R.id.retrieve_username, "ann@example.com");
        click(R.id.submit_forgot_username);
        dialogSaying(activity.getString(R.string.retrieve_username_success));
        JSONObject mail = server.state().getJSONArray("outbox").getJSONObject(0);
        assertEquals("ann@example.com", mail.getString("to"));
        assertTrue(mail.getString("body").contains("ann"));
    }
}
