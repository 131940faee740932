/*
 * Builds flat JSON strings of string pairs from an UpDataModel made once per instance and from
 * LocalDataStore's last uid.
 */
package com.calvalio.webcontainer;

import com.calvalio.base.db.LocalDataStore;
import com.calvalio.base.model.UpDataModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device, game and user facts that the SDK's pages may ask for, as JSON.
 */
public class BusinessInfoImpl {
    private final UpDataModel model = new UpDataModel();

    public String getDeviceInfo() {
        return json("brand", model.brand, "model", model.model, "os_ver", model.os_ver, "udid", model.udid);
    }

    public String getGameInfo() {
        return json("package_name", model.package_name, "app_ver", model.app_ver);
    }

    public String getUserInfo() {
        return json("uid", LocalDataStore.getInstance().getLastUid());
    }

    private static String json(String... keyValues) {
        JSONObject object = new JSONObject();
        try {
            // Keys and values must alternate, so callers pass an even count; JSONObject.put with a
            // null value removes the key, so a null field is left out of the JSON instead of being
            // written as null.
            for (int i = 0; i < keyValues.length; i += 2) {
                object.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return object.toString();
    }
}
