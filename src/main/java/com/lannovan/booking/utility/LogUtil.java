/*
 * Wraps android.util.Log with two static methods per level (verbose, debug, info, error and
 * warning). One form uses the fixed tag LANNOVAN_LOG; the other takes a caller's tag. Each call
 * checks isDebug, which is false, so no message reaches Log.
 */
package com.lannovan.booking.utility;

import android.util.Log;

public class LogUtil {
    /**
     * A compile-time constant, so setting it to true enables every method here at once; while it
     * is false, callers still build their message strings before the call.
     */
    private static final boolean isDebug = false;
    private static final String TAG = "LANNOVAN_LOG";

    public static void v(String message) {
        if (isDebug) {
            Log.v(TAG, message);
        }
    }

    public static void v(String tag, String message) {
        if (isDebug) {
            Log.v(tag, message);
        }
    }

    public static void d(String message) {
        if (isDebug) {
            Log.d(TAG, message);
        }
    }

    public static void d(String tag, String message) {
        if (isDebug) {
            Log.d(tag, message);
        }
    }

    public static void i(String message) {
        if (isDebug) {
            Log.i(TAG, message);
        }
    }

    public static void i(String tag, String message) {
        if (isDebug) {
            Log.i(tag, message);
        }
    }

    public static void e(String message) {
        if (isDebug) {
            Log.e(TAG, message);
        }
    }

    public static void e(String tag, String message) {
        if (isDebug) {
            Log.e(tag, message);
        }
    }



    public static void w(String message) {
        if (isDebug) {
            Log.w(TAG, message);
        }
    }

    public static void w(String tag, String message) {
        if (isDebug) {
            Log.w(tag, message);
        }
    }
}
