/*
 * Base for request classes that differ only by path: execute passes the subclass's path to
 * BaseModel's execute and turns the ResponseHandler answers into RequestCallback calls. Every
 * failure becomes an HttpException, so the callback always gets a built message and an error code,
 * and onComplete runs after either outcome.
 */
package com.calvalio.common_interface.interfaces;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.mvp.BaseModel;
import com.calvalio.base.mvp.RequestCallback;
import com.http.lib.exception.HttpException;

import java.util.Map;

import unnamed.ResponseHandler;

/**
 * A request of CommonPresenter: sends its params to the SDK API under its own path, then answers
 * onSuccess(body) or onFailure(message, code), and onComplete after either.
 */
public abstract class RequestTask extends BaseModel {

    public abstract String getPath();

    public void execute(Map<String, Object> params, final RequestCallback callback) {
        execute(params, getPath(), new ResponseHandler() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String result) {
                callback.onSuccess(result);
                callback.onComplete();
            }

            @Override
            public void onError(Throwable t) {
                // A throwable that is not already an HttpException is converted by
                // handleException, so getErrorCode is available for any failure, including a plain
                // IOException.
                HttpException e = t instanceof HttpException ? (HttpException) t : HttpException.handleException(t);
                callback.onFailure(ErrorMessageHelper.buildCustomMessage(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }
}
