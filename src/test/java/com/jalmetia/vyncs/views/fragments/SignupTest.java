package com.jalmetia.vyncs.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4 and 5: sign-up with a device and without one; the new account logs in. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest extends AppTestSupport {

    private static final String STATE = "{\"accounts\": [{\"username\": \"ann\", \"password\": \"Secret1!\","
            + " \"license\": \"2041:ANN7\", \"category\": 0, \"permission\": 1, \"emailAddress\": \"ann@example.com\","
            + " \"devices\": [{\"deviceId\": 351000000000001}]}],"
            + " \"devices\": [{\"deviceId\": 351000000000001, \"category\": 0}, {\"deviceId\": 351000000000009, \"category\": 0}],"
            + " \"accountMetaData\": {\"countries\": [\"Select Country\", \"United States\"],"
            + "   \"states\": [[\"Select State\"], [\"Select State\", \"California\", \"New York\"]]},"
            + " \"eulaUrl\": \"http://127.0.0.1/eula.html\"}";

    @Before
    public void setUp() throws Exception {
        startServer(STATE);
        launch();
        click(R.id.skip);
        click(R.id.sign_up_button);
        waitFor(DeviceSelectionFragment.class);
    }

    private Dialog dialogSaying(String message) {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(messageOf(ShadowDialog.getLatestDialog())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        return dialog;
    }

    private static String messageOf(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private void select(int spinner, int position) {
        ((Spinner) view(spinner)).setSelection(position);
        idle();
    }

    private JSONObject account(String username) throws Exception {
        JSONArray accounts = server.state().getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString("username").equals(username)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void signingUpWithADeviceCreatesALockedAccountThatLogsIn() throws Exception {
        click(R.id.have_vyncs_device);
        waitFor(SignupDeviceValidationFragment.class);
        click(R.id.button_dev_check);
        dialogSaying(activity.getString(R.string.error_empty_imei));
        type(R.id.editText2, "351000000000002");
        click(R.id.button_dev_check);
        dialogSaying("This IMEI was not found. Please check the number on your device.");
        type(R.id.editText2, "351000000000001");
        click(R.id.button_dev_check);
        dialogSaying("This device is already registered to an account.");
        type(R.id.editText2, "351000000000009");
        click(R.id.button_dev_check);
        waitFor(SignupDeviceAccountFragment.class);
        assertEquals(activity.getResources().getStringArray(R.array.how_did_your_hear_about_us).length,
                ((Spinner) view(R.id.provider_question)).getCount());

        idleUntil(() -> ((Spinner) view(R.id.country_spinner)).getCount() == 2);
        type(R.id.form_firstname, "Bea");
        type(R.id.form_lastname, "Berg");
        type(R.id.street_address, "1 Main St");
        select(R.id.country_spinner, 1);
        select(R.id.states_spinner, 1);
        assertEquals("California", ((Spinner) view(R.id.states_spinner)).getSelectedItem());
        type(R.id.form_city, "Fresno");
        type(R.id.form_zipcode, "93650");
        type(R.id.form_phone, "5550100");
        type(R.id.form_email, "ann@example.com");
        type(R.id.form_username, "ann");
        type(R.id.form_password, "Secret2!");
        click(R.id.buttonCreate);
        dialogSaying("Passwords do not match. Please confirm your password.");
        type(R.id.form_confirm_password, "Secret2!");
        click(R.id.buttonCreate);
        dialogSaying("Please pick a security question.");
        select(R.id.security_question, 2);
        type(R.id.security_answer, "Rex");
        click(R.id.buttonCreate);
        dialogSaying("That username is already taken. Please choose another.");
        type(R.id.form_username, "bea");
        click(R.id.buttonCreate);
        dialogSaying("An account with that email address already exists.");
        type(R.id.form_email, "bea@example.com");
        click(R.id.buttonCreate);
        waitFor(SignupHowKnowVyncsFragment.class);

        select(R.id.medium_selection_spinner, 3);
        type(R.id.keyword_input_field, "car tracker");
        click(R.id.keyword_add_button);
        click(R.id.button_submit);
        waitFor(LoginFragment.class);

        JSONObject bea = account("bea");
        assertEquals(0, bea.getInt("permission"));
        assertEquals("California", bea.getString("state"));
        assertEquals(351000000000009L, bea.getJSONArray("devices").getJSONObject(0).getLong("deviceId"));
        assertEquals("Google Search", bea.getJSONObject("marketing").getString("medium"));
        assertTrue(bea.getJSONObject("marketing").getString("keywords").contains("car tracker"));

        // the login screen has the new username; the locked account goes on to the EULA
        assertEquals("bea", ((TextView) view(R.id.username_et)).getText().toString());
        type(R.id.password_et, "Secret2!");
        click(R.id.log_in_button_new);
        waitFor(EulaFragment.class);
        assertEquals("351000000000009", ((TextView) view(R.id.editText2)).getText().toString());
    }

    @Test
    public void signingUpWithoutADeviceCreatesAGroupsAccountThatLogsIn() throws Exception {
        click(R.id.do_not_have_vyncs_device);
        waitFor(SignupGroupProfileFragment.class);
        type(R.id.edit_first_name_sign_up, "Kim");
        click(R.id.btn_profile_sign_up);
        dialogSaying("Please enter your last name.");
        type(R.id.edit_last_name_sign_up, "Kin");
        type(R.id.edit_user_name_sign_up, "ANN");
        click(R.id.btn_profile_sign_up);
        dialogSaying("That username is already taken. Please choose another.");
        type(R.id.edit_user_name_sign_up, "kim");
        click(R.id.btn_profile_sign_up);
        waitFor(SignupGroupPasswordFragment.class);
        // back on the profile, a new first name is saved over the registration already made
        activity.onBackPressed();
        waitFor(SignupGroupProfileFragment.class);
        type(R.id.edit_first_name_sign_up, "Kit");
        click(R.id.btn_profile_sign_up);
        waitFor(SignupGroupPasswordFragment.class);

        type(R.id.edit_password_sign_up, "short");
        click(R.id.btn_password_sign_up);
        dialogSaying("The password must be 8 to 15 characters long, with an upper-case letter, a lower-case"
                + " letter, a digit and one of # ? ! @ $ % ^ & * -.");
        type(R.id.edit_password_sign_up, "Kimkin9#");
        click(R.id.btn_password_sign_up);
        waitFor(SignupGroupEmailFragment.class);

        type(R.id.edit_email_sign_up, "ann@example.com");
        click(R.id.btn_email_sign_up);
        dialogSaying("An account with that email address already exists.");
        type(R.id.edit_email_sign_up, "kim@example.com");
        click(R.id.btn_email_sign_up);
        waitFor(SignupGroupSecurityFragment.class);

        click(R.id.btn_phone_sign_up);
        dialogSaying("Please select a security question.");
        select(R.id.security_question, 1);
        type(R.id.edit_phone_sign_up, "Smith");
        click(R.id.btn_phone_sign_up);
        waitFor(SignupHowKnowVyncsFragment.class);
        click(R.id.button_submit);
        waitFor(LoginFragment.class);

        JSONObject kim = account("kim");
        assertNotNull(kim);
        assertEquals(20, kim.getInt("category"));
        assertEquals("Kit", kim.getString("firstName"));
        assertEquals("kim@example.com", kim.getString("emailAddress"));
        assertEquals("Smith", kim.getString("answer"));

        type(R.id.password_et, "Kimkin9#");
        click(R.id.log_in_button_new);
        // a groups account is asked to turn groups on
        dialogSaying(activity.getString(R.string.groups_disabled_enable_message));
    }
}
