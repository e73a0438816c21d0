/* Stand-in for the measurement SDK's logger (outside code, not served): writes to logcat. */
package com.cyvinex.s2s.utils;

import android.util.Log;

public final class Logger {
    private static final String TAG = "S2S";

    private Logger() {}

    public static void logD(String message) {
        Log.d(TAG, message);
    }

    public static void logW(String message) {
        Log.w(TAG, message);
    }

    public static void logDException(Exception e) {
        Log.d(TAG, String.valueOf(e.getMessage()), e);
    }
}
