// Stand-in for com.mapbox.mapboxsdk.camera.CameraUpdate of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.camera;

/**
 * A change of the camera, made by CameraUpdateFactory and applied by MapboxMap.
 */
public interface CameraUpdate {

    /**
     * The position the camera takes from current on a map view of the given size in pixels (used by
     * the stand-in's MapboxMap).
     */
    CameraPosition getCameraPosition(CameraPosition current, int width, int height);
}
