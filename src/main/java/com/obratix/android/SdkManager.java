/*
 * Holds one process-wide instance, created by init, that keeps the application context and loads
 * ResourceIds once. getInstance returns null until init has run. Because init is synchronized,
 * concurrent first calls create only one instance, and later calls ignore the context they pass.
 */
package com.obratix.android;

import android.content.Context;

import com.obratix.android.utils.ResourceIds;

/**
 * The payment SDK's state: created once by the SDK start; the screens close at once while it is missing.
 */
public class SdkManager {
    private static SdkManager instance;

    private final Context context;

    private SdkManager(Context context) {
        this.context = context.getApplicationContext();
        ResourceIds.load(this.context);
    }

    public static synchronized SdkManager init(Context context) {
        if (instance == null) {
            instance = new SdkManager(context);
        }
        return instance;
    }

    public static SdkManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
