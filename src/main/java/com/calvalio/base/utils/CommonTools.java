/*
 * Static helpers used across the SDK. They turn annotated models into URL-encoded param maps,
 * classify a user's token expiry into four login states, and compare this app's
 * signing-certificate MD5 with a server-given value for the paid-download tip. Lookups that need
 * the SDK context fall back to "", false or the unknown state when it is missing or a call throws.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.calvalio.base.GSCBaseSdk;
import com.calvalio.base.annotations.RequestParam;
import com.calvalio.base.model.UserInfoModel;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import okio.ByteString;

/**
 * Request and login helpers shared by the SDK's parts.
 */
public class CommonTools {

    /** Login status: no usable expiry on the user. */
    public static final int LOGIN_STATUS_UNKNOWN = 1000;
    /** Login status: the token is valid for more than the renewal window. */
    public static final int LOGIN_STATUS_VALID = 1001;
    /** Login status: the token is still valid but expires within the renewal window. */
    public static final int LOGIN_STATUS_RENEW = 1002;
    /** Login status: the token has expired. */
    public static final int LOGIN_STATUS_EXPIRED = 1003;

    /** Seven days, in seconds. */
    public static final long RENEWAL_WINDOW_SECONDS = 7L * 24 * 60 * 60;

    /**
     * A request param value: "" for null, else its text URL-encoded as UTF-8, so it can be added
     * as already encoded.
     */
    public static String params2Str(Object value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder turns spaces into "+" and reserved characters into %XX, so "a b&c"
            // becomes "a+b%26c"; a non-string such as 12 becomes "12".
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The model's public fields marked with RequestParam, by their param names, each value as
     * params2Str gives it.
     */
    public static Map<String, String> params2BodyMap(Object model) {
        Map<String, String> map = new LinkedHashMap<>();
        if (model == null) {
            return map;
        }
        // getFields returns public fields only, inherited ones included. Private or protected
        // fields are skipped even when annotated. The map follows the order reflection returns,
        // and Java does not promise that order.
        for (Field field : model.getClass().getFields()) {
            RequestParam param = field.getAnnotation(RequestParam.class);
            if (param == null) {
                continue;
            }
            try {
                // Two fields with the same param name leave only the one seen last. A null field
                // value becomes "".
                map.put(param.name(), params2Str(field.get(model)));
            } catch (IllegalAccessException ignored) {
            }
        }
        return map;
    }

    /**
     * Sets h5_paid_download_sameSign to "1" when h5_paid_download_sign is this app's signing
     * certificate (MD5, hex, any case), else "0".
     */
    public static void parseH5PaidDownloadSameSign(UserInfoModel model) {
        String sign = appSignature();
        // A missing local signature always gives "0". equalsIgnoreCase is false for a null server
        // value. The local hex digest is lowercase, so a server value in uppercase still matches.
        model.h5_paid_download_sameSign = !TextUtils.isEmpty(sign) && sign.equalsIgnoreCase(model.h5_paid_download_sign) ? "1" : "0";
    }

    /**
     * The purchase tip shows when the game is sold as a paid download ("1") and this install is
     * not signed as that download.
     */
    public static boolean needShowPurchaseTip(String h5PaidDownload, String sameSign) {
        // ("1", "0") and ("1", null) show the tip; ("1", "1") and ("0", anything) do not.
        return TextUtils.equals("1", h5PaidDownload) && !TextUtils.equals("1", sameSign);
    }

    /**
     * Whether the text is a JSON object.
     */
    public static boolean checkIsJSONObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // A JSON array such as "[1]" fails here, because JSONObject accepts only text that
            // starts as an object.
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether the game runs as a cloud game: the app's manifest meta-data "gsc_cloud_game" is true.
     */
    public static boolean isCloudGame() {
        Context context = GSCBaseSdk.getContext();
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data block or key reads as false.
            return info.metaData != null && info.metaData.getBoolean("gsc_cloud_game", false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The user's login status from its expires (seconds since the epoch): LOGIN_STATUS_EXPIRED once
     * passed, LOGIN_STATUS_RENEW within RENEWAL_WINDOW_SECONDS of it, else LOGIN_STATUS_VALID;
     * LOGIN_STATUS_UNKNOWN without a readable expires.
     */
    public static int checkLoginStatus(UserInfoModel user) {
        long expires;
        try {
            // A null user, a null expires or non-numeric text all throw and land in the catch,
            // giving LOGIN_STATUS_UNKNOWN; trim() allows surrounding spaces.
            expires = Long.parseLong(user.expires.trim());
        } catch (Exception e) {
            return LOGIN_STATUS_UNKNOWN;
        }
        long now = System.currentTimeMillis() / 1000;
        // expires equal to now already counts as expired.
        if (now >= expires) {
            return LOGIN_STATUS_EXPIRED;
        }
        // With now = 1,000,000: expires 1,300,000 leaves 300,000 ≤ 604,800, so RENEW; expires
        // 2,000,000 leaves 1,000,000, so VALID.
        if (expires - now <= RENEWAL_WINDOW_SECONDS) {
            return LOGIN_STATUS_RENEW;
        }
        return LOGIN_STATUS_VALID;
    }

    /** "1" when the user's token is within the renewal window, else "0". */
    public static String renewalDueFlag(UserInfoModel user) {
        return checkLoginStatus(user) == LOGIN_STATUS_RENEW ? "1" : "0";
    }

    /** "1" when the user's token has expired, else "0". */
    public static String expiredFlag(UserInfoModel user) {
        return checkLoginStatus(user) == LOGIN_STATUS_EXPIRED ? "1" : "0";
    }

    private static String appSignature() {
        Context context = GSCBaseSdk.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed. The 16-byte MD5 digest becomes 32 lowercase hex
            // characters.
            return ByteString.of(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())).hex();
        } catch (Exception e) {
            return "";
        }
    }
}
