/* Stand-in for Firebase's FirebaseInstanceId (not served here): makes one token per install (a
 * random UUID kept in the app's SharedPreferences, so it survives restarts) and, when it makes a new
 * one, tells the app's INSTANCE_ID_EVENT service the way the platform does. */
package com.google.firebase.iid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.firebase.FirebaseApp;

import java.util.List;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS_NAME = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private final FirebaseApp app;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    /**
     * The instance of the default FirebaseApp; throws when FirebaseApp.initializeApp has not run.
     */
    public static synchronized FirebaseInstanceId getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseInstanceId(app);
        }
        return instance;
    }

    /**
     * The token of this install. The first call makes it, stores it and starts the app's
     * INSTANCE_ID_EVENT service, whose onTokenRefresh then runs.
     */
    public String getToken() {
        Context context = app.getApplicationContext();
        String token;
        synchronized (FirebaseInstanceId.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            token = prefs.getString(KEY_TOKEN, null);
            if (token != null) {
                return token;
            }
            // The token is made at once, so getToken never returns null here; Play services'
            // getToken can return null while a token is still being fetched.
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        announceNewToken(context);
        return token;
    }

    private static void announceNewToken(Context context) {
        Intent intent = new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT);
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
            return;
        }
        intent.setComponent(new ComponentName(services.get(0).serviceInfo.packageName,
                services.get(0).serviceInfo.name));
        context.startService(intent);
    }
}
