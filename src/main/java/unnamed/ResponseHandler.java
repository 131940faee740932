/*
 * Logs each finished request with its URL and either the body text or the error code and message,
 * then passes the call on to RequestCallback so its base handling still runs.
 */
package unnamed;

import com.base.commonlib.logger.Logger;
import com.http.lib.exception.HttpException;

/**
 * A RequestCallback that takes the response body as text and logs how the request ended.
 * Callers that only send and do not read the answer use it as it is.
 */
public abstract class ResponseHandler extends RequestCallback<String> {

    @Override
    public void onSuccess(okhttp3.Request request, String result) {
        // A null request logs an empty URL instead of failing.
        Logger.d("response " + (request == null ? "" : request.url()) + " " + result);
        super.onSuccess(request, result);
    }

    @Override
    public void onError(okhttp3.Request request, HttpException e) {
        Logger.d("request failed " + (request == null ? "" : request.url()) + " " + e.getErrorCode() + " " + e.getMessage());
        super.onError(request, e);
    }
}
