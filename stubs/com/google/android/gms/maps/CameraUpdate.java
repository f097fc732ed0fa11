/* Stand-in for Google Play services' CameraUpdate (not served here): a camera move to a target;
 * the stand-in map has no zoom, so a move to fit bounds goes to their centre. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
