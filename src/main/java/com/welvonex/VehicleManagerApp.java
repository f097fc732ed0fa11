/*
 * On process start, stores the Application in static fields so it can serve as an app-wide
 * Context, then initializes Firebase with it.
 */
package com.welvonex;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;

public class VehicleManagerApp extends Application {

    public static Context appContext;
    private static VehicleManagerApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = this;
        FirebaseApp.initializeApp(this);
    }
}
