/*
 * Posts a notification handed to it in an intent when the broadcast fires, taking the Notification
 * object and its id from the two extras named by the public key fields; a missing id extra falls
 * back to 0.
 */
package com.welvonex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReciverRegistration extends BroadcastReceiver {
    public static String notificationIdExtra = "notification-id";
    public static String notificationExtra = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(notificationExtra);
        int id = intent.getIntExtra(notificationIdExtra, 0);
        notificationManager.notify(id, notification);
    }
}
