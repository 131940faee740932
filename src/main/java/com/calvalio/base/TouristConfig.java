/*
 * Holds the remote config model for the single shared instance and turns one of its fields into
 * the tourist real-name switch. Until setConfig has been called, isTouristRealNameEnabled answers
 * false.
 */
package com.calvalio.base;

import android.text.TextUtils;

import com.calvalio.base.model.ConfigResModel;

/**
 * The tourist switches, read from the remote config model set on it.
 */
public class TouristConfig {
    private static final TouristConfig INSTANCE = new TouristConfig();

    /**
     * Public, so code can replace it without going through setConfig. A null value makes the
     * real-name check false.
     */
    public ConfigResModel configResModel;

    public static TouristConfig getInstance() {
        return INSTANCE;
    }

    public void setConfig(ConfigResModel config) {
        configResModel = config;
    }

    /** config_login_realname "0": tourists too must pass real-name verification (0: all need it, 1: not needed). */
    public boolean isTouristRealNameEnabled() {
        // TextUtils.equals treats a null field as not equal to "0". So "1", null and any other
        // text all read as false.
        return configResModel != null && TextUtils.equals("0", configResModel.config_login_realname);
    }
}
