/*
 * Keeps the server's record of this device's push token current. When Firebase issues a new token,
 * it is posted to the update-device endpoint, but only for a logged-in user. The response decides
 * what is saved in preferences: isTokenRegistered becomes true on HTTP 200; otherwise it becomes
 * false and the token is kept under deviceId.
 */
package com.welvonex.fcm;

import android.util.Log;

import com.welvonex.util.AppPreferences;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

import timber.log.Timber;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    AppPreferences prefs;

    @Override public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyInstanceIDLS", "Refreshed token received");
        handleToken(refreshedToken);
    }

    private void handleToken(String token) {
        // prefs is assigned here, before registerDeviceToken runs, because that method and its
        // response callbacks all read this same field.
        prefs = new AppPreferences(getApplicationContext());
            if (prefs.isLoggedIn()) {
                registerDeviceToken(token);
            }
    }

    private void registerDeviceToken(final String token) {
        ApiRequestHelper apiRequestHelper = new ApiRequestHelper(
                getBaseContext(),
                ApiEndpoints.updateDevicePath,
                false,
                true
        );
        apiRequestHelper.setJsonResponseListener(new ResponseListener() {

            @Override public void onStart() {

            }

            @Override public void onFinish() {

            }

            @Override public void onSuccess(int responseCode, JSONObject jsonObject) {
                Timber.d("Success %s", jsonObject);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Only an exact 200 counts as registered. Any other code in onSuccess is
                    // handled like onError, storing the token under deviceId.
                    prefs.putBoolean("isTokenRegistered", true);
                } else {
                    prefs.putBoolean("isTokenRegistered", false);
                    prefs.putString("deviceId", token);
                }
            }

            @Override public void onError(int errorCode, String errorMessage) {
                prefs.putBoolean("isTokenRegistered", false);
                prefs.putString("deviceId", token);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // The user id is read from the same preferences that confirmed the login in handleToken.
        params.put("userid", prefs.getUserId());
        params.put("device_id", token);
        params.put("device_type", "A");
        apiRequestHelper.executeRequest(params);
    }
}
