/*
 * Logs a throwable at error level under the ObraTix tag, with its text and stack trace.
 */
package com.obratix.android.utils;

import android.util.Log;

/**
 * Logging of the payment screens.
 */
public class LogUtils {
    private static final String TAG = "ObraTix";

    public static void printExceptionStackTrace(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
