/*
 * Provides three prebuilt MapStyle constants, one per map mode: night, satellite and street. Each
 * is made by passing a fallback style URL to MapStyle.Builder, adding one MapStyleDirective that
 * ties a second URL to StyleBoundsPolygonList.NORTH_AMERICA_POLYGON_LIST, then setting a short
 * logging key and calling build. The builder's checks on these URLs and keys run during class
 * initialization, when the static fields are first created. Because withSpecificDirective inserts
 * each directive at the front of the list, a style given more directives would list the last one
 * added first.
 */
package com.solviren.mapping.styles;

import com.solviren.mapping.styles.geometry.StyleBoundsPolygonList;

/**
 * Contains default {@link MapStyle} implementations provided for ease of use.
 */
public class MapStyleDefaults {

    /**
     * Style URLs come in pairs for each mode, one for the region-specific directive and one for
     * the everywhere-else fallback, with names ending in _TOMTOM or _OPEN to tell the two apart.
     */
    private static final String MQ_SATELLITE_TOMTOM =
            "https://styles.example/shared/map_styles/map-sdk-production/tomtom_satellite_prod.json";

    private static final String MQ_SATELLITE_OPEN =
            "https://styles.example/shared/map_styles/map-sdk-production/osm_satellite_prod.json";

    private static final String MQ_NIGHT_TOMTOM =
            "https://styles.example/shared/map_styles/map-sdk-production/tomtom_night_prod.json";

    private static final String MQ_NIGHT_OPEN =
            "https://styles.example/shared/map_styles/map-sdk-production/osm_night_prod.json";

    private static final String MQ_STREET_TOMTOM =
            "https://styles.example/shared/map_styles/map-sdk-production/tomtom_street_prod.json";

    private static final String MQ_STREET_OPEN =
            "https://styles.example/shared/map_styles/map-sdk-production/osm_street_prod.json";

    /**
     * These six production URLs under the b2b folder are the ones the public constants below use:
     * a mode's _OPEN URL is the builder's fallback and its _TOMTOM URL goes in the directive.
     */
    private static final String MQB2B_SATELLITE_TOMTOM =
            "https://styles.example/shared/map_styles/map-sdk-production-b2b/tomtom_satellite_prod.json";

    private static final String MQB2B_SATELLITE_OPEN =
            "https://styles.example/shared/map_styles/map-sdk-production-b2b/osm_satellite_prod.json";

    private static final String MQB2B_NIGHT_TOMTOM =
            "https://styles.example/shared/map_styles/map-sdk-production-b2b/tomtom_night_prod.json";

    private static final String MQB2B_NIGHT_OPEN =
            "https://styles.example/shared/map_styles/map-sdk-production-b2b/osm_night_prod.json";

    private static final String MQB2B_STREET_TOMTOM =
            "https://styles.example/shared/map_styles/map-sdk-production-b2b/tomtom_street_prod.json";

    private static final String MQB2B_STREET_OPEN =
            "https://styles.example/shared/map_styles/map-sdk-production-b2b/osm_street_prod.json";

    /**
     * Staging counterparts of the same six URLs, named with a DEBUG_ prefix and pointing at the
     * staging host and folder.
     */
    private static final String DEBUG_MQ_SATELLITE_TOMTOM =
            "https://staging-styles.example/shared/map_styles/map-sdk-staging/tomtom_satellite_stage.json";

    private static final String DEBUG_MQ_SATELLITE_OPEN =
            "https://staging-styles.example/shared/map_styles/map-sdk-staging/osm_satellite_stage.json";

    private static final String DEBUG_MQ_NIGHT_TOMTOM =
            "https://staging-styles.example/shared/map_styles/map-sdk-staging/tomtom_night_stage.json";

    private static final String DEBUG_MQ_NIGHT_OPEN =
            "https://staging-styles.example/shared/map_styles/map-sdk-staging/osm_night_stage.json";

    private static final String DEBUG_MQ_STREET_TOMTOM =
            "https://staging-styles.example/shared/map_styles/map-sdk-staging/tomtom_street_stage.json";

    private static final String DEBUG_MQ_STREET_OPEN =
            "https://staging-styles.example/shared/map_styles/map-sdk-staging/osm_street_stage.json";

    /**
     * One logging key per mode, passed to the package-private Builder.loggingKey, which rejects a
     * blank value and replaces the builder's default key of custom-map-style.
     */
    private static final String LOGGING_KEY_SATELLITE = "s";

    private static final String LOGGING_KEY_NIGHT = "h";

    private static final String LOGGING_KEY_STREET = "m";

    /**
     * {@link MapStyle} implementation which supplies a TomTom night map style for North America
     * and an OpenStreetMaps Mapbox vector style everywhere else.
     */
    public static final MapStyle DEFAULT_MQ_STYLE_NIGHT = new MapStyle.Builder(MQB2B_NIGHT_OPEN).withSpecificDirective(
            new MapStyle.MapStyleDirective(MQB2B_NIGHT_TOMTOM, StyleBoundsPolygonList.NORTH_AMERICA_POLYGON_LIST))
            .loggingKey(LOGGING_KEY_NIGHT)
            .build();

    /**
     * {@link MapStyle} implementation which supplies a TomTom satellite map style for North America
     * and an OpenStreetMaps Mapbox vector style everywhere else.
     */
    public static final MapStyle DEFAULT_MQ_STYLE_SATELLITE = new MapStyle.Builder(MQB2B_SATELLITE_OPEN).withSpecificDirective(
            new MapStyle.MapStyleDirective(MQB2B_SATELLITE_TOMTOM, StyleBoundsPolygonList.NORTH_AMERICA_POLYGON_LIST))
            .loggingKey(LOGGING_KEY_SATELLITE)
            .build();

    /**
     * {@link MapStyle} implementation which supplies a TomTom street map style for North America
     * and an OpenStreetMaps Mapbox vector style everywhere else.
     */
    public static final MapStyle DEFAULT_MQ_STYLE_STREET = new MapStyle.Builder(MQB2B_STREET_OPEN).withSpecificDirective(
            new MapStyle.MapStyleDirective(MQB2B_STREET_TOMTOM, StyleBoundsPolygonList.NORTH_AMERICA_POLYGON_LIST))
            .loggingKey(LOGGING_KEY_STREET)
            .build();
}
