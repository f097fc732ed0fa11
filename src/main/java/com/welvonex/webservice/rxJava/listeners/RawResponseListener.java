package com.welvonex.webservice.rxJava.listeners;

public interface RawResponseListener {

    void onRawStart();

    /**
     * reqCode tells apart which request produced the failure or response.
     */
    void onRawFailure(int reqCode, String error);

    void onRawSuccess(int reqCode, String message);

}
