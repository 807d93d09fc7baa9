// Stands in for the app's web service (the "Webportal.asmx" methods that
// com.jalmetia.vyncs.repository.ServerRequests posts to), which can't be had here.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP server with one handler per web method. Its state is a JSON object given at start
 * and kept in memory; the write calls change it, so a value written is read back. Each reply is
 * built from that state and the request's form fields.
 *
 * <p>State: {"accounts": [account, ...]}, where an account holds "username", "password",
 * "license", "category", "permission" and optionally "url" (the UserURL it logs in to; by default
 * this server), "pushNotificationServer" and "preferences" ({name: value}). Later calls keep their
 * records in the account as well ("vehicles", "drivers", "trips", ...).
 *
 * <p>A request is a POST to {@code <base path>/<method name>}; an unknown method gets 404.
 */
public class StandInServer {

    /** The path the methods live under; the app's server URL ends in it. */
    public static final String BASE_PATH = "/Webportal.asmx";

    /** Answers one method from the state and the request. Called with the server locked. */
    interface Handler {
        JSONObject handle(Request request) throws JSONException;
    }

    /** One call: its form fields and the base URL it was sent to. */
    static final class Request {
        final String baseUrl;
        final Map<String, String> fields;

        Request(String baseUrl, Map<String, String> fields) {
            this.baseUrl = baseUrl;
            this.fields = fields;
        }

        String field(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }
    }

    private final JSONObject state;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Handler> getHandlers = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    /** Starts from the state in stateJson; nothing listens until start. */
    public StandInServer(String stateJson) throws JSONException {
        state = new JSONObject(stateJson);
        if (state.optJSONArray("accounts") == null) {
            state.put("accounts", new JSONArray());
        }
        handlers.put("getGlobalIpAddress", this::getGlobalIpAddress);
        handlers.put("quickAuthentication", this::quickAuthentication);
        handlers.put("getUserPreferences", this::getUserPreferences);
        // the calls of each part of the app, one class a part
        SignupCalls.register(this);
        HomeCalls.register(this);
        MapCalls.register(this);
        HealthCalls.register(this);
        FuelCalls.register(this);
        SettingsCalls.register(this);
        GroupCalls.register(this);
        ForumCalls.register(this);
        SupportCalls.register(this);
        PushCalls.register(this);
        SensorCalls.register(this);
    }

    /** Adds the handler of one method. */
    void handle(String method, Handler handler) {
        handlers.put(method, handler);
    }

    /**
     * Adds the handler of the GET requests whose path starts with prefix + "/" (outside BASE_PATH):
     * its request's fields are the query's, and "path" holds the rest of the path.
     */
    void handleGet(String prefix, Handler handler) {
        getHandlers.put(prefix, handler);
    }

    /** The handler of one method so far, or null: lets a part add its own fields to another part's reply. */
    Handler handler(String method) {
        return handlers.get(method);
    }

    /** The state itself, for the handlers (called with the server locked). */
    JSONObject data() {
        return state;
    }

    /** Starts from the state in a JSON file. */
    public static StandInServer load(Path stateFile) throws IOException, JSONException {
        return new StandInServer(new String(Files.readAllBytes(stateFile), StandardCharsets.UTF_8));
    }

    /** Listens on this machine's loopback address; port 0 takes a free port. Returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::answer);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        PushCalls.listen(this);
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The base URL the app posts to (what ServerRequests.URL is set to). */
    public synchronized String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + BASE_PATH;
    }

    /** A copy of the state as it stands now, for checking what the server holds. */
    public synchronized JSONObject state() throws JSONException {
        return new JSONObject(state.toString());
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            int slash = path.lastIndexOf('/');
            int second = path.indexOf('/', 1);
            Handler get = second > 0 ? getHandlers.get(path.substring(0, second)) : null;
            if (get != null && "GET".equals(exchange.getRequestMethod())) {
                String query = exchange.getRequestURI().getRawQuery();
                Map<String, String> fields = readForm(new java.io.ByteArrayInputStream(
                        (query == null ? "" : query).getBytes(StandardCharsets.UTF_8)));
                fields.put("path", path.substring(second));
                String result;
                synchronized (this) {
                    result = get.handle(new Request(null, fields)).toString();
                }
                reply(exchange, 200, result);
                return;
            }
            Handler handler = path.substring(0, slash).equals(BASE_PATH)
                    ? handlers.get(path.substring(slash + 1)) : null;
            if (handler == null) {
                reply(exchange, 404, "Unknown method " + path);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "POST only");
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            Request request = new Request("http://" + host + BASE_PATH, readForm(exchange.getRequestBody()));
            String result;
            synchronized (this) {
                result = handler.handle(request).toString();
            }
            reply(exchange, 200, result);
        } catch (Exception e) {
            reply(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            body.write(buffer, 0, read);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                code == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // region state

    /** The account whose username (any case) and password match, or null. */
    JSONObject account(String username, String password) {
        JSONArray accounts = state.optJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.optJSONObject(i);
            if (account != null && account.optString("username").equalsIgnoreCase(username)
                    && account.optString("password").equals(password)) {
                return account;
            }
        }
        return null;
    }

    /** The account the request's "username" and "password" fields log in to, or null. */
    JSONObject account(Request request) {
        return account(request.field("username"), request.field("password"));
    }

    /** The {"status", "message"} object that WebcallStatus reads. */
    static JSONObject status(boolean success, String message) throws JSONException {
        return new JSONObject().put("status", success ? "Success" : "Failure").put("message", message);
    }

    /** {"first": status} alone: the reply of a call whose credentials match no account. */
    static JSONObject wrongCredentials() throws JSONException {
        return new JSONObject().put("first", status(false, "Invalid username or password."));
    }

    /** The holder's array under the key, put there empty if missing. */
    static JSONArray array(JSONObject holder, String key) throws JSONException {
        JSONArray array = holder.optJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            holder.put(key, array);
        }
        return array;
    }

    /** The objects of the array, none for a missing one. */
    static List<JSONObject> records(JSONArray array) {
        List<JSONObject> records = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optJSONObject(i) != null) {
                records.add(array.optJSONObject(i));
            }
        }
        return records;
    }

    /** The objects of the holder's array under the key, none if it is missing. */
    static List<JSONObject> records(JSONObject holder, String key) {
        return records(holder.optJSONArray(key));
    }

    // endregion

    // region handlers

    /** {"message": "[url]"}: a JSON array, as text, whose first entry is this server's URL. */
    private JSONObject getGlobalIpAddress(Request request) throws JSONException {
        return new JSONObject().put("message", new JSONArray().put(request.baseUrl).toString());
    }

    /** {"first": status, "second": the user} with the fields User(JSONObject) reads. */
    private JSONObject quickAuthentication(Request request) throws JSONException {
        JSONObject account = account(request);
        if (account == null) {
            return wrongCredentials();
        }
        JSONObject user = new JSONObject()
                .put("username", account.optString("username"))
                .put("password", account.optString("password"))
                .put("license", account.optString("license"))
                .put("category", account.optInt("category"))
                .put("permission", account.optInt("permission"))
                .put("UserURL", account.optString("url", request.baseUrl))
                .put("PushNotificationServer", account.optString("pushNotificationServer"));
        return new JSONObject().put("first", status(true, "")).put("second", user);
    }

    /** {"first": status, "second": {"preferences": {...}}}, the account's saved preferences. */
    private JSONObject getUserPreferences(Request request) throws JSONException {
        JSONObject account = account(request);
        if (account == null) {
            return wrongCredentials();
        }
        JSONObject preferences = account.optJSONObject("preferences");
        return new JSONObject().put("first", status(true, ""))
                .put("second", new JSONObject().put("preferences",
                        preferences == null ? new JSONObject() : preferences));
    }

    // endregion
}
