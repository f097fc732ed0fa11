/* Stand-in for Google Play services' BitmapDescriptor (not served here): names the image of a
 * marker by its drawable resource. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
