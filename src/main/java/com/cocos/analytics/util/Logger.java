/*
 * Sends the library's debug and error messages, and exceptions with their stack traces, to
 * Android's Log under one shared tag.
 */
package com.cocos.analytics.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "CAAnalytics";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, e.toString(), e);
    }
}
