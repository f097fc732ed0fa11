package com.welvonex.webservice.rxJava;

import com.welvonex.R;
import com.welvonex.VehicleManagerApp;
import com.welvonex.webservice.rxJava.listeners.ApiInterface;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * The one Retrofit client for ApiInterface, built on first use. Relative endpoints, the Directions
 * call's directions_url among them, resolve against the base_url string resource; an absolute @Url
 * would bypass it.
 */
public class ApiService {

    /**
     * Stays null until first use or setBaseUrl; a value set here survives the client being
     * dropped.
     */
    private static String baseUrl = null;
    private static ApiInterface instance = null;

    public static ApiInterface getInstance() {
        if (instance == null) {
            if (baseUrl == null) {
                // The resource is read only when setBaseUrl has not run, and needs
                // VehicleManagerApp.appContext set by then.
                baseUrl = VehicleManagerApp.appContext.getString(R.string.base_url);
            }
            // Retrofit rejects a base URL whose path does not end in "/", so a bad base_url fails
            // here on first use.
            instance = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return instance;
    }

    /**
     * Replaces the base URL, which must end with "/", and drops the client built so far. Tests use
     * it to point the app at their own server.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
        // The next getInstance builds a client for the new URL; ApiInterface references taken
        // earlier keep the old one.
        instance = null;
    }
}
