/*
 * Schedules a local notification warning that the user's licence is about to expire.
 * scheduleExpiryReminder works out the days left until the expiry time and, only when that count
 * is 7, 3 or 1, builds a notification with buildNotification and passes it to
 * scheduleNotification. That method wraps it in a broadcast to AlarmReciverRegistration and sets a
 * wake-up alarm on the elapsed-real-time clock.
 */
package com.welvonex.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.welvonex.R;
import com.welvonex.service.AlarmReciverRegistration;

import java.util.concurrent.TimeUnit;

public class ExpiryReminder {

    Context context;
    public ExpiryReminder(Context context){
        this.context = context;
    }


    private Notification buildNotification(String title,String message) {
        android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(context);
        //***Setting properties of builder
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.mipmap.ic_launcher);

        return builder.build();
    }

    /**
     * delay plays three roles: the alarm fires delay milliseconds from now, it is the request code
     * that identifies the PendingIntent, and it is the notification id extra.
     */
    private void scheduleNotification(Notification notification, int delay) {

        Intent notificationIntent = new Intent(context, AlarmReciverRegistration.class);
        notificationIntent.putExtra(AlarmReciverRegistration.notificationIdExtra, delay);
        notificationIntent.putExtra(AlarmReciverRegistration.notificationExtra, notification);
        // With FLAG_UPDATE_CURRENT, a second call with the same delay reuses the same
        // PendingIntent and replaces its extras, so AlarmManager replaces the earlier alarm
        // instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, delay, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        long futureInMillis =SystemClock.elapsedRealtime() + delay;
        Log.e("time",futureInMillis+"");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 19 a plain set may be batched and delivered late, so setExact is used there to
        // fire at the requested time.
        if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        }

    }

    public void  scheduleExpiryReminder(long licence_exp_date,int userId) {
        // The expiry time is in seconds since the epoch. Both conversions truncate toward zero, so
        // 6.5 days left gives days 7 (6 plus 1) and hour 156.
        long diff = (licence_exp_date*1000) - System.currentTimeMillis();
        long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1 ;// Remaining days between now and the date
        long hour=  TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);
        Log.e("hour","=>"+hour);
        Log.e("days","=>"+days);
        //notification
        String notificationId = String.valueOf(days).concat(String.valueOf(userId));

        if(days==7){
            //after 7days
            Notification  notification= buildNotification(context.getResources().getString(R.string.notification_title), context.getResources().getString(R.string.your)+" "+context.getResources().getString(R.string.licence) +" "+ context.getResources().getString(R.string.is_going_to_expire) +" "+ context.getResources().getString(R.string.after_7_days));
            scheduleNotification(notification, Integer.parseInt(notificationId));
            Log.e("reg", "" + days);
        }else if(days==3){
            //after 3days
            Notification  notification= buildNotification(context.getResources().getString(R.string.notification_title), context.getResources().getString(R.string.your)+" "+context.getResources().getString(R.string.licence) +" "+ context.getResources().getString(R.string.is_going_to_expire) +"  "+ context.getResources().getString(R.string.after_3_days));
            scheduleNotification(notification, Integer.parseInt(notificationId));
            Log.e("reg", "" + days);
        } else if(days==1 && hour<24 && hour > 0){
            //after 1days
            Notification  notification= buildNotification(context.getResources().getString(R.string.notification_title), context.getResources().getString(R.string.your)+" "+context.getResources().getString(R.string.licence) +" "+ context.getResources().getString(R.string.is_going_to_expire) +"  "+ context.getResources().getString(R.string.tomorrow));
            scheduleNotification(notification, Integer.parseInt(notificationId));
            Log.e("reg", "" + days);
        } else if(days==1 && hour<=0){
            //today
            Notification  notification= buildNotification(context.getResources().getString(R.string.notification_title), context.getResources().getString(R.string.your)+" "+context.getResources().getString(R.string.licence) +" "+ context.getResources().getString(R.string.is_going_to_expire) +"  "+ context.getResources().getString(R.string.today));
            scheduleNotification(notification, Integer.parseInt(notificationId));
            Log.e("reg", "" + days);
        }
    }

}
