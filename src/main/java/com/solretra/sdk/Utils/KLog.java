/*
 * Gives the SDK one shared logging switch: setDebug flips a static flag that every level method
 * (d, e, i, v, w) checks before passing the message and optional throwable to android.util.Log
 * under one tag.
 */
package com.solretra.sdk.Utils;

import android.util.Log;

/**
 * Static logger tagged "Solretra"; every method except q writes only while the process-wide debug
 * flag is on.
 */
public class KLog {
    private static final String TAG = "Solretra";
    /**
     * Starts false, so nothing but q reaches logcat until some caller runs setDebug(true); the
     * value is process-wide and shared by every caller.
     */
    private static boolean showLog = false;

    public static void setDebug(boolean isDebug) {
        showLog = isDebug;
    }

    public static boolean isDebug() {
        return showLog;
    }

    public static void d(String msg) {
        if (showLog)
            Log.d(TAG, msg);
    }

    public static void d(String msg, Throwable throwable) {
        if (showLog)
            Log.d(TAG, msg, throwable);
    }

    public static void e(String msg) {
        if (showLog)
            Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable throwable) {
        if (showLog)
            Log.e(TAG, msg, throwable);
    }

    public static void i(String msg) {
        if (showLog)
            Log.i(TAG, msg);
    }

    public static void i(String msg, Throwable throwable) {
        if (showLog)
            Log.i(TAG, msg, throwable);
    }

    public static void v(String msg) {
        if (showLog)
            Log.v(TAG, msg);
    }

    public static void v(String msg, Throwable throwable) {
        if (showLog)
            Log.v(TAG, msg, throwable);
    }

    public static void w(String msg) {
        if (showLog)
            Log.w(TAG, msg);
    }

    public static void w(String msg, Throwable throwable) {
        if (showLog)
            Log.w(TAG, msg, throwable);
    }

    /**
     * Has no flag check, so it writes at warning priority even in release setups where showLog
     * stays false.
     */
    public static void q(String msg) {
        Log.w(TAG, msg);
    }
}
