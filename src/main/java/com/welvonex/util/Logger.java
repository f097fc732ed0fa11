/*
 * Static helpers that write to Android's log at debug, info or error priority, using the WELVONEX
 * tag unless a tag is given.
 */
package com.welvonex.util;

public class Logger {
    private static String TAG = "WELVONEX";

    private static void log(int level, String tag, String message) {
        // Log.println writes at the given priority directly, so each public method only picks the
        // level and the tag.
        android.util.Log.println(level, tag, message);
    }

    public static void log(String message) {
        log(android.util.Log.DEBUG, TAG, message);
    }

    public static void logError(String message) {
        log(android.util.Log.ERROR, TAG, message);
    }

    /**
     * In the two-argument overloads, the first argument is the tag and replaces the shared WELVONEX
     * tag.
     */
    public static void logError(String tag, String message) {
        log(android.util.Log.ERROR, tag, message);
    }

    public static void logInfo(String message) {
        log(android.util.Log.INFO, TAG, message);
    }

    public static void logInfo(String tag, String message) {
        log(android.util.Log.INFO, tag, message);
    }

    public static void logDebug(String tag, String message) {
        log(android.util.Log.DEBUG, tag, message);
    }

}
