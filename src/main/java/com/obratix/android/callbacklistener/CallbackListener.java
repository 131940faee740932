/*
 * Callback of sign-in calls: a Bundle on success, an ObraTixError on failure or error.
 */
package com.obratix.android.callbacklistener;

import android.os.Bundle;

/**
 * Answer of a sign-in SDK call (login, logout): a Bundle on success, an error otherwise.
 */
public interface CallbackListener {
    void onSuccess(Bundle bundle);

    void onFailed(ObraTixError failResponse);

    void onError(ObraTixError errorResponse);
}
