package com.jalmetia.vyncs.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.views.fragments.ConsumerHomeFragment;
import com.jalmetia.vyncs.views.fragments.IntroWelcomeVyncsFragment;
import com.jalmetia.vyncs.views.fragments.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

    private static final String STATE = "{\"accounts\": [{\"username\": \"ann@example.com\","
            + " \"password\": \"secret1\", \"license\": \"2041:ANN7\", \"category\": 0,"
            + " \"permission\": 1, \"firstName\": \"Ann\", \"lastName\": \"Lee\"}]}";

    @Before
    public void setUp() throws Exception {
        startServer(STATE);
    }

    @Test
    public void firstStartShowsTheWelcomeIntro() {
        launch();
        assertNotNull(shown(IntroWelcomeVyncsFragment.class));
    }

    @Test
    public void loggingInReachesTheConsumerHome() {
        logIn("ann@example.com", "secret1");
        waitFor(ConsumerHomeFragment.class);
    }

    @Test
    public void wrongPasswordShowsTheError() {
        logIn("ann@example.com", "wrong");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(shown(LoginFragment.class));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Invalid username or password.", message.getText().toString());
    }
}
