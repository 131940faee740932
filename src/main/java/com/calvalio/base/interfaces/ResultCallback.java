/*
 * Reports an operation's outcome as a state string or an error message.
 */
package com.calvalio.base.interfaces;

/**
 * A result that comes back as a string state, or a failure message.
 */
public interface ResultCallback {
    void onSuccess(String state);

    void onFailed(String message);
}
