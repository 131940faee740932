/*
 * Reads and writes single values in the private "gsc_key_value" preferences file. Getters return
 * "" or false for keys that were never written.
 */
package com.calvalio.base.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvalio.base.GSCBaseSdk;

/**
 * Strings and flags that outlive the process, over SharedPreferences.
 */
public class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    /**
     * The preferences are fetched again on each call, so GSCBaseSdk's context must be set before
     * any getter or setter runs.
     */
    private SharedPreferences prefs() {
        return GSCBaseSdk.getContext().getSharedPreferences("gsc_key_value", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read straight after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public boolean getFlag(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * Flags can only be set to true; nothing in this class clears one.
     */
    public void setFlag(String key) {
        prefs().edit().putBoolean(key, true).apply();
    }
}
