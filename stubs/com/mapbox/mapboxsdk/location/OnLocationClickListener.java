// Stand-in for com.mapbox.mapboxsdk.location.OnLocationClickListener of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.location;

/**
 * Told when the user taps the location marker.
 */
public interface OnLocationClickListener {

    void onLocationComponentClick();
}
