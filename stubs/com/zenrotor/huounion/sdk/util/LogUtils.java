package com.zenrotor.huounion.sdk.util;

import android.util.Log;

/**
 * Stand-in for the aggregator's log helper: the parts of a message joined, under tag "HuoUnion".
 */
public class LogUtils {
    private static final String TAG = "HuoUnion";

    public static void i(Object... parts) {
        Log.i(TAG, join(parts));
    }

    public static void e(Object... parts) {
        Log.e(TAG, join(parts));
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
