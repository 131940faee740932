/*
 * Checks whether a given package is installed by asking PackageManager for its info.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calvalio.base.GSCBaseSdk;

/**
 * Checks for the app that one-tap (OAuth) login goes through.
 */
public class OAuthUtils {

    /** Whether the OAuth app with this package is installed, so that login can be asked of it. */
    public static boolean isLogin(String packageName) {
        Context context = GSCBaseSdk.getContext();
        if (context == null) {
            return false;
        }
        try {
            // Finding the package is enough; the app is not started and no login is attempted. On
            // Android 11 and later the lookup sees the package only if the host manifest declares
            // it under queries.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
