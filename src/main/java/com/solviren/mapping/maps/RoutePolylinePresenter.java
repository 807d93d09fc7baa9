package com.solviren.mapping.maps;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.solviren.android.commoncore.log.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A class that deals with adding polylines to the map in the correct Z order.
 * It is responsible for keeping the polylines description and mapbox SDK place holders so that
 * they can be added and removed correctly.
 */
public class RoutePolylinePresenter {

    private static final String LAYER_ID_PREFIX = "ROUTE_LINE";

    private static final String SOURCE_ID_PREFIX = "ROUTE_LINE_SOURCE";

    /**
     * ConcurrentHashMap lets clearAllPolylines and the style listener remove entries while
     * iterating, without ConcurrentModificationException.
     */
    private final Map<PolylineOptions, Long> mPolylineToLayerIdMap = new ConcurrentHashMap<>();

    private final Map<PolylineOptions, Polyline> mPlainPolylines = new ConcurrentHashMap<>();

    private final MapboxMap mMapboxMap;

    /**
     * Cached result of getLayerToInsertBelow. It is reset on every style load because the new
     * style may name its layers differently.
     */
    private String mLayerIdToInsertBelow;

    public final static String ROAD_LABEL_LAYER_ID = "road_label";

    /**
     * Static so that layer and source ids stay unique across every presenter in the process. Ids
     * are never reused after removal.
     */
    private static long sLayerCounter = 0;

    /**
     * Constructs a new class and registers the style change listener, making it so that after each
     * style change we can reapply the route lines if necessary
     *
     * @param mapView    The map view to be used
     * @param mapboxMap  The mapbox map to use
     */
    public RoutePolylinePresenter(MapView mapView, MapboxMap mapboxMap) {
        mMapboxMap = mapboxMap;
        mapView.addOnDidFinishLoadingStyleListener(mOnMapLoadedListener);

        if (mMapboxMap.getStyle() != null) {
            getLayerToInsertBelow(mMapboxMap.getStyle());
        }
    }

    public void addPolyline(final PolylineOptions polylineOptions) {
        // The callback runs once a style is loaded, so adds made before then are deferred, not
        // dropped.
        mMapboxMap.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(Style style) {
                String layerId = getLayerToInsertBelow(style);
                // Plain polylines are recorded in mPlainPolylines rather than mPolylineToLayerIdMap,
                // and they are not restored after a style change.
                if (layerId == null) {
                    /* no road label layer to insert below, so fall back to adding a plain map polyline */
                    mPlainPolylines.put(polylineOptions, mMapboxMap.addPolyline(polylineOptions));
                } else {
                    addPolylineAsLayer(polylineOptions, style);
                }
            }
        });
    }

    private void addPolylineAsLayer(PolylineOptions polylineOptions, Style style) {
        // Non-null here, since this runs only after the same lookup found a layer and cached it.
        String belowLayer = getLayerToInsertBelow(style);
        // Each add takes a fresh number. For example, the third line added overall gets
        // ROUTE_LINE3 and ROUTE_LINE_SOURCE3.
        sLayerCounter++;
        String layerIdString = getLayerIdString(sLayerCounter);
        String sourceIdString = getSourceIdString(sLayerCounter);
        // save the polyline to the map
        mPolylineToLayerIdMap.put(polylineOptions, sLayerCounter);

        // convert the polyline to the correct WGS84 latlon for the point constructor
        List<Point> points = new ArrayList<>();
        for (LatLng latlon : polylineOptions.getPoints()) {
            // GeoJSON points take longitude first, the reverse of LatLng's order.
            points.add(Point.fromLngLat(latlon.getLongitude(), latlon.getLatitude()));
        }
        // add a line string (the polyline)
        FeatureCollection featureCollection = FeatureCollection.fromFeatures(
                Arrays.asList(Feature.fromGeometry(LineString.fromLngLats(points)))
        );
        GeoJsonSource geoJsonSource = new GeoJsonSource(sourceIdString, featureCollection);
        // add the properties to the line layer
        LineLayer lineLayer = new LineLayer(layerIdString, sourceIdString);
        lineLayer.setProperties(
            PropertyFactory.lineWidth(polylineOptions.getWidth()),
            PropertyFactory.lineOpacity(polylineOptions.getAlpha()),
            PropertyFactory.lineColor(polylineOptions.getColor())
        );
        // add the source and layer to the map
        style.addSource(geoJsonSource);
        // The source must be added first because the layer refers to it by id. Each new layer sits
        // directly below the label layer, so later polylines draw above earlier ones.
        style.addLayerBelow(lineLayer, belowLayer);
    }

    /**
     * Convenience method to allow an arraylist of polylines to be passed in and automatically
     * passed on to the addPolylines(PolylineOptions[] polylineOptions) method.
     * @param polylineOptions the list of polylines to be added
     */
    public void addPolylines(List<PolylineOptions> polylineOptions) {
        addPolylines(polylineOptions.toArray(new PolylineOptions[polylineOptions.size()]));
    }

    /**
     * Adds each {@link PolylineOptions} to the map in a separate layer.
     *
     * @param polylineOptions The {@link PolylineOptions} to add to the map.
     */
    public void addPolylines(PolylineOptions[] polylineOptions) {
        // Each add completes in its own style callback. The last element ends up drawn on top.
        for(PolylineOptions options : polylineOptions) {
            addPolyline(options);
        }
    }

    /**
     * Convenience method to allow an arraylist of polylines to be passed in and automatically
     * passed on to the removePolylines(PolylineOptions[] polylineOptions) method.
     * @param polylineOptions the list of polylines to be removed
     */
    public void removePolylines(List<PolylineOptions> polylineOptions) {
        removePolylines(polylineOptions.toArray(new PolylineOptions[polylineOptions.size()]));
    }

    /**
     * Removes each {@link PolylineOptions} from the map.
     * @param polylineOptions The list of polylines options that have been added to be removed.
     */
    public void removePolylines(PolylineOptions[] polylineOptions) {
        for(PolylineOptions options : polylineOptions) {
            removePolyline(options);
        }
    }

    /**
     * Removes a specific {@link PolylineOptions} object from the map.
     * @param polylineOptions The polyline object to be removed.
     * @see PolylineOptions
     */
    public void removePolyline(final PolylineOptions polylineOptions) {
        // Polylines never added have no entry and are ignored.
        Polyline plainPolyline = mPlainPolylines.remove(polylineOptions);
        if (plainPolyline != null) {
            mMapboxMap.removePolyline(plainPolyline);
        }
        final Long layerId = mPolylineToLayerIdMap.get(polylineOptions);
        if (layerId != null) {
            mMapboxMap.getStyle(new Style.OnStyleLoaded() {
                @Override
                public void onStyleLoaded(Style style) {
                    // remove the line layer and its corresponding source (we cannot re-use these)
                    style.removeLayer(getLayerIdString(layerId));
                    style.removeSource(getSourceIdString(layerId));
                    // The layer goes first since it still references the source. The entry is
                    // dropped only once both are gone.
                    mPolylineToLayerIdMap.remove(polylineOptions);
                }
            });
        }
    }

    /**
     * For example, 7 gives "ROUTE_LINE7".
     */
    private String getLayerIdString(Long layerId) {
        return LAYER_ID_PREFIX + layerId;
    }

    /**
     * For example, 7 gives "ROUTE_LINE_SOURCE7".
     */
    private String getSourceIdString(Long layerId) {
        return SOURCE_ID_PREFIX + layerId;
    }

    /**
     * Clears all the route lines off the map.
     */
    public void clearAllPolylines() {
        // Each removal completes in a style callback that may edit the map during this loop.
        Iterator<PolylineOptions> iterator = mPolylineToLayerIdMap.keySet().iterator();
        while(iterator.hasNext()) {
            PolylineOptions polyline = iterator.next();
            removePolyline(polyline);
        }
        for (PolylineOptions plain : mPlainPolylines.keySet()) {
            removePolyline(plain);
        }
    }

    /**
     * Scans from the top layer downward. It keeps the bottom-most layer of the topmost contiguous
     * run of road_label symbol layers. For example, with layers [X, A, B, Y], where A and B are
     * road_label symbols, it returns A, so lines go beneath both labels. If nothing matches it
     * returns null, which is not cached, so the next call scans again.
     */
    private String getLayerToInsertBelow(Style style) {
        if (mLayerIdToInsertBelow != null) {
            return mLayerIdToInsertBelow;
        }

        List<Layer> layers = style.getLayers();
        int layerId;
        boolean foundRoadLayer = false;
        for (layerId = layers.size() - 1; layerId >= 0; layerId--) {
            Layer layer = layers.get(layerId);
            if (layer instanceof SymbolLayer
                    && ((SymbolLayer) layer).getSourceLayer().equals(ROAD_LABEL_LAYER_ID)) {
                mLayerIdToInsertBelow = layer.getId();
                foundRoadLayer = true;
            }
            else if (foundRoadLayer){
                // found the road layer already, so we can stop looking now
                break;
            }
        }

        return mLayerIdToInsertBelow;
    }

    private final com.mapbox.mapboxsdk.maps.MapView.OnDidFinishLoadingStyleListener mOnMapLoadedListener =
            new com.mapbox.mapboxsdk.maps.MapView.OnDidFinishLoadingStyleListener() {
        @Override
        public void onDidFinishLoadingStyle() {
            Style style = mMapboxMap.getStyle();
            if (style != null) {
                mLayerIdToInsertBelow = null;
                if (!mPolylineToLayerIdMap.isEmpty()) {
                    // style has changed, so remove z index ref as its likely to be changing
                    // loop through layers to see if they still exists if not then re add them
                    for (PolylineOptions options : mPolylineToLayerIdMap.keySet()) {
                        Long layerId = mPolylineToLayerIdMap.get(options);
                        Layer layer = style.getLayer(getLayerIdString(layerId));
                        // Only lines whose layer vanished with the style are rebuilt. Ones still
                        // present are kept with their ids.
                        if (layer == null) {
                            // layer doesnt exist, lets re-add, and remove from our map, so it can be added again properly
                            mPolylineToLayerIdMap.remove(options);
                            // Gets a new counter value. If the new style has no road labels, this
                            // becomes a plain polyline.
                            addPolyline(options);
                        }
                    }
                }
            } else {
                // No style yet. This listener will fire again when loading completes.
                L.w("onDidFinishLoadingStyle called but style not finished loading, waiting for loading to finish");
            }
        }
    };

}
