// Stand-in for com.mapbox.mapboxsdk.annotations.MarkerOptions of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * What a marker is made of; MapboxMap.addMarker turns it into a Marker on the map.
 */
public class MarkerOptions {

    LatLng position;
    Icon icon;
    String title;
    String snippet;

    public MarkerOptions setPosition(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions setIcon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions setTitle(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions setSnippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /**
     * A new marker from these options (used by the stand-in's MapboxMap). A marker must have a
     * position; without one this throws IllegalStateException.
     */
    public Marker getMarker() {
        if (position == null) {
            throw new IllegalStateException("A marker needs a position");
        }
        return new Marker(this);
    }
}
