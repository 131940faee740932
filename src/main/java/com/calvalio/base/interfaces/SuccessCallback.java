/*
 * A single-method callback that takes the response body as text.
 */
package com.calvalio.base.interfaces;

/**
 * Answers a response body.
 */
public interface SuccessCallback {
    void onSuccess(String response);
}
