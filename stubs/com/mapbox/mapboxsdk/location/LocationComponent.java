// Stand-in for com.mapbox.mapboxsdk.location.LocationComponent of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.location.Location;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the device's location on the map. It has to be activated with a loaded style before it is
 * enabled; a null location engine means locations come only through forceLocationUpdate.
 */
public final class LocationComponent {

    private boolean activated;
    private boolean enabled;
    private LocationEngine locationEngine;
    private Location lastLocation;
    private int renderMode = RenderMode.GPS;
    private final List<OnLocationClickListener> onLocationClickListeners = new ArrayList<>();

    /**
     * Made by the stand-in's MapboxMap, one per map.
     */
    public LocationComponent() {
    }

    public void activateLocationComponent(Context context, Style style, LocationEngine locationEngine) {
        this.locationEngine = locationEngine;
        activated = true;
    }

    /**
     * Throws IllegalStateException when the component has not been activated.
     */
    public void setLocationComponentEnabled(boolean enabled) {
        if (!activated) {
            throw new IllegalStateException("The LocationComponent has to be activated before it is enabled");
        }
        this.enabled = enabled;
    }

    public void forceLocationUpdate(Location location) {
        lastLocation = location;
    }

    public void addOnLocationClickListener(OnLocationClickListener listener) {
        onLocationClickListeners.add(listener);
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }
}
