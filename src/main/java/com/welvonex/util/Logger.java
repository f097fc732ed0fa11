package com.welvonex.util;

public class Logger {
    private static String TAG = "WELVONEX";

    /**
     * All public methods funnel through here with a level and a tag.
     */
    private static void log(int level, String TAG, String message) {
        android.util.Log.println(level, TAG, message);
    }

    public static void log(String message) {
        log(android.util.Log.DEBUG, TAG, message);
    }

    public static void logError(String e) {
        log(android.util.Log.ERROR, TAG, e);
    }

    /**
     * In the two-argument overloads, the first argument is the tag and replaces the shared WELVONEX
     * tag.
     */
    public static void logError(String error, String e) {
        log(android.util.Log.ERROR, error, e);
    }

    public static void logInfo(String e) {
        log(android.util.Log.INFO, TAG, e);
    }

    public static void logInfo(String error, String e) {
        log(android.util.Log.INFO, error, e);
    }

    public static void logDebug(String error, String e) {
        log(android.util.Log.DEBUG, error, e);
    }

}
