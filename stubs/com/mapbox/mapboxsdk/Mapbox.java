// Stand-in for com.mapbox.mapboxsdk.Mapbox of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk;

import android.content.Context;

/**
 * Holds the application context and the access token. getInstance must be called before the map is
 * used.
 */
public final class Mapbox {

    private static Mapbox instance;

    private final Context context;
    private final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    /**
     * Keeps the context's application context and the token; a later call replaces both.
     */
    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        instance = new Mapbox(context.getApplicationContext(), accessToken);
        return instance;
    }

    /**
     * Throws IllegalStateException when getInstance has not been called.
     */
    public static synchronized Context getApplicationContext() {
        if (instance == null) {
            throw new IllegalStateException("Mapbox.getInstance(Context, String) has to be called first");
        }
        return instance.context;
    }
}
