package com.jalmetia.vyncsliteservice.communication;

import com.jalmetia.vyncsliteservice.analytic.GPSTripAnalytic;
import com.jalmetia.vyncsliteservice.service.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Date;

/**
 * Calls of the service's web server. Each call is one HTTP POST to URL/MethodName with the
 * parameters as form fields. The calls whose callers wait for the reply return it; the others
 * are sent on a thread of their own, since their callers may be on the main thread and do not
 * wait.
 */
public class ServerRequests {

	/**
	 * Base address of the web server. A run points it at another server with the system property
	 * vyncs.server.url, or by setting this field before the first call.
	 */
	public static String URL = System.getProperty("vyncs.server.url", "http://127.0.0.1:8080/Webportal.asmx");

	/**
	 * Base address of the route-matching service (its match and nearest calls), read once when
	 * GPSTripAnalytic loads; system property vyncs.routing.url.
	 */
	public static String ROUTING_URL = System.getProperty("vyncs.routing.url", "http://127.0.0.1:5000");

	/**
	 * Address of the static map image service that Utilities.isInWater reads; system property
	 * vyncs.staticmap.url.
	 */
	public static String STATIC_MAP_URL = System.getProperty("vyncs.staticmap.url", "http://127.0.0.1:8080/staticmap");

	private static final int CONNECT_TIMEOUT = 30 * 1000;

	private static final int READ_TIMEOUT = 60 * 1000;

	/**
	 * Asks the server for the user name and password of a new lite account for this device. The
	 * reply holds them under "user".
	 */
	public static JSONObject createVyncsLiteAccount(String deviceId) throws IOException {
		return toJSON(post("createVyncsLiteAccount", "deviceId", deviceId));
	}

	/**
	 * Tells the server the device is alive, with its app version, position and push token.
	 */
	public static void deviceCheckIn(final long deviceId, final String versionName, final double latitude,
			final double longitude, final String gcmToken) {
		postInBackground("deviceCheckIn", "deviceId", "" + deviceId, "versionName", versionName,
				"latitude", "" + latitude, "longitude", "" + longitude, "gcmToken", gcmToken);
	}

	/**
	 * Reports whether Wi-Fi (bit 1) and high-accuracy GPS (bit 2) are on.
	 */
	public static JSONObject updatePhoneWirelessStatus(String username, String password, String did, long deviceId,
			int statusCode) throws IOException {
		return toJSON(post("updatePhoneWirelessStatus", "username", username, "password", password, "did", did,
				"deviceId", "" + deviceId, "statusCode", "" + statusCode));
	}

	/**
	 * Sends the text of a log file (an exception trace) to the server.
	 */
	public static void updateLogFile(final File logFile, final long deviceId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String text = new String(readFile(logFile), "UTF-8");
					post("updateLogFile", "deviceId", "" + deviceId, "fileName", logFile.getName(), "logFile", text);
				} catch (Exception e) {
					// Not through Utilities.logException, which would upload this failure again
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Sends a car wireless profile (its JSON text) to the server.
	 */
	public static void uploadCarWirelessProfile(final long deviceId, final String profile) {
		postInBackground("uploadCarWirelessProfile", "deviceId", "" + deviceId, "profile", profile);
	}

	/**
	 * Asks the server to associate the driver (licence) with the Vyncs vehicle (did), giving where
	 * the phone is. When the reply comes, the trip analytic is told whether it still has to ask.
	 */
	public static void associateDriverWithVyncsVehicle(final String license, final String did, final double latitude,
			final double longitude) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean associated = false;
				try {
					JSONObject reply = toJSON(post("associateDriverWithVyncsVehicle", "license", license, "did", did,
							"latitude", "" + latitude, "longitude", "" + longitude));
					associated = reply.optBoolean("success", false);
				} catch (Exception e) {
					Utilities.logException(e);
				}
				Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString() + " associateDriverWithVyncsVehicle license "
						+ license + " did " + did + " associated " + associated);
				GPSTripAnalytic.updateAssociationChangeValue(!associated);
			}
		}).start();
	}

	/**
	 * Sends one analytic file (base64 of its bytes) to the server.
	 */
	public static void uploadAnalyticFile(long deviceId, String fileName, String data) throws IOException {
		post("uploadAnalyticFile", "deviceId", "" + deviceId, "fileName", fileName, "data", data);
	}

	private static void postInBackground(final String method, final String... fields) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					post(method, fields);
				} catch (Exception e) {
					Utilities.logException(e);
				}
			}
		}).start();
	}

	/**
	 * POSTs the fields (name, value, name, value, ...) form-encoded to URL/method and returns the
	 * reply body. A reply other than 200 throws.
	 */
	static String post(String method, String... fields) throws IOException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < fields.length; i += 2) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
		}
		byte[] body = form.toString().getBytes("UTF-8");

		HttpURLConnection connection = (HttpURLConnection) new java.net.URL(URL + "/" + method).openConnection();
		try {
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			connection.setFixedLengthStreamingMode(body.length);

			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException(method + " answered HTTP " + code);
			}

			return new String(readAll(connection.getInputStream()), "UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	private static JSONObject toJSON(String reply) throws IOException {
		try {
			return new JSONObject(reply);
		} catch (JSONException e) {
			throw new IOException("reply is not JSON: " + reply, e);
		}
	}

	static byte[] readFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, read);
		}
		return bytes.toByteArray();
	}
}
