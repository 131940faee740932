/*
 * Resolves resource IDs by name and type at runtime against the host app's package.
 */
package com.calvalio.base.utils;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the host's package, so the SDK needs no R class of its own.
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Returns 0 when no resource has that name and type, so callers must check for 0 before
        // using the ID. The lookup runs on every call.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
