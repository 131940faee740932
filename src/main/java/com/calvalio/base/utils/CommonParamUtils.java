/*
 * Appends the device-info JSON as the "bd_info" param, but only once a static switch has been
 * turned on for the session.
 */
package com.calvalio.base.utils;

import android.text.TextUtils;

import com.calvalio.base.model.UpDataModel;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Adds the device's basic info to request params once this session has a confirmed activation or
 * login.
 */
public class CommonParamUtils {

    /**
     * Set after the server confirmed an activation or a login in this session.
     */
    public static volatile boolean addBDInfo = false;

    /**
     * Changes the caller's map in place. Nothing is added while addBDInfo is false, when bdInfo()
     * returns "", or if encoding fails.
     */
    public static void paramAddBDInfo(Map<String, Object> params) {
        if (!addBDInfo) {
            return;
        }
        try {
            String bdInfo = UpDataModel.bdInfo();
            if (!TextUtils.isEmpty(bdInfo)) {
                // The JSON is URL-encoded here, so the value goes into the map already encoded.
                params.put("bd_info", URLEncoder.encode(bdInfo, "UTF-8"));
            }
        } catch (Exception ignored) {
        }
    }
}
