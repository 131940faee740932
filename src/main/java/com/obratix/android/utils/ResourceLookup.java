package com.obratix.android.utils;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the host's package.
 */
public class ResourceLookup {
    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayout(Context context, String name) {
        return get(context, name, "layout");
    }

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
