/* Stand-in for Google Play services' Polyline (not served here): a line on a GoogleMap, with the
 * points it was added with. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;

    /**
     * Made by GoogleMap.addPolyline.
     */
    public Polyline(PolylineOptions options) {
        points = Collections.unmodifiableList(new ArrayList<>(options.points));
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
