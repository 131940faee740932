package com.zenrotor.huounion.sdk.app;

import android.util.Log;

/**
 * Stand-in for the aggregator's receiver of init and exit results: logs each result and keeps the
 * last; the SDK counts as initialized after onResult(1, ...).
 */
public class HuoUnionAppFetcher {
    private static final String TAG = "HuoUnionFetcher";
    public static String last;
    private static boolean initialized;

    public static void onResult(int code, String msg) {
        initialized = code == 1;
        keep("onResult " + code + " " + msg);
    }

    public static void onExistResult(int code) {
        keep("onExistResult " + code);
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }

    private static void keep(String result) {
        last = result;
        Log.i(TAG, result);
    }
}
