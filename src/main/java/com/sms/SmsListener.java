/*
 * Callback that receives the body text of each SMS passing the filters.
 */
package com.sms;

public interface SmsListener<T> {
    void onMessage(String message);
}
