/*
 * Hands out one shared instance whose minor-limit text starts as a fixed default; nothing here
 * changes it, so the getter always returns that constant.
 */
package com.obratix.android.api;

/**
 * Texts of the payment screens that the server may leave out.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private String minorLimitText = "根据未成年人保护相关规定，您的账号需经家长同意后方可充值。";

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getMinorLimitText() {
        return minorLimitText;
    }
}
