package com.welvonex.webservice.rxJava.listeners;

import org.json.JSONObject;

/**
 * statusCode is the answer's HTTP status, or 500 when no answer came.
 */
public interface ResponseListener {
    void onStart();

    void onError(int statusCode, String error);

    void onSuccess(int statusCode, JSONObject jsonObject);

    void onFinish();

}
