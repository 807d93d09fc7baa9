package com.jalmetia.vyncs.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 2: log in by hand and again at the next start; home by category; the drawer's data; job 49: log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    private static final String STATE = "{\"news\": [{\"id\": 1}, {\"id\": 2}], \"accounts\": ["
            + "{\"username\": \"ann@example.com\", \"password\": \"secret1\", \"license\": \"2041:ANN7\","
            + " \"category\": 0, \"permission\": 1, \"firstName\": \"Ann\", \"lastName\": \"Lee\", \"seenNews\": [1],"
            + " \"vehicles\": [{\"vid\": \"501\", \"did\": \"9001\", \"vehicleName\": \"Blue Civic\", \"deviceId\": 351000000000001},"
            + "               {\"vid\": \"502\", \"did\": \"9002\", \"vehicleName\": \"Red Truck\", \"deviceId\": 351000000000002}],"
            + " \"drivers\": [{\"DID\": \"9001\", \"firstName\": \"Ann\", \"lastName\": \"Lee\"},"
            + "              {\"DID\": \"9002\", \"firstName\": \"Bob\", \"lastName\": \"Lee\"}]},"
            + "{\"username\": \"fleet@example.com\", \"password\": \"secret2\", \"license\": \"2042:FLT1\","
            + " \"category\": 6, \"permission\": 1, \"firstName\": \"Fay\", \"lastName\": \"Fleet\"},"
            + "{\"username\": \"kin@example.com\", \"password\": \"secret3\", \"license\": \"2043:KIN1\","
            + " \"category\": 20, \"permission\": 1, \"firstName\": \"Kim\", \"lastName\": \"Kin\"}]}";

    @Before
    public void setUp() throws Exception {
        startServer(STATE);
    }

    private SharedPreferences appPreferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("JALMETIA_PREFERANCES.txt", Context.MODE_PRIVATE);
    }

    /**
     * The entries of the context menu that a drawer item opens: the list dialog that the tap showed,
     * whatever else home shows meanwhile (none while the list to show is empty).
     */
    private List<String> contextMenu(int drawerItem) {
        int before = ShadowDialog.getShownDialogs().size();
        click(drawerItem);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        List<String> entries = new ArrayList<>();
        for (Dialog dialog : dialogs.subList(before, dialogs.size())) {
            ListView list = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getListView() : null;
            if (dialog.isShowing() && list != null) {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    entries.add(String.valueOf(list.getAdapter().getItem(i)));
                }
                dialog.dismiss();
                // the menu's closing ends before the next tap (else it closes the next menu)
                idle();
            }
        }
        return entries;
    }

    @Test
    public void loggingInByHandShowsTheAccountInTheDrawerAndStaysSignedIn() throws Exception {
        logIn("ann@example.com", "secret1");
        waitFor(ConsumerHomeFragment.class);
        settle();
        TextView name = (TextView) view(R.id.full_name);
        idleUntil(() -> "Ann Lee".equals(name.getText().toString()));
        assertTrue(appPreferences().getBoolean("STAYSIGNEDIN", false));
        // news item 2 is unseen: the newsletter item carries its flag
        idleUntil(() -> view(R.id.news_letter_red_flag).getVisibility() == android.view.View.VISIBLE);
        idleUntil(() -> contextMenu(R.id.nav_vehicle_summary).contains("Red Truck"));
        assertEquals(List.of("Blue Civic", "Red Truck"), contextMenu(R.id.nav_vehicle_summary));
        assertEquals(List.of("Ann Lee", "Bob Lee"), contextMenu(R.id.nav_driver_trip));

        // the next start logs in again by itself
        newProcess();
        launch();
        waitFor(ConsumerHomeFragment.class);
        idleUntil(() -> "Ann Lee".equals(((TextView) view(R.id.full_name)).getText().toString()));
    }

    @Test
    public void emptyFieldsAreRefused() {
        logIn("ann@example.com", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.login_fields_empty_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNotNull(shown(LoginFragment.class));
        assertFalse(appPreferences().getBoolean("STAYSIGNEDIN", false));
    }

    @Test
    public void aFleetAccountGoesToTheFleetMap() {
        logIn("fleet@example.com", "secret2");
        waitFor(MapFragment.class);
        idleUntil(() -> "Fay Fleet".equals(((TextView) view(R.id.full_name)).getText().toString()));
    }

    @Test
    public void aGroupsAccountTurnsGroupsOnAndGoesToTheGroupsTutorial() {
        logIn("kin@example.com", "secret3");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        android.app.AlertDialog turnOn = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.groups_disabled_enable_message),
                ((TextView) turnOn.findViewById(android.R.id.message)).getText().toString());
        turnOn.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // the user allows the location permissions the app asks for
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, granted);
        waitFor(GroupsTutorialFragment.class);
    }

    @Test
    public void loggingOutFromTheDrawerGoesBackToLoginAndForgetsThePassword() throws Exception {
        logIn("ann@example.com", "secret1");
        waitFor(ConsumerHomeFragment.class);
        click(R.id.nav_log_out);
        // the confirmation, whatever else home has shown meanwhile
        android.app.AlertDialog confirm = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message != null
                    && activity.getString(R.string.log_off_message).equals(message.getText().toString())) {
                confirm = (android.app.AlertDialog) dialog;
            }
        }
        assertNotNull(confirm);
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(LoginFragment.class);
        assertFalse(appPreferences().getBoolean("STAYSIGNEDIN", true));
        assertEquals("", appPreferences().getString("PASSWORD KEY", null));

        // the next start stays on the login screen with the username filled in
        newProcess();
        launch();
        assertNotNull(shown(LoginFragment.class));
        assertEquals("ann@example.com", ((TextView) view(R.id.username_et)).getText().toString());
    }
}
