// Stand-in for com.mapbox.mapboxsdk.maps.OnMapReadyCallback of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.maps;

/**
 * Receives the map of a MapView once it is ready (see MapView.getMapAsync).
 */
public interface OnMapReadyCallback {

    void onMapReady(MapboxMap mapboxMap);
}
