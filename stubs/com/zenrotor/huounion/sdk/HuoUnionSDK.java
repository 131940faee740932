package com.zenrotor.huounion.sdk;

import android.app.Activity;
import android.util.Log;

import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.sdk.util.SDKParams;

/**
 * Stand-in for the aggregator SDK (the host that loads the channel plug-in): holds the game's
 * Activity, the channel's SDKParams and the plug-in's Activity listener that the host or a test gives it.
 */
public class HuoUnionSDK {
    private static final String TAG = "HuoUnionSDK";
    private static final HuoUnionSDK INSTANCE = new HuoUnionSDK();

    private Activity context;
    private SDKParams sdkParams;
    private IActivityListener activityListener;

    public static HuoUnionSDK getInstance() {
        return INSTANCE;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        Log.i(TAG, "setContext " + context);
        this.context = context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setSDKParams(SDKParams sdkParams) {
        Log.i(TAG, "setSDKParams " + sdkParams);
        this.sdkParams = sdkParams;
    }

    public IActivityListener getActivityListener() {
        return activityListener;
    }

    public void setActivityListener(IActivityListener activityListener) {
        Log.i(TAG, "setActivityListener " + activityListener);
        this.activityListener = activityListener;
    }
}
