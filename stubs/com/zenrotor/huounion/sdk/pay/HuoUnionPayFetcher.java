package com.zenrotor.huounion.sdk.pay;

import android.util.Log;

/**
 * Stand-in for the aggregator's receiver of payment results: logs each result and keeps the last.
 */
public class HuoUnionPayFetcher {
    private static final String TAG = "HuoUnionFetcher";
    public static String last;

    public static void onChannelPaySuccess(String orderId) {
        keep("onChannelPaySuccess " + orderId);
    }

    public static void onChannelPayResult(int code, String msg) {
        keep("onChannelPayResult " + code + " " + msg);
    }

    private static void keep(String result) {
        last = result;
        Log.i(TAG, result);
    }
}
