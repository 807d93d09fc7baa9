// Stand-in for com.mapbox.mapboxsdk.geometry.VisibleRegion of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.geometry;

/**
 * The four corners of the map's view and the box around them, as the stand-in's Projection computes
 * them (no bearing or tilt, so far is the top edge and near the bottom edge).
 */
public class VisibleRegion {

    public final LatLng farLeft;
    public final LatLng farRight;
    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng farLeft, LatLng farRight, LatLng nearLeft, LatLng nearRight,
                         LatLngBounds latLngBounds) {
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.latLngBounds = latLngBounds;
    }
}
