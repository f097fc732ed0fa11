/* Stand-in for Google Play services' SettingsApi (not served here): checks the device location
 * settings in android.location.LocationManager. */
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class SettingsApi {

    SettingsApi() {
    }

    /**
     * The settings are met when a provider that the requests can use is enabled: gps for a high
     * accuracy request, gps or network otherwise. When they are not met and the device has such a
     * provider, the result is RESOLUTION_REQUIRED, resolved by the location source settings
     * screen; a device with neither provider gives SETTINGS_CHANGE_UNAVAILABLE. The result reaches
     * its callback on the main thread.
     */
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
            LocationSettingsRequest request) {
        LocationManager locationManager =
                (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean needsGps = false;
        for (LocationRequest locationRequest : request.requests) {
            if (locationRequest.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                needsGps = true;
            }
        }
        boolean hasGps = locationManager != null
                && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        boolean hasNetwork = locationManager != null
                && locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
        boolean gpsOn = hasGps && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkOn = hasNetwork
                && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        Status status;
        if (needsGps ? gpsOn : (gpsOn || networkOn)) {
            status = new Status(LocationSettingsStatusCodes.SUCCESS, null);
        } else if (needsGps ? hasGps : (hasGps || hasNetwork)) {
            status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            status = new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, null);
        }
        final LocationSettingsResult result = new LocationSettingsResult(status);
        return new PendingResult<LocationSettingsResult>() {
            @Override
            public void setResultCallback(final ResultCallback<? super LocationSettingsResult> callback) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        };
    }
}
