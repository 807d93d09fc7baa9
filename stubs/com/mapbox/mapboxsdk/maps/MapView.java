// Stand-in for com.mapbox.mapboxsdk.maps.MapView of the Mapbox Maps SDK for Android 9.x, whose renderer is native code that can't load here.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain view holding one MapboxMap. Nothing is rendered: the view shows only the info windows the
 * map opens, and a tap on it (a touch that does not move beyond the touch slop) goes to the map.
 * Callbacks (map ready, style loaded) come on a later pass of the main looper, and none comes after
 * onDestroy.
 */
public class MapView extends FrameLayout {

    public interface OnDidFinishLoadingStyleListener {
        void onDidFinishLoadingStyle();
    }

    public interface OnDidFinishLoadingMapListener {
        void onDidFinishLoadingMap();
    }

    private static final String STATE_CAMERA = "com.mapbox.mapboxsdk.maps.MapView.camera";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MapboxMap mapboxMap;
    private final List<OnDidFinishLoadingStyleListener> onDidFinishLoadingStyleListeners = new ArrayList<>();
    private final List<OnDidFinishLoadingMapListener> onDidFinishLoadingMapListeners = new ArrayList<>();
    private final int touchSlop;
    private boolean destroyed;
    private boolean tapping;
    private float downX;
    private float downY;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapboxMap = new MapboxMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Restores the camera that onSaveInstanceState saved.
     */
    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState != null ? savedInstanceState.getDoubleArray(STATE_CAMERA) : null;
        if (camera != null) {
            mapboxMap.restoreCamera(new CameraPosition(new LatLng(camera[0], camera[1]), camera[2], camera[3], camera[4]));
        }
    }

    // Nothing is rendered, so start, resume, pause and stop have nothing to start or stop.

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * Drops the callbacks still to come.
     */
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[]{camera.target.getLatitude(),
                camera.target.getLongitude(), camera.zoom, camera.tilt, camera.bearing});
    }

    /**
     * Hands the map to the callback on a later pass of the main looper.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        runLater(() -> callback.onMapReady(mapboxMap));
    }

    public void addOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
        onDidFinishLoadingStyleListeners.add(listener);
    }

    public void addOnDidFinishLoadingMapListener(OnDidFinishLoadingMapListener listener) {
        onDidFinishLoadingMapListeners.add(listener);
    }

    public void removeOnDidFinishLoadingMapListener(OnDidFinishLoadingMapListener listener) {
        onDidFinishLoadingMapListeners.remove(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tapping = true;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    tapping = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tapping) {
                    tapping = false;
                    performClick();
                    mapboxMap.onTap(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                tapping = false;
                break;
            default:
                break;
        }
        return true;
    }

    void runLater(Runnable runnable) {
        if (!destroyed) {
            handler.post(() -> {
                if (!destroyed) {
                    runnable.run();
                }
            });
        }
    }

    /**
     * A style finished loading: the style listeners are told, then the map listeners (the map is
     * complete once its style is).
     */
    void notifyStyleLoaded() {
        for (OnDidFinishLoadingStyleListener listener : new ArrayList<>(onDidFinishLoadingStyleListeners)) {
            listener.onDidFinishLoadingStyle();
        }
        for (OnDidFinishLoadingMapListener listener : new ArrayList<>(onDidFinishLoadingMapListeners)) {
            listener.onDidFinishLoadingMap();
        }
    }
}
