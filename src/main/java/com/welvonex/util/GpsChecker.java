/*
 * Reads the device's position from the network or GPS location provider and keeps the latest fix
 * in its fields. The constructor calls getLocation at once, which registers this object for
 * updates and takes the provider's last known fix; onLocationChanged later replaces location, and
 * onProviderEnabled runs getLocation again. Although declared as a Service, it is created directly
 * with a Context, and onBind returns null.
 */
package com.welvonex.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class GpsChecker extends Service implements LocationListener {
    private final Context appContext;
    boolean isGpsEnabled = false; //flag for gps status
    boolean isNetworkEnabled = false; //flag for network status
    /**
     * Set to true once either provider is enabled; nothing in this class sets it back to false.
     */
    boolean canGetLocation = false;
    boolean listening=false;

    Location location;
    double latitude;
    double longitude;

    protected LocationManager locationManager;

    public GpsChecker(Context context){
        this.appContext = context;
        getLocation();
    }

    /**
     * Network wins over GPS: if the network provider is enabled, GPS is never requested here. That
     * branch returns the network's last known fix, also kept in location, latitude and longitude.
     */
    public Location getLocation() {
        try {
            locationManager = (LocationManager) appContext
                    .getSystemService(LOCATION_SERVICE);

            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!isGpsEnabled && !isNetworkEnabled) {

            } else {
                this.canGetLocation = true;
                if (isNetworkEnabled) {
                    // Updates arrive with no minimum interval but only after 10 metres of
                    // movement, and go to onLocationChanged on this object.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            0,
                            10, this);
                    if (locationManager != null) {
                        location = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        // getLastKnownLocation may return null when the provider has no fix yet;
                        // latitude and longitude then keep their earlier values.
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                    return location;
                }

                if (isGpsEnabled) {
                    // Skipped when location already holds a fix from an earlier call or callback.
                    if (location == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                0,
                                10, this);
                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // A missing location permission raises a SecurityException here; it is printed, and
            // whatever location was held before is returned, possibly null.
            e.printStackTrace();
        }

        return location;
    }

    public boolean checkGpsEnabled(){
        // locationManager is set by getLocation, which the constructor has already run.
        isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.e("gpsenable", "=" + locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        return isGpsEnabled;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only location changes here; latitude and longitude still hold the values from the last
        // getLocation.
        this.location=location;
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        getLocation();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

}
