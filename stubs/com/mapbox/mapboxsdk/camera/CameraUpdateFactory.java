// Stand-in for com.mapbox.mapboxsdk.camera.CameraUpdateFactory of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

/**
 * Makes camera changes. Zoom follows the Web Mercator scheme of the map: at zoom z the whole world is
 * 512 * 2^z pixels wide.
 */
public final class CameraUpdateFactory {

    private static final double WORLD_SIZE_AT_ZOOM_0 = 512;
    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 25.5;

    private CameraUpdateFactory() {
    }

    /**
     * Centers on latLng at the given zoom; bearing and tilt stay.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return (current, width, height) -> new CameraPosition.Builder(current)
                .target(latLng)
                .zoom(clampZoom(zoom))
                .build();
    }

    /**
     * Centers on the bounds and takes the largest zoom at which they fit into the view less padding
     * pixels on each side. While the view has no room (e.g. not laid out yet) the zoom stays.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return (current, width, height) -> {
            double zoom = current.zoom;
            int roomX = width - 2 * padding;
            int roomY = height - 2 * padding;
            if (roomX > 0 && roomY > 0) {
                double spanX = (bounds.getLonEast() - bounds.getLonWest()) / 360 * WORLD_SIZE_AT_ZOOM_0;
                double spanY = (mercatorY(bounds.getLatSouth()) - mercatorY(bounds.getLatNorth())) * WORLD_SIZE_AT_ZOOM_0;
                double zoomX = spanX > 0 ? log2(roomX / spanX) : MAX_ZOOM;
                double zoomY = spanY > 0 ? log2(roomY / spanY) : MAX_ZOOM;
                zoom = clampZoom(Math.min(zoomX, zoomY));
            }
            return new CameraPosition.Builder(current)
                    .target(bounds.getCenter())
                    .zoom(zoom)
                    .build();
        };
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return (current, width, height) -> new CameraPosition.Builder(cameraPosition)
                .zoom(clampZoom(cameraPosition.zoom))
                .build();
    }

    private static double clampZoom(double zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    /**
     * Web Mercator y of a latitude, 0 at the top of the world and 1 at the bottom.
     */
    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }
}
