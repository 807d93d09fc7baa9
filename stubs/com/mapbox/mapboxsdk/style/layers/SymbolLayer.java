// Stand-in for com.mapbox.mapboxsdk.style.layers.SymbolLayer of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.style.layers;

/**
 * A layer that draws icons and labels. sourceLayer names the layer inside a vector source that the
 * symbols come from; it is empty for sources that have no inner layers.
 */
public class SymbolLayer extends Layer {

    private final String sourceLayer;

    public SymbolLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
        sourceLayer = "";
    }

    public String getSourceLayer() {
        return sourceLayer;
    }
}
