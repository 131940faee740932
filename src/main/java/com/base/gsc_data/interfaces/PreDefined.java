/*
 * Base configuration that gives defaults for the channel, thread pool sizes and network timeouts,
 * and leaves environment, identifiers, address lists, intervals and service data to subclasses.
 * The defaults come from public static fields or from static values in TimeoutDefaults, read each
 * time a getter is called. Only the channel file name and the channel id getters consult
 * PatchProxy first.
 */
package com.base.gsc_data.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Map;

import unnamed.TimeoutDefaults;

public abstract class PreDefined {
    /**
     * Hot-patch hook consulted by the two patchable getters.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are public, static and non-final, so assigning one changes the default for every
     * instance at its next getter call.
     */
    public static int DEFAULT_CHANNEL_ID = 1;
    public static String DEFAULT_CHANNEL_FILE_NAME = "distributor.txt";
    public static int DEFAULT_CORE_THREAD_POOL_SIZE = 5;
    public static int DEFAULT_MAX_THREAD_POOL_SIZE = 20;

    public PreDefined() {
    }

    private String getDefaultChannelFileName() {
        return DEFAULT_CHANNEL_FILE_NAME;
    }

    public abstract String getCDNUrl();

    public String getChannelFileName() {
        // Returns the patched value when the proxy handles the call; otherwise
        // DEFAULT_CHANNEL_FILE_NAME, "distributor.txt" unless it has been reassigned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2341, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return this.getDefaultChannelFileName();
        }
    }

    public int getCoreThreadPoolSize() {
        return DEFAULT_CORE_THREAD_POOL_SIZE;
    }

    public abstract String getCurBuvid();

    public String getDefaultChannelId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2342, new Class[0], String.class);
        // Without a patch, DEFAULT_CHANNEL_ID is turned into text, so the default 1 gives "1".
        return result.isSupported ? (String) result.result : String.valueOf(DEFAULT_CHANNEL_ID);
    }

    public long getDefaultCommoConnTimeout() {
        // Timeouts are read from TimeoutDefaults on each call; the unit is not stated here.
        return TimeoutDefaults.commoConnTimeout;
    }

    public long getDefaultCommoReadTimeout() {
        return TimeoutDefaults.commoReadTimeout;
    }

    public abstract String[] getDefaultFreeHttpList();

    public abstract String[] getDefaultFreeHttpsList();

    public abstract String[] getDefaultHttpList();

    public abstract String[] getDefaultHttpsList();

    public long getDefaultSniffConnTimeout() {
        return TimeoutDefaults.sniffConnTimeout;
    }

    public long getDefaultSniffReadTimeout() {
        return TimeoutDefaults.sniffReadTimeout;
    }

    public abstract int getEnv();

    public abstract long getIntervalTime();

    public long getKeepAliveTime() {
        return TimeoutDefaults.keepAliveTime;
    }

    public int getMaxThreadPoolSize() {
        return DEFAULT_MAX_THREAD_POOL_SIZE;
    }

    public abstract long getMinimumIntervalTime();

    public abstract String getOldBuvid();

    public abstract String getSdkVersion();

    public abstract Class<?> getServiceClass();

    public abstract Map<String, Object> getStaticData();
}
