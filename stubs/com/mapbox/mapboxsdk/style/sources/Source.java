// Stand-in for com.mapbox.mapboxsdk.style.sources.Source of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.style.sources;

/**
 * Data of a map style that layers draw from, known by its id.
 */
public abstract class Source {

    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    /**
     * The source's id (read by the stand-in's Style).
     */
    public String getId() {
        return id;
    }
}
