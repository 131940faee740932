/*
 * Collects platform, app and device identifiers into public fields annotated with RequestParam, so
 * CommonTools.params2BodyMap can turn a model into request params. Field initializers capture
 * brand, model, OS release and the creation time first. The constructor then fills package,
 * version and Android ID from the SDK context. bdInfo builds a fresh model and keeps only the four
 * device fields as JSON text.
 */
package com.calvalio.base.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.calvalio.base.GSCBaseSdk;
import com.calvalio.base.annotations.RequestParam;

import org.json.JSONObject;

/**
 * The device and app fields sent with the SDK's own requests, read when the model is made.
 */
public class UpDataModel {

    @RequestParam(name = "platform")
    public String platform = "android";

    @RequestParam(name = "package_name")
    public String package_name = "";

    @RequestParam(name = "app_ver")
    public String app_ver = "";

    @RequestParam(name = "udid")
    public String udid = "";

    @RequestParam(name = "brand")
    public String brand = Build.BRAND;

    @RequestParam(name = "model")
    public String model = Build.MODEL;

    @RequestParam(name = "os_ver")
    public String os_ver = Build.VERSION.RELEASE;

    /**
     * Milliseconds since the epoch, taken when the model is constructed, not when the request is
     * sent.
     */
    @RequestParam(name = "timestamp")
    public String timestamp = String.valueOf(System.currentTimeMillis());

    public UpDataModel() {
        Context context = GSCBaseSdk.getContext();
        // Without an SDK context, package_name, app_ver and udid keep their "" defaults while the
        // Build-based fields are still set.
        if (context == null) {
            return;
        }
        package_name = context.getPackageName();
        try {
            // A failed package lookup is swallowed and app_ver stays "".
            app_ver = String.valueOf(context.getPackageManager().getPackageInfo(package_name, 0).versionName);
        } catch (Exception ignored) {
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null, so null is mapped to "" to keep the field
        // non-null.
        udid = androidId == null ? "" : androidId;
    }

    /**
     * The device's basic info as JSON text, or "" when it cannot be built.
     */
    public static String bdInfo() {
        try {
            // A new model is built on every call, so the udid is read again each time.
            UpDataModel model = new UpDataModel();
            JSONObject json = new JSONObject();
            json.put("brand", model.brand);
            json.put("model", model.model);
            json.put("os_ver", model.os_ver);
            json.put("udid", model.udid);
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
