/*
 * Callback interface for com.http.lib requests, receiving the raw OkHttp request with either the
 * body text or an HttpException.
 */
package unnamed;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

/**
 * Callback of a com.http.lib request, called on the main thread: onStart, then onSuccess or
 * onError, then switchLines with the domain order, then onFinish.
 */
public interface HttpCallback {
    void onStart();

    void onSuccess(okhttp3.Request request, String result);

    void onError(okhttp3.Request request, HttpException e);

    void switchLines(List<String> domains, SwitchState state);

    void onFinish();
}
