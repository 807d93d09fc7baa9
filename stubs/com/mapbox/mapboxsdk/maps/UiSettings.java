// Stand-in for com.mapbox.mapboxsdk.maps.UiSettings of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.maps;

import android.view.Gravity;

/**
 * The map's own controls: the attribution button and where it sits, and the logo.
 */
public final class UiSettings {

    private boolean attributionEnabled = true;
    private int attributionGravity = Gravity.BOTTOM | Gravity.START;
    private boolean logoEnabled = true;

    UiSettings() {
    }

    public void setAttributionEnabled(boolean enabled) {
        attributionEnabled = enabled;
    }

    public void setAttributionGravity(int gravity) {
        attributionGravity = gravity;
    }

    public void setLogoEnabled(boolean enabled) {
        logoEnabled = enabled;
    }
}
