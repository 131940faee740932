/*
 * Process-wide static game identity; each field stays null until assigned, and every screen reads
 * the same values.
 */
package com.obratix.android.model;

/**
 * The game's identity for the payment API, as the payment flow hands it to the screens.
 */
public class SdkConfig {
    public static String appId;
    public static String channel;
    public static String serverId;
    public static String merchantId;
    public static String key;
    public static String appKey;
}
