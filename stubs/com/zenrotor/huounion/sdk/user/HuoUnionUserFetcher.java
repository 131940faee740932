package com.zenrotor.huounion.sdk.user;

import android.util.Log;

import com.zenrotor.huounion.sdk.domain.pojo.Mem;

/**
 * Stand-in for the aggregator's receiver of account results: logs each result and keeps the last
 * (and the last signed-in Mem).
 */
public class HuoUnionUserFetcher {
    private static final String TAG = "HuoUnionFetcher";
    public static String last;
    public static Mem lastMem;

    public static void accountSuccess(Mem mem) {
        lastMem = mem;
        keep("accountSuccess " + mem);
    }

    public static void accountResult(int code, String msg, boolean isSwitchAccount) {
        keep("accountResult " + code + " " + msg + " " + isSwitchAccount);
    }

    public static void onLogoutFinished(int code) {
        keep("onLogoutFinished " + code);
    }

    public static void onSubmitRoleEventResult(int code, String msg) {
        keep("onSubmitRoleEventResult " + code + " " + msg);
    }

    private static void keep(String result) {
        last = result;
        Log.i(TAG, result);
    }
}
