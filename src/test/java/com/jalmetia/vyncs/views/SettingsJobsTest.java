package com.jalmetia.vyncs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.views.fragments.AccountInformationFragment;
import com.jalmetia.vyncs.views.fragments.ConsumerHomeFragment;
import com.jalmetia.vyncs.views.fragments.LoginFragment;
import com.jalmetia.vyncs.views.fragments.NotificationSettingsFragment;
import com.jalmetia.vyncs.views.fragments.SettingsFragment;
import com.jalmetia.vyncs.views.fragments.UnitAndPreferencesFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 28 and 29: settings, units and notification preferences, account information. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends SettingsTestSupport {

    private static final String USER = "ann@example.com";

    // the country lists in both shapes the stand-in's parts read them in (SignupCalls, MapCalls)
    private static final String STATE = "{\"accountMetaData\": {\"countries\": [\"Select Country\","
            + " \"United States\", \"Canada\"], \"states\": [[\"Select State\"], [\"Select State\","
            + " \"Oregon\", \"Texas\"], [\"Select State\", \"Ontario\"]]},"
            + " \"countries\": [{\"name\": \"Select Country\", \"states\":"
            + " [\"Select State\"]}, {\"name\": \"United States\", \"states\": [\"Select State\", \"Oregon\","
            + " \"Texas\"]}, {\"name\": \"Canada\", \"states\": [\"Select State\", \"Ontario\"]}],"
            + " \"accounts\": [{\"username\": \"ann@example.com\", \"password\": \"Secret1!\","
            + " \"license\": \"2041:ANN7\", \"category\": 0, \"permission\": 1,"
            + " \"firstName\": \"Ann\", \"lastName\": \"Lee\", \"emailAddress\": \"ann@example.com\","
            + " \"phoneNumber\": \"5035550100\", \"address\": \"1 Main St\", \"city\": \"Salem\","
            + " \"state\": \"Oregon\", \"postalCode\": \"97301\", \"country\": \"United States\","
            + " \"preferences\": {\"Units\": \"Imperial\", \"app_days_back\": \"3\", \"gas_price_usd\": \"3.5\"},"
            + " \"notificationPreferences\": {\"smsBitmap\": 0, \"emailBitmap\": 4, \"pushBitmap\": 0,"
            + " \"hasCurfew\": false}}]}";

    private void openSettingsItem(int position) throws Exception {
        if (server == null) {
            startServer(STATE);
        }
        logIn(USER, "Secret1!");
        waitFor(ConsumerHomeFragment.class);
        // the home's calls answer first, so that their prompts don't come up over the settings' dialogs
        settle();
        drawer(R.id.nav_settings);
        waitFor(SettingsFragment.class);
        pickItem((ListView) view(R.id.settings_choices_list), position);
    }

    private void openAccountInformation() throws Exception {
        openSettingsItem(0);
        waitFor(AccountInformationFragment.class);
        idleUntil(() -> view(R.id.submit_add_vehicle).isEnabled());
        // the form asks for the account twice and each reply asks for the lists again, so later
        // replies would pick the saved country again over a test's pick
        settle();
    }

    @Test
    public void unitsAreSavedAndReadBack() throws Exception {
        openSettingsItem(1);
        waitFor(UnitAndPreferencesFragment.class);
        assertEquals("3", ((EditText) view(R.id.days_tb)).getText().toString());
        assertEquals("3.50", ((EditText) view(R.id.gas_price_tb)).getText().toString());
        assertEquals("Imperial", ((Button) view(R.id.units_spinner)).getText().toString());

        click(R.id.units_spinner);
        pickItem(((android.app.AlertDialog) dialogShown()).getListView(), 1);
        assertEquals(activity.getString(R.string.price_of_gas_metric),
                ((TextView) view(R.id.price_of_gas_header)).getText().toString());
        type(R.id.days_tb, "7");
        type(R.id.gas_price_tb, "1.25");
        click(R.id.save_btn);
        ok(dialogSaying(activity.getString(R.string.settings_saved_slow)));

        JSONObject saved = account(USER).getJSONObject("preferences");
        assertEquals("Metric", saved.getString("Units"));
        assertEquals("7", saved.getString("app_days_back"));
        assertEquals("1.25", saved.getString("gas_price_usd"));
    }

    @Test
    public void savedUnitsComeBackAtTheNextLogin() throws Exception {
        startServer(STATE.replace("\"Units\": \"Imperial\"", "\"Units\": \"Metric\""));
        openSettingsItem(1);
        waitFor(UnitAndPreferencesFragment.class);
        assertEquals("Metric", ((Button) view(R.id.units_spinner)).getText().toString());
        assertEquals(activity.getString(R.string.price_of_gas_metric),
                ((TextView) view(R.id.price_of_gas_header)).getText().toString());
    }

    @Test
    public void unitsCheckDaysAndGasPrice() throws Exception {
        openSettingsItem(1);
        waitFor(UnitAndPreferencesFragment.class);
        type(R.id.days_tb, "0");
        click(R.id.save_btn);
        ok(dialogSaying("Minimum value for \"Past days of data to view\" must be 1"));
        type(R.id.days_tb, "2");
        type(R.id.gas_price_tb, "");
        click(R.id.save_btn);
        ok(dialogSaying("Please enter the gas price"));
    }

    @Test
    public void notificationPreferencesAreSaved() throws Exception {
        if (server == null) {
            startServer(STATE);
        }
        logIn(USER, "Secret1!");
        waitFor(ConsumerHomeFragment.class);
        Object preferencesAtLogin = activity.getViewModel().getUserPreferencesData().getValue();
        drawer(R.id.nav_settings);
        waitFor(SettingsFragment.class);
        pickItem((ListView) view(R.id.settings_choices_list), 2);
        waitFor(NotificationSettingsFragment.class);
        // the screen fetches the preferences again and then fills the fuel level from them
        idleUntil(() -> activity.getViewModel().getUserPreferencesData().getValue() != preferencesAtLogin);
        idleUntil(() -> ((CheckBox) view(R.id.maintenance_email)).isChecked());
        assertFalse(((CheckBox) view(R.id.speeding_push)).isChecked());

        click(R.id.speeding_push);
        click(R.id.low_fuel_push);
        type(R.id.fuel_level_input, "25");
        click(R.id.save_button);
        ok(dialogSaying(activity.getString(R.string.notification_preference_saved)));

        JSONObject account = account(USER);
        JSONObject notifications = account.getJSONObject("notificationPreferences");
        assertEquals(4, notifications.getInt("emailBitmap"));
        assertEquals(2 + 1024, notifications.getInt("pushBitmap"));
        assertEquals("25.0", account.getJSONObject("preferences").getString("low_fuel_level"));
    }

    @Test
    public void lowFuelLevelMustBeInRange() throws Exception {
        openSettingsItem(2);
        waitFor(NotificationSettingsFragment.class);
        click(R.id.low_fuel_email);
        type(R.id.fuel_level_input, "5");
        click(R.id.save_button);
        ok(dialogSaying("The fuel level must be between 10% and 60%."));
    }

    @Test
    public void aFuelLevelWithoutALowFuelBoxIsNotSaved() throws Exception {
        startServer(STATE.replace("\"gas_price_usd\": \"3.5\"",
                "\"gas_price_usd\": \"3.5\", \"low_fuel_level\": \"20.0\""));
        openSettingsItem(2);
        waitFor(NotificationSettingsFragment.class);
        idleUntil(() -> ((CheckBox) view(R.id.maintenance_email)).isChecked());
        settle();

        click(R.id.speeding_push);
        type(R.id.fuel_level_input, "75");
        click(R.id.save_button);
        ok(dialogSaying(activity.getString(R.string.notification_preference_saved)));
        assertEquals("20.0", account(USER).getJSONObject("preferences").getString("low_fuel_level"));
    }

    @Test
    public void accountInformationIsShownAndSaved() throws Exception {
        openAccountInformation();
        assertEquals("Ann", ((EditText) view(R.id.driver_first_input)).getText().toString());
        assertEquals("Salem", ((EditText) view(R.id.city_form)).getText().toString());
        assertEquals("United States", ((Spinner) view(R.id.country_spinner)).getSelectedItem());
        assertEquals("Oregon", ((Spinner) view(R.id.states_spinner)).getSelectedItem());

        type(R.id.city_form, "Portland");
        type(R.id.driver_phone_input, "(503) 555-0199");
        click(R.id.submit_add_vehicle);
        ok(dialogSaying("Your account information was updated."));

        JSONObject account = account(USER);
        assertEquals("Portland", account.getString("city"));
        assertEquals("Oregon", account.getString("state"));
        assertEquals("United States", account.getString("country"));
    }

    @Test
    public void anotherCountryStartsOnItsFirstState() throws Exception {
        // as the forms' lists do, Canada's states end with the entry that opens the free-text box
        startServer(STATE.replace("\"Ontario\"]]", "\"Ontario\", \"Other - Specify\"]]"));
        openAccountInformation();
        Spinner country = (Spinner) view(R.id.country_spinner);
        country.setSelection(2);
        // a tap's selection reaches the listener in the spinner's next layout
        country.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        country.layout(0, 0, 1080, 200);
        idle();
        assertEquals("Select State", ((Spinner) view(R.id.states_spinner)).getSelectedItem());
        assertFalse(view(R.id.specified_state_container).isShown());
    }

    @Test
    public void emptyFieldsGetTheirMessages() throws Exception {
        openAccountInformation();
        type(R.id.driver_first_input, "");
        click(R.id.submit_add_vehicle);
        ok(dialogSaying("Please enter your first name."));
        type(R.id.driver_first_input, "Ann");
        type(R.id.form_zipcode, "");
        click(R.id.submit_add_vehicle);
        ok(dialogSaying("Please enter your zipcode."));
        type(R.id.form_zipcode, "97301");
        type(R.id.new_password_edit, "Newpass1!");
        click(R.id.submit_add_vehicle);
        ok(dialogSaying("Please enter your current password."));
    }

    @Test
    public void newPasswordLogsInAndAWrongCurrentOneIsRefused() throws Exception {
        openAccountInformation();
        type(R.id.current_password_edit, "Wrong1!");
        type(R.id.new_password_edit, "Newpass1!");
        type(R.id.confirm_password_edit, "Newpass1!");
        click(R.id.submit_add_vehicle);
        ok(dialogSaying("The current password is incorrect."));
        assertEquals("Secret1!", account(USER).getString("password"));

        type(R.id.current_password_edit, "Secret1!");
        click(R.id.submit_add_vehicle);
        ok(dialogSaying(activity.getString(R.string.account_and_password_updated_logout)));
        waitFor(LoginFragment.class);
        assertEquals("Newpass1!", account(USER).getString("password"));

        type(R.id.username_et, USER);
        type(R.id.password_et, "Newpass1!");
        click(R.id.log_in_button_new);
        waitFor(ConsumerHomeFragment.class);
    }

    @Test
    public void deactivatingClosesTheAccount() throws Exception {
        openAccountInformation();
        click(R.id.cancelAccount);
        // the tap opens the cancel confirmation and, over it, the deactivation confirmation
        Dialog deactivate = dialogShown();
        assertEquals(activity.getString(R.string.Cancel_account_Text), message(deactivate));
        press(deactivate, DialogInterface.BUTTON_POSITIVE);
        waitFor(LoginFragment.class);
        assertEquals("deactivated", account(USER).getString("closed"));
        assertEquals(0, server.state().getJSONArray("accounts").length());
    }

    @Test
    public void cancellingLogsOutAtOnce() throws Exception {
        openAccountInformation();
        click(R.id.cancelAccount);
        press(dialogShown(), DialogInterface.BUTTON_NEGATIVE);
        Dialog cancel = dialogShown();
        assertTrue(message(cancel).contains("you will no longer be able to login"));
        press(cancel, DialogInterface.BUTTON_POSITIVE);
        waitFor(LoginFragment.class);
        idleUntil(() -> {
            try {
                return "cancelled".equals(account(USER).optString("closed"));
            } catch (Exception e) {
                return false;
            }
        });
    }
}
