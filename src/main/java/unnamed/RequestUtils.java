/*
 * Static helpers that turn params and headers into okhttp3 pieces: a URL check, a URL with query
 * params, a form body and a builder filled with headers, plus a hop onto the Android main thread.
 * The main-thread Handler is the only state they share. Every map-taking helper treats a null map
 * as having no entries.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * Helpers that com.http.lib requests build their okhttp3 requests with.
 */
public class RequestUtils {
    /**
     * Bound once to the main Looper when the class loads, so post always runs its Runnable on the
     * UI thread, whichever thread calls it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Null when the domain is an http or https URL, else the exception that tells why not.
     */
    public static Exception checkUrl(String domain) {
        // HttpUrl.parse gives null for anything that is not a well-formed http or https URL, such
        // as one with an ftp scheme or no scheme at all, so that case and null both end here.
        if (domain == null || HttpUrl.parse(domain) == null) {
            return new IllegalArgumentException("unexpected url: " + domain);
        }
        return null;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * The url with each param added to its query.
     */
    public static String buildUrl(String url, Map<String, Object> params) {
        // HttpUrl.get throws IllegalArgumentException on a bad URL instead of returning null, so
        // the url should be one that checkUrl accepts; query params already in it are kept and new
        // ones are appended.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // A null value becomes the text null, so params {a=1, b=null} add ?a=1&b=null.
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build().toString();
    }

    public static okhttp3.Request.Builder addHeaders(okhttp3.Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header replaces any earlier value with the same name, so each name reaches the
                // request once; the same builder is returned for chaining.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    /**
     * The params as a form body; already encoded values are sent as they are, others are
     * form-encoded.
     */
    public static RequestBody buildRequestBody(Map<String, Object> params, boolean alreadyEncoded) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // As in buildUrl, a null value is sent as the text null.
                String value = String.valueOf(entry.getValue());
                if (alreadyEncoded) {
                    builder.addEncoded(entry.getKey(), value);
                } else {
                    builder.add(entry.getKey(), value);
                }
            }
        }
        return builder.build();
    }
}
