package com.jalmetia.vyncs.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.controllers.MainControllerActivity;
import com.jalmetia.vyncs.notifications.FCMMessagingService;
import com.jalmetia.vyncs.views.fragments.CheckDeviceStepOneFragment;
import com.jalmetia.vyncs.views.fragments.CheckDeviceStepThreeFragment;
import com.jalmetia.vyncs.views.fragments.CheckDeviceStepTwoFragment;
import com.jalmetia.vyncs.views.fragments.ConsumerHomeFragment;
import com.jalmetia.vyncs.views.fragments.FAQItemFragment;
import com.jalmetia.vyncs.views.fragments.FAQListFragment;
import com.jalmetia.vyncs.views.fragments.RMADetailsFragment;
import com.jalmetia.vyncs.views.fragments.RMAListFragment;
import com.jalmetia.vyncs.views.fragments.SupportTicketFragment;
import com.jalmetia.vyncs.views.fragments.SupportTicketRateFragment;
import com.jalmetia.vyncs.views.fragments.SupportTicketUpdateFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** FAQ, support tickets, returns (RMA) and the device check, from the drawer of Ann's home. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest extends AppTestSupport {

    private static final long NOW = System.currentTimeMillis();
    private static final long HOUR = 3600L * 1000;

    /** Ann with tickets, RMAs and two devices, whose last reports the second device's lastReport replaces. */
    private static String state(String secondReport) {
        return "{\"faqs\": ["
                + "{\"idPK\": 1, \"tag\": \"general\", \"title\": \"How do I install the device?\","
                + " \"description\": \"Plug it into the OBD port under the dashboard.\", \"platformBitmap\": 3},"
                + "{\"idPK\": 2, \"tag\": \"gps\", \"title\": \"Why is there no GPS?\","
                + " \"description\": \"Park in the open for a few minutes.\", \"platformBitmap\": 3}],"
                + " \"ticketCategories\": [\"Device\", \"Billing\", \"Other\"],"
                + " \"ticketRatingCategories\": [{\"key\": \"speed\", \"title\": \"Response time\"},"
                + " {\"key\": \"quality\", \"title\": \"Quality of help\"}],"
                + " \"accounts\": [{\"username\": \"ann@example.com\", \"password\": \"secret1\","
                + " \"license\": \"2041:ANN7\", \"category\": 0, \"permission\": 1,"
                + " \"firstName\": \"Ann\", \"lastName\": \"Lee\","
                + " \"tickets\": ["
                + "{\"ticketID\": 7, \"subject\": \"Device\", \"description\": \"No trips since Monday\","
                + " \"status\": \"open\", \"timestamp\": " + (NOW - 48 * HOUR) + ", \"history\": ["
                + "{\"username\": \"Tech Support\", \"description\": \"Please replug the device.\","
                + " \"timestamp\": " + (NOW - 24 * HOUR) + "}]},"
                + "{\"ticketID\": 5, \"subject\": \"Billing\", \"description\": \"Charged twice\","
                + " \"status\": \"closed\", \"timestamp\": " + (NOW - 240 * HOUR) + "}],"
                + " \"rmas\": ["
                + "{\"id\": 77, \"oldDevice\": \"4401\", \"type\": \"Replacement\","
                + " \"shippingAddress\": \"1 Main St, Mountain View, CA\", \"firstName\": \"Ann\","
                + " \"lastName\": \"Lee\", \"phoneNumber\": \"650-555-0100\", \"shipmentCarrier\": \"UPS\","
                + " \"shipmentTracking\": \"1Z999\", \"shipmentTrackingUrl\": \"https://track.example/1Z999\","
                + " \"history\": [{\"history_id\": 1, \"status\": 1, \"statusStr\": \"Created\","
                + " \"timestampMillis\": " + (NOW - 96 * HOUR) + "},"
                + " {\"history_id\": 2, \"status\": 2, \"statusStr\": \"Device Received\","
                + " \"timestampMillis\": " + (NOW - 48 * HOUR) + "}]},"
                + "{\"id\": 78, \"oldDevice\": \"4402\", \"type\": \"Return\", \"history\": []}],"
                + " \"devices\": [{\"deviceId\": 4401, \"lastReport\": {\"time\": " + (NOW - HOUR) + ","
                + " \"latitude\": 37.39, \"longitude\": -122.08, \"satellites\": 7,"
                + " \"ignitionOn\": " + (NOW - 2 * HOUR) + "}},"
                + " {\"deviceId\": 4402" + secondReport + "}]}]}";
    }

    private void startAtHome(String secondReport) throws Exception {
        startServer(state(secondReport));
        logIn("ann@example.com", "secret1");
        waitFor(ConsumerHomeFragment.class);
        // the home's calls answer first, so that its activation notice doesn't come up over the check's dialogs
        settle();
    }

    private JSONObject account() throws Exception {
        return server.state().getJSONArray("accounts").getJSONObject(0);
    }

    private static JSONObject ticket(JSONObject account, int id) throws Exception {
        JSONArray tickets = account.getJSONArray("tickets");
        for (int i = 0; i < tickets.length(); i++) {
            if (tickets.getJSONObject(i).getInt("ticketID") == id) {
                return tickets.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void faqListOpensAnAnswerAndNotHelpfulLeadsToTechSupport() throws Exception {
        startAtHome("");
        click(R.id.nav_faq);
        waitFor(FAQListFragment.class);
        RecyclerView list = (RecyclerView) shown(FAQListFragment.class).getView().findViewById(R.id.faq_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("1. How do I install the device? | 2. Why is there no GPS? | ", texts(list));

        tapRow(list, 1);
        waitFor(FAQItemFragment.class);
        assertEquals("2.", text(R.id.faq_number_text));
        assertEquals("Park in the open for a few minutes.", text(R.id.faq_answer_text));
        click(R.id.helpful_button);
        waitFor(FAQListFragment.class);

        RecyclerView again = (RecyclerView) shown(FAQListFragment.class).getView().findViewById(R.id.faq_list);
        idleUntil(() -> again.getAdapter().getItemCount() == 2);
        tapRow(again, 0);
        waitFor(FAQItemFragment.class);
        assertEquals("How do I install the device?", text(R.id.faq_question_text));
        click(R.id.not_helpful_button);
        waitForTickets(2);
    }

    @Test
    public void aTicketIsSubmittedUpdatedAndAClosedOneRated() throws Exception {
        startAtHome("");
        click(R.id.nav_tech_support);
        waitFor(SupportTicketFragment.class);
        RecyclerView list = (RecyclerView) view(R.id.ticket_history);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(list), texts(list).startsWith("Ticket # | 7 | Description: | No trips since Monday"));

        pickSubject("Device");
        type(R.id.ticket_description_edit_text, "  The app shows no location  ");
        click(R.id.ticket_edit_submit_btn);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        JSONObject created = ticket(account(), 8);
        assertEquals("Device", created.getString("subject"));
        assertEquals("The app shows no location", created.getString("description"));
        assertEquals("Your ticket #8 has been submitted. Our support team will get back to you soon.", dialogMessage());
        assertEquals("Select", text(R.id.subject_btn));

        // the open ticket's history, then the user's update read back
        tapRow(list, 1);
        waitFor(SupportTicketUpdateFragment.class);
        RecyclerView history = (RecyclerView) shown(SupportTicketUpdateFragment.class).getView()
                .findViewById(R.id.ticket_history);
        idleUntil(() -> history.getAdapter().getItemCount() == 2);
        assertTrue(texts(history).contains("Tech Support: | Please replug the device."));
        type(R.id.ticket_description_edit_text, "Replugged, still nothing");
        click(R.id.ticket_edit_submit_btn);
        idleUntil(() -> history.getAdapter().getItemCount() == 3);
        assertTrue(texts(history).contains("ann@example.com: | Replugged, still nothing"));
        assertEquals("Replugged, still nothing",
                ticket(account(), 7).getJSONArray("history").getJSONObject(1).getString("description"));

        activity.onBackPressed();
        idle();
        waitFor(SupportTicketFragment.class);
        RecyclerView tickets = (RecyclerView) shown(SupportTicketFragment.class).getView()
                .findViewById(R.id.ticket_history);
        idleUntil(() -> tickets.getAdapter().getItemCount() == 3);
        texts(tickets);
        tickets.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rate).performClick();
        idle();
        waitFor(SupportTicketRateFragment.class);
        RecyclerView ratings = (RecyclerView) shown(SupportTicketRateFragment.class).getView()
                .findViewById(R.id.rating_list);
        idleUntil(() -> ratings.getAdapter().getItemCount() == 2);
        assertEquals("Response time | Quality of help | ", texts(ratings));
        rate(ratings, 0, 4);
        rate(ratings, 1, 5);
        type(R.id.ticket_description_edit_text, "Quick and kind");
        click(R.id.rate_submit_button);
        waitForTickets(3);
        JSONObject rating = ticket(account(), 5).getJSONObject("rating");
        assertEquals("Quick and kind", rating.getString("note"));
        assertEquals(4, rating.getJSONObject("ratings").getInt("speed"));
        assertEquals(5, rating.getJSONObject("ratings").getInt("quality"));
    }

    @Test
    public void theTicketFormsGiveTheirMessagesAndOnlyAClosedTicketIsRated() throws Exception {
        startAtHome("");
        click(R.id.nav_tech_support);
        waitFor(SupportTicketFragment.class);
        RecyclerView list = (RecyclerView) view(R.id.ticket_history);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        type(R.id.ticket_description_edit_text, "Help");
        click(R.id.ticket_edit_submit_btn);
        assertEquals("Please select a subject.", dialogMessage());
        pickSubject("Other");
        assertEquals(View.VISIBLE, view(R.id.specify_container).getVisibility());
        click(R.id.ticket_edit_submit_btn);
        assertEquals("Please specify the subject.", dialogMessage());
        type(R.id.specify_edit, "Bluetooth");
        type(R.id.ticket_description_edit_text, "   ");
        click(R.id.ticket_edit_submit_btn);
        assertEquals("Please enter your message.", dialogMessage());
        assertEquals(2, account().getJSONArray("tickets").length());

        // ticket 7 is still open: the stand-in refuses its rating
        texts(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rate).performClick();
        waitFor(SupportTicketRateFragment.class);
        RecyclerView ratings = (RecyclerView) shown(SupportTicketRateFragment.class).getView()
                .findViewById(R.id.rating_list);
        idleUntil(() -> ratings.getAdapter().getItemCount() == 2);
        rate(ratings, 0, 3);
        click(R.id.rate_submit_button);
        assertEquals("Please provide a rating for Quality of help", dialogMessage());
        rate(ratings, 1, 3);
        click(R.id.rate_submit_button);
        assertEquals("Please provide a feedback with the rating.", dialogMessage());
        type(R.id.ticket_description_edit_text, "Fine");
        click(R.id.rate_submit_button);
        idleUntil(() -> "Only a closed ticket can be rated.".equals(dialogMessage()));
        assertFalse(ticket(account(), 7).has("rating"));
    }

    @Test
    public void rmaListOpensItsStepperAndTheTracker() throws Exception {
        startAtHome("");
        click(R.id.nav_rma_status);
        waitFor(RMAListFragment.class);
        RecyclerView list = (RecyclerView) view(R.id.rma_rv_layout);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(list), texts(list).startsWith("RMA#77 | Device Received | 4401 | "));

        tapRow(list, 0);
        waitFor(RMADetailsFragment.class);
        assertDetailsOf77();
        click(R.id.track_shipment);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://track.example/1Z999", browser.getDataString());
    }

    @Test
    public void theRmaPushOpensTheSameDetails() throws Exception {
        startAtHome("");
        controller.pause().stop().destroy();
        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "rma").addData("command", "history").addData("title", "RMA")
                .addData("message", "Your device was received").addData("params", "77").build());
        idleUntil(() -> rmaPushIntent() != null);
        Intent open = rmaPushIntent();
        assertEquals("77", open.getStringExtra("params"));

        controller = Robolectric.buildActivity(MainControllerActivity.class, open).setup();
        activity = controller.get();
        waitFor(RMADetailsFragment.class);
        assertDetailsOf77();
    }

    @Test
    public void theDeviceCheckRunsFromItsLastReportToStepThree() throws Exception {
        startAtHome("");
        click(R.id.nav_check_device);
        waitFor(CheckDeviceStepOneFragment.class);
        assertEquals("Start the engine of your vehicle before you run the test.", dialogMessage());
        pickDevice(0);
        click(R.id.next_btn);
        waitFor(CheckDeviceStepTwoFragment.class);
        View step = shown(CheckDeviceStepTwoFragment.class).getView();
        idleUntil(() -> "Test passed.".equals(text(step, R.id.gps_connection_test_result_tv)));
        assertEquals("Test passed.", text(step, R.id.server_connection_test_result_tv));
        step.findViewById(R.id.next_btn).performClick();
        waitFor(CheckDeviceStepThreeFragment.class);

        click(R.id.test_again_btn);
        waitFor(CheckDeviceStepOneFragment.class);
        Spinner again = (Spinner) shown(CheckDeviceStepOneFragment.class).getView()
                .findViewById(R.id.device_selection_spinner);
        idleUntil(() -> again.getAdapter().getCount() == 2);
        assertEquals(4401L, again.getSelectedItem());
        click(R.id.next_btn);
        waitFor(CheckDeviceStepTwoFragment.class);
        View second = shown(CheckDeviceStepTwoFragment.class).getView();
        idleUntil(() -> "Test passed.".equals(text(second, R.id.gps_connection_test_result_tv)));
        second.findViewById(R.id.next_btn).performClick();
        waitFor(CheckDeviceStepThreeFragment.class);
        click(R.id.get_help_btn);
        waitForTickets(2);
    }

    @Test
    public void aDeviceWithAnOldReportAndNoFixFailsWithItsMessagesAndFaq() throws Exception {
        startAtHome(", \"lastReport\": {\"time\": " + (NOW - 72 * HOUR) + ", \"ignitionOn\": " + (NOW - 72 * HOUR) + "}");
        click(R.id.nav_check_device);
        waitFor(CheckDeviceStepOneFragment.class);
        pickDevice(1);
        click(R.id.next_btn);
        waitFor(CheckDeviceStepTwoFragment.class);
        View step = shown(CheckDeviceStepTwoFragment.class).getView();
        idleUntil(() -> text(step, R.id.gps_connection_test_result_tv).startsWith("The device has not"));
        assertTrue(text(step, R.id.server_connection_test_result_tv).startsWith("The device last reached our servers on "));
        assertEquals("The device has not reported a location. Make sure nothing metal covers it.\n\n"
                + "The device's last GPS fix had too few satellites. Park in the open and test again.",
                text(step, R.id.gps_connection_test_result_tv));
        assertEquals(View.GONE, step.findViewById(R.id.server_faq_tv).getVisibility());
        assertEquals(View.VISIBLE, step.findViewById(R.id.gps_faq_tv).getVisibility());

        step.findViewById(R.id.next_btn).performClick();
        idle();
        assertEquals("The test found problems. Do you want to finish?", dialogMessage());
        latestDialog().dismiss();
        step.findViewById(R.id.gps_faq_tv).performClick();
        idle();
        waitFor(FAQItemFragment.class);
        assertEquals("Why is there no GPS?", text(R.id.faq_question_text));
        click(R.id.not_helpful_button);
        waitForTickets(2);
    }

    @Test
    public void aDeviceTakenOffTheAccountMidCheckAsksBeforeFinishing() throws Exception {
        startAtHome("");
        click(R.id.nav_check_device);
        waitFor(CheckDeviceStepOneFragment.class);
        pickDevice(1);
        JSONObject withoutIt = new JSONObject(state(""));
        withoutIt.getJSONArray("accounts").getJSONObject(0).getJSONArray("devices").remove(1);
        server.stop();
        startServer(withoutIt.toString());
        click(R.id.next_btn);
        waitFor(CheckDeviceStepTwoFragment.class);
        View step = shown(CheckDeviceStepTwoFragment.class).getView();
        idleUntil(() -> "The test did not complete.".equals(text(step, R.id.gps_connection_test_result_tv)));
        assertEquals("The test did not complete.", text(step, R.id.server_connection_test_result_tv));

        step.findViewById(R.id.next_btn).performClick();
        idle();
        assertEquals("The test found problems. Do you want to finish?", dialogMessage());
        latestDialog().dismiss();
    }

    // region helpers

    /** Waits for the tech support screen and its list of tickets (so no call is left running). */
    /** Closes the check's start dialog and picks the device at that position of the two. */
    private void pickDevice(int position) {
        latestDialog().dismiss();
        Spinner spinner = (Spinner) view(R.id.device_selection_spinner);
        idleUntil(() -> spinner.getAdapter().getCount() == 2);
        spinner.setSelection(position);
        texts(spinner);
        idle();
    }

    private void waitForTickets(int count) {
        waitFor(SupportTicketFragment.class);
        RecyclerView list = (RecyclerView) shown(SupportTicketFragment.class).getView().findViewById(R.id.ticket_history);
        idleUntil(() -> list.getAdapter().getItemCount() == count);
    }

    /** The intent that the posted RMA notification opens, or null while none is posted. */
    private static Intent rmaPushIntent() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.service.notification.StatusBarNotification shown : shadowOf(manager).getActiveNotifications()) {
            Intent open = shadowOf(shown.getNotification().contentIntent).getSavedIntent();
            if ((shown.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) == 0
                    && "rma_history".equals(open.getStringExtra("push_notification"))) {
                return open;
            }
        }
        return null;
    }

    private void assertDetailsOf77() {
        View details = shown(RMADetailsFragment.class).getView();
        idleUntil(() -> text(details, R.id.rma_id).equals("ID: RMA#77"));
        assertEquals("Type: Replacement", text(details, R.id.rma_type));
        assertEquals("For device: 4401", text(details, R.id.device));
        assertEquals("Tracking Number: 1Z999", text(details, R.id.tracking_id));
        assertEquals("Carrier: UPS", text(details, R.id.carrier));
        assertEquals("Ann Lee", text(details, R.id.name_shipping_address));
        RecyclerView stepper = details.findViewById(R.id.details_stepper);
        assertEquals(4, stepper.getAdapter().getItemCount());
        String steps = texts(stepper);
        assertTrue(steps, steps.startsWith("Created | "));
        assertTrue(steps, steps.contains("Device Received | ") && steps.endsWith("Replacement Shipped |  | ● | Completed |  | ● | "));
    }

    /** Opens the subject list and picks one of the categories, as a tap would. */
    private void pickSubject(String subject) {
        click(R.id.subject_btn);
        AlertDialog dialog = (AlertDialog) latestDialog();
        android.widget.ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (subject.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, i);
            }
        }
        idle();
        assertEquals(subject, text(R.id.subject_btn));
    }

    private static void rate(RecyclerView list, int position, int stars) {
        texts(list);
        ((RatingBar) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rating))
                .setRating(stars);
    }

    private static void tapRow(RecyclerView list, int position) {
        texts(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The message of the dialog shown last that still shows (home may pop other sheets meanwhile). */
    private static String dialogMessage() {
        idle();
        Dialog dialog = latestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static Dialog latestDialog() {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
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

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // endregion
}
