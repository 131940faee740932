/*
 * Callback of SDK init, with no data on either outcome.
 */
package com.obratix.android.callbacklistener;

/**
 * Answer of the SDK init.
 */
public interface InitCallbackListener {
    void onSuccess();

    void onFailed();
}
