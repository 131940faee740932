/*
 * Singleton whose only action records privacy-policy agreement as a named flag in KeyValueStore.
 */
package com.base.commonlib.device;

import com.calvalio.base.db.KeyValueStore;

/**
 * Device-level state: whether the player agreed to the privacy policy on this device, kept
 * across starts.
 */
public class DeviceUtil {
    private static final DeviceUtil INSTANCE = new DeviceUtil();

    public static DeviceUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Only sets the flag; nothing here reads or clears it.
     */
    public void setAgreePrivacyPolicy() {
        KeyValueStore.getInstance().setFlag("device_agree_privacy_policy");
    }
}
