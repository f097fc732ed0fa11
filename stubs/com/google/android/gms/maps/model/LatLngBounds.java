/* Stand-in for Google Play services' LatLngBounds (not served here): the smallest latitude and
 * longitude rectangle around the points included in its Builder. */
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public static final class Builder {

        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            // Plain min and max: unlike Play services, these bounds never cross the 180th
            // meridian.
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        /**
         * Throws IllegalStateException when no point has been included.
         */
        public LatLngBounds build() {
            if (!(south <= north && west <= east)) {
                throw new IllegalStateException("Include a point before building bounds");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }

    public final LatLng southwest;
    public final LatLng northeast;

    private LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2d,
                (southwest.longitude + northeast.longitude) / 2d);
    }
}
