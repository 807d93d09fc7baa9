// Stand-in for com.mapbox.mapboxsdk.style.layers.PropertyFactory of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.style.layers;

/**
 * Makes the line properties of a LineLayer.
 */
public final class PropertyFactory {

    private PropertyFactory() {
    }

    public static PropertyValue<Float> lineWidth(float width) {
        return new PropertyValue<>("line-width", width);
    }

    public static PropertyValue<Float> lineOpacity(float opacity) {
        return new PropertyValue<>("line-opacity", opacity);
    }

    public static PropertyValue<Integer> lineColor(int color) {
        return new PropertyValue<>("line-color", color);
    }
}
