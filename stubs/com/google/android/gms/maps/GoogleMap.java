/* Stand-in for Google Play services' GoogleMap (not served here): keeps the markers, polylines and
 * camera the app gives it and calls its click listeners; a few readers and click triggers let
 * tests see and use it. */
package com.google.android.gms.maps;

import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener {

        /**
         * @return true when the click is consumed; otherwise the map centres on the marker
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {

        void onMapClick(LatLng latLng);
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    /** Width in dp of the whole world at zoom 0. */
    private static final double WORLD_DP = 256d;

    private View mapView;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(0d, 0d);
    private float cameraZoom = MIN_ZOOM;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    GoogleMap(View mapView) {
        this.mapView = mapView;
    }

    void setMapView(View mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * Removes every marker and polyline.
     */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds == null) {
            cameraTarget = update.target;
            cameraZoom = clampZoom(update.zoom);
            return;
        }
        cameraTarget = update.bounds.getCenter();
        cameraZoom = zoomToFit(update.bounds, update.padding);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The polylines on the map, oldest first. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /**
     * Taps a marker on the map: the marker click listener gets it, and when there is none or it
     * does not consume the click, the camera centres on the marker.
     *
     * @return whether the listener consumed the click
     */
    public boolean performMarkerClick(Marker marker) {
        if (!markers.contains(marker)) {
            throw new IllegalArgumentException(marker + " is not on this map");
        }
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            cameraTarget = marker.getPosition();
        }
        return consumed;
    }

    /**
     * Taps the map where there is no marker: the map click listener gets the position.
     */
    public void performMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    /**
     * The largest zoom at which the bounds fit into the map view less the padding; before the view
     * has been laid out the screen size stands for it.
     */
    private float zoomToFit(LatLngBounds bounds, int padding) {
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        int widthPx = mapView.getWidth() > 0 ? mapView.getWidth() : metrics.widthPixels;
        int heightPx = mapView.getHeight() > 0 ? mapView.getHeight() : metrics.heightPixels;
        double density = metrics.density > 0 ? metrics.density : 1d;
        double widthDp = Math.max(1, widthPx - 2 * padding) / density;
        double heightDp = Math.max(1, heightPx - 2 * padding) / density;

        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360d;
        double latFraction = (mercatorY(bounds.northeast.latitude)
                - mercatorY(bounds.southwest.latitude)) / (2d * Math.PI);
        double zoom = MAX_ZOOM;
        if (lngFraction > 0) {
            zoom = Math.min(zoom, log2(widthDp / (WORLD_DP * lngFraction)));
        }
        if (latFraction > 0) {
            zoom = Math.min(zoom, log2(heightDp / (WORLD_DP * latFraction)));
        }
        return clampZoom((float) zoom);
    }

    private static double mercatorY(double latitude) {
        double clamped = Math.max(-85.0511d, Math.min(85.0511d, latitude));
        return Math.log(Math.tan(Math.PI / 4d + Math.toRadians(clamped) / 2d));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2d);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
