/*
 * Builds and fires HTTP requests through the RequestFactory builder, and the methods differ only
 * in which options they set: one or many base URLs, request params, a timeout, a maximum number of
 * host switches and a probe path. Every method removes the User-Agent header and sets one fixed
 * agent string before execute passes the outcome to the caller's RequestCallback. Three methods
 * first ask PatchProxy.proxy and return early, without building a request, when it reports the
 * call as supported. requestHostsWithParamsDefault delegates to requestHostsWithParamsTimed with
 * -1 for both the timeout and the switch count.
 */
package com.calvalio.base.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.List;
import java.util.Map;

import unnamed.RequestCallback;
import unnamed.RequestFactory;

public class ApiRequestHelper {
    public static String forceUpdatePath = "/api/package/force_update";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String[] hostUrls = {"https://line1-sdk-app-api.example", "https://line3-sdk-app-api.example"};

    /**
     * Sends one request over the given base URLs without params, starting from
     * RequestFactory.create. The timeout is divided by 1000 with integer truncation before it
     * reaches the builder, so 15000 becomes 15, 1500 becomes 1, and any value from -999 to 999
     * becomes 0.
     */
    public static <T> void requestHostsWithTimeout(List<String> baseUrls, String path, long timeout, int maxSwitchTimes, RequestCallback<T> listener) {
        // When the proxy reports the call as supported, nothing below runs and no request is built
        // here.
        if (PatchProxy.proxy(new Object[]{baseUrls, path, new Long(timeout), new Integer(maxSwitchTimes), listener}, null, changeQuickRedirect, true, 4419, new Class[]{List.class, String.class, Long.TYPE, Integer.TYPE, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The existing User-Agent is removed before the fixed value is set, rather than relying on
        // setHeaders to replace it. The same pair of calls appears in every method here, so all
        // requests built by this class carry one agent string.
        RequestFactory.create(baseUrls)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setTimeout(timeout / 1000)
                .setMaxSwitchTimes(maxSwitchTimes)
                .execute(listener);
    }
    /**
     * Single-host form: createWithParams takes one base URL and the params are attached before
     * execute. No timeout or switch limit is set, so those are left to the builder.
     */
    @Deprecated
    public static void requestHostWithParams(Map<String, Object> params, String baseUrl, String path, RequestCallback listener) {
        RequestFactory.createWithParams(baseUrl).setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params).execute(listener);
    }
    /**
     * Multi-host form that adds both a probe path and a host-switch limit. The timeout is
     * truncated to timeout / 1000 in the same way as in the other methods.
     */
    @Deprecated
    public static void requestHostsWithParamsTimeoutProbe(Map<String, Object> params, List<String> baseUrls, String path, long timeout, int maxSwitchTimes, String probePath, RequestCallback listener) {
        RequestFactory.createWithParams(baseUrls).setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params)
                .setTimeout(timeout / 1000)
                .setProbePath(probePath)
                .setMaxSwitchTimes(maxSwitchTimes)
                .execute(listener);
    }
    /**
     * Same chain as the probe variant above, without setProbePath.
     */
    @Deprecated
    public static void requestHostsWithParamsTimeout(Map<String, Object> params, List<String> baseUrls, String path, long timeout, int maxSwitchTimes, RequestCallback listener) {
        RequestFactory.createWithParams(baseUrls).setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params)
                .setTimeout(timeout / 1000)
                .setMaxSwitchTimes(maxSwitchTimes)
                .execute(listener);
    }
    /**
     * Sets a probe path but no timeout or switch limit.
     */
    @Deprecated
    public static void requestHostsWithParamsProbe(Map<String, Object> params, List<String> baseUrls, String path, String probePath, RequestCallback listener) {
        RequestFactory.createWithParams(baseUrls).setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params)
                .setProbePath(probePath)
                .execute(listener);
    }
    /**
     * Minimal multi-host form that sets params only.
     */
    @Deprecated
    public static void requestHostsWithParams(Map<String, Object> params, List<String> baseUrls, String path, RequestCallback listener) {
        RequestFactory.createWithParams(baseUrls).setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params)
                .execute(listener);
    }
    /**
     * Params plus timeout and switch limit. Apart from requestHostsWithTimeout, this is the only
     * method that builds a request itself after a proxy check.
     */
    public static <T> void requestHostsWithParamsTimed(Map<String, Object> params, List<String> baseUrls, String path, long timeout, int maxSwitchTimes, RequestCallback<T> listener) {
        if (PatchProxy.proxy(new Object[]{params, baseUrls, path, new Long(timeout), new Integer(maxSwitchTimes), listener}, null, changeQuickRedirect, true, 4423, new Class[]{Map.class, List.class, String.class, Long.TYPE, Integer.TYPE, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestFactory.createWithParams(baseUrls).setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setTimeout(timeout / 1000)
                .setMaxSwitchTimes(maxSwitchTimes) // 超时件的线路自动切换
                .setParams(params).execute(listener);
    }
    /**
     * Differs from requestHostsWithParams only in that it starts from RequestFactory.create
     * instead of createWithParams and then attaches params to the resulting builder.
     */
    @Deprecated
    public static void requestHostsWithParamsSimple(Map<String, Object> params, List<String> baseUrls, String path, RequestCallback listener) {
        RequestFactory.create(baseUrls)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params)
                .execute(listener);
    }
    /**
     * Delegates instead of building its own request, so a call passes through its own proxy check
     * and then through the one in requestHostsWithParamsTimed.
     */
    public static <T> void requestHostsWithParamsDefault(Map<String, Object> params, List<String> baseUrls, String path, RequestCallback<T> listener) {
        if (PatchProxy.proxy(new Object[]{params, baseUrls, path, listener}, null, changeQuickRedirect, true, 4422, new Class[]{Map.class, List.class, String.class, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Trace of the -1 defaults: -1 / 1000 is 0 in Java integer division, so the builder
        // receives setTimeout(0) and setMaxSwitchTimes(-1).
        requestHostsWithParamsTimed(params, baseUrls, path, -1, -1, listener);
    }
}
