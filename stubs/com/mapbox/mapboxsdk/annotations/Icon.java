// Stand-in for com.mapbox.mapboxsdk.annotations.Icon of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

/**
 * The image of a marker, made by IconFactory.
 */
public class Icon {

    private final Bitmap bitmap;

    Icon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
