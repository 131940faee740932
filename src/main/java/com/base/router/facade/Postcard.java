/*
 * Builds one navigation. The with methods put values into one Bundle and return this for chaining,
 * and navigation() hands the whole postcard to the Router singleton, which reads the path and
 * extras.
 */
package com.base.router.facade;

import android.os.Bundle;
import android.os.Parcelable;

import com.base.router.launcher.Router;

/**
 * A route request: the path and the extras that go with it.
 */
public class Postcard {
    private final String path;
    /**
     * getExtras returns this live Bundle, so changes made through it show up in the navigation.
     */
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            // putAll overwrites keys already present.
            extras.putAll(bundle);
        }
        return this;
    }

    public Object navigation() {
        return Router.getInstance().navigation(this);
    }
}
