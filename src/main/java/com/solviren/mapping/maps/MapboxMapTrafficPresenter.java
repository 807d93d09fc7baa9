package com.solviren.mapping.maps;

import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.solviren.android.commoncore.util.ParamUtil;
import com.solviren.android.traffic.TrafficFlowLayer;
import com.solviren.android.traffic.TrafficIncidentLayer;
import com.solviren.android.traffic.config.ConfigProvider;
import com.solviren.android.traffic.pois.incidents.IncidentMarkerSupplier;
import com.solviren.mapping.R;
import com.solviren.mapping.layers.Layer;
import com.solviren.mapping.layers.LayerController;
import com.solviren.mapping.layers.TrafficRefreshSettings;
import com.solviren.mapping.markers.MarkerIconCache;

import java.util.concurrent.TimeUnit;

/**
 * Class for managing traffic flow and incident data when presenting a MapboxMap.
 */
public class MapboxMapTrafficPresenter {
    public static final int DEFAULT_TRAFFIC_EXTERIOR_PADDING = 300;
    public static final int DEFAULT_TRAFFIC_INTERIOR_PADDING = 100;
    public static final float DEFAULT_TRAFFIC_ZOOM_THRESHOLD = 1f;
    /**
     * 30 seconds, which is 30,000 ms.
     */
    public static final long DEFAULT_TRAFFIC_REFRESH_DURATION_MS = TimeUnit.SECONDS.toMillis(30);
    /**
     * This is shared by both layers when the caller gives no settings.
     */
    public static final TrafficRefreshSettings DEFAULT_TRAFFIC_REFRESH_SETTINGS =
            new TrafficRefreshSettings()
                    .exteriorPadding(DEFAULT_TRAFFIC_EXTERIOR_PADDING)
                    .interiorPadding(DEFAULT_TRAFFIC_INTERIOR_PADDING)
                    .zoomThreshold(DEFAULT_TRAFFIC_ZOOM_THRESHOLD)
                    .refreshDuration(DEFAULT_TRAFFIC_REFRESH_DURATION_MS);

    private final MapboxMap mMapboxMap;
    private MapView mMapView;
    private ConfigProvider mTrafficConfigProvider;
    private LayerController mTrafficFlowLayerController;
    private LayerController mTrafficIncidentLayerController;
    private TrafficIncidentLayer mTrafficIncidentLayer;
    private MarkerIconCache mMarkerIconCache;

    public MapboxMapTrafficPresenter(MapboxMap mapboxMap, MapView mapView) {
        this.mMapboxMap = mapboxMap;
        this.mMapView = mapView;
        // One icon cache is kept for the presenter's lifetime and reused each time the incident
        // layer is rebuilt.
        this.mMarkerIconCache = new MarkerIconCache(IconFactory.getInstance(mapView.getContext()));
    }

    /**
     * Builds a layer that works in tandem with a {@link LayerController} to add an additional layer to this map.
     * <p/>
     * A few of the default layers are provided here as helper/builder methods.
     *
     * @param layer the layer to be added.
     * @param settings The traffic refresh settings which specifies time and map view parameters to be used to trigger
     *                 layer data refresh.
     * @return the controller for the provided layer.
     */
    public LayerController addLayer(Layer layer, TrafficRefreshSettings settings) {
        ParamUtil.validateParamsNotNull(layer, settings);
        // Each call makes a new controller that is not yet activated. The caller must activate it.
        return new LayerController(mMapboxMap, mMapView, layer, settings);
    }

    // region Traffic Flow Layer

    /**
     * Sets the traffic flow layer on. Will render an outline along roads and highways indicating the speed
     * of traffic.
     */
    public void setTrafficFlowLayerOn() {
        setTrafficFlowLayerOn(DEFAULT_TRAFFIC_REFRESH_SETTINGS);
    }

    /**
     * Sets the traffic flow layer on. Will render an outline along roads and highways indicating the speed
     * of traffic.
     *
     * @param refreshSettings The traffic refresh settings which specifies time and map view parameters to be used
     *                        to trigger and limit the refresh of traffic data on the map.
     */
    public void setTrafficFlowLayerOn(TrafficRefreshSettings refreshSettings) {
        ParamUtil.validateParamNotNull(refreshSettings);

        // This does nothing if the layer is already active, so new settings do not replace those
        // of a running layer. Turn it off first to apply them.
        if (!isTrafficFlowLayerOn()) {
            initTrafficFlowLayer(refreshSettings);
            mTrafficFlowLayerController.activate();
        }
    }

    /**
     * @return True if the traffic flow layer is currently on, false otherwise.
     */
    public boolean isTrafficFlowLayerOn() {
        return mTrafficFlowLayerController != null && mTrafficFlowLayerController.isActive();
    }

    /**
     * Sets the traffic flow layer off.
     */
    public void setTrafficFlowLayerOff() {
        if (mTrafficFlowLayerController != null) {
            mTrafficFlowLayerController.deactivate();
            // The controller is discarded, so the next "on" builds a fresh layer and controller.
            mTrafficFlowLayerController = null;
        }
    }

    // endregion

    // region Traffic Incident Layer
    /**
     * Sets the traffic incident layer on. Will render markers for traffic incidents along roads and highways.
     */
    public void setTrafficIncidentLayerOn() {
        setTrafficIncidentLayerOn(DEFAULT_TRAFFIC_REFRESH_SETTINGS);
    }

    /**
     * Sets the traffic incident layer on. Will render markers for traffic incidents along roads and highways.
     *
     * @param refreshSettings The traffic refresh settings which specifies time and map view parameters to be used
     *                        to trigger and limit the refresh of traffic data on the map.
     */
    public void setTrafficIncidentLayerOn(TrafficRefreshSettings refreshSettings) {
        ParamUtil.validateParamNotNull(refreshSettings);

        if (!isTrafficIncidentLayerOn()) {
            initTrafficIncidentLayer(refreshSettings);
            mTrafficIncidentLayerController.activate();
        }
    }

    /**
     * @return True if the traffic incident layer is currently on, false otherwise.
     */
    public boolean isTrafficIncidentLayerOn() {
        return mTrafficIncidentLayerController != null && mTrafficIncidentLayerController.isActive();
    }

    /**
     * Sets the traffic incident layer off.
     */
    public void setTrafficIncidentLayerOff() {
        if (mTrafficIncidentLayerController != null) {
            mTrafficIncidentLayerController.deactivate();
            mTrafficIncidentLayerController = null;
        }
        // The layer is dropped as well, so getTrafficIncidentLayer returns null until the layer is
        // turned on again.
        mTrafficIncidentLayer = null;
    }

    /**
     * Gets the traffic incident layer itself.
     *
     * @return The traffic incident layer, null if the layer has not been created
     */
    public TrafficIncidentLayer getTrafficIncidentLayer() {
        return mTrafficIncidentLayer;
    }

    /**
     * Builds the layer that results in traffic flow being shown on this map.
     */
    private void initTrafficFlowLayer(TrafficRefreshSettings refreshSettings) {
        ParamUtil.validateParamNotNull(refreshSettings);

        // The override is read when the layer is built. Setting it later affects only layers
        // turned on afterwards.
        ConfigProvider configProvider = mTrafficConfigProvider != null ? mTrafficConfigProvider : trafficConfigProvider();

        mMapView.getResources();
        mTrafficFlowLayerController = addLayer(new TrafficFlowLayer(configProvider, mMapboxMap, 8), refreshSettings);
    }

    /**
     * Builds the layer that results in a layer of incidents being shown on this map.
     */
    private void initTrafficIncidentLayer(TrafficRefreshSettings refreshSettings) {
        ConfigProvider configProvider = mTrafficConfigProvider != null ? mTrafficConfigProvider : trafficConfigProvider();
        IncidentMarkerSupplier supplier = new IncidentMarkerSupplier(mMapView.getResources());
        mTrafficIncidentLayer = new TrafficIncidentLayer(configProvider, mMapboxMap, supplier, 8, mMarkerIconCache);

        mTrafficIncidentLayerController = addLayer(mTrafficIncidentLayer, refreshSettings);
    }

    // endregion

    /**
     * Override the traffic config provider so that something other than the default URL and API key is supplied to the
     * traffic layer(s).
     */
    public void setTrafficConfigProvider(ConfigProvider trafficConfigProvider) {
        // Passing null restores the default provider built from resources.
        mTrafficConfigProvider = trafficConfigProvider;
    }

    /**
     * @return A traffic config provider that supplies Traffic with its url and api key.
     */
    private ConfigProvider trafficConfigProvider() {
        // Values are read from resources on each call rather than stored.
        return new ConfigProvider() {
            @Override
            public String getTrafficUrl() {
                return mMapView.getContext().getResources().getString(R.string.traffic_url);
            }

            @Override
            public String getApiKey() {
                return mMapView.getContext().getResources().getString(R.string.traffic_api_key);
            }
        };
    }
}
