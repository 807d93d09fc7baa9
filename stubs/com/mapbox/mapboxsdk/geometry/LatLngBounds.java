// Stand-in for com.mapbox.mapboxsdk.geometry.LatLngBounds of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * The smallest latitude/longitude box around a set of positions. Bounds crossing the antimeridian are
 * not handled: west is always the smallest longitude and east the largest.
 */
public class LatLngBounds {

    private final double latNorth;
    private final double lonEast;
    private final double latSouth;
    private final double lonWest;

    LatLngBounds(double latNorth, double lonEast, double latSouth, double lonWest) {
        this.latNorth = latNorth;
        this.lonEast = lonEast;
        this.latSouth = latSouth;
        this.lonWest = lonWest;
    }

    /**
     * The middle of the box in degrees, e.g. bounds (10, 20) to (30, 60) have the center (20, 40).
     */
    public LatLng getCenter() {
        return new LatLng((latNorth + latSouth) / 2, (lonEast + lonWest) / 2);
    }

    // The edges below are read by the stand-in's camera (CameraUpdateFactory.newLatLngBounds).

    public double getLatNorth() {
        return latNorth;
    }

    public double getLatSouth() {
        return latSouth;
    }

    public double getLonEast() {
        return lonEast;
    }

    public double getLonWest() {
        return lonWest;
    }

    public static final class Builder {

        private final List<LatLng> positions = new ArrayList<>();

        public Builder include(LatLng position) {
            positions.add(position);
            return this;
        }

        /**
         * A box needs at least two positions; with fewer this throws IllegalStateException.
         */
        public LatLngBounds build() {
            if (positions.size() < 2) {
                throw new IllegalStateException("Cannot create a LatLngBounds from " + positions.size() + " items");
            }
            double north = -90;
            double south = 90;
            double east = -180;
            double west = 180;
            for (LatLng position : positions) {
                north = Math.max(north, position.getLatitude());
                south = Math.min(south, position.getLatitude());
                east = Math.max(east, position.getLongitude());
                west = Math.min(west, position.getLongitude());
            }
            return new LatLngBounds(north, east, south, west);
        }
    }
}
