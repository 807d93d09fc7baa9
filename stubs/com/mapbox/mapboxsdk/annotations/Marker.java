// Stand-in for com.mapbox.mapboxsdk.annotations.Marker of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.annotations;

import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * A marker on the map. Markers are compared by identity, so each one can key a map of its own data.
 * Its info window is a view that the map shows inside the MapView over the marker.
 */
public class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private Icon icon;
    private View infoWindow;

    Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /**
     * Puts infoWindow into the map's view, in place of any window this marker showed before (used by
     * the stand-in's MapboxMap).
     */
    public void showInfoWindow(View infoWindow, ViewGroup mapView) {
        hideInfoWindow();
        if (infoWindow.getParent() instanceof ViewGroup) {
            ((ViewGroup) infoWindow.getParent()).removeView(infoWindow);
        }
        mapView.addView(infoWindow);
        this.infoWindow = infoWindow;
    }

    /**
     * Takes the marker's info window off the map, if one is shown.
     */
    public void hideInfoWindow() {
        if (infoWindow != null) {
            if (infoWindow.getParent() instanceof ViewGroup) {
                ((ViewGroup) infoWindow.getParent()).removeView(infoWindow);
            }
            infoWindow = null;
        }
    }
}
