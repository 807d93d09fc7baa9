package com.jalmetia.vyncs.fuel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.views.fragments.ConsumerHomeFragment;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Ann's state with gas stations and fill-ups, the phone's location and a few view look-ups. */
abstract class FuelTestSupport extends AppTestSupport {

    static final long DAY = 24L * 3600 * 1000;
    static final long NOW = System.currentTimeMillis();

    /**
     * Three stations near Mountain View and one in Sacramento; Ann's Civic with two priced
     * fill-ups (300 miles on 10 gallons between them) and whatever accountExtra adds to her account.
     */
    static String state(String fillupExtra, String accountExtra) {
        return "{\"fillupCoins\": 10, \"gasStations\": ["
                + "{\"id\": \"71\", \"name\": \"Shell Castro\", \"address\": \"100 Castro St\", \"city\": \"Mountain View\","
                + " \"state\": \"CA\", \"postalCode\": \"94041\", \"country\": \"US\", \"lat\": 37.389, \"lng\": -122.083,"
                + " \"prices\": {\"regular\": 4.59, \"premium\": 5.19}},"
                + "{\"id\": \"72\", \"name\": \"Chevron El Camino\", \"address\": \"900 El Camino Real\", \"city\": \"Mountain View\","
                + " \"state\": \"CA\", \"postalCode\": \"94040\", \"country\": \"US\", \"lat\": 37.380, \"lng\": -122.075,"
                + " \"prices\": {\"regular\": 4.39}},"
                + "{\"id\": \"73\", \"name\": \"Arco Mathilda\", \"address\": \"1 Mathilda Ave\", \"city\": \"Sunnyvale\","
                + " \"state\": \"CA\", \"postalCode\": \"94086\", \"country\": \"US\", \"lat\": 37.370, \"lng\": -122.030,"
                + " \"prices\": {\"regular\": 4.19}},"
                + "{\"id\": \"80\", \"name\": \"Capitol Fuel\", \"address\": \"1 Capitol Mall\", \"city\": \"Sacramento\","
                + " \"state\": \"CA\", \"postalCode\": \"95814\", \"country\": \"US\", \"lat\": 38.58, \"lng\": -121.49}],"
                + " \"accounts\": [{\"username\": \"ann@example.com\", \"password\": \"secret1\", \"license\": \"2041:ANN7\","
                + " \"category\": 0, \"permission\": 1, \"firstName\": \"Ann\", \"lastName\": \"Lee\","
                + " \"vehicles\": [{\"vid\": \"501\", \"did\": \"9001\", \"deviceId\": 4401, \"vehicleName\": \"Blue Civic\","
                + " \"VIN\": \"1HGCM82633A004352\", \"year\": 2018, \"make\": \"Honda\", \"model\": \"Civic\", \"odometer\": 42000}],"
                + " \"drivers\": [{\"DID\": \"9001\", \"firstName\": \"Ann\", \"lastName\": \"Lee\", \"emailAddress\": \"ann@example.com\"}],"
                + " \"devices\": [{\"deviceId\": 4401}]," + accountExtra
                + " \"fillups\": ["
                + "{\"entryId\": 1, \"vid\": \"501\", \"entryTime\": " + (NOW - 20 * DAY) + ", \"odometer\": 41700, \"fuelVolume\": 10,"
                + " \"fuelPrice\": 4.5, \"fuelType\": \"Regular\", \"stationId\": \"71\", \"stationName\": \"Shell Castro\","
                + " \"latitude\": 37.389, \"longitude\": -122.083, \"entryType\": \"user_generated\"},"
                + "{\"entryId\": 2, \"vid\": \"501\", \"entryTime\": " + (NOW - 10 * DAY) + ", \"odometer\": 42000, \"fuelVolume\": 10,"
                + " \"fuelPrice\": 4.4, \"fuelType\": \"Regular\", \"stationId\": \"72\", \"stationName\": \"Chevron El Camino\","
                + " \"latitude\": 37.38, \"longitude\": -122.075, \"entryType\": \"user_generated\"}" + fillupExtra + "]}]}";
    }

    /** Starts the stand-in, puts the phone on Castro Street and logs Ann in to her home. */
    void startAtHome(String state) throws Exception {
        startServer(state);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.3885);
        here.setLongitude(-122.0820);
        here.setAccuracy(12);
        here.setTime(NOW);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        logIn("ann@example.com", "secret1");
        waitFor(ConsumerHomeFragment.class);
        settle();
    }

    JSONObject account() throws Exception {
        return server.state().getJSONArray("accounts").getJSONObject(0);
    }

    /** The dialog fragment shown under that tag. */
    androidx.fragment.app.DialogFragment dialog(String tag) {
        idle();
        return (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    View dialogView(String tag) {
        androidx.fragment.app.DialogFragment dialog = dialog(tag);
        return dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
    }

    /** Lays the list out and clicks its item at that position, as a tap would. */
    static void layoutAndClickItem(androidx.recyclerview.widget.RecyclerView list, int position) {
        texts(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The view of that id on a shown screen (hidden screens keep their views too). */
    @Override
    protected View view(int id) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            View found = fragment.isVisible() && fragment.getView() != null ? fragment.getView().findViewById(id) : null;
            if (found != null) {
                return found;
            }
        }
        return super.view(id);
    }

    /** Opens the drawer item's vehicle menu, as the app does, and taps the item of that title. */
    void pickFromContextMenu(int navId, String title) {
        click(navId);
        pickFromList(title);
    }

    /** Taps the item of that title in the list dialog shown last. */
    static void pickFromList(String title) {
        android.widget.ListView items = null;
        java.util.List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0 && items == null; i--) {
            if (dialogs.get(i) instanceof android.app.AlertDialog) {
                items = ((android.app.AlertDialog) dialogs.get(i)).getListView();
            }
        }
        org.junit.Assert.assertNotNull("no list dialog", items);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (String.valueOf(items.getAdapter().getItem(i)).equals(title)) {
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Pages through a tutorial with its next button until it closes. */
    void finishTutorial(Class<? extends androidx.fragment.app.Fragment> tutorial) {
        waitFor(tutorial);
        for (int i = 0; i < 10 && shown(tutorial) != null; i++) {
            click(com.jalmetia.vyncs.R.id.btn_next);
        }
    }

    /** The alert dialog shown last that is still showing (home may pop other sheets meanwhile). */
    static android.app.AlertDialog latestAlert() {
        java.util.List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof android.app.AlertDialog && dialogs.get(i).isShowing()) {
                return (android.app.AlertDialog) dialogs.get(i);
            }
        }
        throw new AssertionError("no dialog");
    }

    /** The message of the alert dialog shown last. */
    static String latestMessage() {
        return ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps a button (DialogInterface.BUTTON_...) of the alert dialog shown last. */
    static void tapDialogButton(int which) {
        latestAlert().getButton(which).performClick();
        idle();
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
