package com.welvonex.webservice.rxJava.listeners;

public interface RawResponseListener {

    void onRawStart();

    /**
     * statusCode is the answer's HTTP status, or 500 when no answer came.
     */
    void onRawFailure(int statusCode, String error);

    void onRawSuccess(int statusCode, String message);

}
