package com.welvonex.webservice.rxJava.listeners;

public interface RawResponseListener {

    void onStart();

    /**
     * reqCode tells apart which request produced the error or warning.
     */
    void onError(int reqCode, String error);

    void onWarning(int reqCode, String message);

}
