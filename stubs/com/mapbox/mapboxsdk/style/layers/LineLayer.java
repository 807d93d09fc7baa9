// Stand-in for com.mapbox.mapboxsdk.style.layers.LineLayer of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.style.layers;

/**
 * A layer that draws the lines of its source.
 */
public class LineLayer extends Layer {

    public LineLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }
}
