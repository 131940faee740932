package com.calvalio.floatball.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the floating-ball plug-in loader. No such plug-in is installed here, so
 * requestPlugin answers false on the main looper.
 */
public class FloatBallControl {
    private static final String TAG = "FloatBallControl";
    private static final FloatBallControl INSTANCE = new FloatBallControl();

    public interface Callback {
        void result(Object o);
    }

    public static FloatBallControl getInstance() {
        return INSTANCE;
    }

    public void init() {
        Log.d(TAG, "init");
    }

    public void requestPlugin(final Callback callback) {
        Log.d(TAG, "requestPlugin " + callback);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.result(Boolean.FALSE);
            }
        });
    }
}
