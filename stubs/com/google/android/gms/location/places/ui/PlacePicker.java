/* Stand-in for Google Play services' PlacePicker (not served here): reads the picked place from a
 * picker's result Intent, whose extras hold its name, latitude and longitude. */
package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    /** Result extras: the place name (String) and its latitude and longitude (double). */
    private static final String EXTRA_PLACE_NAME = "place_name";
    private static final String EXTRA_PLACE_LATITUDE = "place_latitude";
    private static final String EXTRA_PLACE_LONGITUDE = "place_longitude";

    private PlacePicker() {
    }

    /**
     * The place in the result Intent, or null when it carries no position.
     */
    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_PLACE_LATITUDE)
                || !intent.hasExtra(EXTRA_PLACE_LONGITUDE)) {
            return null;
        }
        final String name = intent.getStringExtra(EXTRA_PLACE_NAME);
        final LatLng latLng = new LatLng(intent.getDoubleExtra(EXTRA_PLACE_LATITUDE, 0d),
                intent.getDoubleExtra(EXTRA_PLACE_LONGITUDE, 0d));
        return new Place() {
            @Override
            public CharSequence getName() {
                return name == null ? "" : name;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }
}
