// Stand-in for com.mapbox.mapboxsdk.maps.Style of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map style loaded from a style URL, with the sources and layers added to it. The stand-in fetches
 * nothing, so a style starts with no sources and no layers. Layers are kept bottom first.
 */
public class Style {

    /**
     * Told when a style has finished loading.
     */
    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public static class Builder {

        private String url;

        public Builder fromUrl(String url) {
            this.url = url;
            return this;
        }

        String getUrl() {
            return url;
        }
    }

    private final String url;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();

    Style(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Throws IllegalArgumentException when the style already has a source with that id.
     */
    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            throw new IllegalArgumentException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public boolean removeSource(String sourceId) {
        return sources.remove(sourceId) != null;
    }

    /**
     * A copy of the layers, bottom first.
     */
    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public Layer getLayer(String layerId) {
        for (Layer layer : layers) {
            if (layer.getId().equals(layerId)) {
                return layer;
            }
        }
        return null;
    }

    /**
     * Puts the layer right below the layer called below, or on top when there is no such layer.
     */
    public void addLayerBelow(Layer layer, String below) {
        Layer belowLayer = getLayer(below);
        if (belowLayer != null) {
            layers.add(layers.indexOf(belowLayer), layer);
        } else {
            layers.add(layer);
        }
    }

    public boolean removeLayer(String layerId) {
        Layer layer = getLayer(layerId);
        return layer != null && layers.remove(layer);
    }
}
