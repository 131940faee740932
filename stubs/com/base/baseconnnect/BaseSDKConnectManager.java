package com.base.baseconnnect;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the event-reporting service of the base SDK connection: reportCustomEvent logs the
 * event and its params.
 */
public class BaseSDKConnectManager {
    private static final String TAG = "BaseSDKConnectManager";
    private static final BaseSDKConnectManager INSTANCE = new BaseSDKConnectManager();

    public static BaseSDKConnectManager getInstance() {
        return INSTANCE;
    }

    public void reportCustomEvent(boolean realTime, String module, String event, String source, String version, Map<String, String> params) {
        Log.i(TAG, "reportCustomEvent " + module + " " + event + " " + source + " " + version + " " + params);
    }
}
