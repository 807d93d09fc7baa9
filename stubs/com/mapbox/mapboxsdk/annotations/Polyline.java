// Stand-in for com.mapbox.mapboxsdk.annotations.Polyline of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A line on the map, compared by identity.
 */
public class Polyline {

    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final float alpha;

    Polyline(List<LatLng> points, int color, float width, float alpha) {
        this.points = new ArrayList<>(points);
        this.color = color;
        this.width = width;
        this.alpha = alpha;
    }

    /**
     * A copy of the points, in the order they were given.
     */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }
}
