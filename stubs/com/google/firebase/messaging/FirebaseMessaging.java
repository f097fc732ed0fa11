/* Stand-in for Firebase Cloud Messaging's delivery (not served here): hands a push message to the
 * app the way the platform does, as an explicit MESSAGING_EVENT intent to the app's messaging
 * service. send() is the hand-off the stand-in backend uses for the push the real server would
 * send to a device token. */
package com.google.firebase.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseMessaging {

    private FirebaseMessaging() {
    }

    /**
     * Starts the app's service that handles com.google.firebase.MESSAGING_EVENT with the data as
     * string extras. Returns the intent that was sent, or null when the app declares no such
     * service.
     */
    public static Intent deliver(Context context, Map<String, String> data) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
            return null;
        }
        intent.setComponent(new ComponentName(services.get(0).serviceInfo.packageName,
                services.get(0).serviceInfo.name));
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        context.startService(intent);
        return intent;
    }

    /**
     * The push a server sends to a device token: when a FirebaseApp has been initialised in this
     * process and token is this install's token, posts deliver(...) with the data on the main
     * looper and returns true; otherwise returns false. Never throws, also where Android is absent.
     */
    public static boolean send(String token, Map<String, String> data) {
        try {
            final Context context = FirebaseApp.getInstance().getApplicationContext();
            if (token == null || !token.equals(FirebaseInstanceId.getInstance().getToken())) {
                return false;
            }
            final Map<String, String> message = new HashMap<>(data);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(context, message);
                }
            });
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
