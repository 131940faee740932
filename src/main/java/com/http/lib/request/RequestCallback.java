/*
 * Bridges okhttp's background callbacks to the SDK's HttpCallback. A body that was read is handed
 * to onSuccess through RequestUtils.post, followed by switchLines with the request's domains and
 * its switch state, then onFinish. Failures, including a body that cannot be read, go to
 * Request.onRequestFailed, which owns any retry on another domain.
 */
package com.http.lib.request;

import com.http.lib.exception.HttpException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import unnamed.HttpCallback;
import unnamed.RequestUtils;

/**
 * The okhttp3 callback that Request.execute enqueues: a response body goes to the HttpCallback on
 * the main thread; a failure goes to Request.onRequestFailed, which may switch domains unless the
 * call was cancelled.
 */
public class RequestCallback implements Callback {
    private final Request request;
    private final HttpCallback callback;
    private final okhttp3.Request okRequest;

    public RequestCallback(Request request, HttpCallback callback, okhttp3.Request okRequest) {
        this.request = request;
        this.callback = callback;
        this.okRequest = okRequest;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A cancelled call switches no line: it ends as when no line is left.
        if (call.isCanceled()) request.maxSwitchTimes = 0;
        request.onRequestFailed(okRequest, callback, HttpException.handleException(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        final String body;
        try {
            // The body is read and the response closed here on okhttp's thread, so the posted
            // runnable only holds a plain string; a null body becomes "".
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            // A read error takes the failure path; the finally block still closes the response
            // after onFailure returns.
            onFailure(call, e);
            return;
        } finally {
            response.close();
        }
        RequestUtils.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(okRequest, body);
                callback.switchLines(request.domains, request.computeSwitchState(true));
                callback.onFinish();
            }
        });
    }
}
