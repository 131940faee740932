package com.obratix.android.activity;

import android.app.Activity;

/**
 * The base of the payment SDK's screens.
 */
public class BaseActivity extends Activity {
}
