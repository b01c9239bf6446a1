/*
 * Sends debug text and caught exceptions to the Android log under the single tag "Analytics"; wtf
 * logs at warning level.
 */
package com.library.common.analytics.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "Analytics";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void wtf(Throwable e) {
        Log.w(TAG, e);
    }
}
