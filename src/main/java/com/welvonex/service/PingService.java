/*
 * Runs as a sticky background service that tracks the device's location through the Play services
 * fused provider and reports each fix to the nearby-check endpoint. onStartCommand builds and
 * connects the GoogleApiClient. Once connected, onConnected saves the last known location and asks
 * for high-accuracy updates every five minutes, provided fine or coarse location permission is
 * granted. Each update is stored in lastLocation and sent by postLocation, which posts the user
 * id, or "0" when nobody is logged in, with the coordinates, and only while a network is
 * connected. onDestroy stops the updates and disconnects.
 */
package com.welvonex.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.welvonex.util.AppPreferences;
import com.welvonex.util.AppUtils;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import java.util.HashMap;

import timber.log.Timber;

public class PingService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private LocationRequest locationRequest;

    GoogleApiClient googleApiClient;
    Location lastLocation;
    AppPreferences prefs;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        prefs = new AppPreferences(this);
        Timber.d("OnStartOnCreate");
    }

    @Override
    public void onDestroy() {
        Timber.d("ServiceOnDestory");
        try {
            // Removal goes through the client, so it comes before disconnect. Any failure is
            // printed, and super.onDestroy still runs.
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            if (googleApiClient.isConnected()) {
                googleApiClient.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Timber.d("OnStartOnStartcommand");
        // The first start command builds the client; later ones (or a sticky restart) reuse it, and
        // connect does nothing while it is already connected.
        if (googleApiClient == null) buildGoogleApiClient();
        googleApiClient.connect();
        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // then runs again, and the new instance builds its own client because the field starts out
        // null.
        return START_STICKY;
    }

    /**
     * Whatever message this handler dispatches, it posts lastLocation if the network is up at that
     * moment.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (AppUtils.isNetworkConnected(getApplicationContext())) {
                postLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
        }
    };

    private void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    private void startLocationUpdates(int updateInterval) {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The fastest interval is an eighth of the normal one. With the 300000 ms passed from
        // onConnected, updates come about every five minutes but may arrive as often as every
        // 37500 ms when other apps request location.
        locationRequest.setFastestInterval(updateInterval / 8);
        locationRequest.setInterval(updateInterval);
        // Updates can only be requested on a connected client. This method is called from
        // onConnected, where that holds.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    public void postLocation(double latitude, double longitude) {
        if (AppUtils.isNetworkConnected(getApplicationContext())) {
            Log.e("api calling", "");
            ApiRequestHelper apiRequestHelper = new ApiRequestHelper(
                    PingService.this,
                    ApiEndpoints.checkNearbyPath,
                    false
            );
            HashMap<String, String> params = new HashMap<>();
            // Logged-out users are reported with userid "0", so the coordinates are still sent.
            if (prefs.isLoggedIn()) {
                params.put("userid", prefs.getUserId());
            } else {
                params.put("userid", "0");
            }
            params.put("latitude", latitude + "");
            params.put("longitude", longitude + "");
            apiRequestHelper.executeGetRequest(params);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i("Location Service", "Locationchanged " + location.toString());
        lastLocation = location;
        // Every fix triggers a request immediately, with no filtering beyond the intervals set in
        // the location request.
        postLocation(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onConnected(Bundle bundle) {
        Timber.d("GoogleClientonConnected");
        // Either permission is enough. With neither granted, nothing is read or requested, and the
        // service stays idle until its next connection.
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            startLocationUpdates(300000);
        }
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
        Timber.d("Location Service Connection failed. Error: " + connectionResult.getErrorMessage());
    }

    @Override
    public void onConnectionSuspended(int i) {
        Timber.d("GoogleClientonSuspended");
        // Reconnecting leads back to onConnected, which requests location updates again.
        googleApiClient.connect();
    }
}
