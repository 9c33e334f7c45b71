// Stand-in for the LogUtils logging helper (not served): the static log method the app calls, over android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    /**
     * The message is logged as String.valueOf under one fixed tag, while the LogUtils library
     * formats objects such as lists and maps.
     */
    public static void e(Object message) {
        Log.e(TAG, String.valueOf(message));
    }
}
