/*
 * Adapts HttpCallback to typed callbacks: the raw body is turned into the subclass's type
 * argument, found by reflection, and an HttpException goes to onError(Throwable). Every hook is an
 * empty default, so a subclass overrides only what it needs.
 */
package unnamed;

import com.google.gson.Gson;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * A typed result callback: onStart, then onSuccess(T), onFailure(message, code) or
 * onError(throwable), then onFinish. As an HttpCallback it turns the response body into T (kept as
 * text for String, JSON otherwise) and a transport error into onError.
 */
public abstract class RequestCallback<T> implements HttpCallback {

    public void onSuccess(T result) {
    }

    public void onFailure(String errorMessage, String errorCode) {
    }

    public void onError(Throwable t) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(okhttp3.Request request, String result) {
        Type type = resultType();
        // String, Object or an unresolved type pass the body text through unchanged; the cast is
        // unchecked.
        if (type == null || type == String.class || type == Object.class) {
            onSuccess((T) result);
        } else if (type == Void.class) {
            // Void discards the body and reports success with null.
            onSuccess((T) null);
        } else {
            T parsed;
            try {
                parsed = new Gson().fromJson(result, type);
            } catch (RuntimeException e) {
                // Malformed JSON ends in onError only; onSuccess is not called.
                onError(e);
                return;
            }
            onSuccess(parsed);
        }
    }

    @Override
    public void onError(okhttp3.Request request, HttpException e) {
        onError(e);
    }

    @Override
    public void switchLines(List<String> domains, SwitchState state) {
    }

    /** T as the subclass gives it, or null when it is not a concrete type. */
    private Type resultType() {
        // Walks up to the class that directly extends RequestCallback, e.g. B extends A extends
        // RequestCallback<ArchiveInfo> stops at A and yields ArchiveInfo.
        Class<?> type = getClass();
        while (type.getSuperclass() != RequestCallback.class) {
            type = type.getSuperclass();
        }
        Type superType = type.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
            // A type variable, as in a still-generic subclass, is rejected, giving null and so
            // plain-text handling.
            if (argument instanceof Class || argument instanceof ParameterizedType) {
                return argument;
            }
        }
        return null;
    }
}
