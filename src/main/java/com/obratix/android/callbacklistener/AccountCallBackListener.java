/*
 * Callback for the moment the current sign-in stops being valid.
 */
package com.obratix.android.callbacklistener;

/**
 * Told when the signed-in account is no longer valid.
 */
public interface AccountCallBackListener {
    void onAccountInvalid();
}
