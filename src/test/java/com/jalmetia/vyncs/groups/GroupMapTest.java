package com.jalmetia.vyncs.groups;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.views.dialogs.GroupFilterSelectDialog;
import com.jalmetia.vyncs.views.fragments.GroupListFragment;
import com.jalmetia.vyncs.views.fragments.GroupMenuFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 31: the group map with the members' last locations, the member filter and on-demand locate. */
@RunWith(RobolectricTestRunner.class)
public class GroupMapTest extends GroupTestSupport {

    static final String RAYS = "{\"accounts\": [" + GIL + ", \"familyPhones\": [{\"phoneId\": \"5001\", \"name\": \"Gil's phone\"}]},"
            + " {\"username\": \"bob@example.com\", \"password\": \"pw2\", \"license\": \"3002:BOB\", \"category\": 20,"
            + " \"permission\": 1, \"firstName\": \"Bob\", \"lastName\": \"Ray\", \"familyPhones\": [{\"phoneId\": \"5002\","
            + " \"name\": \"Bob's phone\", \"location\": {\"latitude\": 37.5, \"longitude\": -122.25, \"timestamp\": 1700000000000,"
            + " \"cause\": 9}}]}],"
            + " \"familyGroups\": [{\"id\": 1, \"name\": \"Rays\", \"code\": \"RAY777\", \"colorHex\": \"#2e7d32\","
            + " \"owner\": \"gil@example.com\", \"members\": [{\"username\": \"gil@example.com\", \"colorHex\": \"#2e7d32\"},"
            + " {\"username\": \"bob@example.com\", \"colorHex\": \"#2e7d32\"}]}]}";

    /** Gil's group home, with this phone chosen in the phone dialog and Bob's location on the map. */
    void openTheGroupMap() throws Exception {
        startServer(RAYS);
        logIn("gil@example.com", "pw1");
        enableGroupsAndGrantLocation();
        finishTutorial();
        waitFor(GroupMenuFragment.class);

        // this phone is not chosen yet: the phone dialog lists the account's phones
        idleUntil(() -> dialog() != null && dialog().findViewById(R.id.phone_list) != null);
        Dialog phones = dialog();
        idleUntil(() -> ((ViewGroup) phones.findViewById(R.id.phone_list)).getChildCount() == 1);
        ((ViewGroup) phones.findViewById(R.id.phone_list)).getChildAt(0).performClick();
        idle();
        idleUntil(() -> markers().size() == 1);
    }

    @Test
    public void groupMapShowsTheMembersLastLocationsAndLocatesOnDemand() throws Exception {
        openTheGroupMap();

        // Bob's last location is on the map; Gil's phone has none yet
        assertEquals(37.5, markers().get(0).getPosition().getLatitude(), 1e-9);
        assertEquals(-122.25, markers().get(0).getPosition().getLongitude(), 1e-9);
        // on the default screen the map takes most of it, over the groups menu
        idleUntil(() -> view(R.id.map).getHeight() > activity.getWindow().getDecorView().getHeight() / 2);
        tapMapCentre();
        assertEquals("Bob Ray", ((TextView) view(R.id.name_marker_click)).getText().toString());
        click(R.id.on_demand_location_icon);
        dialogSaying(activity.getString(R.string.groups_on_demand_message)).dismiss();
        idleUntil(() -> bobsPhone().optInt("locateRequests") == 1);

        // the filter leaves Bob off the map
        click(R.id.group_filter_btn);
        Dialog filter = dialog();
        RecyclerView list = filter.findViewById(R.id.member_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        filter.findViewById(R.id.doneBtn).performClick();
        idleUntil(() -> markers().isEmpty());

        // the owner removes Bob from the group
        click(R.id.your_groups);
        waitFor(GroupListFragment.class);
        idleUntil(() -> members() == 2);
        ((ViewGroup) view(R.id.group_item_container)).getChildAt(1).findViewById(R.id.custom_list_child_remove_member).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> members() == 1);
        assertEquals(1, firstGroup().getJSONArray("members").length());
    }

    @Test
    public void theFilterReCreatedWithoutItsMembersCloses() throws Exception {
        openTheGroupMap();
        click(R.id.group_filter_btn);
        assertEquals(2, ((RecyclerView) dialog().findViewById(R.id.member_recycler)).getAdapter().getItemCount());

        // a rotation: the system re-creates the activity and the filter, without its members and listener
        recreateAndCheckClosed(GroupFilterSelectDialog.class, R.id.member_recycler);
    }

    JSONObject bobsPhone() {
        try {
            return server.state().getJSONArray("accounts").getJSONObject(1).getJSONArray("familyPhones").getJSONObject(0);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }
}
