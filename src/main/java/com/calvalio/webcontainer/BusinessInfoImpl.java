package com.calvalio.webcontainer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.calvalio.base.GSCBaseSdk;
import com.calvalio.base.db.LocalDataStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device, game and user facts that the SDK's pages may ask for, as JSON.
 */
public class BusinessInfoImpl {

    public String getDeviceInfo() {
        return json("brand", Build.BRAND, "model", Build.MODEL, "os_version", Build.VERSION.RELEASE);
    }

    public String getGameInfo() {
        Context context = GSCBaseSdk.getContext();
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return json("package_name", context.getPackageName(), "version_name", versionName);
    }

    public String getUserInfo() {
        return json("uid", LocalDataStore.getInstance().getLastUid());
    }

    private static String json(String... keyValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                object.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return object.toString();
    }
}
