// Stand-in for com.mapbox.mapboxsdk.annotations.PolylineOptions of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * What a polyline is made of; MapboxMap.addPolyline turns it into a Polyline on the map. Compared by
 * identity. A new line is opaque and one pixel wide.
 */
public class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    private int color;
    private float width = 1f;
    private float alpha = 1f;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * A new polyline from these options (used by the stand-in's MapboxMap).
     */
    public Polyline getPolyline() {
        return new Polyline(points, color, width, alpha);
    }
}
