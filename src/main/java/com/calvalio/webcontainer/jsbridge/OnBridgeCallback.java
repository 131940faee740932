/*
 * Single-method listener; FinishWithJsonJSBridge calls it with the page's data as is.
 */
package com.calvalio.webcontainer.jsbridge;

/**
 * Receives the JSON that the page finishes with.
 */
public interface OnBridgeCallback {
    void onCallBack(String json);
}
