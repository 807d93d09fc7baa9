package com.jalmetia.vyncs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.views.fragments.ConsumerHomeFragment;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 46 and 36: the web-tip pop-up and chat support (the rate-the-app prompt: ConsumerHomeJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class PromptsJobsTest extends SettingsTestSupport {

    private static final String USER = "ann@example.com";

    @Before
    public void setUp() throws Exception {
        startServer("{\"webTips\": [{\"id\": 7, \"page\": \"home\", \"title\": \"Save on gas\","
                + " \"html\": \"<p>Log your fill-ups.</p>\"}],"
                + " \"accounts\": [{\"username\": \"ann@example.com\", \"password\": \"Secret1!\","
                + " \"license\": \"2041:ANN7\", \"category\": 0, \"permission\": 1}]}");
    }

    @Test
    public void webTipShowsOnHomeAndCanBeHidden() throws Exception {
        logIn(USER, "Secret1!");
        waitFor(ConsumerHomeFragment.class);
        Dialog tip = dialogWith(R.id.button_dont_show_again);
        assertEquals("Save on gas", ((TextView) tip.findViewById(R.id.dialog_title)).getText().toString());
        tip.findViewById(R.id.button_dont_show_again).performClick();
        idleUntil(() -> {
            try {
                JSONArray hidden = account(USER).optJSONArray("seenWebTips");
                return hidden != null && hidden.getInt(0) == 7;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void chatSupportOpensTheBrowserAfterTheInfoDialogOnce() throws Exception {
        logIn(USER, "Secret1!");
        waitFor(ConsumerHomeFragment.class);
        drawer(R.id.nav_chat_support);
        Dialog info = dialogSaying(activity.getString(R.string.chat_support_message));
        press(info, DialogInterface.BUTTON_NEUTRAL);
        Intent browser = startedIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://chat.example/#max-widget", browser.getDataString());

        // "do not show again": the bubble now opens the browser straight away
        click(R.id.chat_support_need_help);
        assertEquals("https://chat.example/#max-widget", startedIntent().getDataString());
        Dialog shown = showing();
        assertFalse(shown != null && activity.getString(R.string.chat_support_message).equals(message(shown)));
    }
}
