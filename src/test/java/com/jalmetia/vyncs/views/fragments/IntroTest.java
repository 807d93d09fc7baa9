package com.jalmetia.vyncs.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.Button;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the first-run intro and its tours, shown once. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest extends AppTestSupport {

    @Before
    public void setUp() throws Exception {
        startServer("{\"accounts\": []}");
        // a user taps: the window is in touch mode, where the pages' scroll views take no focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** Walks a tour pager to its last page with Next and presses Start there, as taps do. */
    private void finishTour(int pages) {
        ViewPager pager = (ViewPager) view(R.id.tutorial_pager);
        for (int page = 1; page < pages; page++) {
            click(R.id.btn_next);
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals(activity.getString(R.string.start), ((Button) view(R.id.btn_next)).getText().toString());
        click(R.id.btn_next);
    }

    @Test
    public void consumerTourEndsOnReadyAndRegisterGoesToTheDeviceSignup() {
        launch();
        click(R.id.yes);
        waitFor(IntroTypeSelectionFragment.class);
        click(R.id.basic_button);
        waitFor(IntroConsumerTutorialFragment.class);
        finishTour(4);
        waitFor(IntroReadyFragment.class);
        click(R.id.register);
        waitFor(SignupDeviceValidationFragment.class);

        // the tour is shown once: the next start opens the login screen
        launch();
        assertNull(shown(IntroWelcomeVyncsFragment.class));
        assertNotNull(shown(LoginFragment.class));
    }

    @Test
    public void fleetTourEndsOnReadyAndLoginGoesToTheLoginScreen() {
        launch();
        click(R.id.yes);
        waitFor(IntroTypeSelectionFragment.class);
        click(R.id.fleet_button);
        waitFor(IntroFleetTutorialFragment.class);
        finishTour(4);
        waitFor(IntroReadyFragment.class);
        click(R.id.login);
        waitFor(LoginFragment.class);
    }

    @Test
    public void groupsTourRegistersWithoutADevice() {
        launch();
        click(R.id.no);
        waitFor(IntroGroupsTutorialFragment.class);
        finishTour(5);
        waitFor(IntroReadyFragment.class);
        click(R.id.register);
        waitFor(SignupGroupProfileFragment.class);
    }

    @Test
    public void skipOnTheTypeSelectionEndsTheIntro() {
        launch();
        click(R.id.yes);
        waitFor(IntroTypeSelectionFragment.class);
        click(R.id.skip);
        waitFor(LoginFragment.class);
    }
}
