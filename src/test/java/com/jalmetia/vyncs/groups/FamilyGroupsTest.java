package com.jalmetia.vyncs.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.views.fragments.ConsumerHomeFragment;
import com.jalmetia.vyncs.views.fragments.CreateGroupFragment;
import com.jalmetia.vyncs.views.fragments.GroupJoinCreateSelectionFragment;
import com.jalmetia.vyncs.views.fragments.GroupJoinFragment;
import com.jalmetia.vyncs.views.fragments.GroupListFragment;
import com.jalmetia.vyncs.views.fragments.GroupMenuFragment;
import com.jalmetia.vyncs.views.fragments.GroupSettingsFragment;
import com.jalmetia.vyncs.views.fragments.MapFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 30: family groups, as a groups account (category 20) and as a consumer with groups enabled. */
@RunWith(RobolectricTestRunner.class)
public class FamilyGroupsTest extends GroupTestSupport {

    @Test
    public void groupAccountCreatesAGroupThenEditsAndDeletesIt() throws Exception {
        startServer("{\"accounts\": [" + GIL + "}]}");
        logIn("gil@example.com", "pw1");
        enableGroupsAndGrantLocation();
        finishTutorial();

        // the group home: the map in group mode and the group menu; no group yet, so it offers to make one
        waitFor(GroupMenuFragment.class);
        assertNotNull(shown(MapFragment.class));
        Dialog none = dialogSaying(activity.getString(R.string.group_create_join_now_message));
        press(none, DialogInterface.BUTTON_POSITIVE);
        waitFor(GroupJoinCreateSelectionFragment.class);
        click(R.id.create_group);
        waitFor(CreateGroupFragment.class);

        click(R.id.create_group_button);
        dialogSaying("Please enter a name for your group.").dismiss();
        type(R.id.create_group_name, "Rays");
        click(R.id.create_group_button);
        idleUntil(() -> view(R.id.view_group_button).isShown());
        JSONObject group = firstGroup();
        assertEquals("Rays", group.getString("name"));
        assertEquals(group.getString("code"), ((TextView) view(R.id.custom_group_code)).getText().toString());

        click(R.id.view_group_button);
        waitFor(GroupListFragment.class);
        idleUntil(() -> ((ViewGroup) view(R.id.group_container)).getChildCount() == 1);
        assertEquals("Rays", ((TextView) view(R.id.custom_list_group_name)).getText().toString());

        // the owner renames the group and resets its code in the edit dialog
        click(R.id.edit_btn);
        Dialog edit = dialog();
        ((TextView) edit.findViewById(R.id.dialog_group_name)).setText("The Rays");
        edit.findViewById(R.id.dialog_save_button).performClick();
        idleUntil(() -> "The Rays".equals(((TextView) view(R.id.custom_list_group_name)).getText().toString()));
        assertEquals("The Rays", firstGroup().getString("name"));
        click(R.id.edit_btn);
        dialog().findViewById(R.id.group_code_reset_btn).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        String oldCode = group.getString("code");
        idleUntil(() -> !oldCode.equals(firstGroup().optString("code")));

        // and deletes it
        click(R.id.custom_list_group_delete);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> view(R.id.no_groups_container).isShown());
        assertEquals(0, server.state().getJSONArray("familyGroups").length());
    }

    @Test
    public void consumerJoinsAGroupByItsCodeAndLeavesIt() throws Exception {
        startServer("{\"accounts\": [" + GIL + ", \"familyPhones\": [{\"phoneId\": \"5001\", \"name\": \"Gil's phone\"}]},"
                + " {\"username\": \"ann@example.com\", \"password\": \"secret1\", \"license\": \"2041:ANN7\","
                + " \"category\": 0, \"permission\": 1, \"firstName\": \"Ann\", \"lastName\": \"Lee\","
                + " \"preferences\": {\"group_status\": \"enable\"}}],"
                + " \"familyGroups\": [{\"id\": 1, \"name\": \"Rays\", \"code\": \"RAY777\", \"colorHex\": \"#2e7d32\","
                + " \"owner\": \"gil@example.com\", \"members\": [{\"username\": \"gil@example.com\", \"colorHex\": \"#2e7d32\"}]}]}");
        grantLocation();
        logIn("ann@example.com", "secret1");
        waitFor(ConsumerHomeFragment.class);
        idleUntil(() -> UserPreferences.getInstance().isGroupsEnabled());
        click(R.id.nav_groups);
        finishTutorial();
        press(dialogSaying(activity.getString(R.string.group_create_join_now_message)), DialogInterface.BUTTON_POSITIVE);
        waitFor(GroupJoinCreateSelectionFragment.class);
        click(R.id.join_group);
        waitFor(GroupJoinFragment.class);

        click(R.id.join_group_button);
        dialogSaying("Please enter a group code to join.").dismiss();
        type(R.id.editText_join_group, "RAY000");
        click(R.id.join_group_button);
        dialogSaying("No group has the code RAY000. Please check the code and try again.").dismiss();
        assertEquals(1, firstGroup().getJSONArray("members").length());

        type(R.id.editText_join_group, " ray777 ");
        click(R.id.join_group_button);
        waitFor(GroupListFragment.class);
        idleUntil(() -> members() == 2);
        assertEquals("Rays", ((TextView) view(R.id.custom_list_group_name)).getText().toString());
        ViewGroup members = (ViewGroup) view(R.id.group_item_container);
        assertEquals("Gil Ray", ((TextView) members.getChildAt(0).findViewById(R.id.custom_list_child_item_name)).getText().toString());
        assertEquals("Ann Lee", ((TextView) members.getChildAt(1).findViewById(R.id.custom_list_child_item_name)).getText().toString());
        JSONObject ann = server.state().getJSONArray("accounts").getJSONObject(1);
        assertEquals("Ann's phone", ann.getJSONArray("familyPhones").getJSONObject(0).getString("name"));

        // not the owner: the bin leaves the group
        click(R.id.custom_list_group_delete);
        press(dialogSaying(activity.getString(R.string.leave_group_warning)), DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> view(R.id.no_groups_container).isShown());
        assertEquals(1, firstGroup().getJSONArray("members").length());

        // groups made the home page in the group settings, which show it when opened again
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_group_settings, 0);
        waitFor(GroupSettingsFragment.class);
        click(R.id.group_homepage_switch);
        press(dialogSaying(activity.getString(R.string.groups_home_page_message)), DialogInterface.BUTTON_POSITIVE);
        activity.onBackPressed();
        idle();
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_group_settings, 0);
        waitFor(GroupSettingsFragment.class);
        assertTrue(((SwitchCompat) view(R.id.group_homepage_switch)).isChecked());
    }

    @Test
    public void onAFirstRunGroupsCountAsTurnedOff() throws Exception {
        startServer("{\"accounts\": [" + GIL + "}]}");
        launch();
        assertTrue(UserPreferences.getInstance().isGroupsDisabled());
    }

}
