// Stand-in for com.mapbox.mapboxsdk.annotations.PolygonOptions of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * What a polygon is made of; MapboxMap.addPolygon turns it into a Polygon on the map.
 */
public class PolygonOptions {

    final List<LatLng> points = new ArrayList<>();
    int fillColor;
    int strokeColor;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    /**
     * A new polygon from these options (used by the stand-in's MapboxMap).
     */
    public Polygon getPolygon() {
        return new Polygon(this);
    }
}
