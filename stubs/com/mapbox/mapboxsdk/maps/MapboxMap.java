// Stand-in for com.mapbox.mapboxsdk.maps.MapboxMap of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.maps;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView. It keeps what is put on it (markers, polygons, polylines), the camera, the
 * style and the listeners, and nothing is drawn. A tap on the MapView comes here: a tap near a marker
 * goes to the marker click listener and, unless that consumes it, opens or closes the marker's info
 * window; any other tap closes the open info window and goes to the polygon click listener when it
 * hits a polygon, else to the map click listeners until one consumes it.
 */
public final class MapboxMap {

    public interface OnMapClickListener {
        /**
         * Returns true to consume the tap, so later listeners don't get it.
         */
        boolean onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /**
         * Returns true to consume the tap, so the marker's info window doesn't open.
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface InfoWindowAdapter {
        /**
         * The view shown over the marker, or null for the default window with the marker's title and
         * snippet.
         */
        View getInfoWindow(Marker marker);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    /**
     * How far from a marker, in dp, a tap still hits it.
     */
    private static final float MARKER_TAP_RADIUS_DP = 24;

    private final MapView mapView;
    private final Projection projection;
    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent = new LocationComponent();

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    private final List<OnMapClickListener> onMapClickListeners = new ArrayList<>();
    private final List<OnCameraMoveListener> onCameraMoveListeners = new ArrayList<>();
    private final List<OnCameraIdleListener> onCameraIdleListeners = new ArrayList<>();
    private final List<Style.OnStyleLoaded> onStyleLoadedCallbacks = new ArrayList<>();
    private OnMarkerClickListener onMarkerClickListener;
    private OnPolygonClickListener onPolygonClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private Style style;
    private Style loadingStyle;

    private Marker selectedMarker;
    private View selectedInfoWindow;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        projection = new Projection(this, mapView);
    }

    // Style

    public void setStyle(String url) {
        loadStyle(new Style.Builder().fromUrl(url), null);
    }

    public void setStyle(String url, Style.OnStyleLoaded onStyleLoaded) {
        loadStyle(new Style.Builder().fromUrl(url), onStyleLoaded);
    }

    public void setStyle(Style.Builder builder) {
        loadStyle(builder, null);
    }

    /**
     * The loaded style, or null while none is loaded (also while a new style is loading).
     */
    public Style getStyle() {
        return style;
    }

    /**
     * Calls back at once when a style is loaded, else when the style being set has loaded.
     */
    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        if (style != null) {
            onStyleLoaded.onStyleLoaded(style);
        } else {
            onStyleLoadedCallbacks.add(onStyleLoaded);
        }
    }

    /**
     * The old style is gone at once; the new one is loaded on a later pass of the main looper. If
     * another style is set before then, only that one loads.
     */
    private void loadStyle(Style.Builder builder, Style.OnStyleLoaded onStyleLoaded) {
        Style newStyle = new Style(builder.getUrl());
        style = null;
        loadingStyle = newStyle;
        if (onStyleLoaded != null) {
            onStyleLoadedCallbacks.add(onStyleLoaded);
        }
        mapView.runLater(() -> finishLoading(newStyle));
    }

    private void finishLoading(Style newStyle) {
        if (loadingStyle != newStyle) {
            return;
        }
        loadingStyle = null;
        style = newStyle;
        List<Style.OnStyleLoaded> callbacks = new ArrayList<>(onStyleLoadedCallbacks);
        onStyleLoadedCallbacks.clear();
        for (Style.OnStyleLoaded callback : callbacks) {
            callback.onStyleLoaded(newStyle);
        }
        mapView.notifyStyleLoaded();
    }

    // Camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /**
     * Nothing is drawn, so the camera is at the end of the animation at once.
     */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /**
     * Like animateCamera; the callback, if any, is told that the move finished.
     */
    public void easeCamera(CameraUpdate update, int durationMs, boolean easingInterpolator,
                           CancelableCallback callback) {
        applyCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListeners.add(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListeners.add(listener);
    }

    public Projection getProjection() {
        return projection;
    }

    private void applyCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(cameraPosition, mapView.getWidth(), mapView.getHeight());
        placeInfoWindow();
        for (OnCameraMoveListener listener : new ArrayList<>(onCameraMoveListeners)) {
            listener.onCameraMove();
        }
        for (OnCameraIdleListener listener : new ArrayList<>(onCameraIdleListeners)) {
            listener.onCameraIdle();
        }
    }

    /**
     * Sets the camera without telling the listeners (MapView.onCreate restoring a saved state).
     */
    void restoreCamera(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    // Markers

    public Marker addMarker(MarkerOptions markerOptions) {
        Marker marker = markerOptions.getMarker();
        markers.add(marker);
        return marker;
    }

    public List<Marker> addMarkers(List<MarkerOptions> markerOptionsList) {
        List<Marker> added = new ArrayList<>();
        for (MarkerOptions markerOptions : markerOptionsList) {
            added.add(addMarker(markerOptions));
        }
        return added;
    }

    /**
     * The map keeps the marker object itself, so a changed icon is already in place; an open info
     * window is moved to the marker again.
     */
    public void updateMarker(Marker marker) {
        if (marker == selectedMarker) {
            placeInfoWindow();
        }
    }

    /**
     * Also closes the marker's info window.
     */
    public void removeMarker(Marker marker) {
        if (marker == selectedMarker) {
            deselectMarker();
        }
        marker.hideInfoWindow();
        markers.remove(marker);
    }

    /**
     * A copy of the markers on the map, oldest first.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // Polygons

    public Polygon addPolygon(PolygonOptions polygonOptions) {
        Polygon polygon = polygonOptions.getPolygon();
        polygons.add(polygon);
        return polygon;
    }

    public List<Polygon> addPolygons(List<PolygonOptions> polygonOptionsList) {
        List<Polygon> added = new ArrayList<>();
        for (PolygonOptions polygonOptions : polygonOptionsList) {
            added.add(addPolygon(polygonOptions));
        }
        return added;
    }

    /**
     * The map keeps the polygon object itself, so changed colors are already in place.
     */
    public void updatePolygon(Polygon polygon) {
    }

    public void removePolygon(Polygon polygon) {
        polygons.remove(polygon);
    }

    /**
     * A copy of the polygons on the map, oldest first.
     */
    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        onPolygonClickListener = listener;
    }

    // Polylines

    public Polyline addPolyline(PolylineOptions polylineOptions) {
        Polyline polyline = polylineOptions.getPolyline();
        polylines.add(polyline);
        return polyline;
    }

    public List<Polyline> addPolylines(List<PolylineOptions> polylineOptionsList) {
        List<Polyline> added = new ArrayList<>();
        for (PolylineOptions polylineOptions : polylineOptionsList) {
            added.add(addPolyline(polylineOptions));
        }
        return added;
    }

    /**
     * The map keeps the polyline object itself, so there is nothing to refresh.
     */
    public void updatePolyline(Polyline polyline) {
    }

    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }

    /**
     * A copy of the polylines on the map, oldest first.
     */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    // Map clicks, settings, location

    public void addOnMapClickListener(OnMapClickListener listener) {
        onMapClickListeners.add(listener);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    /**
     * A tap at (x, y) pixels of the MapView.
     */
    void onTap(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
            if (!consumed) {
                boolean shown = marker == selectedMarker && selectedInfoWindow != null
                        && selectedInfoWindow.getParent() == mapView;
                if (shown) {
                    deselectMarker();
                } else {
                    selectMarker(marker);
                }
            }
            return;
        }

        deselectMarker();
        LatLng point = projection.fromScreenLocation(new PointF(x, y));
        if (onPolygonClickListener != null) {
            Polygon polygon = polygonAt(point);
            if (polygon != null) {
                onPolygonClickListener.onPolygonClick(polygon);
                return;
            }
        }
        for (OnMapClickListener listener : new ArrayList<>(onMapClickListeners)) {
            if (listener.onMapClick(point)) {
                break;
            }
        }
    }

    /**
     * The newest marker within the tap radius of (x, y), or null.
     */
    private Marker markerAt(float x, float y) {
        float radius = MARKER_TAP_RADIUS_DP * mapView.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            PointF point = projection.toScreenLocation(markers.get(i).getPosition());
            if (Math.hypot(point.x - x, point.y - y) <= radius) {
                return markers.get(i);
            }
        }
        return null;
    }

    /**
     * The newest polygon that contains the position (even-odd rule on latitude/longitude), or null.
     */
    private Polygon polygonAt(LatLng position) {
        for (int i = polygons.size() - 1; i >= 0; i--) {
            List<LatLng> points = polygons.get(i).getPoints();
            boolean inside = false;
            for (int j = 0, k = points.size() - 1; j < points.size(); k = j++) {
                LatLng a = points.get(j);
                LatLng b = points.get(k);
                if ((a.getLatitude() > position.getLatitude()) != (b.getLatitude() > position.getLatitude())
                        && position.getLongitude() < (b.getLongitude() - a.getLongitude())
                        * (position.getLatitude() - a.getLatitude()) / (b.getLatitude() - a.getLatitude())
                        + a.getLongitude()) {
                    inside = !inside;
                }
            }
            if (inside) {
                return polygons.get(i);
            }
        }
        return null;
    }

    private void selectMarker(Marker marker) {
        deselectMarker();
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null) {
            window = defaultInfoWindow(marker);
        }
        if (window == null) {
            return;
        }
        window.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        selectedMarker = marker;
        selectedInfoWindow = window;
        marker.showInfoWindow(window, mapView);
        placeInfoWindow();
    }

    private void deselectMarker() {
        if (selectedMarker != null) {
            selectedMarker.hideInfoWindow();
            selectedMarker = null;
            selectedInfoWindow = null;
        }
    }

    /**
     * The marker's title over its snippet; null when the marker has neither.
     */
    private View defaultInfoWindow(Marker marker) {
        List<String> lines = new ArrayList<>();
        if (!TextUtils.isEmpty(marker.getTitle())) {
            lines.add(marker.getTitle());
        }
        if (!TextUtils.isEmpty(marker.getSnippet())) {
            lines.add(marker.getSnippet());
        }
        if (lines.isEmpty()) {
            return null;
        }
        TextView view = new TextView(mapView.getContext());
        view.setText(TextUtils.join("\n", lines));
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        int padding = (int) (8 * mapView.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * Puts the open info window just above its marker.
     */
    private void placeInfoWindow() {
        if (selectedMarker == null || selectedInfoWindow == null) {
            return;
        }
        PointF point = projection.toScreenLocation(selectedMarker.getPosition());
        float offset = MARKER_TAP_RADIUS_DP * mapView.getResources().getDisplayMetrics().density;
        selectedInfoWindow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        selectedInfoWindow.setX(point.x - selectedInfoWindow.getMeasuredWidth() / 2f);
        selectedInfoWindow.setY(point.y - selectedInfoWindow.getMeasuredHeight() - offset);
    }
}
