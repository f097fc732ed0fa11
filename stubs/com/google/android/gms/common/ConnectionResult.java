/* Stand-in for Google Play services' ConnectionResult (not served here): why a GoogleApiClient
 * could not connect. */
package com.google.android.gms.common;

public class ConnectionResult {

    private final String errorMessage;

    public ConnectionResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
