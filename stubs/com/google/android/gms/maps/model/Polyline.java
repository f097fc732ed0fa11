/* Stand-in for Google Play services' Polyline (not served here): a line on a GoogleMap, with the
 * points, width and colour it was added with. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private final float width;
    private final int color;

    /**
     * Made by GoogleMap.addPolyline.
     */
    public Polyline(PolylineOptions options) {
        points = Collections.unmodifiableList(new ArrayList<>(options.points));
        width = options.width;
        color = options.color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    @Override
    public String toString() {
        return "Polyline{" + points.size() + " points, width=" + width
                + ", color=#" + Integer.toHexString(color) + "}";
    }
}
