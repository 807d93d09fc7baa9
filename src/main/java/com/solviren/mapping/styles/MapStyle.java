package com.solviren.mapping.styles;

import com.solviren.android.commoncore.util.ParamUtil;
import com.solviren.mapping.styles.geometry.StyleBoundsPolygon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections4.list.UnmodifiableList;

/**
 * The {@code MapStyle} class contains all of the information necessary to use a map style.
 * Use {@link Builder} to construct a {@code MapStyle} for use in your application.
 *
 * Note: all {@code MapStyle} implementations should leverage {@link Builder} or
 * {@link MapStyleDefaults} for style construction (e.g. all style-set specific information is
 * contained in {@link MapStyleDefaults}).
 *
 * Example usage: {@code MapStyle style =new MapStyle.Builder(everywhereElse).withSpecificDirective(myDir)
 * .build()}
 *
 */
public class MapStyle {

    private static final String DEFAULT_LOGGING_KEY = "custom-map-style";

    private List<MapStyleDirective> mMapStyleDirectives;

    private String mEverywhereElseUrl;

    private String mLoggingKey;

    private MapStyle(Builder builder) {
        mEverywhereElseUrl = builder.mEverywhereElseUrl;
        // The copy keeps later builder calls from changing a built style. The wrapper stops
        // callers from modifying the list returned by the getter.
        mMapStyleDirectives =
                new UnmodifiableList<>(new ArrayList<>(builder.mMapStyleDirectives));
        mLoggingKey = builder.mLoggingKey;
    }

    public List<MapStyleDirective> getMapStyleDirectives() {
        return mMapStyleDirectives;
    }

    public String getEverywhereElseUrl() {
        return mEverywhereElseUrl;
    }

    public String getLoggingKey() {
        return mLoggingKey;
    }

    /**
     * Builds {@link MapStyle} instances. See {@link MapStyle} for usage instructions
     * and example declarations.
     */
    public static class Builder {
        private List<MapStyleDirective> mMapStyleDirectives;

        private String mEverywhereElseUrl;

        private String mLoggingKey;

        /**
         * @param everywhereElseUrl the url of the actual MapStyle definition to be used as the default
         *                          for this set of {@link MapStyleDirective}s
         */
        public Builder(String everywhereElseUrl) {
            // Every style starts with no directives and the default logging key until the builder
            // methods change them.
            mMapStyleDirectives = new LinkedList<>();
            mLoggingKey = DEFAULT_LOGGING_KEY;
            ParamUtil.validateParamNotBlank(everywhereElseUrl);
            mEverywhereElseUrl = everywhereElseUrl;
        }

        /**
         * @param mapStyleDirective a {@link MapStyleDirective} to use for the specified
         *                          {@link StyleBoundsPolygon}s in the directive.
         *                          Must not be null.
         * @return this
         */
        public Builder withSpecificDirective(MapStyleDirective mapStyleDirective) {
            ParamUtil.validateParamNotNull("cannot add null MapStyleDirective", mapStyleDirective);
            // Inserted at the front, so the newest directive comes first. Adding A then B gives
            // [B, A]. LinkedList keeps front insertion cheap.
            mMapStyleDirectives.add(0, mapStyleDirective);
            return this;
        }

        /**
         * @param loggingKey the logging key of the style, intended for the library writers rather than users.
         *                   If the logging key is the same as its default format,
         *                   it does not need to be explicitly set.
         * @return this
         */
        Builder loggingKey(String loggingKey) {
            // Package-private, so only classes in this package, such as MapStyleDefaults, can
            // replace the default key.
            ParamUtil.validateParamNotBlank(loggingKey);
            mLoggingKey = loggingKey;
            return this;
        }

        /**
         * Builds the instructed {@link MapStyle}
         */
        public MapStyle build() {
            // Each call takes its own snapshot of the directives, so one builder can yield several
            // independent styles.
            return new MapStyle(this);
        }
    }

    /**
     * The {@code MapStyleDirective} class is the data class which is used to hold the
     * correspondence between a {@link MapStyle}'s individual style specifications
     * and all of the {@link StyleBoundsPolygon}s that it should be used for.
     */
    public static class MapStyleDirective {
        private String mStyleUrl;

        private List<StyleBoundsPolygon> mStyleBoundsPolygons;

        /**
         * @param styleUrl the url of the Mapbox style definition to use for this MapStyleDirective.
         * @param styleBoundsPolygon the {@link StyleBoundsPolygon} in which the provided styleUrl should
         *                           be used and should fully define which geographical area this
         *                           {@link MapStyleDirective} applies to. Additional
         *                           {@link StyleBoundsPolygon}s may be specified via the varargs.
         * @param styleBoundsPolygons varargs to specify any additional {@link StyleBoundsPolygon}s which
         *                            apply to this {@link MapStyleDirective}
         */
        public MapStyleDirective(String styleUrl, StyleBoundsPolygon styleBoundsPolygon,
                StyleBoundsPolygon... styleBoundsPolygons) {
            ParamUtil.validateParamNotBlank(styleUrl);
            // The first polygon must be non-null. The varargs may be empty, giving a
            // single-polygon directive.
            ParamUtil.validateParamNotNull("at least one styleBoundsPolygon required", styleBoundsPolygon);
            mStyleUrl = styleUrl;
            // Collections API doesn't have an unmodifiable ArrayList impl, so making a copy before making
            // it unmodifiable to provide protection of the list.
            List<StyleBoundsPolygon> styleBoundsPolygonList = new ArrayList(styleBoundsPolygons.length
                    + 1);
            // The first polygon always comes first. Two extra varargs give a list of three, with
            // capacity sized exactly.
            styleBoundsPolygonList.add(styleBoundsPolygon);
            styleBoundsPolygonList.addAll(Arrays.asList(styleBoundsPolygons));
            mStyleBoundsPolygons = Collections.unmodifiableList(styleBoundsPolygonList);
        }

        /**
         * @param styleUrl the url of the Mapbox style definition to use for this MapStyleDirective.
         * @param styleBoundsPolygons the {@link StyleBoundsPolygon}s in which the provided styleUrl
         *                            should be used and should fully define which geographical area this
         *                            {@link MapStyleDirective} applies to
         */
        public MapStyleDirective(String styleUrl, List<StyleBoundsPolygon> styleBoundsPolygons) {
            ParamUtil.validateParamNotBlank(styleUrl);
            // An empty list is rejected, so every directive covers at least one polygon.
            ParamUtil.validateParamTrue("at least one styleBoundsPolygon required", !styleBoundsPolygons.isEmpty());
            mStyleUrl = styleUrl;
            // Collections API doesn't have an unmodifiable ArrayList impl, so making a copy before making
            // it unmodifiable to provide protection of the list.
            mStyleBoundsPolygons =
                    Collections.unmodifiableList(new ArrayList<>(styleBoundsPolygons));
        }

        /**
         * Unmodifiable, and a copy of the caller's list, so later changes to that list do not show
         * here.
         */
        public List<StyleBoundsPolygon> getStyleBoundsPolygons() {
            return mStyleBoundsPolygons;
        }

        public String getStyleUrl() {
            return mStyleUrl;
        }
    }
}
