/*
 * Writes debug lines under one tag; a null message logs as "null".
 */
package com.base.commonlib.logger;

import android.util.Log;

/**
 * The SDK's log.
 */
public class Logger {
    private static final String TAG = "GSCSdk";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
