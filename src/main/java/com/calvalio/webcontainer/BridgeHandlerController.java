/*
 * Keeps a process-wide registry of named BridgeHandlers and dispatches page calls to them.
 * CommonWebView's JS bridge posts each call to the main thread and calls dispatch, which looks up
 * the name, runs the handler and, when there is an answer and a callbackId, evaluates a JavaScript
 * call back into the page. The map is concurrent, so handlers may be registered from any thread. A
 * later registration under the same name replaces the earlier one for every web view.
 */
package com.calvalio.webcontainer;

import android.util.Log;

import com.calvalio.webcontainer.jsbridge.BridgeHandler;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The handlers that pages call by name through the JS bridge.
 */
public class BridgeHandlerController {
    private static final Map<String, BridgeHandler> HANDLERS = new ConcurrentHashMap<>();

    /**
     * The handlers every page has: close.
     */
    public static void registerGeneralHandler() {
        registerBridgeHandler("close", new BridgeHandler() {
            @Override
            public String handle(CommonWebView webView, String data) {
                webView.close();
                return null;
            }
        });
    }

    public static void registerBridgeHandler(String name, BridgeHandler handler) {
        HANDLERS.put(name, handler);
    }

    /**
     * getDeviceInfo, getGameInfo and getUserInfo answer the page with the given JSON.
     */
    public static void registerBusinessHandler(String deviceInfo, String gameInfo, String userInfo) {
        // Each answer is fixed when it is registered, so a page asking later gets the JSON from
        // the time of this call, not fresh data.
        registerBridgeHandler("getDeviceInfo", answer(deviceInfo));
        registerBridgeHandler("getGameInfo", answer(gameInfo));
        registerBridgeHandler("getUserInfo", answer(userInfo));
    }

    private static BridgeHandler answer(final String json) {
        return new BridgeHandler() {
            @Override
            public String handle(CommonWebView webView, String data) {
                return json;
            }
        };
    }

    /**
     * Runs the handler named by the page; a non-null answer goes to the page's
     * window.GSCJSBridgeCallback(callbackId, answer) when it gave a callbackId.
     */
    static void dispatch(CommonWebView webView, String name, String data, String callbackId) {
        BridgeHandler handler = HANDLERS.get(name);
        if (handler == null) {
            Log.w("BridgeHandlerController", "no handler: " + name);
            return;
        }
        String response = handler.handle(webView, data);
        // JSONObject.quote turns both values into quoted, escaped string literals: callbackId abc
        // with answer {"a":1} gives window.GSCJSBridgeCallback("abc","{\"a\":1}"). The leading &&
        // skips the call when the page defines no such function.
        if (response != null && callbackId != null && !callbackId.isEmpty()) {
            webView.evaluateJavascript("window.GSCJSBridgeCallback && window.GSCJSBridgeCallback("
                    + JSONObject.quote(callbackId) + "," + JSONObject.quote(response) + ")", null);
        }
    }
}
