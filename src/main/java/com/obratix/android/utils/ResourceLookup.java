/*
 * Thin wrapper that forwards id and layout lookups by resource name to ResourceUtil, so the SDK's
 * screens need no compile-time resource constants.
 */
package com.obratix.android.utils;

import android.content.Context;

import com.calvalio.base.utils.ResourceUtil;

/**
 * Finds the SDK's resources by name in the host's package.
 */
public class ResourceLookup {
    public static int getId(Context context, String name) {
        return ResourceUtil.getId(context, name);
    }

    public static int getLayout(Context context, String name) {
        return ResourceUtil.getLayoutId(context, name);
    }
}
