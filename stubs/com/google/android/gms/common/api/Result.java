/* Stand-in for Google Play services' Result (not served here): a result that carries a Status. */
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}
