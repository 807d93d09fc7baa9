package com.jalmetia.vyncs.groups;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FamilyAccountPhone;
import com.jalmetia.vyncs.views.dialogs.GroupEditDialog;
import com.jalmetia.vyncs.views.fragments.GroupListFragment;
import com.jalmetia.vyncs.views.fragments.GroupMenuFragment;
import com.jalmetia.vyncs.views.fragments.GroupSettingsFragment;
import com.jalmetia.vyncsliteservice.groups.GroupLocationManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 32: the phone that reports this account's location, in the phone dialog and the group settings. */
@RunWith(RobolectricTestRunner.class)
public class GroupPhoneTest extends GroupTestSupport {

    JSONArray phones() {
        try {
            return server.state().getJSONArray("accounts").getJSONObject(0).getJSONArray("familyPhones");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aNewPhoneReplacesTheOldOneAndIsRenamedInTheSettings() throws Exception {
        startServer("{\"accounts\": [" + GIL + ", \"maxFamilyPhones\": 1,"
                + " \"familyPhones\": [{\"phoneId\": \"5001\", \"name\": \"Gil's old phone\"}]}],"
                + " \"familyGroups\": [{\"id\": 1, \"name\": \"Rays\", \"code\": \"RAY777\", \"colorHex\": \"#2e7d32\","
                + " \"owner\": \"gil@example.com\", \"members\": [{\"username\": \"gil@example.com\"}]}]}");
        logIn("gil@example.com", "pw1");
        enableGroupsAndGrantLocation();
        finishTutorial();
        waitFor(GroupMenuFragment.class);

        // the service starts: no phone of the account is this one yet, so the dialog asks which
        idleUntil(() -> dialog() != null && dialog().findViewById(R.id.phone_list) != null);
        Dialog phone = dialog();
        ViewGroup list = phone.findViewById(R.id.phone_list);
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Gil's old phone", ((TextView) list.getChildAt(0).findViewById(R.id.item_tv)).getText().toString());
        phone.findViewById(R.id.add_new_device).performClick();
        phone.findViewById(R.id.new_phone_save_btn).performClick();
        dialogSaying(activity.getString(R.string.phone_name_empty_warning)).dismiss();
        ((EditText) phone.findViewById(R.id.phone_create_name_edit)).setText("Gil's Pixel");
        phone.findViewById(R.id.new_phone_save_btn).performClick();

        // one phone at most: the new one replaces the old one
        ViewGroup replace = phone.findViewById(R.id.phone_replace_list);
        idleUntil(() -> replace.isShown() && replace.getChildCount() == 1);
        replace.getChildAt(0).performClick();
        idleUntil(() -> phones().optJSONObject(0).optString("name").equals("Gil's Pixel"));
        assertEquals(1, phones().length());
        String newId = phones().getJSONObject(0).getString("phoneId");
        idleUntil(() -> GroupLocationManager.getInstance(activity).getDeviceId() == Long.parseLong(newId));
        // the phone list is read again (a user takes longer than this)
        idleUntil(() -> newId.equals(((FamilyAccountPhone) activity.getViewModel()
                .asList(activity.getViewModel().getPhones()).get(0)).getPhoneId()));

        // the group settings show this phone's name; a new name is saved
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_group_settings, 0);
        waitFor(GroupSettingsFragment.class);
        idleUntil(() -> "Gil's Pixel".equals(((TextView) view(R.id.setting_device_name)).getText().toString()));
        click(R.id.lin_edit_icon);
        Dialog rename = dialog();
        EditText name = (EditText) findEditText((ViewGroup) rename.getWindow().getDecorView());
        name.setText("Gil's work phone");
        press(rename, DialogInterface.BUTTON_POSITIVE);
        click(R.id.setting_save);
        idleUntil(() -> phones().optJSONObject(0).optString("name").equals("Gil's work phone"));
    }

    @Test
    public void theGroupEditDialogClosesWhenTheScreenIsRecreated() throws Exception {
        startServer("{\"accounts\": [" + GIL + "}], \"familyGroups\": [{\"id\": 1, \"name\": \"Rays\","
                + " \"code\": \"RAY777\", \"owner\": \"gil@example.com\", \"members\": [{\"username\": \"gil@example.com\"}]}]}");
        logIn("gil@example.com", "pw1");
        enableGroupsAndGrantLocation();
        finishTutorial();
        waitFor(GroupMenuFragment.class);
        click(R.id.your_groups);
        waitFor(GroupListFragment.class);
        idleUntil(() -> members() == 1);
        click(R.id.edit_btn);
        recreateAndCheckClosed(GroupEditDialog.class, R.id.dialog_group_name);
    }

    static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                return (EditText) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
