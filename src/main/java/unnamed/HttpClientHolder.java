/*
 * Caches one OkHttpClient per tag, each derived from a shared base so all share its connection
 * pool and dispatcher. The static interceptor list is guarded by the INSTANCE lock, which
 * getClient also holds as a synchronized instance method, and every change clears the cache so
 * later clients are rebuilt with the new list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Holds the shared OkHttpClient, one per client tag, that Request.execute derives its call client
 * from. Interceptors added here are put on every client it hands out.
 */
public class HttpClientHolder {
    private static final HttpClientHolder INSTANCE = new HttpClientHolder();
    private static final List<Interceptor> interceptors = new ArrayList<>();

    private final OkHttpClient baseClient = new OkHttpClient();
    private final Map<String, OkHttpClient> clients = new HashMap<>();

    public static HttpClientHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Puts an interceptor on the shared clients, in the order added. One of a kind: an interceptor
     * of the same class added before is replaced, so a second SDK start does not stack them.
     */
    public static void addInterceptor(Interceptor interceptor) {
        synchronized (INSTANCE) {
            for (int i = 0; i < interceptors.size(); i++) {
                // Matches on exact class, so a subclass counts as a different kind and is appended
                // instead.
                if (interceptors.get(i).getClass() == interceptor.getClass()) {
                    interceptors.set(i, interceptor);
                    // Clients already handed out keep their old interceptors; only clients
                    // requested afterwards pick up the change.
                    INSTANCE.clients.clear();
                    return;
                }
            }
            interceptors.add(interceptor);
            INSTANCE.clients.clear();
        }
    }

    /**
     * The client for a tag; a null tag is the default client. Clients share one connection pool and
     * dispatcher.
     */
    public synchronized OkHttpClient getClient(String tag) {
        // A null tag and an empty tag share the same cached client.
        String key = tag == null ? "" : tag;
        OkHttpClient client = clients.get(key);
        if (client == null) {
            OkHttpClient.Builder builder = baseClient.newBuilder();
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            client = builder.build();
            clients.put(key, client);
        }
        return client;
    }
}
