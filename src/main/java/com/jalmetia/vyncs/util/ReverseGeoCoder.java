package com.jalmetia.vyncs.util;

import com.jalmetia.vyncs.models.JalmetiaAddress;
import com.jalmetia.vyncs.models.TripSummary;
import com.jalmetia.vyncs.repository.ServerRequests;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Looks up street addresses with the server's own reverse geocoder, on a pool of threads so the
 * map can ask for many points at once. Each lookup returns at once with a Future that completes
 * with the address text, or with "Currently Unavailable" when the server has none or the call
 * fails.
 */
public class ReverseGeoCoder {
    private static final String TAG = "ReverseGeoCoder";

    private final ExecutorService executor;
    private final String username;
    private final String password;
    private final String url;

    /**
     * threadCount lookups run at the same time; further ones wait their turn.
     */
    public ReverseGeoCoder(int threadCount, String username, String password, String url) {
        this.username = username;
        this.password = password;
        this.url = url;
        this.executor = Executors.newFixedThreadPool(threadCount, runnable -> {
            Thread thread = new Thread(runnable, TAG);
            // The lookups never keep the process alive.
            thread.setDaemon(true);
            return thread;
        });
    }

    public Future<String> getAddress(double latitude, double longitude) {
        return executor.submit(() -> lookUp(latitude, longitude));
    }

    /**
     * The status sits in "first" and the address object in "second", as for the trip address
     * fallback of the repository.
     */
    private String lookUp(double latitude, double longitude) {
        String address = TripSummary.ADDRESS_UNAVAILABLE;
        try {
            JSONObject responseJson = ServerRequests.performJalmetiaReverseGeocode(username, password,
                    latitude, longitude, url);
            if (responseJson != null) {
                JSONObject statusJson = responseJson.optJSONObject("first");
                JSONObject addressJson = responseJson.optJSONObject("second");
                if (statusJson != null && statusJson.optString("status", "failure").equalsIgnoreCase("success")
                        && addressJson != null) {
                    address = JalmetiaAddress.parseJalmetiaAddressJSON(addressJson).toString();
                }
            }
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while looking up an address", e);
        }
        return address;
    }
}
