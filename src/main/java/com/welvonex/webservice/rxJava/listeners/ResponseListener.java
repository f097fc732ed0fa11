package com.welvonex.webservice.rxJava.listeners;

import org.json.JSONObject;

/**
 * reqCode lets one listener serve several requests and tell results apart.
 */
public interface ResponseListener {
    void onStart();

    void onError(int reqCode, String error);

    void onSuccess(int reqCode, JSONObject jsonObject);

    void onFinish();

}
