// Stand-in for com.mapbox.mapboxsdk.location.modes.RenderMode of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.location.modes;

/**
 * How the location marker is drawn. GPS draws it as a navigation arrow.
 */
public final class RenderMode {

    public static final int GPS = 1;

    private RenderMode() {
    }
}
