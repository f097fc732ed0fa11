/*
 * Listens for incoming SMS through an SmsReceiver registered on the activity once RECEIVE_SMS and
 * READ_SMS are granted, and passes matching bodies to the caller's listener. start() either
 * registers at once or issues a permission request. In the second case the host forwards the
 * result to onRequestPermissionsResult, which registers if both permissions were approved. stop()
 * unregisters the receiver created most recently.
 */
package com.sms;

import android.Manifest;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;

public class SmsHelper{

    private Activity activity;
    private SmsReceiver receiver;
    private SmsListener<String> listener;
    private Fragment permissionCallback;

    private String senderFilter;
    private String bodyFilter;

    public SmsHelper(Activity activity, SmsListener<String> listener) {
        this.activity = activity;
        this.listener = listener;
        receiver = new SmsReceiver();
        receiver.setListener(this.listener);
    }

    /**
     * Below API 23 permissions are granted at install, so true is returned. Otherwise a missing
     * permission starts an asynchronous request with code 12, sent through the fragment when one
     * is given, and false is returned.
     */
    public static boolean checkPermissions(Activity activity, Fragment cb) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED
                    || android.support.v4.content.ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                if (cb == null) {
                    android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[]
                            {Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS}, 12);
                } else {
                    cb.requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS,
                            Manifest.permission.READ_SMS}, 12);
                }
                result = false;
            }
        }
        return result;
    }

    private void registerReceiver() {
        // Register SMS listener
        receiver = new SmsReceiver();
        receiver.setListener(listener);
        receiver.setSenderFilter(senderFilter);
        receiver.setBodyFilter(bodyFilter);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        activity.registerReceiver(receiver, filter, Manifest.permission.BROADCAST_SMS, null);
    }

    public void start() {
        // Check permissions, and start listening if allowed
        if (checkPermissions(activity, permissionCallback)) {
            registerReceiver();
        }
    }


    /**
     * grantResults follows the requested order, RECEIVE_SMS then READ_SMS, so both must be
     * granted. A cancelled request yields an empty array and registers nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Resume listening if requested permissions were allowed
        if (requestCode == 12) {
            if (grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                registerReceiver();
            }
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which is
     * ignored so stop() may run before start().
     */
    public void stop() {
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

}
