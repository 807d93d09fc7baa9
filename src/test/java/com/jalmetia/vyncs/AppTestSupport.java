package com.jalmetia.vyncs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalmetia.vyncs.controllers.MainControllerActivity;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.repository.ServerRequests;
import com.jalmetia.vyncs.viewmodels.VyncsViewModelFactory;
import com.jalmetia.vyncs.views.fragments.MapFragment;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Starts the server stand-in on a free local port with a test's own state, points the app at it and
 * drives MainControllerActivity as a user would.
 */
public abstract class AppTestSupport {

    protected StandInServer server;
    protected MainControllerActivity activity;
    protected ActivityController<MainControllerActivity> controller;
    private final String defaultUrl = ServerRequests.URL;

    /**
     * Each test is a new start of the app's process: the process-wide view model and preferences
     * that the app keeps in static fields start empty again.
     */
    @Before
    public void newProcess() throws Exception {
        Field viewModel = VyncsViewModelFactory.class.getDeclaredField("mainViewModel");
        viewModel.setAccessible(true);
        viewModel.set(null, null);
        UserPreferences.instance = null;
        // the user has answered the rate-the-app prompt before, so that it doesn't come up, on a
        // real 10-second timer, over the screens a test goes through
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
                .edit().putString("isReviewed", "yes").commit();
    }

    protected void startServer(String stateJson) throws Exception {
        server = new StandInServer(stateJson);
        server.start(0);
        ServerRequests.URL = server.url();
    }

    @After
    public void stopServer() {
        if (server != null) {
            // let the webcalls under way end before the server goes, so that none waits out its
            // timeout into the next test
            settle();
            server.stop();
        }
        ServerRequests.URL = defaultUrl;
    }

    /** Waits until the webcalls asked for so far have answered (the app runs them one after another). */
    protected static void settle() {
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        idleUntil(() -> drained.getCount() == 0);
        // and their replies, posted before, reach the screens
        idle();
    }

    /** Starts the app from its launcher activity. */
    protected MainControllerActivity launch() {
        controller = Robolectric.buildActivity(MainControllerActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds (webcalls answer on other threads), for a
     * minute at most, counted in real pauses: Robolectric's clock stands still while the test waits.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        idle();
        for (int wait = 0; wait < 3000 && !condition.getAsBoolean(); wait++) {
            // a real pause: Robolectric's Thread.sleep only moves its own clock
            LockSupport.parkNanos(20_000_000L);
            idle();
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** The visible texts under a view (laid out first), joined by " | ". */
    protected static String texts(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The visible fragment of that type, at any depth, or null. */
    protected <T extends Fragment> T shown(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    protected void waitFor(Class<? extends Fragment> type) {
        try {
            idleUntil(() -> shown(type) != null);
        } catch (AssertionError e) {
            StringBuilder visible = new StringBuilder();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                visible.append(fragment.isVisible() ? fragment.getClass().getSimpleName() + " " : "");
            }
            if (Boolean.getBoolean("vyncs.test.dump")) {
                Thread.getAllStackTraces().forEach((thread, stack) -> System.out.println("THREAD " + thread.getName()
                        + "\n   " + java.util.Arrays.toString(stack).replace(", ", "\n   ")));
            }
            throw new AssertionError("no " + type.getSimpleName() + ", shown: " + visible);
        }
    }

    /**
     * Re-creates the activity, as a rotation does, and checks that the dialog did not come back: no
     * fragment of its class at any depth, and no showing dialog holds its view of that id.
     */
    protected void recreateAndCheckClosed(Class<? extends Fragment> dialog, int viewId) {
        activity = controller.recreate().get();
        idle();
        assertTrue(dialog.getSimpleName() + " came back", !present(activity.getSupportFragmentManager(), dialog));
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertTrue(dialog.getSimpleName() + " shows again", !shown.isShowing() || shown.findViewById(viewId) == null);
        }
    }

    private static boolean present(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) || present(fragment.getChildFragmentManager(), type)) {
                return true;
            }
        }
        return false;
    }

    protected View view(int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + activity.getResources().getResourceEntryName(id), view != null);
        return view;
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * A finger's tap at the middle of the view where it stands on the screen, through the activity's
     * window (laid out by the window again first, should a test have laid it out at its own size).
     */
    protected void touch(View view) {
        view.requestLayout();
        idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The markers on the map screen shown. */
    protected List<Marker> markers() {
        try {
            Field field = MapFragment.class.getDeclaredField("mapboxMap");
            field.setAccessible(true);
            return ((MapboxMap) field.get(shown(MapFragment.class))).getMarkers();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on the middle of the map, where the camera centres a single marker. */
    protected void tapMapCentre() {
        View map = view(R.id.map);
        long now = SystemClock.uptimeMillis();
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** From the first start: past the welcome intro to the login screen, then logs in. */
    protected void logIn(String username, String password) {
        launch();
        click(R.id.skip);
        // as a user does, waits until the login screen has loaded (the server's address has come)
        idleUntil(() -> view(R.id.loading_container).getVisibility() != View.VISIBLE);
        type(R.id.username_et, username);
        type(R.id.password_et, password);
        click(R.id.log_in_button_new);
    }
}
