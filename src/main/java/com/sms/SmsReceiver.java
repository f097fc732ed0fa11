/*
 * Decodes SMS broadcasts into messages, applies optional sender and body filters, and forwards
 * each accepted body to a listener. SmsHelper sets the filters and listener before registering it.
 */
package com.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

class SmsReceiver extends BroadcastReceiver {

    private SmsListener<String> listener;

    private String senderFilter;
    private String bodyFilter;

    /**
     * From API 23 the PDU is decoded with the format extra carried in the same broadcast bundle.
     * Older platforms use the single-argument form.
     */
    private SmsMessage createMessage(Object pdu, Bundle bundle) {
        SmsMessage smsMessage;
        if (Build.VERSION.SDK_INT >= 23) {
            String format = bundle.getString("format");
            smsMessage = SmsMessage.createFromPdu((byte[]) pdu, format);
        } else {
            //noinspection deprecation
            smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
        }

        return smsMessage;
    }

    public void setListener(SmsListener<String> listener) {
        this.listener = listener;
    }

    public void setSenderFilter(String senderFilter) {
        this.senderFilter = senderFilter;
    }

    public void setBodyFilter(String bodyFilter) {
        this.bodyFilter = bodyFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();
        try {
            if (data != null) {
                Object[] pdus = (Object[]) data.get("pdus");
                // Each PDU is decoded and passed to the listener as its own body.
                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage smsMessage = createMessage(pdus[i], data);

                    String sender = smsMessage.getDisplayOriginatingAddress();
                    //check the sender to filter messages which we are interested to receive
                    if (senderFilter != null && !sender.equals(senderFilter)) {
                        return;
                    }

                    String body = smsMessage.getDisplayMessageBody();
                    // matches requires the whole body to fit the pattern: a filter of \d{6}
                    // accepts 123456 but rejects Code 123456.
                    if (bodyFilter != null && !body.matches(bodyFilter)) {
                        return;
                    }

                    if (listener != null) {
                        listener.onMessage(body);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("SmsReceiver", "Exception smsReceiver" + e);

        }
    }
}
