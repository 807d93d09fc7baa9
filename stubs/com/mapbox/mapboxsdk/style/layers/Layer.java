// Stand-in for com.mapbox.mapboxsdk.style.layers.Layer of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A layer of a map style, known by its id and drawn from the source named by sourceId.
 */
public abstract class Layer {

    private final String id;
    private final String sourceId;
    private final Map<String, Object> properties = new LinkedHashMap<>();

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    /**
     * A property set again replaces its earlier value.
     */
    public void setProperties(PropertyValue<?>... properties) {
        for (PropertyValue<?> property : properties) {
            this.properties.put(property.name, property.value);
        }
    }
}
