/*
 * Immutable pair of an error code and its message, set once in the constructor and handed to the
 * SDK's listeners unchanged.
 */
package com.obratix.android.callbacklistener;

/**
 * An error code with its message, as the SDK's listeners receive it.
 */
public class ObraTixError {
    private final int errorCode;
    private final String errorMessage;

    public ObraTixError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
