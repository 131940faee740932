/*
 * The callback a model's request reports to, typed by its result.
 */
package com.calvalio.base.mvp;

/**
 * The answer of a model's request: onSuccess with the result or onFailure with a message and a
 * code, then onComplete.
 */
public interface RequestCallback<T> {

    void onSuccess(T response);

    void onFailure(String customMsg, int code);

    void onComplete();
}
