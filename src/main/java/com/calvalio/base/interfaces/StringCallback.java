/*
 * Delivers a text result, or an error message with a numeric code.
 */
package com.calvalio.base.interfaces;

/**
 * A text answer.
 */
public interface StringCallback {

    void onSuccess(String result);

    void onFailure(String errorMessage, int errorCode);
}
