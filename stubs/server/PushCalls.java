// Part of the stand-in for the app's web service: push tokens and uploaded logs.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

/**
 * The stand-in's answers to the calls of push tokens and uploaded logs, and the push manager that
 * takes the token packets the app sends over UDP (FCMMessagingService.sendTokenToServer).
 */
final class PushCalls {

    private static DatagramSocket pushManager;
    /** The server whose state takes the packets: the one started last. */
    private static StandInServer receiver;

    private PushCalls() {
    }

    static void register(StandInServer server) {
        server.handle("tokensubmit", request -> {
            JSONObject account = byLicense(server, request.field("license"));
            if (account == null) {
                return StandInServer.status(false, "Unknown license.");
            }
            keepToken(account, "tokensubmit", request.field("token"), request.field("packageName"));
            return StandInServer.status(true, "");
        });
        server.handle("uploadLogFile", request -> {
            JSONObject account = server.account(request);
            if (account == null) {
                return StandInServer.wrongCredentials();
            }
            if (!account.has("logs")) {
                account.put("logs", new JSONArray());
            }
            account.getJSONArray("logs").put(request.field("log"));
            return StandInServer.status(true, "");
        });
    }

    /**
     * Listens for token packets on a free port of this machine, for the server started last, and
     * points the app's push manager setting (vyncs.pushmanager.port) at it.
     */
    static synchronized void listen(StandInServer server) throws SocketException {
        receiver = server;
        if (pushManager != null) {
            System.setProperty("vyncs.pushmanager.port", String.valueOf(pushManager.getLocalPort()));
            return;
        }
        pushManager = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        System.setProperty("vyncs.pushmanager.port", String.valueOf(pushManager.getLocalPort()));
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[2048];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    pushManager.receive(packet);
                    byte[] ack = {take(packet) ? (byte) 1 : (byte) 0};
                    pushManager.send(new DatagramPacket(ack, 1, packet.getSocketAddress()));
                } catch (IOException | JSONException e) {
                    if (pushManager.isClosed()) {
                        return;
                    }
                }
            }
        }, "push manager");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * A packet: command byte, phone type byte, two doubles, the token, package name and license
     * (each a modified-UTF-8 string with its length), an int.
     */
    private static boolean take(DatagramPacket packet) throws IOException, JSONException {
        DataInputStream in = new DataInputStream(
                new ByteArrayInputStream(packet.getData(), 0, packet.getLength()));
        in.readByte();
        in.readByte();
        in.readDouble();
        in.readDouble();
        String token = in.readUTF();
        String packageName = in.readUTF();
        String license = in.readUTF();
        StandInServer server = receiver;
        synchronized (server) {
            JSONObject account = byLicense(server, license);
            if (account == null) {
                return false;
            }
            keepToken(account, "udp", token, packageName);
            return true;
        }
    }

    private static void keepToken(JSONObject account, String way, String token, String packageName)
            throws JSONException {
        if (!account.has("pushTokens")) {
            account.put("pushTokens", new JSONArray());
        }
        account.getJSONArray("pushTokens").put(new JSONObject()
                .put("way", way).put("token", token).put("packageName", packageName));
    }

    private static JSONObject byLicense(StandInServer server, String license) {
        JSONArray accounts = server.data().optJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.optJSONObject(i);
            if (account != null && account.optString("license").equals(license)) {
                return account;
            }
        }
        return null;
    }
}
