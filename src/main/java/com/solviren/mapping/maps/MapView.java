/*
 * A map view built on the Mapbox MapView that picks a style URL from the active MapStyle and the
 * currently visible region, and logs map transactions through a TransactionLogger. The constructor
 * resolves an app key and starts an asynchronous map load. mMapboxMap stays null until the first
 * style finishes loading. Work requested before then is queued in mRunUsWhenMapAvailable and
 * drained at the end of that load callback. After each camera idle and each finished style load,
 * the style URL is checked again and swapped only when it differs from the loaded one.
 */
package com.solviren.mapping.maps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.solviren.android.commoncore.log.L;
import com.solviren.android.commoncore.network.volley.NetworkHelper;
import com.solviren.android.commoncore.util.ParamUtil;
import com.solviren.mapping.R;
import com.solviren.mapping.listener.MapStyleChangeListener;
import com.solviren.mapping.listener.PoiOnMapListener;
import com.solviren.mapping.logging.TransactionLogger;
import com.solviren.mapping.styles.MapStyle;
import com.solviren.mapping.styles.MapStyleDefaults;
import com.solviren.mapping.styles.geometry.StyleBoundsPolygonList;
import com.solviren.mapping.utils.PoiOnMapData;
import com.solviren.mapping.utils.PoiOnMapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Displays a map that you can interact with; enables you to zoom, move the map around with a drag gesture, and click
 * on map elements. The basic map includes streets and cities, but there are other types of
 * maps available also. MapView subclasses the Mapbox MapView.
 */
@SuppressWarnings("deprecation")
public class MapView extends com.mapbox.mapboxsdk.maps.MapView {

    /**
     * The prefix to each SDK version name
     */
    private static final String SDK_VERSION_NAME_PREFIX = "ace-";
    /**
     * Maximum map height
     */
    private static final int MAX_MAP_HEIGHT = 65535;
    /**
     * Maximum map width
     */
    private static final int MAX_MAP_WIDTH = 65535;
    /**
     * The device density that we will use if we can't determine a real number
     */
    private static final float DEFAULT_DEVICE_DENSITY = 1;

    /**
     * Receives the width and height after the clamp in onSizeChanged, the same values passed to
     * the superclass.
     */
    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    /**
     * Called from MqSurfaceTextureListener each time its surface texture updates, if a listener
     * has been set.
     */
    public interface SurfaceTextureUpdatedListener {
        void onSurfaceTextureUpdated();
    }

    /**
     * A copy-on-write list lets a listener add or remove listeners while onSizeChanged iterates,
     * because iteration walks a snapshot and cannot throw ConcurrentModificationException.
     */
    private final List<OnSizeChangedListener> mOnSizeChangedListeners = new CopyOnWriteArrayList<>();
    /**
     * Filled by addOnCameraMovedListener and addOnCameraIdleListener, which skip duplicates. One
     * Mapbox listener registered in initializeMap fans each event out to every entry in these
     * lists.
     */
    List<MapboxMap.OnCameraMoveListener> mOnCameraMovedListeners = new CopyOnWriteArrayList<>();
    List<MapboxMap.OnCameraIdleListener> mOnCameraIdleListeners = new CopyOnWriteArrayList<>();
    /**
     * Null until the first style has loaded. getMapAsync, setCurrentStyle and invalidateStyle use
     * a non-null value as the signal that the map is ready.
     */
    MapboxMap mMapboxMap;
    private CurrentLocationMarker mCurrentLocationMarker;
    private SurfaceTextureUpdatedListener mSurfaceTextureUpdatedListener;
    /**
     * The constructor passes this starting style to the TransactionLogger, so the logger and the
     * view agree before any setCurrentStyle call.
     */
    MapStyle mActiveMapStyle = MapStyleDefaults.DEFAULT_MQ_STYLE_STREET;
    /**
     * Deferred work that runs in insertion order once mMapboxMap is set, after which the list is
     * cleared.
     */
    private List<Runnable> mRunUsWhenMapAvailable;
    /**
     * Reference to the texture view within the map
     */
    TextureView mTextureView;
    /**
     * Built in setUpAttributionsDialog only when attribution is enabled, so it can still be null
     * in onDestroy.
     */
    private AlertDialog mAlertDialog;
    /**
     * While true, invalidate() skips the superclass redraw request.
     */
    private boolean mInvalidKey;
    /* package */ TransactionLogger mTransactionLogger;
    /**
     * Consulted on every map click. If it is null, clicks are reported to Mapbox as not handled.
     */
    PoiOnMapListener mPoiOnMapListener;
    /**
     * At most one listener is held. It hears about a style change just before directlySetStyleUrl
     * applies the new URL.
     */
    private MapStyleChangeListener mMapStyleChangeListener;

    /**
     * The app key is taken from the argument if it is not blank, otherwise from the
     * mapquest_app_key XML attribute. If neither is set, an IllegalArgumentException is thrown.
     * The shorter constructors pass null, so for them the key must come from XML.
     */
    public MapView(final Context context, final AttributeSet attrs, final int defStyleAttr, final String appKey) {
        super(context, attrs, defStyleAttr);

        // Created before the edit-mode return, so getCurrentLocationMarker returns a marker even
        // in the layout preview.
        this.mCurrentLocationMarker = new CurrentLocationMarker(this);
        this.mRunUsWhenMapAvailable = new ArrayList<>();

        // if the user is viewing their layout in the preview, just display the preview view and return
        if (isInEditMode()) {
            // In preview mode the constructor returns here, leaving mTransactionLogger null and
            // the map uninitialised.
            LayoutInflater.from(context).inflate(R.layout.mapview_preview, this);
            return;
        }

        if (StringUtils.isBlank(appKey)) {
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.MapView, defStyleAttr, 0);
            final String attributeAppKey =
                    a.getString(R.styleable.MapView_mapquest_app_key);
            // The TypedArray is recycled right after the one string is read, before any branch can
            // throw.
            a.recycle();
            if (StringUtils.isNotBlank(attributeAppKey)) {
                this.mTransactionLogger = new TransactionLogger(mActiveMapStyle, attributeAppKey, context);
            } else {
                throw new IllegalArgumentException("You must provide a MapQuest appKey! Either pass one to the " +
                        "constructor or set the mapquest_app_key attribute in your layout XML.");
            }
        } else {
            this.mTransactionLogger = new TransactionLogger(mActiveMapStyle, appKey, context);
        }

        // Options come from the same XML attributes. initializeMap reads their attribution flag
        // once the style has loaded.
        MapboxMapOptions mapboxMapOptions = MapboxMapOptions.createFromAttributes(context, attrs);
        initializeMap(context, mapboxMapOptions);
    }

    public MapView(final Context context, final AttributeSet attrs,
                   final int defStyleAttr) {
        this(context, attrs, defStyleAttr, null);
    }

    public MapView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isInEditMode()) {
            return;
        }

        // Sizes arrive in pixels and are divided by density to compare in density-independent
        // units. For example, w = 140000 at density 2 gives 70000, which is over 65535, so w
        // becomes 65535. Width is tested first, so height is not tested in a call where width
        // exceeds the cap.
        float screenDensity = computeScreenDensity();

        int width = (int) (w / screenDensity);
        int height = (int) (h / screenDensity);

        if (width > MAX_MAP_WIDTH) {
            L.e("Resize width is greater than max: " + width + "  width: " + w + " density: " + screenDensity);
            w = MAX_MAP_WIDTH;
        } else if (height > MAX_MAP_HEIGHT) {
            L.e("Resize height is greater than max: " + height + "  height: " + h + " density: " + screenDensity);
            h = MAX_MAP_HEIGHT;
        }
        // Listeners are called after the superclass and receive the possibly clamped w and h.
        super.onSizeChanged(w, h, oldw, oldh);
        for (OnSizeChangedListener l : mOnSizeChangedListeners) {
            l.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    public boolean addOnSizeChangedListener(final OnSizeChangedListener listener) {
        // The copy-on-write list accepts duplicates, so the same listener added twice is called
        // twice per size change.
        return mOnSizeChangedListeners.add(listener);
    }

    public boolean removeOnSizeChangedListener(final OnSizeChangedListener listener) {
        return mOnSizeChangedListeners.remove(listener);
    }

    public void setOnSurfaceTextureUpdatedListener(SurfaceTextureUpdatedListener listener) {
        mSurfaceTextureUpdatedListener = listener;
    }

    /**
     * Updates the logger's style, logs an API transaction for the current camera, then reconciles
     * the loaded style URL with the new MapStyle.
     */
    public void setCurrentStyle(MapStyle mapStyle) {
        ParamUtil.validateParamNotNull(mapStyle);

        mActiveMapStyle = mapStyle;
        this.mTransactionLogger.setNewStyle(mActiveMapStyle);
        // The lambda reads mMapboxMap when it runs, not when it is created, so a queued copy uses
        // the map that exists once it is ready.
        Runnable runnable = () -> logApiTransaction(mMapboxMap.getCameraPosition());
        if (mMapboxMap == null) {
            mRunUsWhenMapAvailable.add(runnable); // to be logged once map is available
        } else {
            runnable.run();
        }

        invalidateStyle();
    }

    /**
     * True when the active style has at least one region-specific directive, meaning the loaded
     * URL can change as the camera moves.
     */
    public boolean isStyleSwitchingBasedOnVisibleRegionEnabled() {
        return !mActiveMapStyle.getMapStyleDirectives().isEmpty();
    }

    public void setStreetMode() {
        setCurrentStyle(MapStyleDefaults.DEFAULT_MQ_STYLE_STREET);
    }

    public void setNightMode() {
        setCurrentStyle(MapStyleDefaults.DEFAULT_MQ_STYLE_NIGHT);
    }

    public void setSatelliteMode() {
        setCurrentStyle(MapStyleDefaults.DEFAULT_MQ_STYLE_SATELLITE);
    }

    public CurrentLocationMarker getCurrentLocationMarker() {
        return mCurrentLocationMarker;
    }

    /**
     * Computes the screen density. If Android gives back a non-zero density number, use that.
     * Otherwise derive it from the density dpi, falling back to a default density.
     *
     * @return the screen density
     */
    private float computeScreenDensity() {
        // For example, a density of 0 with densityDpi 320 gives 320 / 160 = 2.0. If both are 0, or
        // there is no context, the density is 1.
        float screenDensity;
        if (getContext() != null) {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            if (displayMetrics.density != 0.0d) {
                screenDensity = displayMetrics.density;
            } else {
                screenDensity = displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
                if (screenDensity == 0.0d) {
                    screenDensity = DEFAULT_DEVICE_DENSITY;
                }
            }
        } else {
            screenDensity = DEFAULT_DEVICE_DENSITY;
        }
        return screenDensity;
    }

    @Override
    public void invalidate() {
        if (!mInvalidKey) {
            super.invalidate();
        }
    }


    public void setPOIOnMapSelectedListener(PoiOnMapListener poiOnMapListener) {
        mPoiOnMapListener = poiOnMapListener;
    }

    /**
     * Adds a listener that will be called when the mapbox showing the map moves.
     *
     * @param listener The callback that's invoked on every frame of a camera movement.
     */
    public void addOnCameraMovedListener(MapboxMap.OnCameraMoveListener listener) {
        // Duplicates are ignored here, unlike addOnSizeChangedListener, so each camera listener
        // fires once per frame.
        if (!mOnCameraMovedListeners.contains(listener)) {
            this.mOnCameraMovedListeners.add(listener);
        }
    }

    /**
     * Adds a listener that will be called when the camera of the map stops moving.
     *
     * @param listener The callback that's invoked whenever the camera finishes moving.
     */
    public void addOnCameraIdleListener(MapboxMap.OnCameraIdleListener listener) {
        if (!mOnCameraIdleListeners.contains(listener)) {
            this.mOnCameraIdleListeners.add(listener);
        }
    }

    /**
     * Requires mMapboxMap to be non-null. It is reached only through setCorrectStyleUrlIfNeeded,
     * which runs after the map is ready.
     */
    private void directlySetStyleUrl(String darkStyleUrl) {
        if (mMapStyleChangeListener != null) {
            Log.v(getClass().getName(), "Map Style is about to change.");
            mMapStyleChangeListener.onMapStyleWillChange();
        }

        mMapboxMap.setStyle(new Style.Builder().fromUrl(darkStyleUrl));
    }

    private void initializeMap(final Context context,
                               MapboxMapOptions options) {
        super.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                // The first style is chosen from the region visible when the map becomes ready, so
                // a region-specific URL can load directly without a later swap.
                String styleToLoadFirst = determineCorrectStyleUrlBasedOnVisibleRegion(mapboxMap, mActiveMapStyle);
                mapboxMap.setStyle(styleToLoadFirst, style -> {
                    //Wait until style is loaded
                    mMapboxMap = mapboxMap;

                    //Initialize
                    NetworkHelper.init(context);
                    if (options.getAttributionEnabled()) {
                        UiSettings uiSettings = mMapboxMap.getUiSettings();
                        uiSettings.setAttributionEnabled(true);
                        uiSettings.setAttributionGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        // The Mapbox logo is hidden and the attribution control sits at the bottom
                        // right. Its click opens this view's own dialog.
                        uiSettings.setLogoEnabled(false);
                        View attributionButton = getAttributionView();
                        if (attributionButton != null) {
                            setUpAttributionsDialog(attributionButton);
                        }
                    }

                    mTextureView = new TextureView(context);
                    mTextureView.setSurfaceTextureListener(new MqSurfaceTextureListener());
                    // Re-runs style reconciliation after every style load. This catches camera
                    // moves that happened while a style was loading.
                    addOnDidFinishLoadingStyleListener(new EnsureStyleCorrectOnStyleChangedListener());
                    // Logs the initial render once, then unregisters itself, so later map reloads
                    // do not log it again.
                    addOnDidFinishLoadingMapListener(new com.mapbox.mapboxsdk.maps.MapView.OnDidFinishLoadingMapListener() {
                        @Override
                        public void onDidFinishLoadingMap() {
                            mTransactionLogger.logInitializationRender(mMapboxMap.getCameraPosition().zoom,
                                    mMapboxMap.getCameraPosition().target);
                            // No need to use this listener again.
                            removeOnDidFinishLoadingMapListener(this);
                        }
                    });
                    // Registers the zoom-tracking listener in this view's own idle list, so it
                    // runs through the fan-out added below.
                    addOnCameraIdleListener(new OnCameraIdleListener());
                    mMapboxMap.addOnCameraMoveListener(() -> {
                        for (MapboxMap.OnCameraMoveListener listener : mOnCameraMovedListeners) {
                            listener.onCameraMove();
                        }
                    });

                    // The return value tells Mapbox whether the click was handled. It is true only
                    // when a POI listener is set and at least one POI feature lies under the
                    // tapped point.
                    mMapboxMap.addOnMapClickListener(point -> {
                        boolean success = false;
                        if (mPoiOnMapListener != null) {
                            List<PoiOnMapData> poiDataList = PoiOnMapUtil.getPoiOnMapDataFromFeatures(mMapboxMap, point);
                            if (poiDataList != null && poiDataList.size() > 0) {
                                mPoiOnMapListener.onPoiOnMapClicked(poiDataList);
                                success = true;
                            }
                        }
                        return success;
                    });

                    mMapboxMap.addOnCameraIdleListener(() -> {
                        for (MapboxMap.OnCameraIdleListener listener : mOnCameraIdleListeners) {
                            listener.onCameraIdle();
                        }
                    });

                    // Runs last, so queued work sees mMapboxMap and all listeners already in
                    // place.
                    runPendingActionsWhenMapIsAvailable();
                });
            }
        });
    }

    @Override
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mMapboxMap != null) {
            callback.onMapReady(mMapboxMap);
        } else {
            this.mRunUsWhenMapAvailable.add((Runnable) () -> callback.onMapReady(MapView.this.mMapboxMap));
        }
    }

    /**
     * Finds the attribution view of the map.
     *
     * @return the attribution view, or null if there is none
     */
    final View getAttributionView() {
        // Looks up Mapbox's own attribution view id inside this view. The result is null when that
        // view is absent.
        return this.findViewById(
                com.mapbox.mapboxsdk.R.id.attributionView);
    }

    /**
     * Obtains corresponding name of current SDK version.
     */
    private String getVersionName(final Context context) {
        // Combines the prefix with the host package's versionName. A missing package is rethrown
        // as an unchecked RuntimeException.
        try {
            final PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return SDK_VERSION_NAME_PREFIX + pi.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            throw new RuntimeException("SDK Version name not found", e);
        }
    }

    /**
     * Sets up the attributions dialog shown when the attribution view is clicked
     *
     * @param attributionView attribution view
     */
    final void setUpAttributionsDialog(View attributionView) {
        // The positive button opens the attributions URL with an ACTION_VIEW intent, and the
        // negative button only closes the dialog. Tapping the attribution view shows the single
        // dialog built here.
        final String attributionsUrl = getResources().getString(R.string.attributions_url);

        this.mAlertDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.dialog_mapquest_attributions)
                .setPositiveButton(R.string.dialog_attributions_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attributionsUrl));
                        getContext().startActivity(intent);
                    }

                })
                .setNegativeButton(R.string.dialog_attributions_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User cancelled the dialog
                    }
                })
                .create();

        // associate this dialog with the attributions view
        attributionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.show();
            }
        });
    }

    /**
     * mMapboxMap is already set when this runs, so queued calls to invalidateStyle act directly
     * instead of adding to the list while it is being iterated.
     */
    final void runPendingActionsWhenMapIsAvailable() {
        for (Runnable runnable : mRunUsWhenMapAvailable) {
            runnable.run();
        }
        mRunUsWhenMapAvailable.clear();
    }

    /**
     * Reconciles the style immediately if the map is ready, otherwise queues the check for when it
     * is.
     */
    private void invalidateStyle() {
        if (mMapboxMap == null) {
            mRunUsWhenMapAvailable.add(new Runnable() {
                @Override
                public void run() {
                    setCorrectStyleUrlIfNeeded();
                }
            });
        } else {
            setCorrectStyleUrlIfNeeded();
        }
    }

    private void setCorrectStyleUrlIfNeeded() {
        // A null style means one is still loading. The check is skipped and the style-load
        // listener repeats it afterwards.
        Style style = mMapboxMap.getStyle();
        if (style != null) {
            String correctStyleUrl = determineCorrectStyleUrlBasedOnVisibleRegion(mMapboxMap, mActiveMapStyle);
            // The URL is swapped only when it differs. Without this test, the style-load listener
            // would reload the same style forever.
            if (!correctStyleUrl.equals(style.getUrl())) {
                directlySetStyleUrl(correctStyleUrl);
            }
        }
    }

    private void logApiTransaction(CameraPosition mapPosition) {
        // Throws if the map has no camera position, before anything reaches the logger.
        ParamUtil.validateParamNotNull(mapPosition);
        this.mTransactionLogger.logApiTransaction(mapPosition.zoom, mapPosition.target);
    }

    /**
     * Tracks the rounded zoom so a transaction is logged only when it changes. For example,
     * starting with mZoom 0: the first idle only sets mHasStarted. An idle at 12.3 rounds to 12,
     * not 0, so it logs and stores 12.3. An idle at 12.4 does not log. An idle at 12.6 rounds to
     * 13 and logs.
     */
    class OnCameraIdleListener implements MapboxMap.OnCameraIdleListener {

        private double mZoom;
        private boolean mHasStarted = false;

        @Override
        public void onCameraIdle() {
            // Every idle also rechecks the style, because the visible region may now fall inside a
            // different directive's bounds.
            invalidateStyle();
            double newZoom = mMapboxMap.getCameraPosition().zoom;
            if (Math.round(newZoom) != Math.round(mZoom) && mHasStarted) {
                mZoom = newZoom;
                logApiTransaction(mMapboxMap.getCameraPosition());
            } else {
                mHasStarted = true;
            }
        }
    }

    class MqSurfaceTextureListener implements TextureView.SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Do nothing
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            // Do nothing
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning false tells Android that the caller takes over releasing the
            // SurfaceTexture, per the TextureView listener contract.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Surface updates are the only event forwarded, and only while a listener is set.
            if (mSurfaceTextureUpdatedListener != null) {
                mSurfaceTextureUpdatedListener.onSurfaceTextureUpdated();
            }
        }
    }

    class EnsureStyleCorrectOnStyleChangedListener
            implements com.mapbox.mapboxsdk.maps.MapView.OnDidFinishLoadingStyleListener {
        @Override
        public void onDidFinishLoadingStyle() {
            // Each finished style load triggers another check. The comparison in
            // setCorrectStyleUrlIfNeeded ends this cycle once the loaded URL is correct.
            invalidateStyle();
        }
    }

    public void registerMapStyleChangeListener(MapStyleChangeListener mapStyleChangeListener) {
        // Replaces any previously registered listener rather than adding a second one.
        this.mMapStyleChangeListener = mapStyleChangeListener;
    }

    public void unregisterMapStyleChangeListener() {
        this.mMapStyleChangeListener = null;
    }

    /**
     * Directives are tested in list order and the first whose bounds polygons contain the visible
     * region wins, so the order of overlapping directives matters. If none match, or the list is
     * empty, the style's everywhere-else URL is returned.
     */
    static String determineCorrectStyleUrlBasedOnVisibleRegion(MapboxMap mapboxMap,
                                                               MapStyle mapStyle) {
        VisibleRegion visibleRegion =
                mapboxMap.getProjection().getVisibleRegion();

        for (MapStyle.MapStyleDirective mapStyleDirective : mapStyle.getMapStyleDirectives()) {
            if (StyleBoundsPolygonList.inside(visibleRegion, mapStyleDirective.getStyleBoundsPolygons())) {
                return mapStyleDirective.getStyleUrl();
            }
        }
        return mapStyle.getEverywhereElseUrl();
    }
}
