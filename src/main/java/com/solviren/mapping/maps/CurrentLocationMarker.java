package com.solviren.mapping.maps;

import android.location.Location;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.solviren.android.commoncore.util.ParamUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Displays the current location and responds to touch events on it.
 */
public class CurrentLocationMarker {

    /**
     * Callback issued when the current location marker has received a click.
     */
    public interface CurrentLocationMarkerClickListener {
        /**
         * Called when the location marker has been clicked.
         */
        void onClicked();
    }

    /** Listeners listening for clicks to the current location marker. */
    private Collection<CurrentLocationMarkerClickListener> mListeners = new ArrayList<>();

    /** the location that will be displayed when the marker is initialized. */
    private Location mStoredLatLng;

    /** The location last passed into this class. */
    private Location mLastLatLng;

    /**
     * Null until the map style has loaded; public methods defer or skip their work while it is
     * null.
     */
    private LocationComponent mLocationComponent;
    private MapboxMap mMapboxMap;

    /**
     * Non-null only until setup is scheduled; clearing it makes getMapAsync be requested once.
     */
    private MapView mMapViewStoredWhileNotInitialized;

    /**
     * Creates the marker that will display the user's current location.
     */
    CurrentLocationMarker(final MapView containingMapView) {
        // note: all methods must be guaranteed to work before the map has been initialized.
        ParamUtil.validateParamNotNull("MapView must be nonnull", containingMapView);
        mMapViewStoredWhileNotInitialized = containingMapView;
    }

    /**
     * Listener for when the current location marker has been clicked.
     * @param listener the listener to add to the collection of listeners notified of a click.
     */
    public void addOnClickListener(final CurrentLocationMarkerClickListener listener) {
        ParamUtil.validateParamNotNull(listener);
        mListeners.add(listener);
    }

    /**
     * Remove the given listener from the set listening for tap events.
     * @param listener the listener to be removed. Must be nonnull.
     */
    public void removeOnClickListener(final CurrentLocationMarkerClickListener listener) {
        ParamUtil.validateParamNotNull(listener);
        mListeners.remove(listener);
    }

    /**
     * Displays the current location at the given location.
     * @param latLng the location to display.
     */
    public void displayAtLocation(final Location latLng) {
        ParamUtil.validateParamNotNull("location must be nonnull", latLng);

        if (mLocationComponent == null) {
            // Only the latest location is kept while waiting, so earlier ones are never shown.
            mStoredLatLng = latLng;
            scheduleInitLocationComponent();
        } else {
            // toggle on marker display if hidden
            if (mLastLatLng == null) {
                mLocationComponent.setLocationComponentEnabled(true);
            }

            // only accept location changes that were actually requested.
            if (!latLng.equals(mLastLatLng)) {
                mLocationComponent.forceLocationUpdate(latLng);
                mLastLatLng = latLng;
            }
        }
    }

    /** Hides the current location marker from view.*/
    public void hide() {
        // Null marks the marker hidden, so the next displayAtLocation re-enables the component and
        // forces an update even for the same location.
        mLastLatLng = null;
        mStoredLatLng = null;
        if (mLocationComponent != null) {
            mLocationComponent.setLocationComponentEnabled(false);
        }
    }

    /**
     * If the location component isn't set up (requires loaded map style), schedules the setup to execute ASAP.
     */
    private void scheduleInitLocationComponent() {
        if (mMapViewStoredWhileNotInitialized != null) {
            MapView mapView = mMapViewStoredWhileNotInitialized;
            mMapViewStoredWhileNotInitialized = null;

            // Setup waits for both the map and its style, because activating the location
            // component needs a loaded style.
            mapView.getMapAsync(map -> map.getStyle(style -> {
                // Schedule all the requested calls for when the map becomes available.
                mMapboxMap = map;
                mLocationComponent = map.getLocationComponent();

                // No location engine; locations are pushed in through forceLocationUpdate.
                mLocationComponent.activateLocationComponent(mapView.getContext(), style, (LocationEngine) null);

                // Setup the button press response
                mLocationComponent.addOnLocationClickListener(this::notifyOnClickListeners);
                mLocationComponent.setRenderMode(RenderMode.GPS);

                // Update the position of the location if its already set.
                if (mStoredLatLng != null) {
                    // mLocationComponent is now set, so this takes the other branch; mLastLatLng
                    // is still null, which enables the component before the location is forced.
                    displayAtLocation(mStoredLatLng);
                    mStoredLatLng = null;
                }
            }));
        }
    }

    /**
     * Method called by the Mapbox SDK when the current location marker was clicked.
     */
    private void notifyOnClickListeners() {
        // Copy set of listeners so these are all notified in subscription order.
        // Also prevents ConcurrentModificationException in case listeners were changed while being notified
        Collection<CurrentLocationMarkerClickListener> notifiedListeners =
                new ArrayList<CurrentLocationMarkerClickListener>(mListeners);

        // notify each listener of the click
        for (CurrentLocationMarkerClickListener listener : notifiedListeners) {
            listener.onClicked();
        }
    }
}
