/* Stand-in for Google Play services' Api (not served here): names an API that a GoogleApiClient
 * connects to and the Android system service it runs on. */
package com.google.android.gms.common.api;

public class Api {

    final String name;
    final String systemService;

    public Api(String name, String systemService) {
        this.name = name;
        this.systemService = systemService;
    }
}
