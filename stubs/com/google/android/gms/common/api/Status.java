/* Stand-in for Google Play services' Status (not served here): a status code and, when the user can
 * fix the problem, the Intent of the screen that fixes it. */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;

public class Status {

    private final int statusCode;
    /**
     * An Intent here, where Play services' Status holds a PendingIntent.
     */
    private final Intent resolution;

    /**
     * @param resolution the screen that resolves this status, or null when there is none
     */
    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Starts the resolution screen for a result with the given request code; does nothing when
     * this status has no resolution.
     */
    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (resolution == null) {
            return;
        }
        try {
            activity.startActivityForResult(resolution, requestCode);
        } catch (ActivityNotFoundException e) {
            throw new IntentSender.SendIntentException(e);
        }
    }
}
