/*
 * Computes an HMAC-SHA256 of the app's package name, keyed by the given string, and returns it as
 * lowercase hex through okio's ByteString; any failure returns "".
 */
package com.calvalio.base.utils;

import android.text.TextUtils;

import com.calvalio.base.GSCBaseSdk;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;

/**
 * The watermark value: the app's package name signed with the server's key (HMAC-SHA256, hex).
 */
public class WaterUtils {

    /**
     * "" for an empty key or when signing fails.
     */
    public static String getValue(String key) {
        // SecretKeySpec throws on an empty key, so the empty case returns before it is built.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // Without a context, the empty package name is still signed, so the result is a
            // 64-character hex string rather than "".
            String packageName = GSCBaseSdk.getContext() == null ? "" : GSCBaseSdk.getContext().getPackageName();
            return ByteString.of(mac.doFinal(packageName.getBytes(StandardCharsets.UTF_8))).hex();
        } catch (Exception e) {
            return "";
        }
    }
}
