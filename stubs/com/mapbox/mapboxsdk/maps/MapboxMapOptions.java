// Stand-in for com.mapbox.mapboxsdk.maps.MapboxMapOptions of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The options a MapView starts with. The stand-in reads none of the layout's map attributes, so the
 * options are the defaults: the attribution is shown.
 */
public class MapboxMapOptions {

    private boolean attributionEnabled = true;

    public static MapboxMapOptions createFromAttributes(Context context, AttributeSet attrs) {
        return new MapboxMapOptions();
    }

    public boolean getAttributionEnabled() {
        return attributionEnabled;
    }
}
