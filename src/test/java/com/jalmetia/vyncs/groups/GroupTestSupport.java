package com.jalmetia.vyncs.groups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.views.fragments.GroupsTutorialFragment;

import com.jalmetia.vyncsliteservice.groups.GroupLocationManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** What the groups tests share: a groups account, dialogs, the groups-off dialog and the tutorial. */
abstract class GroupTestSupport extends AppTestSupport {

    /** A new process: the group location manager singleton starts again with this run's application. */
    @Before
    public void newGroupLocationManager() throws Exception {
        Field instance = GroupLocationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static final String GIL = "{\"username\": \"gil@example.com\", \"password\": \"pw1\", \"license\": \"3001:GIL\","
            + " \"category\": 20, \"permission\": 1, \"firstName\": \"Gil\", \"lastName\": \"Ray\","
            + " \"preferences\": {\"group_status\": \"enable\"}";

    /** The newest dialog, once it shows. */
    static Dialog dialog() {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The showing dialog with that message, once it shows (other dialogs may show above it). */
    static Dialog dialogSaying(String text) {
        idleUntil(() -> showing(text) != null);
        return showing(text);
    }

    private static Dialog showing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (message != null && text.equals(message.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    /** How many members the group list shows (none while it hasn't loaded). */
    int members() {
        View container = activity.findViewById(R.id.group_item_container);
        return container instanceof ViewGroup ? ((ViewGroup) container).getChildCount() : 0;
    }

    static void press(Dialog dialog, int button) {
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(button).performClick();
        }
        idle();
    }

    /** The groups-off dialog after the login: Enable, then the location permission is granted. */
    void enableGroupsAndGrantLocation() {
        Dialog off = dialogSaying("Groups are turned off. Do you want to turn them on?");
        press(off, DialogInterface.BUTTON_POSITIVE);
        String[] asked = {android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(312, asked, new int[asked.length]);
        idle();
    }

    /** Swipes to the tutorial's last page and presses its button. */
    void finishTutorial() {
        waitFor(GroupsTutorialFragment.class);
        ViewPager pager = (ViewPager) view(R.id.tutorial_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        click(R.id.btn_next);
    }

    JSONObject firstGroup() {
        try {
            return server.state().getJSONArray("familyGroups").getJSONObject(0);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }
}
