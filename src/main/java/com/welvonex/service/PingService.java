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
import com.google.android.gms.common.api.c_2;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.f;
import com.google.android.gms.location.g;

import java.util.HashMap;

public class PingService extends Service implements c_2.b_2, c_2.c_3, f {

    private LocationRequest locationRequest;

    c_2 googleApiClient;
    Location lastLocation;
    AppPreferences prefs;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        prefs = new AppPreferences(this);
        c.a.a_2.a("OnStartOnCreate");
    }

    @Override
    public void onDestroy() {
        c.a.a_2.a("ServiceOnDestory");
        try {
            g.b.a(googleApiClient, this);
            if (googleApiClient.d()) {
                googleApiClient.c();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        c.a.a_2.a("OnStartOnStartcommand");
        buildGoogleApiClient();
        // Each start command builds a new client and connects it; the client from an earlier start
        // is replaced without being disconnected.
        googleApiClient.b();
        // START_STICKY asks the system to restart the service after it is killed, which runs
        // onStartCommand again.
        return START_STICKY;
    }

    /**
     * lastLocation is dereferenced without a check, so a message handled before any fix has
     * arrived would throw.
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
        googleApiClient = new c_2.a_2(this)
                .a((c_2.b_2) this)
                .a((c_2.c_3) this)
                .a(g.a)
                .b();
    }

    private void startLocationUpdates(int updateInt) {
        locationRequest = LocationRequest.a();
        locationRequest.a(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Fastest interval is an eighth of the normal one: 300000 ms gives updates at most every
        // 37500 ms.
        locationRequest.a((long) (updateInt / 8));
        locationRequest.b((long) updateInt);
        // Updates are requested only while connected; otherwise the call is skipped with no retry.
        if (googleApiClient.d()) {
            g.b.a(googleApiClient, locationRequest, this);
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
            if (prefs.isLoggedIn()) {
                params.put("userid", prefs.getUserId());
            } else {
                // Anonymous pings are sent with user id "0".
                params.put("userid", "0");
            }
            params.put("latitude", latitude + "");
            params.put("longitude", longitude + "");
            apiRequestHelper.executeGetRequest(params);
        }
    }

    @Override
    public void a(Location location) {
        Log.i("Location Service", "Locationchanged " + location.toString());
        lastLocation = location;
        postLocation(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void a(Bundle bundle) {
        c.a.a_2.a("GoogleClientonConnected");
        if (android.support.v4.b.a_2.b(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                android.support.v4.b.a_2.b(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
            lastLocation = g.b.a(googleApiClient);
            startLocationUpdates(300000);
        }
    }

    @Override
    public void a(com.google.android.gms.common.a_2 connectionResult) {
        c.a.a_2.a("Location Service Connection failed. Error: " + connectionResult.e());
    }

    @Override
    public void b_(int i) {
        c.a.a_2.a("GoogleClientonSuspended");
        googleApiClient.b();
    }
}
