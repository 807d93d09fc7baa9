// Stand-in for com.mapbox.mapboxsdk.annotations.Polygon of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A filled polygon on the map, compared by identity.
 */
public class Polygon {

    private final List<LatLng> points;
    private int fillColor;
    private int strokeColor;

    Polygon(PolygonOptions options) {
        points = new ArrayList<>(options.points);
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
    }

    /**
     * A copy of the vertices, in the order they were given.
     */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }
}
