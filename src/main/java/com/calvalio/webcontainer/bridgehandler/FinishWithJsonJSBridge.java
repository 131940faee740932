/*
 * Bridge handler that passes the page's data string, unparsed, to the OnBridgeCallback given at
 * construction and returns null, so dispatch sends nothing back to the page.
 */
package com.calvalio.webcontainer.bridgehandler;

import com.calvalio.webcontainer.CommonWebView;
import com.calvalio.webcontainer.jsbridge.BridgeHandler;
import com.calvalio.webcontainer.jsbridge.OnBridgeCallback;

/**
 * finishWithJson: hands the page's JSON to the screen's OnBridgeCallback.
 */
public class FinishWithJsonJSBridge implements BridgeHandler {
    private final OnBridgeCallback callback;

    public FinishWithJsonJSBridge(OnBridgeCallback callback) {
        this.callback = callback;
    }

    @Override
    public String handle(CommonWebView webView, String data) {
        callback.onCallBack(data);
        return null;
    }
}
