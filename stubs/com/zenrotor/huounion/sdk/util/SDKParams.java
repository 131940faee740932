package com.zenrotor.huounion.sdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the aggregator's channel settings (merchant_id, app_id, server_id, ...) given to a plug-in.
 */
public class SDKParams {
    private final Map<String, String> values = new HashMap<>();

    public SDKParams put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String getString(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
