package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * A street address from the server's own reverse geocoder, as sent for trip start and end points.
 * Reads the keys the gas stations use: "address", "city", "state", "postalCode" and "country".
 */
public class JalmetiaAddress {
    private static final String TAG = "JalmetiaAddress";

    private String address = "";
    private String city = "";
    private String state = "";
    private String postalCode = "";
    private String country = "";

    private JalmetiaAddress() {
    }

    public static JalmetiaAddress parseJalmetiaAddressJSON(JSONObject json) {
        JalmetiaAddress jalmetiaAddress = new JalmetiaAddress();
        try {
            jalmetiaAddress.address = json.optString("address", "");
            jalmetiaAddress.city = json.optString("city", "");
            jalmetiaAddress.state = json.optString("state", "");
            jalmetiaAddress.postalCode = json.optString("postalCode", "");
            jalmetiaAddress.country = json.optString("country", "");
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
        return jalmetiaAddress;
    }

    /**
     * An already completed Future holding toString(), for the places that wait on an address.
     */
    public Future<String> toFuture() {
        return CompletableFuture.completedFuture(toString());
    }

    /**
     * "address, city, state postalCode, country", leaving out the empty parts; for example
     * "12 Main St, Dallas, TX 75201, United States". With nothing known it gives "Currently
     * Unavailable".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        append(builder, address, ", ");
        append(builder, city, ", ");
        append(builder, state, ", ");
        append(builder, postalCode, state.isEmpty() ? ", " : " ");
        append(builder, country, ", ");
        return builder.length() > 0 ? builder.toString() : TripSummary.ADDRESS_UNAVAILABLE;
    }

    private static void append(StringBuilder builder, String part, String separator) {
        if (part != null && !part.isEmpty()) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
    }
}
