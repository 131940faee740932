/*
 * Keeps one process-wide map from string keys to DataCallbacks. registerCallback fills the map,
 * and the single shared Callback object looks a key up and invokes what it finds. The map is a
 * ConcurrentHashMap, so registering and dispatching can happen on different threads without a
 * lock.
 */
package com.base.commonlib.callback;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One registry of callbacks by key: the game and the SDK's steps register, a screen answers
 * through getCallback().callback(key, bundle).
 */
public class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();
    private final Map<String, DataCallback> callbacks = new ConcurrentHashMap<>();
    private final Callback callback = new Callback();

    public interface DataCallback {
        void callback(Bundle bundle);
    }

    public class Callback {
        public void callback(String key, Bundle bundle) {
            DataCallback target = callbacks.get(key);
            // An unknown key is only logged, so a screen answering before anyone registered loses
            // that answer silently.
            if (target == null) {
                Log.d("CallbackManager", "no callback: " + key);
                return;
            }
            target.callback(bundle);
        }
    }

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(String key, DataCallback dataCallback) {
        // A second registration for the same key replaces the first; a null key or callback
        // throws, since ConcurrentHashMap rejects nulls.
        callbacks.put(key, dataCallback);
    }

    public Callback getCallback() {
        return callback;
    }
}
