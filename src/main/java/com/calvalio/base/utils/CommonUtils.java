/*
 * Gives code outside the SDK entry point access to its current Activity, and holds a shared flag
 * for the init agreement step.
 */
package com.calvalio.base.utils;

import android.app.Activity;

import com.calvalio.base.GSCBaseSdk;

/**
 * The current Activity as the SDK start tracks it, and whether the init agreement step failed.
 */
public class CommonUtils {
    /**
     * A plain static field with no synchronization, shared across the process.
     */
    public static boolean isAgreementFailed;

    public static Activity getCurrentActivity() {
        return GSCBaseSdk.getCurrentActivity();
    }
}
