/* Stand-in for Google Play services' Place (not served here): the name and position of a picked
 * place. */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    CharSequence getName();

    LatLng getLatLng();
}
