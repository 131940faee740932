/*
 * Abstract Activity that stores itself as mContext in onCreate. The four abstract hooks are only
 * declared here, so each subclass decides when to call them.
 */
package com.calvalio.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the SDK's own screens: keeps the screen as mContext and declares the init hooks that a
 * screen fills (its layout, its views, its title and its events).
 */
public abstract class BaseActivity extends Activity {
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only after super.onCreate returns, so mContext is still null in anything
        // super.onCreate triggers.
        this.mContext = this;
    }

    public abstract int initLayout();

    public abstract void initView();

    public abstract void initTitle();

    public abstract void initEvent();
}
