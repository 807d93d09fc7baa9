// Stand-in for com.mapbox.mapboxsdk.maps.Projection of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

/**
 * Turns positions into points of the MapView and back, in Web Mercator: at zoom z the world is
 * 512 * 2^z pixels wide and the camera's target is at the middle of the view. Bearing and tilt are
 * not taken into account.
 */
public class Projection {

    private static final double WORLD_SIZE_AT_ZOOM_0 = 512;
    private static final double MAX_LATITUDE = 85.05112878;

    private final MapboxMap mapboxMap;
    private final MapView mapView;

    Projection(MapboxMap mapboxMap, MapView mapView) {
        this.mapboxMap = mapboxMap;
        this.mapView = mapView;
    }

    public VisibleRegion getVisibleRegion() {
        float width = mapView.getWidth();
        float height = mapView.getHeight();
        LatLng farLeft = fromScreenLocation(new PointF(0, 0));
        LatLng farRight = fromScreenLocation(new PointF(width, 0));
        LatLng nearLeft = fromScreenLocation(new PointF(0, height));
        LatLng nearRight = fromScreenLocation(new PointF(width, height));
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(farLeft).include(farRight).include(nearLeft).include(nearRight)
                .build();
        return new VisibleRegion(farLeft, farRight, nearLeft, nearRight, bounds);
    }

    PointF toScreenLocation(LatLng position) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double worldSize = worldSize(camera.zoom);
        double x = worldX(position.getLongitude(), worldSize) - worldX(camera.target.getLongitude(), worldSize);
        double y = worldY(position.getLatitude(), worldSize) - worldY(camera.target.getLatitude(), worldSize);
        return new PointF((float) (x + mapView.getWidth() / 2.0), (float) (y + mapView.getHeight() / 2.0));
    }

    LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double worldSize = worldSize(camera.zoom);
        double x = worldX(camera.target.getLongitude(), worldSize) + point.x - mapView.getWidth() / 2.0;
        double y = worldY(camera.target.getLatitude(), worldSize) + point.y - mapView.getHeight() / 2.0;
        double longitude = x / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, longitude);
    }

    private static double worldSize(double zoom) {
        return WORLD_SIZE_AT_ZOOM_0 * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, double worldSize) {
        return (longitude + 180) / 360 * worldSize;
    }

    private static double worldY(double latitude, double worldSize) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize;
    }
}
