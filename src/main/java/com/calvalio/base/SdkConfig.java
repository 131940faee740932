/*
 * Holds one process-wide SSL-check switch. It starts true and changes only when setSslCheckEnabled
 * is called on the shared instance.
 */
package com.calvalio.base;

/**
 * SDK-wide switches. SSL checking is on unless the game turns it off.
 */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private boolean sslCheckEnabled = true;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public boolean isSslCheckEnabled() {
        return sslCheckEnabled;
    }

    public void setSslCheckEnabled(boolean sslCheckEnabled) {
        this.sslCheckEnabled = sslCheckEnabled;
    }
}
