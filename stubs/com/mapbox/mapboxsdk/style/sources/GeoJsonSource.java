// Stand-in for com.mapbox.mapboxsdk.style.sources.GeoJsonSource of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.FeatureCollection;

/**
 * A source holding GeoJSON features.
 */
public class GeoJsonSource extends Source {

    private final FeatureCollection features;

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        this.features = features;
    }
}
