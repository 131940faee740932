/*
 * Checks whether a domain answers before traffic moves to it: it builds domain plus probe path,
 * fails at once when RequestUtils.checkUrl returns non-null, otherwise sends a GET and reports
 * whether the status was 2xx. setCallback must come before check; a rejected URL is reported on
 * the caller's thread, a probe result on an OkHttp thread.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Probes a domain before a request switches to it: a GET of domain + probePath that answers with
 * a 2xx status passes.
 */
public class DomainChecker {
    /**
     * One static client for all probes, with 5 s timeouts so a dead domain is judged quickly.
     */
    private static final OkHttpClient PROBE_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    private final String domain;
    private final String probePath;
    private DomainCheckCallback callback;

    public interface DomainCheckCallback {
        void onResult(boolean success);
    }

    public DomainChecker(String domain, String probePath) {
        this.domain = domain;
        this.probePath = probePath;
    }

    public DomainChecker setCallback(DomainCheckCallback callback) {
        this.callback = callback;
        return this;
    }

    public void check() {
        // A null probe path probes the bare domain.
        String url = domain + (probePath == null ? "" : probePath);
        if (RequestUtils.checkUrl(url) != null) {
            callback.onResult(false);
            return;
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).get().build();
        PROBE_CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean success = response.isSuccessful();
                // Closed before reporting so the connection goes back to the pool.
                response.close();
                callback.onResult(success);
            }
        });
    }
}
