/*
 * Single no-argument callback interface, onNoInternet, for callers to implement.
 */
package com.welvonex.webservice.rxJava.listeners;

public interface NoInternetListener {

    void onNoInternet();

}
