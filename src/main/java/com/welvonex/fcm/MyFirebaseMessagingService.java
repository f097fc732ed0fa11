/*
 * Turns each incoming push message into a system notification, but only while the stored
 * preferences report a logged-in user. onMessageReceived checks that flag and passes the message
 * to showNotification. showNotification reads the text, type and target_id data fields, builds a
 * notification with sound, lights and vibration, and attaches a tap intent that opens MainActivity
 * with those fields as extras. Any exception raised while building or posting is printed and
 * dropped.
 */
package com.welvonex.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.welvonex.R;
import com.welvonex.util.AppPreferences;
import com.welvonex.util.AppUtils;
import com.welvonex.ui.activity.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.UnsupportedEncodingException;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    AppPreferences prefs;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        prefs = new AppPreferences(getApplicationContext());
        try {
            if (prefs.isLoggedIn()) {
                showNotification(remoteMessage, true);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotification(RemoteMessage remoteMessage, boolean isLoggedIn)
            throws UnsupportedEncodingException {
        Log.e("push notification", "data=> " + remoteMessage.getData().toString());
        // Concatenating with "" turns an absent key into the text "null" rather than a null
        // reference, so the builder and bundle never get null for these three fields.
        String message = "" + remoteMessage.getData().get("text");
        String type = "" + remoteMessage.getData().get("type");
        String target_id = "" + remoteMessage.getData().get("target_id");
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(getResources().getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setLights(Color.RED, 500, 500)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setSound(defaultSound)
                .setAutoCancel(true);
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK lets the activity start from a service context, and CLEAR_TASK together with it
        // discards the existing task so MainActivity opens fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        // is_from_push carries the isLoggedIn argument, which onMessageReceived always passes as
        // true.
        bundle.putBoolean("is_from_push", isLoggedIn);
        bundle.putString(AppUtils.notificationTypeKey, type);
        bundle.putString("target_id", target_id);
        intent.putExtras(bundle);
        // The millisecond clock, cast to int, serves as the request code, so each notification
        // gets its own PendingIntent with its own extras instead of overwriting an earlier one.
        notificationBuilder.setContentIntent(
                PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_CANCEL_CURRENT
                                | PendingIntent.FLAG_ONE_SHOT
                )
        );
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The same clock value is used as the notification id, so successive pushes show as
        // separate notifications rather than replacing one another.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }

    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.ic_launcher : R.mipmap.ic_launcher;
    }
}
