// Part of the stand-in for the app's web service: FAQ, support tickets, returns (RMA) and device checks.
package server;

import static server.StandInServer.array;
import static server.StandInServer.records;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in's answers to the calls of FAQ, support tickets, returns (RMA) and device checks.
 *
 * <p>In the whole state: "faqs" [{"idPK", "tag", "title", "description", "platformBitmap"}] (a
 * device test that fails offers the FAQs tagged with its name: "server_connection", "gps",
 * "ignition"), "ticketCategories" [names] and "ticketRatingCategories" [{"key", "title"}].
 *
 * <p>In an account: "tickets" [{"ticketID", "subject", "description", "status" (submitted, open,
 * closed), "timestamp", "history" [{"username" ("Tech Support" or the user's), "description",
 * "timestamp"}], "rating" {"note", "ratings" {key: stars}, "timestamp"}}]; "rmas" [{"id",
 * "oldDevice", "type" (Replacement / Return), "shippingAddress", "firstName", "lastName",
 * "emailAddress", "phoneNumber", "shipmentCarrier", "shipmentTracking", "shipmentTrackingUrl",
 * "history" [{"history_id", "status" (the step, from 1), "statusStr", "timestampMillis"}]}]; and
 * "devices" [{"deviceId", "lastReport" {"time" (the device's last message), "latitude",
 * "longitude" and "satellites" (its last GPS fix), "ignitionOn" (the last ignition-on it
 * detected)}}]. getDevices itself is FuelCalls' answer (the account's "devices").
 */
final class SupportCalls {

    private static final String TECH_SUPPORT = "Tech Support";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /** The steps of each RMA type, by status number from 1. */
    private static final String[] STEPS_REPLACEMENT = {"Created", "Device Received", "Replacement Shipped", "Completed"};
    private static final String[] STEPS_RETURN = {"Created", "Device Received", "Refund"};

    private SupportCalls() {
    }

    static void register(StandInServer server) {
        server.handle("getFAQs", request -> faqs(server, request));
        server.handle("getAllTicketCategory", request -> ticketCategories(server, request));
        server.handle("getUserTickets", request -> userTickets(server, request));
        server.handle("submitNewTicket", request -> submitTicket(server, request));
        server.handle("getHistoryForTicket", request -> ticketHistory(server, request));
        server.handle("submitUpdateForTicket", request -> updateTicket(server, request));
        server.handle("getTicketRatingCategory", request -> ratingCategories(server, request));
        server.handle("ratingFeedback", request -> rateTicket(server, request));
        server.handle("getRMAForUser", request -> rmas(server, request));
        server.handle("getRMAHistoryForUser", request -> rmaHistory(server, request));
        server.handle("checkDeviceServerConnection", request -> deviceTest(server, request, "server_connection"));
        server.handle("checkDeviceGPSConnection", request -> deviceTest(server, request, "gps"));
        server.handle("checkDeviceIgnitionDetection", request -> deviceTest(server, request, "ignition"));
    }

    // region FAQ

    /** {"first": status, "second": [faq, ...]}: every FAQ of the state. */
    private static JSONObject faqs(StandInServer server, StandInServer.Request request) throws JSONException {
        if (server.account(request) == null) {
            return StandInServer.wrongCredentials();
        }
        JSONArray faqs = new JSONArray();
        for (JSONObject faq : records(server.data(), "faqs")) {
            faqs.put(faq);
        }
        return new JSONObject().put("first", StandInServer.status(true, "")).put("second", faqs);
    }

    // endregion

    // region tickets

    /** {"first": status, "second": [{"first": number, "second": name}]}. */
    private static JSONObject ticketCategories(StandInServer server, StandInServer.Request request) throws JSONException {
        if (server.account(request) == null) {
            return StandInServer.wrongCredentials();
        }
        JSONArray names = server.data().optJSONArray("ticketCategories");
        JSONArray categories = new JSONArray();
        for (int i = 0; names != null && i < names.length(); i++) {
            categories.put(new JSONObject().put("first", i + 1).put("second", names.optString(i)));
        }
        return new JSONObject().put("first", StandInServer.status(true, "")).put("second", categories);
    }

    /** {"status", "tickets": [ticket, ...]}: the account's tickets, newest first. */
    private static JSONObject userTickets(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("status", StandInServer.status(false, "Invalid username or password."));
        }
        List<JSONObject> tickets = records(account, "tickets");
        tickets.sort((a, b) -> Long.compare(b.optLong("timestamp"), a.optLong("timestamp")));
        JSONArray list = new JSONArray();
        for (JSONObject ticket : tickets) {
            list.put(ticketJson(ticket));
        }
        return new JSONObject().put("status", StandInServer.status(true, "")).put("tickets", list);
    }

    /** A status: the new ticket, "submitted", is added to the account's tickets. */
    private static JSONObject submitTicket(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, "Invalid username or password.");
        }
        String subject = request.field("subject").trim();
        String problem = request.field("problem").trim();
        if (subject.isEmpty() || problem.isEmpty()) {
            return StandInServer.status(false, "Please give the ticket a subject and a description.");
        }
        JSONArray tickets = array(account, "tickets");
        int id = nextTicketId(server);
        tickets.put(new JSONObject().put("ticketID", id).put("subject", subject).put("description", problem)
                .put("status", "submitted").put("timestamp", System.currentTimeMillis())
                .put("history", new JSONArray()));
        return StandInServer.status(true, "Your ticket #" + id
                + " has been submitted. Our support team will get back to you soon.");
    }

    /** {"status", "tickets": [the ticket, then each reply with its username]}. */
    private static JSONObject ticketHistory(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("status", StandInServer.status(false, "Invalid username or password."));
        }
        JSONObject ticket = ticket(account, request.field("ticketId"));
        if (ticket == null) {
            return new JSONObject().put("status", StandInServer.status(false, "No such ticket."));
        }
        JSONArray list = new JSONArray().put(ticketJson(ticket));
        for (JSONObject reply : records(ticket, "history")) {
            list.put(new JSONObject().put("ticketID", ticket.optInt("ticketID"))
                    .put("username", reply.optString("username"))
                    .put("description", reply.optString("description"))
                    .put("status", ticket.optString("status", "submitted"))
                    .put("timestamp", reply.optLong("timestamp")));
        }
        return new JSONObject().put("status", StandInServer.status(true, "")).put("tickets", list);
    }

    /** A status: the user's message is added to the ticket's history; a closed ticket opens again. */
    private static JSONObject updateTicket(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, "Invalid username or password.");
        }
        JSONObject ticket = ticket(account, request.field("ticketId"));
        if (ticket == null) {
            return StandInServer.status(false, "No such ticket.");
        }
        String problem = request.field("problem").trim();
        if (problem.isEmpty()) {
            return StandInServer.status(false, "Please write a message.");
        }
        array(ticket, "history").put(new JSONObject().put("username", account.optString("username"))
                .put("description", problem).put("timestamp", System.currentTimeMillis()));
        if ("closed".equalsIgnoreCase(ticket.optString("status"))) {
            ticket.put("status", "open");
        }
        return StandInServer.status(true, "Your ticket #" + ticket.optInt("ticketID") + " has been updated.");
    }

    /** {"status", "category": [{"first": key, "second": title}]}. */
    private static JSONObject ratingCategories(StandInServer server, StandInServer.Request request) throws JSONException {
        if (server.account(request) == null) {
            return new JSONObject().put("status", StandInServer.status(false, "Invalid username or password."));
        }
        JSONArray categories = new JSONArray();
        for (JSONObject category : records(server.data(), "ticketRatingCategories")) {
            categories.put(new JSONObject().put("first", category.optString("key"))
                    .put("second", category.optString("title")));
        }
        return new JSONObject().put("status", StandInServer.status(true, "")).put("category", categories);
    }

    /**
     * A status: the note and the stars of each rating category ("ratings" as [{"key", "value"}])
     * are kept as the ticket's rating. Only a closed ticket is rated, with a star from 1 to 5 for
     * each category.
     */
    private static JSONObject rateTicket(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return StandInServer.status(false, "Invalid username or password.");
        }
        JSONObject ticket = ticket(account, request.field("ticketId"));
        if (ticket == null) {
            return StandInServer.status(false, "No such ticket.");
        }
        if (!"closed".equalsIgnoreCase(ticket.optString("status"))) {
            return StandInServer.status(false, "Only a closed ticket can be rated.");
        }
        JSONArray given = new JSONArray(request.field("ratings").isEmpty() ? "[]" : request.field("ratings"));
        JSONObject ratings = new JSONObject();
        for (int i = 0; i < given.length(); i++) {
            JSONObject rating = given.getJSONObject(i);
            int stars = rating.optInt("value");
            if (stars < 1 || stars > 5) {
                return StandInServer.status(false, "A rating is from 1 to 5 stars.");
            }
            ratings.put(rating.optString("key"), stars);
        }
        for (JSONObject category : records(server.data(), "ticketRatingCategories")) {
            if (!ratings.has(category.optString("key"))) {
                return StandInServer.status(false, "Please provide a rating for " + category.optString("title"));
            }
        }
        ticket.put("rating", new JSONObject().put("note", request.field("note").trim()).put("ratings", ratings)
                .put("timestamp", System.currentTimeMillis()));
        return StandInServer.status(true, "Thank you for your feedback.");
    }

    /** The ticket as SupportTicket reads it, without a username (the ticket itself). */
    private static JSONObject ticketJson(JSONObject ticket) throws JSONException {
        return new JSONObject().put("ticketID", ticket.optInt("ticketID"))
                .put("description", ticket.optString("description"))
                .put("status", ticket.optString("status", "submitted"))
                .put("timestamp", ticket.optLong("timestamp"));
    }

    private static JSONObject ticket(JSONObject account, String id) {
        for (JSONObject ticket : records(account, "tickets")) {
            if (String.valueOf(ticket.optInt("ticketID")).equals(id.trim())) {
                return ticket;
            }
        }
        return null;
    }

    /** Ticket numbers run over all accounts, as one help desk's do. */
    private static int nextTicketId(StandInServer server) {
        int max = 0;
        for (JSONObject account : records(server.data(), "accounts")) {
            for (JSONObject ticket : records(account, "tickets")) {
                max = Math.max(max, ticket.optInt("ticketID"));
            }
        }
        return max + 1;
    }

    // endregion

    // region RMA

    /** {"status", "rmaHistory": [rma with its last status, ...]}: the account's RMAs. */
    private static JSONObject rmas(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("status", StandInServer.status(false, "Invalid username or password."));
        }
        JSONArray list = new JSONArray();
        for (JSONObject rma : records(account, "rmas")) {
            list.put(rmaJson(rma));
        }
        return new JSONObject().put("status", StandInServer.status(true, "")).put("rmaHistory", list);
    }

    /**
     * {"status", "rma", "rmaHistory": [history, ...], "rmaHistoryByStatus": [{"first": step,
     * "second": the newest history of that step, or none yet}]}: one step a status of its type.
     */
    private static JSONObject rmaHistory(StandInServer server, StandInServer.Request request) throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("status", StandInServer.status(false, "Invalid username or password."));
        }
        JSONObject rma = null;
        for (JSONObject candidate : records(account, "rmas")) {
            if (String.valueOf(candidate.optInt("id")).equals(request.field("rmaId"))) {
                rma = candidate;
            }
        }
        if (rma == null) {
            return new JSONObject().put("status", StandInServer.status(false, "No such RMA."));
        }
        JSONArray histories = new JSONArray();
        for (JSONObject history : history(rma)) {
            histories.put(historyJson(rma, history));
        }
        String[] steps = "Return".equalsIgnoreCase(rma.optString("type")) ? STEPS_RETURN : STEPS_REPLACEMENT;
        JSONArray byStatus = new JSONArray();
        for (int step = 1; step <= steps.length; step++) {
            JSONObject entry = new JSONObject().put("first", step);
            for (JSONObject history : history(rma)) {
                if (history.optInt("status") == step) {
                    entry.put("second", historyJson(rma, history));
                }
            }
            byStatus.put(entry);
        }
        return new JSONObject().put("status", StandInServer.status(true, "")).put("rma", rmaJson(rma))
                .put("rmaHistory", histories).put("rmaHistoryByStatus", byStatus);
    }

    /** The RMA as RMA(JSONObject) reads it, its last status taken from its newest history. */
    private static JSONObject rmaJson(JSONObject rma) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : new String[] {"id", "oldDevice", "type", "shippingAddress", "firstName", "lastName",
                "emailAddress", "phoneNumber", "shipmentCarrier", "shipmentTracking", "shipmentTrackingUrl"}) {
            json.putOpt(key, rma.opt(key));
        }
        List<JSONObject> history = history(rma);
        if (!history.isEmpty()) {
            JSONObject last = history.get(history.size() - 1);
            json.put("lastStatus", last.optInt("status")).put("lastStatusStr", last.optString("statusStr"))
                    .put("lastUpdateMillis", last.optLong("timestampMillis"));
        }
        return json;
    }

    private static JSONObject historyJson(JSONObject rma, JSONObject history) throws JSONException {
        return new JSONObject().put("rma_id", rma.optInt("id")).put("history_id", history.optInt("history_id"))
                .put("status", history.optInt("status")).put("statusStr", history.optString("statusStr"))
                .put("timestampMillis", history.optLong("timestampMillis"));
    }

    /** The RMA's history, oldest first. */
    private static List<JSONObject> history(JSONObject rma) {
        List<JSONObject> history = records(rma, "history");
        history.sort((a, b) -> Long.compare(a.optLong("timestampMillis"), b.optLong("timestampMillis")));
        return history;
    }

    // endregion

    // region device checks

    /**
     * {"Status", "TestStatuses": [{"status", "message"}], "FAQs": [...]}: one test of the device's
     * last report; the device must be one of the account's. A failed test offers the FAQs tagged
     * with the test's name.
     */
    private static JSONObject deviceTest(StandInServer server, StandInServer.Request request, String test)
            throws JSONException {
        JSONObject account = server.account(request);
        if (account == null) {
            return new JSONObject().put("Status", StandInServer.status(false, "Invalid username or password."));
        }
        JSONObject device = null;
        for (JSONObject candidate : records(account, "devices")) {
            if (String.valueOf(candidate.optLong("deviceId")).equals(request.field("deviceId"))) {
                device = candidate;
            }
        }
        if (device == null) {
            return new JSONObject().put("Status", StandInServer.status(false, "That device is not on your account."));
        }
        JSONObject report = device.optJSONObject("lastReport");
        JSONArray results = new JSONArray();
        switch (test) {
            case "server_connection":
                results.put(serverConnection(report));
                break;
            case "gps":
                boolean located = report != null && report.has("latitude") && report.has("longitude");
                results.put(StandInServer.status(located, located ? ""
                        : "The device has not reported a location. Make sure nothing metal covers it."));
                boolean fix = located && report.optInt("satellites") >= 4;
                results.put(StandInServer.status(fix, fix ? ""
                        : "The device's last GPS fix had too few satellites. Park in the open and test again."));
                break;
            default:
                boolean ignition = report != null && report.optLong("ignitionOn") > 0;
                results.put(StandInServer.status(ignition, ignition ? ""
                        : "No ignition has been detected. Start the car, drive a few minutes and test again."));
        }
        JSONArray faqs = new JSONArray();
        boolean passed = true;
        for (int i = 0; i < results.length(); i++) {
            passed &= "Success".equals(results.getJSONObject(i).optString("status"));
        }
        for (JSONObject faq : records(server.data(), "faqs")) {
            if (!passed && test.equals(faq.optString("tag"))) {
                faqs.put(faq);
            }
        }
        return new JSONObject().put("Status", StandInServer.status(true, ""))
                .put("TestStatuses", results).put("FAQs", faqs);
    }

    /** Passes when the device's last message came within a day. */
    private static JSONObject serverConnection(JSONObject report) throws JSONException {
        long time = report == null ? 0 : report.optLong("time");
        if (time <= 0) {
            return StandInServer.status(false,
                    "The device has never reached our servers. Make sure it is plugged in firmly.");
        }
        boolean recent = System.currentTimeMillis() - time < DAY_MILLIS;
        return StandInServer.status(recent, recent ? "" : "The device last reached our servers on "
                + new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US).format(new Date(time))
                + ". Make sure it is plugged in firmly.");
    }

    // endregion

    // region state helpers

    // endregion
}
